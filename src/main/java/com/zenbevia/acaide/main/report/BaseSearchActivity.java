/*
 * Base for activities that let the user search or pick from the hospital's ward, department or
 * user data. onCreate sets the subclass layout, runs setData and then initView. setData reads the
 * intent extras and issues a single request chosen by "type". The response comes back through the
 * RequestInterface callbacks, where a SUCESS result fills groupList and calls initDate. getSonList
 * flattens the returned tree into a list of wards or users and stamps each entry with its branch,
 * department and hospital.
 */
package com.zenbevia.acaide.main.report;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseSearchActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * Read from the "isRadio" extra in setData; it stays false when the intent has no "type"
     * extra.
     */
    public boolean isRadio;
    /**
     * Replaced with the first response entry's children on success; initDate should read it from
     * here.
     */
    public List<ChrangeBean.ChrangeChildren> groupList = new ArrayList<>();
    public List<ChrangeTwoChildren> autolist = new ArrayList<>();
    public ToolSeverUtils utils;
    /**
     * Request codes that let onRequestSucesss tell which call a response belongs to.
     */
    public static final int CHECKAUTH_ORMOD_RIHGT_SUCESS = 0x103;
    public static final int SUCESS = 0x110;
    /**
     * Filled in setData from stored settings and intent extras, then copied into every node that
     * getSonList returns.
     */
    int comId;
    String comName;
    String where;
    String brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData runs before initView, so the extras such as isRadio and where are already read
        // when the subclass builds its views.
        setContentView(getLayoutId());
        setData();
        initView();

    }

    /**
     * 获取全部数据源
     */

    public void setData() {
        // Without a "type" extra nothing is read or requested: utils stays null and the fields
        // keep their defaults.
        if (!getIntent().hasExtra("type")) return;
        Intent intent = getIntent();
        utils = ToolSeverUtils.getInstace();
        comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
        comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));
        // Type 0 loads the ward tree for comId, type 3 loads the user list, and any other type
        // loads the department list with "5" and the type. The progress dialog shown here is
        // dismissed in each of the three callbacks.
        int type = intent.getIntExtra("type", 0);
        brandName = intent.getStringExtra("brandName");
        isRadio = intent.getBooleanExtra("isRadio", false);
        where = intent.getStringExtra("where");
        showprocessdialog();
        if (type == 0) {
            utils.getWardTrees(comId, false, SUCESS, this);
        }
        else   if(type==3)
            utils.getSearchUserList(1,null, SUCESS,this);
        else
            utils.getNewDepartMentList(1,null, "5",type, SUCESS,this);
    }

    public abstract int getLayoutId();

    public abstract void initDate();

    public abstract void initView();

    @Override
    public void onRequestErro(String erromsg, int requesCode) {
        // The dialog is closed before the toast so a failed request does not leave it on screen.
        dismissdialog();
        ToastUtils.showToast(this, erromsg);
    }

    public String getWhere() {
        return where;
    }

    @Override
    public void onRequestFail(int requesCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");

    }

    @Override
    public void onRequestSucesss(int requesCode, JSONObject result) {
        dismissdialog();
        switch (requesCode) {
            // Reads hasRight, id and isAuth from the response's data object and passes them on to
            // the subclass's startChatActivity.
            case CHECKAUTH_ORMOD_RIHGT_SUCESS:
                JSONObject data = result.optJSONObject("data");
                startChatActivity(data.optBoolean("hasRight"), data.optString("id"), data.optInt("isAuth"));
                break;
            case SUCESS:
                // Only the first element of "data" is used; an empty or missing array is ignored.
                // When that entry has no children, groupList keeps its previous value and
                // initDate is not called.
                if (result.optJSONArray("data") == null) break;
                List<ChrangeBean> list = GsonUtils.getList(result.optJSONArray("data").toString(), ChrangeBean.class);
                if (ListUtils.isEmpty(list)) break;
                ChrangeBean chrangeBean = list.get(0);
                if (!ListUtils.isEmpty(chrangeBean.getChildren())) {
                    groupList = chrangeBean.getChildren();
                    initDate();
                }
                break;
        }

    }

    /**
     * 获取当前院区树
     *
     * @param bean  原数据
     * @param type  THREE 开启三级
     * @param wards 病区
     */
    public List<ChrangeTwoChildren> getSonList(List<ChrangeTwoChildren> bean, String type, String wards) {
        // Walks three levels: top nodes, their children, then each child's wards. For any type
        // other than "THREE", each ward becomes a "TWO" row. When wards is non-empty, a ward with
        // a wardType is kept only if wards contains that type as text; for example, "1,3" keeps
        // type 3 and drops type 2, and wards with no wardType are always kept. For "THREE", every
        // ward's users become rows, with pId set to the ward id, and the wards filter is not
        // applied. The setters change the input nodes themselves, and type must not be null.
        List<ChrangeTwoChildren> myList = new ArrayList<>();
        for (ChrangeTwoChildren itm1 : bean) {
            if (!ListUtils.isEmpty(itm1.getChildren())) {
                for (ChrangeTwoChildren itm2 : itm1.getChildren()) {
                    if (!ListUtils.isEmpty(itm2.getWards())) {
                        for (ChrangeTwoChildren itm3 : itm2.getWards()) {
                            if (!type.equals("THREE")) {
                                if(!AbStrUtil.isEmpty(wards)&&itm3.getWardType()!=null&&!wards.contains(String.valueOf(itm3.getWardType())))continue;
                                itm3.setTYPE("TWO");
                                itm3.setDeptName(itm2.getName());
                                itm3.setDeptId(itm2.getId());
                                itm3.setUnitId(itm3.getId());
                                itm3.setQuickId(itm1.getId());
                                itm3.setQuickName(itm1.getName());
                                itm3.setpId(itm2.getpId());
                                itm3.setBranchId(itm1.getpId());
                                itm3.setBranchName(brandName);
                                itm3.setComId(comId);
                                itm3.setComName(comName);
                                itm3.setUnitName(itm3.getInpatientArea());
                                myList.add(itm3);
                            } else {
                                if (!ListUtils.isEmpty(itm3.getUserList())) {
                                    for (ChrangeTwoChildren itm4 : itm3.getUserList()) {
                                        itm4.setTYPE("THREE");
                                        itm4.setDeptName(itm2.getName());
                                        itm4.setDeptId(itm2.getId());
                                        itm4.setUnitId(itm3.getId());
                                        itm4.setQuickId(itm1.getId());
                                        itm4.setQuickName(itm1.getName());
                                        itm4.setpId(itm3.getId());
                                        itm4.setBranchId(itm1.getpId());
                                        itm4.setBranchName(brandName);
                                        itm4.setComId(comId);
                                        itm4.setUserId(itm4.getId());
                                        itm4.setComName(comName);
                                        itm4.setUnitName(itm3.getInpatientArea());
                                        myList.add(itm4);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return myList;
    }


    public abstract void startChatActivity(boolean hasRight, String myId, int isAdmin);


}
