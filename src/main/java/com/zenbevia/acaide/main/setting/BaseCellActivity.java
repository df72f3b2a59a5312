/*
 * Loads a hospital's department tree, from the launching intent or local preferences or else the
 * server, and flattens it into lists for a subclass screen. onCreate sets the subclass layout,
 * runs initView, restores the recent-choice history and then calls setData. setData parses the
 * JSON into departlist, merges wards into their departments, fills childList and finally calls the
 * subclass hook initDate. The history of picks is capped at five and stored per hospital as JSON,
 * and the dialog helpers route the right button through the overridable rightClick.
 */
package com.zenbevia.acaide.main.setting;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取并设置科室数据的基础 Activity
 */
public abstract class BaseCellActivity extends BaseFragmentActivity implements RequestInterface {

    /**
     * Request code passed with the department-list request so the reply delivered to this
     * RequestInterface can be told apart from other requests.
     */
    public final static int GET_NEW_DEPARTMENT = 28711;
    /**
     * 可以用的数据
     */
    List<NewDepartVos.DataBean.ChildrenBean> departlist = new ArrayList<>();  //所有科室管理
    /**
     * Selectable entries: level-2 children, department and ward pairs, and level-1 copies of
     * departments that have neither children nor wards; rebuilt by departlistAddWard.
     */
    List<NewDepartVos.DataBean.ChildrenBean> childList = new ArrayList<>();  //最后科室管理
    /**
     * Cleared on each setData call but never filled here, so subclasses own its contents.
     */
    List<NewDepartVos.DataBean.ChildrenBean> autolist = new ArrayList<>();
    /**
     * Recently chosen entries, newest last, at most five after saveUnitCacheByModule; restored per
     * hospital in onCreate.
     */
    List<NewDepartVos.DataBean.ChildrenBean> historyList = new ArrayList<>();  //历史记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so the subclass can look up its views.
        setContentView(getLayoutId());
        initView();
        // A failure while reading or matching the history is only logged, so the screen still
        // loads its departments.
        try {
            getUnitCacheByModule();
            commission();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String d = getDeparts();
        setData(d, true);
    }

    public String getDeparts() {
        String data = getIntent().getStringExtra("new_depart_data");
        // Intent data wins; otherwise the copy saved under the same key is used, defaulting to an
        // empty string.
        return AbStrUtil.isEmpty(data) ? SharedPreferencesUtil.getString(mcontext, "new_depart_data", "") : getIntent().getStringExtra("new_depart_data");
    }

    /**
     * isNetWork decides whether missing or empty data triggers a server request; with false the
     * lists are simply left cleared and initDate is not called.
     */
    public void setData(String d, boolean isNetWork) {
        departlist.clear();
        autolist.clear();
        if (AbStrUtil.isEmpty(d) && isNetWork) {
            getNewDepartMentList();
            return;
        } else if (AbStrUtil.isEmpty(d)) {

            return;
        }
        NewDepartVos deptVos = (NewDepartVos) GsonUtils.JsonToObject(d, NewDepartVos.class);
        if (ListUtils.isEmpty(deptVos.getData())) {
            if (isNetWork) {
                getNewDepartMentList();
            }
            return;
        }
        // Only the first top-level data element is used; its children become the department list,
        // and initDate still runs when that element has no children.
        if (!ListUtils.isEmpty(deptVos.getData().get(0).getChildren())) {
            departlist.addAll(deptVos.getData().get(0).getChildren());
            departlistAddWard();
        }
        initDate();
    }

    public void getNewDepartMentList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Hospital and branch ids are read from the shared tools store; the two flags set to 1
            // are sent as fixed values.
            jsonObject.put("comId", (String) tools.getValue("hospital"));
            jsonObject.put("secondNodeID", (String) tools.getValue("currentBrachId"));
            jsonObject.put("userStatisticsByType", 1);
            jsonObject.put("showBrancArea", 1);
            MainBizImpl.getInstance().onComomReq(this, GET_NEW_DEPARTMENT, jsonObject, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds childList. Wards of a top-level department become merged level-1 children of it,
     * and the department is marked as a parent; then children are flattened by setChidren.
     */
    private void departlistAddWard() {
        childList.clear();
        for (NewDepartVos.DataBean.ChildrenBean childrenBean : departlist) {
            if (childrenBean.getWards().size() > 0) {
                for (NewDepartVos.DataBean.ChildrenBean childrenBean2 : childrenBean.getWards()) {
                    NewDepartVos.DataBean.ChildrenBean bean = getChildrenBean(childrenBean, childrenBean2);
                    bean.setLevel(1);
                    childrenBean.getChildren().add(bean);
                }
                childrenBean.setParent(true);
            }
            if (childrenBean.getChildren().size() > 0) {
                List<NewDepartVos.DataBean.ChildrenBean> ls = new ArrayList<>();
                setChidren(childrenBean, ls);
            } else {
                // Here the department has no children, so it also had no wards; a level-1 copy of
                // itself is added as its only child so it can still be picked.
                if (childrenBean.getChildren().size() == 0 && childrenBean.getWards().size() == 0) {
                    NewDepartVos.DataBean.ChildrenBean bean2 = new NewDepartVos.DataBean.ChildrenBean();
                    bean2.setName(childrenBean.getName());
                    bean2.setId(childrenBean.getId());
                    bean2.setPartTimeCount(childrenBean.getPartTimeCount());
                    bean2.setFullTimeCount(childrenBean.getFullTimeCount());
                    bean2.setLevel(1);
                    childrenBean.getChildren().add(bean2);
                    childList.add(bean2);
                }
            }
        }
    }

    /**
     * Replaces cb's children with ls. Example: children C without wards and D with ward X give [C,
     * D+X], both at level 2, and both are also appended to childList.
     */
    private void setChidren(NewDepartVos.DataBean.ChildrenBean cb, List<NewDepartVos.DataBean
            .ChildrenBean> ls) {
        for (NewDepartVos.DataBean.ChildrenBean depart : cb.getChildren()) {
            if (depart.getWards().size() > 0) { //如果有 病区
                for (NewDepartVos.DataBean.ChildrenBean ward : depart.getWards()) {
                    NewDepartVos.DataBean.ChildrenBean bean = getChildrenBean(depart, ward);
                    bean.setLevel(2);
                    bean.setSelected(ward.isSelected());
                    ls.add(bean);
                    childList.add(bean);
                }
            } else {
                depart.setLevel(2);
                depart.setSelected(depart.isSelected());
                ls.add(depart);   //科室没有病区 就是自己科室
                childList.add(depart);   //科室没有病区 就是自己科室
            }
        }
        // Clearing before addAll is needed because ls was built while iterating the same children
        // list.
        cb.getChildren().clear();
        cb.getChildren().addAll(ls);
    }

    //科室 病区 穿插数据
    public static NewDepartVos.DataBean.ChildrenBean getChildrenBean(NewDepartVos.DataBean.ChildrenBean
                                                                             childrenBean, NewDepartVos.DataBean.ChildrenBean
                                                                             childrenBean2) {
        // Department id, name and full-time count come from the first argument; ward id, ward name
        // from its inpatient area, part-time count and user count come from the ward.
        NewDepartVos.DataBean.ChildrenBean bean2 = new NewDepartVos.DataBean.ChildrenBean();
        bean2.setId(childrenBean.getId());
        bean2.setName(childrenBean.getName());
        bean2.setWordDepartId(childrenBean2.getId());
        bean2.setWordName(childrenBean2.getInpatientArea());
        bean2.setFullTimeCount(childrenBean.getFullTimeCount());
        bean2.setPartTimeCount(childrenBean2.getPartTimeCount());
        bean2.setUserNum(childrenBean2.getUserNum());
        return bean2;
    }


    public void saveUnitCacheByModule(NewDepartVos.DataBean.ChildrenBean org) {
        historyList.add(org);
        removeDuplicateWithOrder(historyList);
        // One entry is added per call, so removing index 0 drops the oldest and keeps five.
        if (historyList.size() > 5) {
            historyList.remove(0);
        }
        // Stored under the hospital id plus a fixed suffix, so each hospital keeps its own
        // history.
        SharedPreferencesUtil.saveString(mcontext, ((String) tools.getValue("hospital")) + "moudleDepart", TaskUtils.gson.toJson(historyList));

    }

    /**
     * Drops entries with no ward id; when a later entry j has the same ward id as entry i, the
     * earlier one at i is removed so the newest pick keeps the later position.
     */
    private void removeDuplicateWithOrder(List<NewDepartVos.DataBean.ChildrenBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(i).getWordDepartId() == null) {
                    list.remove(i);
                } else {
                    if (list.get(j).getWordDepartId() == null) {
                        list.remove(j);
                        continue;
                    }
                    if (list.get(j).getWordDepartId().intValue() == list.get(i).getWordDepartId()
                            .intValue()) {
                        list.remove(i);
                    }
                }
            }
        }
    }

    /**
     * If the stored text yields no list, the current history is kept rather than cleared.
     */
    public void getUnitCacheByModule() throws Exception {
        String unit_cache = SharedPreferencesUtil.getString(mcontext, ((String) tools.getValue("hospital")) + "moudleDepart", "");
        List<NewDepartVos.DataBean.ChildrenBean> list = TaskUtils.gson.fromJson(unit_cache.toString(), new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {
        }.getType());
        if (list != null) {
            historyList.clear();
            historyList.addAll(list);
        }

    }

    /**
     * Copies ward area, ward department name, name and id from the first departlist entry whose
     * ward id matches each history entry, then stops searching for that entry.
     */
    private void commission() {
        for (NewDepartVos.DataBean.ChildrenBean cc : historyList) {
            for (NewDepartVos.DataBean.ChildrenBean location : departlist) {
                if (cc.getWordDepartId() == location.getWordDepartId()) {
                    cc.setInpatientArea(location.getInpatientArea());
                    cc.setWordDepartName(location.getWordDepartName());
                    cc.setName(location.getName());
                    cc.setId(location.getId());
                    break;
                }

            }
        }
    }


    public void showDialog(String title, String msg, String sure) {
        // The left button only dismisses the dialog; the right button delegates to rightClick so
        // subclasses can add an action.
        BaseCellActivity.this.showFirstDialog(this, title, msg, sure, new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                rightClick();
            }
        });
    }


    /**
     * Default right-button action; overrides that still want the dialog closed must dismiss it
     * themselves.
     */
    protected void rightClick() {
        if (fristDialog != null) {
            fristDialog.dismiss();
        }
    }

    /**
     * Called first in onCreate, before any view setup.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Called by setData after departlist and childList are rebuilt from parsed data.
     */
    public abstract void initDate();

}
