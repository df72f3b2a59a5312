/*
 * Collects and submits a hospital staff profile: name, sex, role, post and post nature, the unit
 * the user belongs to, the units they manage, and a badge photo. The presenter builds the form
 * rows as a list of titled entries that the adapter shows. A tapped row is routed by its title to
 * a picker, a popup or a selector screen, and each choice writes both the row's display text and
 * the matching field on one shared profile bean. Network replies arrive in onRequestSucesss, keyed
 * by request code. Submitting checks every row, posts the bean on a worker thread, and then opens
 * the invited screen or the main screen.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.zenbevia.acaide.account.adapter.HospitalAdapter;
import com.zenbevia.acaide.account.prester.impl.PerfaceImpl;
import com.zenbevia.acaide.account.view.PerfaceView;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.HospitalVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.PerfectunitVo;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//完善个人信息页面
public class PerfaceActivity extends BaseAddFileActivity implements PerfaceView, RequestInterface, QuestionTypePop.OnJobID, View.OnClickListener, BootomSelectDialog.BottomDialogInter {
    /**
     * Only btnNext and the badge image register this activity as their click listener directly;
     * the top bar's right text is wired through commonTopView.onRightClick.
     */
    private CommonTopView commonTopView;
    private Button btnNext;
    private ListView listView;
    private HospitalAdapter adapter;
    EditText etName;
    ImageView imageWorkPhoto;
    QuestionTypePop questionTypePop;
    ProgressBar progress;
    /**
     * Local path of the chosen badge photo. It is set in AddImgFiles and read again in upImgage to
     * show the local file once the upload has returned a file id.
     */
    String fileName;
    /**
     * The one profile object that every picker and callback writes into and that toSign submits.
     * Reply 4709 replaces it wholesale, so any field set before that reply arrives is lost.
     */
    PersonnelInformationBean bean = new PersonnelInformationBean();
    /**
     * Hospital id kept as a string. It comes from the stored "hospital" value unless the intent
     * carries an int "comId", which then overrides it.
     */
    String comId;
    /**
     * Decides where toSign goes after a successful submit: the invited screen when true, the main
     * screen otherwise.
     */
    boolean isInvited;

    /**
     * Post tree from reply 387. Its index order matches optionsItems and optionsChindItems, so a
     * picker position can be turned back into ids.
     */
    private List<JobListVo> postList = new ArrayList<>();
    /**
     * Roles from reply 388. They are cached so that later taps on the role row open the popup
     * without a new request.
     */
    private List<JobListVo> joblist = new ArrayList<>();
    private OptionsPickerView<String> mHobbyPickerView;

    /**
     * Kept parallel to postList: optionsItems[i] is the name of post i, and optionsChindItems[i]
     * holds the names of that post's children in the same order. Both are only ever appended to.
     */
    private List<String> optionsItems = new ArrayList<>();
    private List<List<String>> optionsChindItems = new ArrayList<>();
    private PerfaceImpl mPerfaceImpl;
    /**
     * The form rows. Code finds a row by building a probe HospitalVo with only its title set and
     * calling indexOf.
     */
    private List<HospitalVo> mList;

    /**
     * Both selector launches use this one request code. onActivityResult tells them apart by the
     * isRadio field, so isRadio must be set before each launch.
     */
    public static final int IS_RADIO_NUMBER_SEL = 0x110;


    /**
     * Department tree from reply 389, keyed by the top-level node name. It is handed to the
     * multi-select screen and replaced by that screen's result.
     */
    Map<String, List<ChrangeTwoChildren>> maps = new HashMap<>();
    /**
     * Always 2 here. It is copied onto the bean both for a new profile and after loading user
     * info.
     */
    int applyType;// 申请角色类型
    /**
     * options1 and options2 remember the last picker positions, so the picker reopens on the
     * previous choice.
     */
    int options1;
    int options2;
    BootomSelectDialog sexDilog;
    TextView tvPhoto;
    /**
     * Read from the stored "dictExt1" and later from the chosen role's dictExt1. When it is above
     * 0, picking a single belonging unit also fills the responsible-unit row.
     */
    int selNumber;
    String name;
    /**
     * True for the single-choice belonging-unit selector and false for the multi-choice
     * responsible-unit selector.
     */
    boolean isRadio;//是否是单选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perface_activty);
        // The old hospital id is kept apart from comId so it can be compared with the id passed in
        // by the intent.
        String oldid = tools.getValue("hospital");
        comId = oldid;
        if (getIntent().hasExtra("comId")) {
            comId = "" + getIntent().getIntExtra("comId", 0);
            name = getIntent().getStringExtra("name");
            //之前没有医院或更换了医院
            isInvited = AbStrUtil.isEmpty(oldid) || !oldid.equals(comId);
            // The new hospital id is saved before any request, so the later requests and later
            // launches see it.
            tools.putValue("hospital", comId);
        }
        applyType = 2;
        mPerfaceImpl = new PerfaceImpl();
        mPerfaceImpl.attachView(this);
        // getNotNullInt turns a missing stored value into an int so the later comparison selNumber
        // > 0 can run.
        selNumber = AbStrUtil.getNotNullInt(tools.getValue("dictExt1"));
        commonTopView = findView(R.id.commontopview);
        btnNext = findView(R.id.btn_next);
        listView = findView(R.id.listView);
        etName = findView(R.id.et_name);
        progress = findView(R.id.progress);
        imageWorkPhoto = findView(R.id.image_work_photo);
        tvPhoto = findView(R.id.tv_photo);
        questionTypePop = new QuestionTypePop(this, this, "选择角色");
        // An empty ViewStub footer is added before setAdapter.
        listView.addFooterView(new ViewStub(getApplicationContext()));
        //重新绑定

        commonTopView.init(this);
        commonTopView.setRigtext("重新选择医院");
        commonTopView.setRightColor(this, R.color.top_color);
        commonTopView.onRightClick(this, this);

        // A stored post id means an existing profile. Its rows are built only when reply 4709
        // arrives; otherwise the rows are built right away from the intent's name alone.
        if (!AbStrUtil.isEmpty(tools.getValue("postid"))) {
            //已有岗位，获取个人信息
            mPerfaceImpl.getUserInfo(tools.getValue("token"), tools.getValue("user_id"));
        } else {
            bean.setApplyType(applyType);
            bean.setCnName(AbStrUtil.getNotNullStr(name));
            etName.setText(AbStrUtil.getNotNullStr(name));
            mList = mPerfaceImpl.getAllHospitalVo(null, mList, null);
        }
        // The department tree is requested in both branches, so maps is filled for the
        // responsible-unit selector whatever profile state applies.
        mPerfaceImpl.getForDept(comId, tools.getValue("user_id"));
        adapter = new HospitalAdapter(this, mList);
        listView.setAdapter(adapter);
        btnNext.setOnClickListener(this);
        imageWorkPhoto.setOnClickListener(this);

        // Rows are matched by substring in this order, so a title containing "角色" is handled as a
        // role row before the other checks run. The post row title "岗位-岗位性质" reaches the "岗位"
        // branch.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String titlsstr = mList.get(position).title;
            if (titlsstr.contains("角色")) {
                // The cached role list is reused when present. Otherwise a loading dialog is shown
                // and the list is fetched; reply 388 then opens the popup.
                if (joblist != null && joblist.size() > 0) {
                    showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                } else {
                    showprocessdialog();
                    mPerfaceImpl.getJobLists("REGIS_JOB_LIST", tools.getValue("token"));
                }
            } else if (titlsstr.contains("所属单元")) {
                isRadio = true;
                startSelectedMvvm();
            } else if (titlsstr.contains("负责单元")) {
                // This probe row is built and left unused; the selector gets the whole department
                // map instead.
                HospitalVo hospitalVo = new HospitalVo();
                hospitalVo.title = titlsstr;
                isRadio = false;
                startSeleMvvmActivity(maps);
            } else if (titlsstr.contains("岗位")) {
                // Posts are fetched only while postList is empty. Reply 387 fills the picker lists
                // and opens the picker.
                if (ListUtils.isEmpty(postList)) {
                    showprocessdialog();
                    mPerfaceImpl.getPost(comId);
                } else {
                    ShowPickerView();
                }
            } else if (titlsstr.equals("性别")) {
                // sexDilog is created by intSexDilog at the end of onCreate, before any row tap
                // can happen.
                sexDilog.show();
            }
        });
        intSexDilog();


    }

    /**
     * The order of the two labels decides which callback reports which sex: onClick1 stores "0"
     * for the first and onClick2 stores "1" for the second.
     */
    public void intSexDilog() {
        String[] perfas = {"男", "女"};
        sexDilog = new BootomSelectDialog(mcontext, perfas, this);
    }

    /**
     * Opens the multi-select unit screen with the full department map. When the bean already has a
     * ward, that ward is passed as "sz_ward" to mark the current choice. Integer.valueOf needs the
     * ward, branch and dept ids to be numeric strings whenever a ward id is set, or it throws
     * NumberFormatException.
     */
    public void startSeleMvvmActivity(Map<String, List<ChrangeTwoChildren>> maps) {
        ChrangeTwoChildren children = null;
        if (!AbStrUtil.isEmpty(bean.getWardId())) {
            children = new ChrangeTwoChildren();
            children.setId(Integer.valueOf(bean.getWardId()));
            children.setUnitId(Integer.valueOf(bean.getWardId()));
            children.setBranchId(Integer.valueOf(bean.getLocationBranchId()));
            children.setBranchName(bean.getLocationBranchName());
            children.setUnitName(bean.getWardName());
            children.setDeptId(Integer.valueOf(bean.getDeptId()));
            children.setDeptName(bean.getDeptName());
            children.setTYPE("TWO");
        }
        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        // The flag is fixed to false here, while the caller sets the isRadio field that
        // onActivityResult reads.
        intent.putExtra("isRadio", false);
        intent.putExtra("selectType", 0);
        intent.putExtra("selNumber", selNumber);
        intent.putExtra("postName", bean.getPostName());
        Bundle bundle = new Bundle();
        BundleParData bundleParData = new BundleParData();
        bundleParData.setMaps(maps);
        bundle.putSerializable("data", bundleParData);
        if (children != null) {
            bundle.putSerializable("sz_ward", children);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
    }

    /**
     * Opens the selector in single-choice mode using the isRadio value set by the caller, with
     * zcType 1. No map is passed, unlike the multi-select launch.
     */
    public void startSelectedMvvm() {
        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        intent.putExtra("isRadio", isRadio);
        intent.putExtra("zcType", 1);
        intent.putExtra("selectType", 0);
        startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 for this request is handled; any other code leaves the form
        // unchanged.
        if (resultCode == 0 && requestCode == IS_RADIO_NUMBER_SEL) {
            if (data == null) return;
            BundleParData bundleParData = (BundleParData) data.getSerializableExtra("data");
            Map<String, List<ChrangeTwoChildren>> maps = bundleParData.getMaps();
            List<ChrangeTwoChildren> twoChildren = new ArrayList<>();
            // All key lists are merged into one list. An empty merge means nothing was chosen, and
            // the method returns without touching the bean.
            for (List<ChrangeTwoChildren> childrenList : maps.values()) {
                twoChildren.addAll(childrenList);
            }
            if (ListUtils.isEmpty(twoChildren)) {
                return;
            }
            if (isRadio) {
                // In single-choice mode only the first selected entry counts.
                ChrangeTwoChildren children = twoChildren.get(0);
                bean.setLocationBranchId(children.getBranchId() + "");
                bean.setLocationBranchName(children.getBranchName());
                bean.setDeptId(children.getDeptId() + "");
                bean.setWardName(children.getUnitName());
                bean.setDeptName(children.getDeptName());
                HospitalVo hospitalVo = new HospitalVo();
                hospitalVo.title = "所属单元";
                int index = mList.indexOf(hospitalVo);
                if (index >= 0) {
                    StringBuilder sb = new StringBuilder();
                    // The branch name and a hyphen are added only when a branch exists. The unit
                    // and dept names are then joined by the helper with "-".
                    if (!AbStrUtil.isEmpty(children.getBranchName())) {
                        sb.append(children.getBranchName());
                        sb.append("-");
                    }
                    sb.append(AbStrUtil.strContactStr(children.getUnitName() + "", "-", children.getDeptName()));
                    mList.get(index).text = sb.toString();
                }
                if (!AbStrUtil.isEmpty(children.getUnitId() + "")) {
                    bean.setWardId(children.getUnitId() + "");
                }

                HospitalVo hospital = new HospitalVo();
                hospital.title = "负责单元";
                int i = mList.indexOf(hospital);
                // i > 0 rather than i >= 0, so a responsible-unit row at index 0 is never filled
                // here. The mirror also needs selNumber > 0, and it then stands in for the
                // multi-select. this.maps is cleared so a later multi-select starts with no
                // entries.
                if (i > 0 && selNumber > 0) {
                    mList.get(i).text = AbStrUtil.strContactStr(children.getUnitName(),
                            "-", children.getDeptName());
                    List<PerfectunitVo> perfectunitVos = new ArrayList<>();
                    PerfectunitVo perfectunitVo = new PerfectunitVo();
                    perfectunitVo.setHcId(children.getBranchId() + "");
                    perfectunitVo.setDeptId(children.getDeptId());
                    perfectunitVo.setDeptLevel(2);
                    perfectunitVo.setIaId(children.getUnitId());
                    perfectunitVos.add(perfectunitVo);
                    bean.setUnitList(perfectunitVos);
                    this.maps.clear();
                }

                adapter.setList(mList);
            } else {
                // The returned map replaces the stored tree, so the next multi-select launch shows
                // these choices as the current state.
                this.maps = maps;
                setManagerDept(twoChildren);
            }
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> imgs) {
        if (ListUtils.isEmpty(imgs)) {
            return;
        }
        LocalMedia media = imgs.get(0);
        // The path is chosen by priority: edited file first, then a cropped file that was not
        // compressed, then the compressed file, and finally the real path, or the plain path when
        // the real path is empty.
        if (media.isEditor()) {
            this.fileName = media.getEditorPath();
        } else if (media.isCut() && !media.isCompressed()) {
            this.fileName = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            this.fileName = media.getCompressPath();
        } else {
            this.fileName = AbStrUtil.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
        }


        // The progress bar stays visible until upImgage hides it after reply 386.
        showProgressVisiin(View.VISIBLE);
        mPerfaceImpl.upImage(this, fileName);
    }

    //多选的负责单元
    private void setManagerDept(List<ChrangeTwoChildren> twoChildrenList) {
        if (maps.isEmpty()) return;
        List<PerfectunitVo> perfectunitVos = new ArrayList<>();
        for (String key : maps.keySet()) {
            List<ChrangeTwoChildren> childList = maps.get(key);
            for (ChrangeTwoChildren children : childList) {
                PerfectunitVo perfectunitVo = new PerfectunitVo();
                perfectunitVo.setHcId(children.getBranchId() + "");
                perfectunitVo.setDeptId(children.getDeptId());
                perfectunitVo.setDeptLevel(2);
                perfectunitVo.setIaId(children.getUnitId());
                perfectunitVos.add(perfectunitVo);
            }
        }
        bean.setUnitList(perfectunitVos);
        HospitalVo hospitalVo = new HospitalVo();
        hospitalVo.title = "负责单元";
        int pos = mList.indexOf(hospitalVo);
        // More than one unit shows a count, for example 3 units gives "已选择3个单元". A single unit
        // shows its unit and dept names. The list passed in is non-empty because onActivityResult
        // returns early on an empty merge.
        if (perfectunitVos.size() > 1) {
            mList.get(pos).text = "已选择" + bean.getUnitList().size() + "个单元";
        } else {
            ChrangeTwoChildren children = twoChildrenList.get(0);
            mList.get(pos).text = AbStrUtil.strContactStr(children.getUnitName(), "-", children.getDeptName());
        }
        adapter.setList(mList);
    }

    /**
     * Runs the blocking submit on the pool thread. Only a true result opens the next screen and
     * finishes this one, while the loading dialog is dismissed on every outcome.
     */
    public void toSign(String url, PersonnelInformationBean bean) {
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                boolean isCheck = HospitalServer.sumitInformation(PerfaceActivity.this, url, bean);
                if (isCheck) {
                    Intent intent = new Intent();
                    if (isInvited) {
                        intent.setClass(PerfaceActivity.this, InvitedActivity.class);
                        intent.putExtra("isRign", isInvited);
                    } else {
                        intent.setClass(PerfaceActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
                dismissdialog();
            }
        });
    }


    /**
     * Builds a two-level post and post-nature picker from the parallel option lists and opens it
     * on the positions last chosen.
     */
    private void ShowPickerView() {
        //条件选择器
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    //返回的分别是三个级别的选中位置
                    PerfaceActivity.this.options1 = options1;
                    PerfaceActivity.this.options2 = option2;
                    // Picker positions index straight into postList and its children. This relies
                    // on initJsonData having filled the option lists in the same order.
                    String id1 = postList.get(options1).getId();
                    String id2 = postList.get(options1).getChildren().get(option2).getId();
                    bean.setPositionId(id1);
                    bean.setPostNatureId(id2);
                    HospitalVo vo = new HospitalVo();
                    vo.title = "岗位-岗位性质";
                    int i = mList.indexOf(vo);
                    String tx = optionsItems.get(options1);
                    String tx2 = optionsChindItems.get(options1).get(option2);
                    // Example: post "Nurse" with nature "Full-time" shows "Nurse-Full-time" on the
                    // row.
                    mList.get(i).text = tx + "-" + tx2;
                    adapter.setList(mList);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).setDecorView((ViewGroup) findViewById(R.id.activity_rootview)).setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.font_blak))//取消按钮文字颜色
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.font_blak))//确定按钮文字颜色
                .setContentTextSize(24)//设置滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                .setSelectOptions(options1, options2).setDividerColor(getResources().getColor(R.color.white))
                .build();
        mHobbyPickerView.setPicker(optionsItems, optionsChindItems);
        mHobbyPickerView.show();
    }

    /**
     * The popup is shown first and then given its list, its empty-list text and its title.
     */
    public void showPop(QuestionTypePop pop, String sr, List<JobListVo> list, String title) {
        pop.show();
        pop.setList(list);
        pop.setTvText(title);
        pop.setTvTitle(sr);
    }

    //显示进度
    public void showProgressVisiin(int type) {
        progress.setVisibility(type);
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    protected void setSupervisionData(JSONObject jobjc) {

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jobjc) {
        // Each presenter request returns here with its own code. Replies with other codes are
        // ignored.
        switch (requestCode) {
            case 386://上传工牌照片
                JSONObject data1 = jobjc.optJSONObject("data");
                String fileId = data1.optString("fileId");
                // The returned file id is stored on the bean on the UI thread by upImgage.
                upImgage(fileId);
                break;
            case 387://获取岗位
                JSONArray postArray = jobjc.optJSONArray("data");
                String stringPost = postArray.toString();
                // The option lists are filled before the picker is built, because ShowPickerView
                // reads them.
                initJsonData(stringPost);
                ShowPickerView();
                break;
            case 388: //获取角色
                try {
                    JSONArray data = jobjc.optJSONArray("data");
                    String string = data.toString();
                    // The parsed list is cached in joblist, so the row click skips the request
                    // next time.
                    joblist = GsonUtils.getList(string, JobListVo.class);
                    showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 389://获取到科室或者病区
                NewDepartVos temporaryVos = GsonUtils.JsonToObject(jobjc.toString(), NewDepartVos.class);
                // Only the first data node is read. Each of its children becomes one map key whose
                // value holds the flattened unit entries under it.
                List<NewDepartVos.DataBean.ChildrenBean> childrenBeans = temporaryVos.getData().get(0).getChildren();
                //  有几个分院
                for (NewDepartVos.DataBean.ChildrenBean children : childrenBeans) {
                    List<ChrangeTwoChildren> twoChildren = new ArrayList<>();
                    if (!ListUtils.isEmpty(children.getChildren())) {
                        for (NewDepartVos.DataBean.ChildrenBean twoChild : children.getChildren()) {
                            // A second-level node with no children adds nothing.
                            if (ListUtils.isEmpty(twoChild.getChildren())) continue;
                            for (NewDepartVos.DataBean.ChildrenBean tree : twoChild.getChildren()) {
                                // A dept with no wards becomes one entry that has only dept and
                                // branch fields, with its id set to the dept id.
                                if (ListUtils.isEmpty(tree.getWards())) {
                                    ChrangeTwoChildren change = new ChrangeTwoChildren();
                                    change.setDeptName(tree.getName());
                                    change.setDeptId(tree.getId());
                                    change.setBranchName(twoChild.getName());
                                    change.setBranchId(twoChild.getId());
                                    change.setpId(tree.getPId());
                                    change.setId(tree.getId());
                                    change.setQuickName(twoChild.getName());
                                    change.setTYPE("TWO");
                                    twoChildren.add(change);
                                    continue;
                                }
                                // A dept with wards becomes one entry per ward, with both id and
                                // unit id set to the ward id and the quick name set to the dept
                                // name.
                                for (NewDepartVos.DataBean.ChildrenBean five : tree.getWards()) {
                                    ChrangeTwoChildren two = new ChrangeTwoChildren();
                                    two.setDeptName(tree.getName());
                                    two.setDeptId(tree.getId());
                                    two.setUnitName(five.getInpatientArea());
                                    two.setUnitId(five.getId());
                                    two.setBranchName(twoChild.getName());
                                    two.setBranchId(twoChild.getId());
                                    two.setpId(tree.getPId());
                                    two.setId(five.getId());
                                    two.setQuickName(tree.getName());
                                    two.setTYPE("TWO");
                                    twoChildren.add(two);
                                }

                            }
                        }
                    }
                    // Keys are node names, so two nodes with the same name keep only the later
                    // list.
                    maps.put(children.getName(), twoChildren);
                }
                break;
            case 4709: //获取到个人信息
                JSONObject obj = jobjc.optJSONObject("data");
                String json = obj.toString();
                // The server profile replaces the bean and all choices made so far.
                bean = TaskUtils.gson.fromJson(json, PersonnelInformationBean.class);
                bean.setApplyType(applyType);
                // A name passed in by the intent wins over the stored name, and it is written to
                // both the bean and the field.
                if (!AbStrUtil.isEmpty(name)) {
                    bean.setCnName(name);
                    etName.setText(name);
                } else {
                    etName.setText(bean.getCnName());
                }
                // The rows are rebuilt from the loaded bean, so they show the stored values.
                mList = mPerfaceImpl.getAllHospitalVo(null, mList, bean);
                // 照片
                if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
                    Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto()).apply(optionsSquare).into(imageWorkPhoto);
                    mPerfaceImpl.setLayoutParams(this, imageWorkPhoto, tvPhoto);
                }
                adapter.setList(mList);
                break;
            default:
                break;
        }
    }

    public void upImgage(String fileId) {
        // view.post runs the update on the UI thread, since the bean's photo id and the image view
        // both change here.
        imageWorkPhoto.post(() -> {
            bean.setAuthPhoto(fileId);
            //因为有时显示的本地，加了file:
            Glide.with(PerfaceActivity.this).load("file://" + fileName).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(imageWorkPhoto);
            mPerfaceImpl.setLayoutParams(PerfaceActivity.this, imageWorkPhoto, tvPhoto);
            showProgressVisiin(View.GONE);
        });
    }

    private void initJsonData(String str) {
        // Nothing is cleared first: the option lists grow by one entry per post each time this
        // runs.
        postList = GsonUtils.getList(str, JobListVo.class);
        for (int i = 0; i < postList.size(); i++) {//遍历岗位
            optionsItems.add(postList.get(i).getName());
            List<String> cities = new ArrayList<>();
            for (int j = 0; j < postList.get(i).getChildren().size(); j++) {
                cities.add(postList.get(i).getChildren().get(j).getName());
            }
            optionsChindItems.add(cities);
        }

    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(this, "亲，您的网络不顺畅！");
    }

    /**
     * Routes clicks from the submit button, the badge image and the top bar's "reselect hospital"
     * text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (!ListUtils.isEmpty(mList)) {
                    // The first problem found is shown as a toast, and nothing is submitted until
                    // all checks pass.
                    String isCheck = isCheckList(mList);
                    if (!AbStrUtil.isEmpty(isCheck)) {
                        ToastUtils.showToast(this, isCheck);
                        return;
                    }
                    // The name is taken from the field only at submit time, so typing never needs
                    // to update the bean.
                    bean.setCnName(etName.getText().toString());
                    bean.setComId(AbStrUtil.getNotNullInt(comId));
                    // WebUrl.isControl picks which endpoint receives the profile.
                    String modifyUserinfo = WebUrl.isControl ? "qcCenter/updateQcCenterUserInfo" : "user/updateUserInfo";

                    toSign(modifyUserinfo, bean);

                }
                break;
            case R.id.image_work_photo://工牌照
                // bootomSelectDialog is inherited from the base class, and setTypeVedio(3) is set
                // right after the dialog is shown.
                bootomSelectDialog.show();
                bootomSelectDialog.setTypeVedio(3);
                break;
            case R.id.submit://重新选择医院
                Intent intent1 = new Intent(this, HospitalQuiryActivity.class);
                intent1.putExtra("page", "重新选择医院");
                startActivity(intent1);
                break;
        }

    }

    /**
     * Returns null when the form is complete. Otherwise it returns the first problem in this
     * order: empty name, then the hint of the first row with empty text, then a missing badge
     * photo id.
     */
    private String isCheckList(List<HospitalVo> mList) {
        String name = etName.getText().toString();
        if (AbStrUtil.isEmpty(name)) {
            return "请输入你的名字!";
        }
        for (HospitalVo hospitalVo : mList) {
            if (AbStrUtil.isEmpty(hospitalVo.text)) {
                return hospitalVo.hint;
            }
        }
        if (AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            return "请上传工牌照片!";
        }
        return null;
    }


    @Override
    public void AddRecordFile(String fileUrl, double realSize) {

    }

    //弹窗弹出赋值，里面回调
    @Override
    public void getIdandName(JobListVo vo, List<JobListVo> rolelist, JobListVo proLevelList, String
            title) {
        switch (title) {
            case "选择角色":
                int id = AbStrUtil.getNotNullInt(vo.getId());
                if (bean.getPostId() != id) {
                    // Id 4 asks for confirmation first, and only the "是" button applies the role.
                    if (id == 4) {
                        showFirstDialog(this, "您选择的角色为【其他】可做练习数据及其查看小蜘蛛，练习数据将不会纳入统计，是否确认?", "是", "否", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                setPostData(id, vo);
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                fristDialog.dismiss();
                            }
                        });
                    } else {
                        setPostData(id, vo);
                    }

                }

                break;

        }
    }


    /**
     * Changing the role clears every unit list in maps while keeping its keys, clears the bean's
     * ward and dept fields, and rebuilds the rows for the new role id. As a result, earlier unit
     * choices never carry over to a new role.
     */
    public void setPostData(int id, JobListVo vo) {
        // The new role's dictExt1 decides from now on whether a single belonging unit also fills
        // the responsible unit.
        selNumber = AbStrUtil.getNotNullInt(vo.getDictExt1());
        for (List<ChrangeTwoChildren> childrenList : maps.values()) {
            childrenList.clear();
        }
        bean.setWardId(null);
        bean.setDeptId(null);
        bean.setDeptName(null);
        bean.setWardName(null);
        bean.setWardIds(null);
        bean.setDeptIds(null);
        bean.setWardNames(null);
        bean.setDeptNames(null);
        bean.setPostId(id);
        bean.setPostName(vo.getName());
        HospitalVo vo1 = new HospitalVo();
        vo1.title = "角色";
        int i = mList.indexOf(vo1);
        // The role row text is set before the rebuild, which takes the current list and the new
        // role id.
        mList.get(i).text = vo.getName();
        mList = mPerfaceImpl.getAllHospitalVo(AbStrUtil.getNotNullInt(vo.getId()), mList, null);
        adapter.setList(mList);
    }

    @Override
    public void onClick1() {
        HospitalVo hospital = new HospitalVo();
        hospital.title = "性别";
        int i = mList.indexOf(hospital);
        mList.get(i).text = "男";
        bean.setSex("0");
        adapter.setList(mList);
    }

    @Override
    public void onClick2() {
        HospitalVo hospitalvo = new HospitalVo();
        hospitalvo.title = "性别";
        int i = mList.indexOf(hospitalvo);
        mList.get(i).text = "女";
        bean.setSex("1");
        adapter.setList(mList);
    }
}
