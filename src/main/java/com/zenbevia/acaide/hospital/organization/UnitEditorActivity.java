/*
 * Lets the user add a new unit or edit an existing one, depending on whether a "unitVo" extra was
 * passed. The form fills a single UnitVo from three pickers: unit type, branch, and clinical
 * department category, which comes back from UnitCaculateClassyActivity. It also fills that UnitVo
 * from the name and order-number fields. Lookup lists and the final save are requested through
 * MainBizImpl, and every reply arrives in onRequestSucesss, where the request code chooses the
 * handling. Choosing a department category also looks up its matching quick-type entry to fill the
 * quick fields, and saving refreshes other screens through EventManager.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseDataGridListDialog;
import com.zenbevia.base.BaseLeftGridViewDialog;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.UnitClassfyVo;
import com.zenbevia.vo.UnitClassifyVo;
import com.zenbevia.vo.UnitVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑单元/添加单元
 */
public class UnitEditorActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {

    Button confirmBtn, continueBtn;
    TextView hos_area_txt, normal_sort_txt, unit_class_txt, tab_tv;
    /**
     * Set just before each save: true keeps the screen open after a successful submit so another
     * unit can be entered, and false closes it.
     */
    boolean isContinue;
    /**
     * Each list is shared with a picker dialog or lookup, so it is filled in place rather than
     * replaced; fastSortList holds the quick-type entries searched by setQuickTypeCheck.
     */
    List<UnitClassfyVo.DataBean> normalSortList, fastSortList, unitClassList;
    BaseDataGridListDialog normalSortDialog;
    BaseDataListDialog unitClassDialog;
    UnitVo unitVo;

    /**
     * Request codes passed to onComomReq and echoed back to onRequestSucesss to tell the replies
     * apart; code 5, used by experience(), is not named here.
     */
    private static final int GET_CLASSIFY_SUC = 1, GET_NORMALSORT_SUC = 2, GET_FASTSORT_SUC = 3, SUBMIT_SUC = 4;

    LinearLayout ll_hos_area, unitClassLl, normalSortLl;
    EditText et_name, orderNumTxt;

    private HosAreaDialog hosAreaDialog;
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();
    /**
     * Index in fastSortList of the last quick type matched by setQuickTypeCheck, or the list size
     * when none matched.
     */
    int checkPos = 0;

    @Override
    public String getTopTitle() {
        // Edit mode is decided only by the presence of the "unitVo" extra.
        return isEditor() ? "编辑单元" : "添加单元";
    }

    @Override
    public void initBaseData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_unit_editor;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        // The lists must exist before the dialogs are built, because the dialogs keep these same
        // list objects and later refreshes only add to them.
        unitClassList = new ArrayList<>();
        normalSortList = new ArrayList<>();
        fastSortList = new ArrayList<>();
        unitClassLl = findView(R.id.unit_class_ll);
        normalSortLl = findView(R.id.normal_sort_ll);
        ll_hos_area = findView(R.id.ll_hos_area);
        tab_tv = findView(R.id.tab_tv);
        orderNumTxt = findView(R.id.orderNumTxt);
        hosAreaList.addAll(HospitalAreaVo.getHospitalAreaVoList(mcontext));
        unitClassDialog = new BaseDataListDialog(mcontext, "单元类型", unitClassList, new BaseLeftListDialog.ListDialogInter() {

            @Override
            public void onReleset() {

            }

            @Override
            public void onAllBoolean(boolean allBoolean) {

            }

            @Override
            public void onComfirm() {
            }

            @Override
            public void onItemClick(int pos) {
                // Picking a unit type stores its code and its order number; a non-empty
                // order-number field typed later overrides that order number in isComplete.
                unitClassDialog.dismiss();
                unit_class_txt.setText(unitClassList.get(pos).getName());
                UnitClassfyVo.DataBean obj = unitClassList.get(pos);
                unitVo.setUnitType(obj.getCode() + "");
                unitVo.setOrderNo(unitClassList.get(pos).getOrderNo());
            }
        });
        normalSortDialog = new BaseDataGridListDialog(mcontext, "临床科室分类", normalSortList, new BaseLeftGridViewDialog.ListDialogInter() {

            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int pos) {
                // Picking a category stores its name, code, id and order number, then looks for
                // the quick type whose id equals the category's parent id.
                normalSortDialog.dismiss();
                normal_sort_txt.setText(normalSortList.get(pos).getName());
                unitVo.setStandardName(normalSortList.get(pos).getName());
                unitVo.setStandardCode(normalSortList.get(pos).getCode() + "");
                unitVo.setDeptId(normalSortList.get(pos).getId() + "");
                unitVo.setStandardOrderNo(normalSortList.get(pos).getOrderNo());
                setQuickTypeCheck(normalSortList.get(pos).getParentId() + "");

            }
        });
        hosAreaDialog = new HosAreaDialog(mcontext, "选择分院", hosAreaList, (parent, view, position, id) -> {
            hosAreaDialog.dismiss();
            // The branch's old category must be cleared before the new branch id is stored;
            // otherwise a category from the previous branch could still pass isComplete.
            onSwitchBrach();
            hos_area_txt.setText(hosAreaList.get(position).getDeptName());
            unitVo.setBranchId(hosAreaList.get(position).getId() + "");
            // 切换院区
            getNormalSorClassify();
            getFastSorClassify();
        });


        unitClassLl.setOnClickListener(this);
        normalSortLl.setOnClickListener(this);
        ll_hos_area.setOnClickListener(this);

        et_name = findView(R.id.et_name);
        hos_area_txt = findView(R.id.hos_area_txt);
        normal_sort_txt = findView(R.id.normal_sort_txt);
        unit_class_txt = findView(R.id.unit_class_txt);
        confirmBtn = findView(R.id.confirm_btn);
        continueBtn = findView(R.id.continue_btn);
        // Edit mode hides "save and continue", leaving only the single save that closes the
        // screen.
        if (isEditor()) {
            continueBtn.setVisibility(View.GONE);
        }
        confirmBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        unitVo = new UnitVo();

        String moduleName = getIntent().getStringExtra("branchName");
        String branchId = getIntent().getStringExtra("branchId");

        // When a branch arrives from the caller it is preselected; a non-numeric id is passed
        // through getNotNullInt before being stored as text.
        if (getIntent() != null && !AbStrUtil.isEmpty(getIntent().getStringExtra("branchName"))) {
            unitVo.setBranchName(moduleName);
            unitVo.setBranchId(AbStrUtil.getNotNullInt(branchId) + "");
        }

        if (!isEditor()) {
            if (getIntent() != null && !AbStrUtil.isEmpty(getIntent().getStringExtra("branchName"))) {
                hos_area_txt.setText(moduleName);
            }
        } else {
            // In edit mode the passed UnitVo replaces the object filled just above, so the branch
            // extras take effect only when adding.
            unitVo = (UnitVo) getIntent().getExtras().getSerializable("unitVo");
            initData();
            showUncacleBleProcessdialog();
            getFastSorClassify();
        }

        // Lookups run last so they use the branch id of the UnitVo chosen above; the unit-type
        // list depends only on the company, not the branch.
        getClassify();
        getNormalSorClassify();
        getFastSorClassify();
    }

    /**
     * Clears the category code, dept id and quick-type label, so a category must be picked again
     * for the new branch.
     */
    private void onSwitchBrach() {
        normal_sort_txt.setText("");
        unitVo.setStandardCode("");
        unitVo.setDeptId("");
        tab_tv.setText("");
    }

    private boolean isEditor() {
        return getIntent().hasExtra("unitVo");
    }

    private void getClassify() {
        JSONObject parms = new JSONObject();
        try {
            parms.put("comId", tools.getValue("hospital"));
            MainBizImpl.getInstance().onComomReq(this, GET_CLASSIFY_SUC, parms, "inpatientArea/queryInpatientAreaType");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the quick-type entries for the current branch; the reply refills fastSortList used
     * by setQuickTypeCheck.
     */
    private void getFastSorClassify() {
        showUncacleBleProcessdialog();
        JSONObject parms = new JSONObject();
        try {
            parms.put("comId", tools.getValue("hospital"));
            parms.put("secondNodeId", unitVo.getBranchId());
            MainBizImpl.getInstance().onComomReq(this, GET_FASTSORT_SUC, parms, "dept/queryQuickAndFirstDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole UnitVo is turned into JSON through Gson, so every field set on it so far is sent;
     * comId is then written again explicitly.
     */
    private void editorUnit() {
        showUncacleBleProcessdialog();
        unitVo.setComId(tools.getValue("hospital"));
        unitVo.setAddUser(tools.getValue("user_id"));

        try {
            JSONObject parms = new JSONObject(TaskUtils.gson.toJson(unitVo));
            parms.put("comId", tools.getValue("hospital"));
            MainBizImpl.getInstance().onComomReq(this, SUBMIT_SUC, parms, "inpatientArea/addOrUpdateForTmpAndDept");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getNormalSorClassify() {
        JSONObject parms = new JSONObject();
        try {
            parms.put("comId", tools.getValue("hospital"));
            parms.put("secondNodeId", unitVo.getBranchId());
            MainBizImpl.getInstance().onComomReq(this, GET_NORMALSORT_SUC, parms, "dept/querySecondDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm_btn:
                // Starts at 1 so that, with no stored expiry date, the check below passes as if
                // the trial were still running.
                long diff = 1;// 计算超期天数
                if (!AbStrUtil.isEmpty(tools.getValue("expDate"))) {
                    String expDate = tools.getValue("expDate");
                    diff = DateUtil.dateDiff(DateUtil.getCurrentDayTimeStr(), expDate, "yyyy-MM-dd HH:mm");
                }
                // A signed account may save at any time, and an unsigned one may save only while
                // diff is positive.
                if (tools.getValue_int("isSign") == 1 || diff > 0) {
                    if (isComplete()) {
                        isContinue = false;
                        editorUnit();
                    }

                } else { // 非签约用户且试用已到期：提示申请体验
                    forExperience();

                }

                break;

            case R.id.continue_btn:

                if (isComplete()) {
                    isContinue = true;
                    editorUnit();
                }


                break;

            case R.id.unit_class_ll:
                unitClassDialog.show();
                break;

            // The category is picked in another screen for the current branch; its result comes
            // back in onActivityResult with result code 279.
            case R.id.normal_sort_ll:
                Intent secondIntent = new Intent(mcontext, UnitCaculateClassyActivity.class);
                secondIntent.putExtra("branchId", unitVo.getBranchId());
                startActivityForResult(secondIntent, 281);
                break;

            case R.id.ll_hos_area:
                hosAreaDialog.showCenter();
                break;

        }

    }

    /**
     * Offers to call the support line or to send an experience request.
     */
    public void forExperience() {
        showFirstDialog(this, "您的试用时间已到期，该功能为签约客户功能，确认申请体验？\n电话联系客服：400-000-0000", "取消", "申请体验", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                experience();
            }
        }, new FristDialog.TextClick() {
            @Override
            public void onTextLienster() {
                onCallPhone("400-000-0000");
            }
        });
    }

    public void onCallPhone(String phone) {
        onTell(phone);
    }

    /**
     * Records an application request; its reply comes back under request code 5, which closes the
     * prompt dialog.
     */
    private void experience() {
        showUncacleBleProcessdialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", tools.getValue("user_id"));
            params.put("comId", tools.getValue("hospital"));
            params.put("applicationEvent", 48);
            params.put("applicationChannel", 1);
            MainBizImpl.getInstance().onComomReq(this, 5, params, "user/addApplicationRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the typed name, and any non-empty order number, into unitVo before checking it, so it
     * has side effects even when it fails. Checks run in a fixed order and only the first failure
     * is shown; for example, a name of "  " trims to length 0 and shows the name message even if
     * nothing else was picked.
     */
    boolean isComplete() {
        unitVo.setUnitName(et_name.getText().toString());
        if (!AbStrUtil.isEmpty(orderNumTxt.getText().toString())) {
            unitVo.setOrderNo(orderNumTxt.getText().toString());
        }
        String msg = "";
        if (unitVo.getUnitName().trim().length() < 1) {
            msg = "请填写单元名称";
        } else if (AbStrUtil.isEmpty(unitVo.getBranchId())) {
            msg = "请选择院区!";
        } else if (unitVo.getUnitType() == null) {
            msg = "请选择单元类型!";
        } else if (AbStrUtil.isEmpty(unitVo.getDeptId())) {
            msg = "请选择临床科室分类!";
        }
        if (!AbStrUtil.isEmpty(msg)) {
            ToastUtil.showMessage(msg);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestSucesss(int reqCode, JSONObject jsonObject) {
        // The progress dialog is closed first for every reply code.
        dismissdialog(hos_area_txt);
        switch (reqCode) {
            case GET_CLASSIFY_SUC:
                UnitClassfyVo classifyVo = (UnitClassfyVo) GsonUtils.JsonToObject(jsonObject.toString(), UnitClassfyVo.class);
                // Replies are appended, and the dialog is refreshed to show the added items.
                unitClassList.addAll(classifyVo.getData());
                unitClassDialog.refesh();
                break;
            case GET_NORMALSORT_SUC:
                UnitClassfyVo normalSortVo = (UnitClassfyVo) GsonUtils.JsonToObject(jsonObject.toString(), UnitClassfyVo.class);
                normalSortList.addAll(normalSortVo.getData());
                normalSortDialog.setList();
                break;

            case GET_FASTSORT_SUC:
                UnitClassifyVo fastSortVo = TaskUtils.gson.fromJson(jsonObject.toString(), UnitClassifyVo.class);
                // The quick-type list is rebuilt from the not-related entries followed by the
                // template entries; if data is null it stays empty and the method returns at once.
                fastSortList.clear();

                if (fastSortVo.getData() == null) {
                    return;
                }
                if (fastSortVo.getData().getNotRelatedList() != null) {
                    fastSortList.addAll(fastSortVo.getData().getNotRelatedList());
                }

                if (fastSortVo.getData().getTemplateList() != null) {
                    fastSortList.addAll(fastSortVo.getData().getTemplateList());
                }

                break;
            // The name and order fields are cleared for the next entry; the category and branch
            // picks are kept.
            case SUBMIT_SUC:
                et_name.setText("");
                orderNumTxt.setText("");
                ToastUtil.showMessage(jsonObject.optString("msg"));
                // Other screens listening for "refresh_unit" reload their unit lists.
                EventManager.getInstance().notify("", "refresh_unit");
                if (!isContinue) {
                    finish();
                }
                break;
            case 5:
                fristDialog.dismiss();
                ToastUtils.showToast(this, jsonObject.optString("msg"));
                break;

        }
    }

    /**
     * Walks fastSortList comparing each id, as text, with the given parent id; on the first match
     * it copies that entry's code, order number and name into the quick fields. For example, with
     * parent id "12" and entries with ids 7 and 12, the second entry matches and checkPos ends at
     * 1.
     */
    private void setQuickTypeCheck(String parId) {
        checkPos = 0;
        for (UnitClassfyVo.DataBean obj:fastSortList){
            if (parId.equals(obj.getId() + "")) {
                obj.setChecked(true);
                unitVo.setQuickCode(obj.getCode());
                unitVo.setQuickOrderNo(obj.getOrderNo());
                unitVo.setQuickName(obj.getName());
                // The label update is queued on the view's message queue rather than set inline.
                hos_area_txt.post(() -> {
                    tab_tv.setText(unitVo.getQuickName());
                });
                break;
            }
            checkPos ++;
        }
    }

    /**
     * Fills the form from the edited UnitVo, showing empty text for missing values.
     */
    private void initData() {
        hos_area_txt.setText(AbStrUtil.getNotNullStr(unitVo.getBranchName()));
        normal_sort_txt.setText(AbStrUtil.getNotNullStr(unitVo.getStandardName()));
        unit_class_txt.setText(AbStrUtil.getNotNullStr(unitVo.getTypeName()));
        et_name.setText(AbStrUtil.getNotNullStr(unitVo.getUnitName()));
        orderNumTxt.setText(AbStrUtil.getNotNullStr(unitVo.getOrderNo()));
        tab_tv.setText(AbStrUtil.getNotNullStr(unitVo.getQuickName()));
    }

    @Override
    public void onRequestErro(String erro, int reqCode) {
        // Failure replies only close the progress dialog and show a message, whatever the request
        // was.
        dismissdialog(hos_area_txt);
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int reqCode) {
        dismissdialog(hos_area_txt);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 279 with data is handled, whatever requestCode started the screen.
        if (data != null && resultCode == 279) {
            UnitClassfyVo.DataBean obj = (UnitClassfyVo.DataBean) data.getSerializableExtra("classData");
            normal_sort_txt.setText(obj.getName());
            unitVo.setStandardCode(obj.getCode());
            unitVo.setTemplateType(obj.getTemplateType() + "");
            // The parent id is stored as the quick code first; setQuickTypeCheck below replaces it
            // with the matched entry's own code when a match exists.
            unitVo.setQuickCode(obj.getParentId() + "");
            unitVo.setStandardName(obj.getName());
            unitVo.setStandardCode(obj.getCode() + "");
            unitVo.setDeptId(obj.getId() + "");
            unitVo.setStandardOrderNo(obj.getOrderNo());
            setQuickTypeCheck(obj.getParentId() + "");
        }
    }
}
