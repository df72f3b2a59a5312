/*
 * Runs one hand hygiene observation session for a unit. On start it restores any saved records and
 * builds three default subjects from the cached job list. It also asks the server for the setting
 * that supplies the indications and the reason list. Each add turns the checked subject,
 * indications, action and reasons into an ObserveRecord. Submit sends the task with all its
 * records, then fetches the unit's month count and closes once that dialog goes. When the submit
 * call fails, the task is stored in the local database instead.
 */
package com.zenbevia.work.handwash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.HandMonthCountVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.RulesVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.handwash.adapter.FiveMethodsListAdapter;
import com.zenbevia.work.handwash.adapter.MutichooseListAdapter;
import com.zenbevia.work.handwash.bean.HandWhohhData;
import com.zenbevia.work.handwash.bean.IndicationBean;
import com.zenbevia.work.handwash.bean.UnstandardResonBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.zenbevia.work.task.Tasker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手卫生依从性观察(WHO通用): 选择单元和观察对象,按指征记录手卫生行为,保存到本地并提交
 */
public class HandWashTasksActivity extends BaseFragmentActivity implements RequestInterface, View.OnClickListener {
    /**
     * The first three codes tag server calls, whose replies come back through onRequestSucesss,
     * onRequestErro or onRequestFail; SELECT_UNIT tags the unit picker that is started for a
     * result.
     */
    private static final int GET_SETTING = 0x401;
    private static final int ADD_TASK = 0x402;
    private static final int GET_MONTH_COUNT = 0x403;
    private static final int SELECT_UNIT = 0x404;

    /**
     * 默认观察对象
     */
    public String[] personItem = {"医生", "护士", "工勤"};
    /**
     * Filled from the cached job list by loadJobs; it stays empty when that cache is missing or
     * unreadable.
     */
    public List<JobListVo> jobList = new ArrayList<>();
    /**
     * The observation subjects; each radio button's tag is its index in this list.
     */
    public List<PlanListDb> list = new ArrayList<>();

    CommonTopView topView;
    TextView tvUnit;
    TextView tvTimers;
    TextView tvRecords;
    RadioGroup rgPerson;
    RadioGroup rgAction;
    RecyclerView rvTimers;
    ListView lvReason;
    Button btnAdd;
    Button btnSubmit;

    FiveMethodsListAdapter timersAdapter;
    MutichooseListAdapter reasonAdapter;
    /**
     * indications and reasons are the very lists the two adapters hold, so setSetting refills them
     * in place instead of assigning new lists.
     */
    List<IndicationBean> indications = new ArrayList<>();
    List<RulesVo> reasons = new ArrayList<>();
    /**
     * The observations of this session plus any restored from the task; they are serialised as
     * JSON both into newSaveData and into the records parameter.
     */
    List<ObserveRecord> records = new ArrayList<>();
    HandWhohhData setting;
    TaskVo taskVo;
    int taskType;
    int toolsId;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_wash_tasks_activity);
        Intent intent = getIntent();
        if (intent.getSerializableExtra("data") instanceof TaskVo) {
            taskVo = (TaskVo) intent.getSerializableExtra("data");
        } else {
            taskVo = new TaskVo();
        }
        // The extra wins; otherwise the task's own type is used when it is positive, else 1.
        taskType = intent.getIntExtra("taskType", taskVo.getTasktype() > 0 ? taskVo.getTasktype() : 1);
        toolsId = intent.getIntExtra("toolsId", 0);
        // An empty title is replaced later by the setting's indexName.
        title = intent.hasExtra("title") ? intent.getStringExtra("title") : taskVo.getTasktypeName();
        // Order matters here. The views must exist before initTask writes the unit and record
        // texts. The jobs must load before the default subjects take their posts. The subjects
        // must exist before setPersons builds the radio buttons. The setting reply then fills the
        // adapters built in initView.
        initView();
        initTask();
        loadJobs();
        addDefultJob();
        setPersons();
        getSetting();
    }

    private void initView() {
        topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(AbStrUtil.isEmpty(title) ? "手卫生依从性观察" : title);
        tvUnit = findView(R.id.tv_unit);
        tvTimers = findView(R.id.tv_timers);
        tvRecords = findView(R.id.tv_records);
        rgPerson = findView(R.id.rg_person);
        rgAction = findView(R.id.rg_action);
        rvTimers = findView(R.id.rv_timers);
        lvReason = findView(R.id.lv_reason);
        btnAdd = findView(R.id.btn_add);
        btnSubmit = findView(R.id.btn_submit);
        tvTimers.setText(setTimers());
        rvTimers.setLayoutManager(new GridLayoutManager(this, 3));
        timersAdapter = getTimersAdapter(indications);
        // A tap toggles that indication's check, and addRecord later reads isCheck from the same
        // beans.
        timersAdapter.setOnItemClick((position, indicationBean) -> timersAdapter.setIsCheck(position, !indicationBean.isCheck()));
        rvTimers.setAdapter(timersAdapter);
        reasonAdapter = new MutichooseListAdapter(this, reasons);
        lvReason.setAdapter(reasonAdapter);
        // Toggles the reason in place; addRecord collects the chosen reasons and clears them.
        lvReason.setOnItemClickListener((parent, view, position, id) -> {
            reasons.get(position).setChoosed(!reasons.get(position).isChoosed());
            reasonAdapter.notifyDataSetChanged();
        });
        tvUnit.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * 新任务取当前用户的默认单元; 历史任务恢复已记录的观察
     */
    private void initTask() {
        // A task counts as having no unit only when both ids are empty; a task with either one
        // keeps its own unit.
        if (AbStrUtil.isEmpty(taskVo.getDeptId()) && taskVo.getWardId() <= 0) {
            taskVo.setDeptId(TaskUtils.getDefultDepartId());
            taskVo.setDeptName(TaskUtils.getDefultDepartName());
            taskVo.setWardId(tools.getValue_int("wardId"));
            taskVo.setWardName(tools.getValue("wardName"));
        }
        if (!AbStrUtil.isEmpty(taskVo.getNewSaveData())) {
            // newSaveData holds the records JSON written by submit, so a task saved locally after
            // a failed upload reopens with its observations.
            List<ObserveRecord> saved = GsonUtils.getList(taskVo.getNewSaveData(), ObserveRecord.class);
            if (saved != null) records.addAll(saved);
        }
        setUnitText();
        setRecordText();
    }

    /**
     * 岗位及其岗位性质: 取基础数据缓存的岗位列表原文(数据库里的岗位不带岗位性质)
     */
    private void loadJobs() {
        try {
            // An empty or malformed cache makes JSONObject throw, and a missing data array makes
            // toString throw; both are caught and leave jobList empty.
            JSONObject obj = new JSONObject(SharedPreferencesUtil.getString(this, "jobinfolist", ""));
            List<JobListVo> jobs = GsonUtils.getList(obj.optJSONArray("data").toString(), JobListVo.class);
            if (jobs != null) jobList.addAll(jobs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认三类观察对象,岗位取第一个岗位性质
     */
    public void addDefultJob() {
        String[] jobNames = {"医疗", "护理", "工勤"};
        for (int i = 0; i < 3; i++) {
            PlanListDb p = new PlanListDb();
            p.setPname(personItem[i]);
            // Without jobs a subject keeps only its name, and this size check also keeps
            // getJobByJobName from reading index 0 of an empty list.
            if (jobList.size() > 0) {
                JobListVo j = getJobByJobName(jobNames[i]);
                // Stores the subject's index, 0, 1 or 2, as text.
                p.setHospital(i + "");
                p.setPpost(j.getId());
                p.setPpostName(j.getName());
                if (!ListUtils.isEmpty(j.getChildren())) {
                    p.setPostNatureId(j.getChildren().get(0).getId());
                    p.setPostNatureName(j.getChildren().get(0).getName());
                }
            }
            list.add(p);
        }
    }

    /**
     * 按名称找岗位,找不到时用第一个岗位
     */
    public JobListVo getJobByJobName(String name) {
        for (JobListVo vo : jobList) {
            // This is a substring match, and the first job in list order whose name contains the
            // key wins.
            if (vo.getName() != null && vo.getName().contains(name)) {
                return vo;
            }
        }
        return jobList.get(0);
    }

    public List<IndicationBean> getIndications() {
        // Without a loaded setting, the indications stay empty.
        if (setting != null && setting.getIndicationList() != null) {
            return setting.getIndicationList();
        }
        return new ArrayList<>();
    }

    /**
     * These methods are public and non-final, so a subclass can override the title and the
     * adapter.
     */
    public String setTimers() {
        return "手卫生指征";
    }

    public FiveMethodsListAdapter getTimersAdapter(List<IndicationBean> indications) {
        return new FiveMethodsListAdapter(mcontext, indications);
    }

    private void setPersons() {
        rgPerson.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(View.generateViewId());
            PlanListDb p = list.get(i);
            // The label is the name alone when no post name is known; otherwise it is the name
            // followed by the post name in parentheses.
            rb.setText(AbStrUtil.isEmpty(p.getPpostName()) ? p.getPname() : p.getPname() + "(" + p.getPpostName() + ")");
            // The tag holds the index into list, which addRecord reads back.
            rb.setTag(i);
            rgPerson.addView(rb);
            // The first subject is checked by default.
            if (i == 0) rgPerson.check(rb.getId());
        }
    }

    private void getSetting() {
        showprocessdialog();
        JSONObject params = new JSONObject();
        try {
            // taskType is sent as a string in indexIds, and setSetting then looks for the entry
            // with that indexId.
            params.put("indexIds", taskType + "");
            params.put("isPlatform", 1);
            // When toolsId is 400520, the request goes to getYcxSettingInfos and carries toolsId;
            // every other value uses getHandSettingInfos.
            if (toolsId == 400520) {
                params.put("toolsId", toolsId);
                MainBizImpl.getInstance().onComomReq(this, GET_SETTING, params, "handHygiene/getYcxSettingInfos");
            } else {
                MainBizImpl.getInstance().onComomReq(this, GET_SETTING, params, "handHygiene/getHandSettingInfos");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setSetting(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        // A reply without a data array leaves the screen as it was.
        if (array == null) return;
        List<HandWhohhData> settings = TaskUtils.gson.fromJson(array.toString(), new TypeToken<List<HandWhohhData>>() {
        }.getType());
        setting = null;
        // The loop does not stop at a match, so the last entry whose indexId equals taskType wins;
        // with no match the first entry is used. For example, taskType 3 against entries with
        // indexIds 1 and 3 selects the second entry.
        for (HandWhohhData data : settings) {
            if (data.getIndexId() == taskType) setting = data;
        }
        if (setting == null && !settings.isEmpty()) setting = settings.get(0);
        if (setting == null) return;
        // Only an empty title is replaced, so a title from the intent or the task stays.
        if (AbStrUtil.isEmpty(title)) {
            title = setting.getIndexName();
            topView.setTitle(title);
        }
        indications.clear();
        indications.addAll(getIndications());
        timersAdapter.notifyDataSetChanged();
        reasons.clear();
        if (setting.getUnstandardResonList() != null) {
            // The reasons are flattened: the children of every group are listed one after another,
            // without the group rows.
            for (UnstandardResonBean resonBean : setting.getUnstandardResonList()) {
                if (resonBean.getChildren() != null) reasons.addAll(resonBean.getChildren());
            }
        }
        reasonAdapter.notifyDataSetChanged();
    }

    private void setUnitText() {
        // Blank when both names are empty; otherwise the ward and department names are joined by a
        // dash.
        tvUnit.setText(AbStrUtil.isEmpty(taskVo.getWardName()) && AbStrUtil.isEmpty(taskVo.getDeptName())
                ? "" : AbStrUtil.strContactStr(taskVo.getWardName(), "-", taskVo.getDeptName()));
    }

    private void setRecordText() {
        tvRecords.setText("已记录" + records.size() + "次观察");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_unit) {
            // Opens the unit picker in single-choice mode; the choice returns through
            // onActivityResult with SELECT_UNIT.
            Intent intent = new Intent(this, SelectedMvvmActivity.class);
            intent.putExtra("selectType", 0);
            intent.putExtra("isRadio", true);
            startActivityForResult(intent, SELECT_UNIT);
        } else if (id == R.id.btn_add) {
            addRecord();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * 记录一次观察: 观察对象 + 已选指征 + 手卫生行为
     */
    private void addRecord() {
        // ids and names collect the checked indications as comma-separated text. Checked ids 2 and
        // 5 give "2,5,", which is trimmed to "2,5" below; an empty ids means nothing was checked.
        String ids = "";
        String names = "";
        for (IndicationBean bean : indications) {
            if (bean.isCheck()) {
                ids += bean.getIndicationId() + ",";
                names += bean.getIndicationName() + ",";
            }
        }
        if (AbStrUtil.isEmpty(ids)) {
            ToastUtils.showToast(this, "请选择手卫生指征");
            return;
        }
        int actionId = rgAction.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button is checked.
        if (actionId == -1) {
            ToastUtils.showToast(this, "请选择手卫生行为");
            return;
        }
        View personView = rgPerson.findViewById(rgPerson.getCheckedRadioButtonId());
        // Falls back to the first subject when no radio button is checked.
        PlanListDb person = personView == null ? list.get(0) : list.get((Integer) personView.getTag());
        ObserveRecord record = new ObserveRecord();
        record.pname = person.getPname();
        record.ppost = person.getPpost();
        record.ppostName = person.getPpostName();
        record.indicationIds = ids.substring(0, ids.length() - 1);
        record.indicationNames = names.substring(0, names.length() - 1);
        // rb_wash maps to 1, rb_rub to 2, and any other checked button to 0.
        record.action = actionId == R.id.rb_wash ? 1 : actionId == R.id.rb_rub ? 2 : 0;
        record.actionName = ((RadioButton) findView(actionId)).getText().toString();
        String reasonNames = "";
        for (RulesVo vo : reasons) {
            if (vo.isChoosed()) {
                reasonNames += vo.getName() + ",";
                // Each chosen reason is cleared as it is recorded, so the list starts empty for
                // the next observation.
                vo.setChoosed(false);
            }
        }
        record.reasons = AbStrUtil.isEmpty(reasonNames) ? "" : reasonNames.substring(0, reasonNames.length() - 1);
        records.add(record);
        timersAdapter.reset();
        reasonAdapter.notifyDataSetChanged();
        // clearCheck empties the action choice for the next record, while the chosen subject is
        // kept.
        rgAction.clearCheck();
        setRecordText();
    }

    /**
     * 提交服务器;成功后删除本地记录,失败时存本地待上传
     */
    private void submit() {
        // A unit is required: either a ward id above 0 or a department id.
        if (taskVo.getWardId() <= 0 && AbStrUtil.isEmpty(taskVo.getDeptId())) {
            ToastUtils.showToast(this, "请选择单元");
            return;
        }
        if (records.isEmpty()) {
            ToastUtils.showToast(this, "请至少记录一次观察");
            return;
        }
        // Fills in the task's type, tasktype, name, user and a time when none is set, plus the
        // records JSON, before the task is serialised into the request.
        taskVo.setType("1");
        taskVo.setTasktype(taskType);
        taskVo.setTasktypeName(title);
        if (AbStrUtil.isEmpty(taskVo.getTaskTime())) {
            taskVo.setTaskTime(TaskUtils.getTaskMissionTime(null));
        }
        taskVo.setMobile(MyAppliaction.getConstantValue("mobile"));
        taskVo.setUserName(tools.getValue("name"));
        taskVo.setNewSaveData(TaskUtils.gson.toJson(records));
        try {
            // The request body is the task's own JSON plus the company, the user, the isYcx flag
            // (1 only for toolsId 400520) and the records as a JSON array.
            JSONObject params = new JSONObject(TaskUtils.gson.toJson(taskVo));
            params.put("comId", tools.getValue("hospital"));
            params.put("userId", tools.getValue("user_id"));
            params.put("isYcx", toolsId == 400520 ? 1 : 0);
            params.put("records", new JSONArray(TaskUtils.gson.toJson(records)));
            showprocessdialog();
            MainBizImpl.getInstance().onComomReq(this, ADD_TASK, params, "handHygiene/addTask");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the picker's data extra; without it the unit stays as it was.
        if (requestCode == SELECT_UNIT && data != null && data.getSerializableExtra("data") != null) {
            BundleParData parData = (BundleParData) data.getSerializableExtra("data");
            // Takes the first unit of the first non-empty list the map yields, then stops.
            for (List<ChrangeTwoChildren> children : parData.getMaps().values()) {
                if (!ListUtils.isEmpty(children)) {
                    ChrangeTwoChildren unit = children.get(0);
                    taskVo.setWardId(unit.getUnitId());
                    taskVo.setWardName(unit.getUnitName());
                    taskVo.setDeptId(unit.getDeptId() + "");
                    taskVo.setDeptName(unit.getDeptName());
                    break;
                }
            }
            setUnitText();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        switch (requestCode) {
            case GET_SETTING:
                setSetting(json);
                break;
            case ADD_TASK:
                // A task that came from the local database (dbid above 0) is deleted there once
                // the server has it.
                if (taskVo.getDbid() > 0) Tasker.deleteTask(taskVo);
                ToastUtils.showToast(this, "提交成功");
                EventManager.getInstance().notify(taskVo, TaskUtils.UPDATA_ACTION);
                setResult(RESULT_OK);
                // The screen stays open to show the unit's month count. It closes when that dialog
                // is dismissed, when the count reply has no data, or when the count request fails.
                getMonthCount();
                break;
            case GET_MONTH_COUNT:
                showMonthCount(json);
                break;
        }
    }

    private void getMonthCount() {
        JSONObject params = new JSONObject();
        try {
            params.put("wardId", taskVo.getWardId());
            params.put("comId", tools.getValue("hospital"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_MONTH_COUNT, params, "handHygiene/getUnitMonthCount");
    }

    private void showMonthCount(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            finish();
            return;
        }
        HandMonthCountVo.DataBean bean = TaskUtils.gson.fromJson(data.toString(), HandMonthCountVo.DataBean.class);
        HandCoutDialog dialog = new HandCoutDialog(this);
        // Dismissing the dialog closes the screen.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
        try {
            // The data is set after show, and any error from it is caught, leaving the dialog up.
            dialog.setData(bean, toolsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交失败的任务存为待上传
     */
    private void saveLocal() {
        taskVo.setStatus(1);
        // A dbid above 0 updates the row the task came from; otherwise a new row is inserted.
        if (taskVo.getDbid() > 0) {
            TaskUtils.onUpdateTaskById(taskVo);
        } else {
            TaskUtils.onAddTaskInDb(taskVo);
        }
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        dismissdialog();
        // A failed count request only means there is no dialog; the task is already submitted, so
        // the screen closes.
        if (requestCode == GET_MONTH_COUNT) {
            finish();
            return;
        }
        if (requestCode == ADD_TASK) {
            // Only the submit call falls back to a local save; an error on the setting request
            // just shows the message.
            saveLocal();
            ToastUtils.showToast(this, "提交失败,已保存到本地:" + erro);
        } else {
            ToastUtils.showToast(this, erro);
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        if (requestCode == GET_MONTH_COUNT) {
            finish();
            return;
        }
        // The same split as in onRequestErro: a failed submit is kept locally, and other failures
        // only show a toast.
        if (requestCode == ADD_TASK) {
            saveLocal();
            ToastUtils.showToast(this, "网络不顺畅,已保存到本地待上传");
        } else {
            ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        }
    }

    /**
     * 一次观察记录
     */
    public static class ObserveRecord implements Serializable {
        /**
         * The fields are package-private and read by Gson when the records are serialised;
         * indicationIds and indicationNames are comma-joined in the same order.
         */
        String pname;
        String ppost;
        String ppostName;
        String indicationIds;
        String indicationNames;
        int action;             //1:洗手 2:卫生手消毒 0:未执行
        String actionName;
        String reasons;
    }
}
