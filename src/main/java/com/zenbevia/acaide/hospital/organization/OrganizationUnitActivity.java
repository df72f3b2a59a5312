/*
 * Shows the units (wards) under one hospital branch and lets the user add, toggle, open and assign
 * them through requests sent with MainBizImpl.onComomReq. Each request carries an int tag, and
 * every reply comes back through onRequestSucesss, onRequestErro or onRequestFail, where the tag
 * picks the handler. The list is either read straight from a "pData" intent extra or loaded as a
 * tree from "dept/getUnitTree". It reloads on every onResume, so changes made in
 * UnitEditorActivity show up when the user returns.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.UnitVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationUnitActivity extends BaseUnitSetActivity {

    /**
     * Multi-select picker built in initView; a confirmed choice is sent to the server as the
     * unit's inpatient areas.
     */
    private AreaChoosePop areaChoosePop;

    String branchName;
    
    String branchId;


    @Override
    protected SwipeBaseAdapter getAdapter() {
        // The swipeable row adapter for this screen; its rows trigger onSwipeButtonClick and
        // onDeletUnit.
        return new OrganizationWardAdapter(mcontext);
    }

    @Override
    public String getChildTitle() {
        return getIntent().getStringExtra("branchName");
    }

    @Override
    public void addData(String editor) {
        addDepart(editor);
    }


    @Override
    public void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean data) {
        showprocessdialog();
        // The detail reply (tag GET_DETAIL_SUC) opens the editor, so the spinner stays up until
        // that reply or a failure arrives.
        getUnitDetail(data.getWordDepartId());
    }

    private void getUnitDetail(Object id){
        JSONObject jsonbect=new JSONObject();
        try {
            jsonbect.put("comId",tools.getValue("hospital"));
            jsonbect.put("id",id);
            jsonbect.put("branchId", branchId);
            // Sends 1 so the detail query also returns disabled departments.
            jsonbect.put("showDisableDept", 1);
            MainBizImpl.getInstance().onComomReq(this,GET_DETAIL_SUC ,jsonbect,"inpatientArea/queryIAInfoFullByDeptTmpAndPk");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Set to true after a successful state toggle or add request.
     */
    boolean needRefreshCache;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including after the editor closes, so the list is
        // rebuilt every time.
        getListData();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        branchName = getIntent().getStringExtra("branchName");
        branchId = getIntent().getStringExtra("branchId");
        // Only the multi-choice callback does work; the single-choice callback is left empty.
        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean bean) {

            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> child) {
                setArea(child);
                // Result code 281 tells the calling screen that areas were assigned.
                setResult(281);
            }
        });
        areaChoosePop.setdata(null);
        areaChoosePop.setIsMuti(true);
    }


    @Override
    protected void onDeletUnit(NewDepartVos.DataBean.ChildrenBean child) {
        updateUnitStatus(child);
    }

    final
    static int ADD_SUC = 0x1111;

    /**
     * Sends each chosen child as an {"id": ...} object in "inpatientArea", together with the
     * inherited deptId, under tag SET_AREA_SUC.
     */
    private void setArea(List<NewDepartVos.DataBean.ChildrenBean> child) {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();
        JSONArray deptJsonArrays = new JSONArray();
        try {
            for (int i = 0; i < child.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("id", child.get(i).getId());
                deptJsonArrays.put(i, obj);
            }
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("inpatientArea", deptJsonArrays);
            jsonObject.put("deptId", deptId);
            MainBizImpl.getInstance().onComomReq(this, SET_AREA_SUC, jsonObject, "dept/addDeptInpatient");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListData() {
        // With a "pData" extra the children come from the passed parent node and no request is
        // made; otherwise the whole tree is fetched and handled under tag 0.
        if (getIntent().hasExtra("pData")) {
            NewDepartVos.DataBean.ChildrenBean children =
                    (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
            datas.clear();
            datas.addAll(children.getChildren());
            autoList.clear();
            autoList.addAll(datas);
            organizationAdapter.notifyDataSetChanged();
        } else {
            showprocessdialog();
            getData();
        }
    }

    private void getData() {

        showUncacleBleProcessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comId", tools.getValue("hospital"));
            if (getIntent().hasExtra("branchId")) {
                // Limits the tree to the branch passed in, when there is one.
                jsonObject.put("secondNodeID", getIntent().getStringExtra("branchId"));
            }
            jsonObject.put("showBrancArea", 0);
            MainBizImpl.getInstance().onComomReq(this, 0, jsonObject, "dept/getUnitTree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a request to try a feature; the reply comes back under tag 2, which also closes the
     * confirm dialog.
     */
    private void experience(int eventId) {
        showUncacleBleProcessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", tools.getValue("user_id"));
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("applicationEvent", eventId);
            jsonObject.put("applicationChannel", 1);
            MainBizImpl.getInstance().onComomReq(this, 2, jsonObject, "user/addApplicationRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void updateUnitStatus(NewDepartVos.DataBean.ChildrenBean child) {
        showUncacleBleProcessdialog();
        JSONObject jsonbect = new JSONObject();
        try {
            jsonbect.put("comId", tools.getValue("hospital"));
            jsonbect.put("id", child.getWordDepartId());
            // Flips the state: a unit with state 1 is sent 0, and any other value (0, 2, ...) is
            // sent 1.
            jsonbect.put("state",child.getState() == 1?0:1);
            jsonbect.put("modUser", tools.getValue("user_id"));

            MainBizImpl.getInstance().onComomReq(this, UPDATE_STATE, jsonbect, "inpatientArea/editStatus");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdd() {
        // Opens the editor with only the branch extras and no "unitVo", unlike the GET_DETAIL_SUC
        // path, which passes a filled UnitVo.
        Intent intent = new Intent(mcontext, UnitEditorActivity.class);
        intent.putExtra("branchName", branchName);
        intent.putExtra("branchId", branchId);
        startActivity(intent);
    }

    @Override
    public void editor(String id, String name) {

    }

    @Override
    public void forExperience(final int eventId) {
        // The right button sends the trial request for eventId, the left one only closes the
        // dialog, and tapping the text dials the support number through onCallPhone.
        showFirstDialog(OrganizationUnitActivity.this, "您的试用时间已到期，该功能为签约客户功能，确认申请体验？\n电话联系客服：400-000-0000", "取消", "申请体验", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                experience(eventId);
            }
        }, new FristDialog.TextClick() {
            @Override
            public void onTextLienster() {
                onCallPhone("400-000-0000");
            }
        });
    }

    public void onCallPhone(String num) {
        onTell(num);
    }


    /**
     * Tags are private ints and must stay distinct from each other and from the literal tags 0 and
     * 2, or replies would reach the wrong case.
     */
    private final static int SET_AREA_SUC = 0x1112;

    private final static int UPDATE_STATE = 0x1113;
    private final static int GET_DETAIL_SUC = 0x5;

    @Override
    public void onRequestFail(int tag) {
        super.onRequestFail(tag);
        // Closes the progress dialog before the network-failure toast.
        dismissdialog(mRecyclerView);
        ToastUtils.showToast(OrganizationUnitActivity.this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String msg, int tag) {
        // Shows the server-supplied error message instead of a fixed text.
        dismissdialog(mRecyclerView);
        ToastUtil.showMessage(msg);
    }


    @Override
    public void onRequestSucesss(int tag, JSONObject jsonObject) {
        dismissdialog(mRecyclerView);
        switch (tag) {
            case 0:
                try {
                    // Parsing errors, such as an empty or missing "data" array, are caught here,
                    // so the list simply stays as it was.
                    setUnitList(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case UPDATE_STATE:
                // After a successful toggle the list is reloaded so the row shows its new state.
                needRefreshCache = true;
                getListData();
                break;
            case ADD_SUC:
                needRefreshCache = true;
                ToastUtil.showMessage("已发送");
                break;
            case 2:
                fristDialog.dismiss();
                ToastUtils.showToast(OrganizationUnitActivity.this, jsonObject.optString("msg"));
                break;
            case GET_DETAIL_SUC:
                // The unit detail is parsed from "data" and handed to the editor under the
                // "unitVo" key.
                UnitVo unitVo = TaskUtils.gson.fromJson(jsonObject.optString("data"),UnitVo.class);
                Intent intent = new Intent(mcontext, UnitEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("unitVo", unitVo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:

                break;
        }

    }

    /**
     * Uses only the first root node of the returned tree and takes its children as the list. If
     * the array is empty, get(0) throws, and if "data" is absent, optJSONArray returns null and
     * toString throws; the caller catches both.
     */
    private void setUnitList(JSONObject jsonObject) throws Exception {


        JSONArray wordDepartAreaList = jsonObject.optJSONArray("data");
        List<NewDepartVos.DataBean.ChildrenBean> datas =
                TaskUtils.gson.fromJson(wordDepartAreaList.toString(),new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {}.getType());
        // Qualified with the class because the local list above shadows the inherited field of the
        // same name.
        OrganizationUnitActivity.this.datas.clear();
        OrganizationUnitActivity.this.datas.addAll(datas.get(0).getChildren());
        // The shared list is refilled before filtering and the adapter refresh, so both see the
        // new data.
        onSearchByKey();
        departlistAddWard();
        organizationAdapter.notifyDataSetChanged();
        expandListView();
    }



    public void addDepart(String areaName) {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deptName", areaName);
            jsonObject.put("deptType", 1);
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("deptClassType", 2);
            // The reply goes to the ADD_SUC case, which shows a "sent" toast but does not reload
            // the list.
            MainBizImpl.getInstance().onComomReq(this, OrganizationUnitActivity.ADD_SUC, jsonObject, "dept/addDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int getLevel() {
        // The child level is one deeper than the level passed in; with no "level" extra this gives
        // 0 + 1 = 1.
        return getIntent().getIntExtra("level", 0) + 1;
    }

    @Override
    protected void onDestroy() {
        // Sends a "refresh_unit" event before teardown so that listeners can reload their unit
        // data.
        EventManager.getInstance().notify("", "refresh_unit");
        super.onDestroy();
    }
}
