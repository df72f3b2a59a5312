/*
 * Base screen for the organization unit list. It shows an expandable list of departments with
 * their units as children, a search box that filters the list, and buttons to add a unit or a
 * department. Subclasses supply the adapter, load data into datas, and carry out add, edit, toggle
 * and the trial prompt. Every action is checked against isExperienceOver before it reaches a
 * subclass. After datas changes, departlistAddWard copies wards into children, and onSearchByKey
 * plus an adapter notify are needed before the change shows.
 */
package com.zenbevia.acaide.hospital.organization;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单元设置基础页：按科室分组的单元树、按名称搜索、添加科室 / 单元、编辑与启停单元
 * 非签约用户试用到期后，这些操作改为提示申请体验（forExperience）
 */
public abstract class BaseUnitSetActivity extends BaseCommonTopActivity implements RequestInterface {

    /** 单元设置的体验申请事件 */
    public static final int UNIT_SET_EVENT = 48;

    /** 服务器返回的全部科室 */
    public List<NewDepartVos.DataBean.ChildrenBean> datas = new ArrayList<>();
    /** 按搜索词过滤后显示的科室 */
    public List<NewDepartVos.DataBean.ChildrenBean> autoList = new ArrayList<>();
    /**
     * The adapter is created once in initView from getAdapter and is given autoList.
     */
    public SwipeBaseAdapter organizationAdapter;
    public ExpandableListView mRecyclerView;
    public EditText etSearch;
    public String deptId;

    protected abstract SwipeBaseAdapter getAdapter();

    public abstract String getChildTitle();

    public abstract void addData(String editor);

    public abstract void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean data);

    protected abstract void onDeletUnit(NewDepartVos.DataBean.ChildrenBean child);

    public abstract void getListData();

    public abstract void onAdd();

    public abstract void editor(String id, String name);

    public abstract void forExperience(int eventId);

    @Override
    public int getLayoutId() {
        return R.layout.organization_unit_activity;
    }

    @Override
    public String getTopTitle() {
        // A subclass that returns null or an empty title gets the default title.
        String title = getChildTitle();
        return AbStrUtil.isEmpty(title) ? "组织架构" : title;
    }

    @Override
    public void initBaseData() {

    }

    @Override
    public void initView() {
        mRecyclerView = findView(R.id.unit_list);
        etSearch = findView(R.id.et_search);
        organizationAdapter = getAdapter();
        // The adapter is given the filtered list rather than datas, so only departments that pass
        // the search are shown.
        organizationAdapter.setData(autoList);
        organizationAdapter.setOnSwipeListener(new SwipeBaseAdapter.OnSwipeListener() {
            @Override
            public void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean child) {
                // Both swipe actions are blocked the same way after the trial ends: forExperience
                // is called and the subclass action is skipped.
                if (isExperienceOver()) {
                    forExperience(UNIT_SET_EVENT);
                } else {
                    BaseUnitSetActivity.this.onSwipeButtonClick(child);
                }
            }

            @Override
            public void onSwipeStateClick(NewDepartVos.DataBean.ChildrenBean child) {
                if (isExperienceOver()) {
                    forExperience(UNIT_SET_EVENT);
                } else {
                    onDeletUnit(child);
                }
            }
        });
        mRecyclerView.setAdapter(organizationAdapter);
        mRecyclerView.setEmptyView(findView(R.id.layout_empty));
        mRecyclerView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Only a long press on a department row opens the editor. Unit rows return false, so
            // the press is not consumed.
            if (ExpandableListView.getPackedPositionType(id) != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                return false;
            }
            int group = ExpandableListView.getPackedPositionGroup(id);
            // The group index points into autoList, the filtered list the adapter shows, not into
            // datas.
            NewDepartVos.DataBean.ChildrenBean dept = autoList.get(group);
            editor(dept.getId() + "", dept.getName());
            return true;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change refilters the list, redraws it and expands every group, so
                // matching units are visible without tapping.
                onSearchByKey();
                organizationAdapter.notifyDataSetChanged();
                expandListView();
            }
        });
        findView(R.id.btn_add_unit).setOnClickListener(v -> {
            if (isExperienceOver()) {
                forExperience(UNIT_SET_EVENT);
            } else {
                onAdd();
            }
        });
        findView(R.id.btn_add_dept).setOnClickListener(v -> {
            if (isExperienceOver()) {
                forExperience(UNIT_SET_EVENT);
            } else {
                showAddDeptDialog();
            }
        });
    }

    /**
     * 填写科室名称后交给 addData；名称为空时只提示
     */
    private void showAddDeptDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_dept, null);
        EditText etName = view.findViewById(R.id.et_dept_name);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("添加科室").setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // The positive button's listener is replaced after show so that an empty name keeps the
        // dialog open. A listener set through the builder would close the dialog on any tap.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (AbStrUtil.isEmpty(name)) {
                ToastUtils.showToast(this, "请输入科室名称");
                return;
            }
            dialog.dismiss();
            addData(name);
        });
    }

    /**
     * 非签约（isSign != 1）且已过试用期（expDate 已过）时为 true；没有 expDate 视为未到期
     */
    public boolean isExperienceOver() {
        // A signed user is never blocked, whatever expDate holds.
        if (tools.getValue_int("isSign") == 1) return false;
        String expDate = tools.getValue("expDate");
        if (AbStrUtil.isEmpty(expDate)) return false;
        // Both times are compared at minute precision using the yyyy-MM-dd HH:mm pattern, and a
        // result of exactly zero also counts as over.
        return DateUtil.dateDiff(DateUtil.getCurrentDayTimeStr(), expDate, "yyyy-MM-dd HH:mm") <= 0;
    }

    /**
     * 科室名或其任一单元名包含搜索词的科室进入 autoList；搜索词为空时显示全部
     */
    public void onSearchByKey() {
        // Before the search box exists, the key is empty and every department is kept.
        String key = etSearch == null ? "" : etSearch.getText().toString().trim();
        autoList.clear();
        for (NewDepartVos.DataBean.ChildrenBean dept : datas) {
            // contains matches anywhere in the name and is case-sensitive. For example, the key
            // "内" matches "心内科".
            if (AbStrUtil.isEmpty(key) || (dept.getName() != null && dept.getName().contains(key))) {
                autoList.add(dept);
                continue;
            }
            // A department whose own name does not match is still kept if any unit's inpatientArea
            // contains the key. The break adds it only once, even when several units match.
            if (ListUtils.isEmpty(dept.getWards())) continue;
            for (NewDepartVos.DataBean.ChildrenBean ward : dept.getWards()) {
                if (ward.getInpatientArea() != null && ward.getInpatientArea().contains(key)) {
                    autoList.add(dept);
                    break;
                }
            }
        }
    }

    /**
     * 把每个科室的单元（wards）作为其子项显示
     */
    public void departlistAddWard() {
        // Each department's children are rebuilt from its wards. The list is cleared first, so
        // repeated calls do not duplicate units. A department with null children is skipped
        // because there is no list to fill.
        for (NewDepartVos.DataBean.ChildrenBean dept : datas) {
            if (dept.getChildren() == null) continue;
            dept.getChildren().clear();
            if (!ListUtils.isEmpty(dept.getWards())) {
                dept.getChildren().addAll(dept.getWards());
            }
        }
    }

    /**
     * This expands every group the adapter currently shows; groups hidden by the filter are not
     * touched.
     */
    public void expandListView() {
        for (int i = 0; i < organizationAdapter.getGroupCount(); i++) {
            mRecyclerView.expandGroup(i);
        }
    }

    /**
     * The base handlers only close the progress dialog. Any handling of the result belongs in an
     * override.
     */
    @Override
    public void onRequestSucesss(int tag, JSONObject jsonObject) {
        dismissdialog(mRecyclerView);
    }

    @Override
    public void onRequestErro(String msg, int tag) {
        dismissdialog(mRecyclerView);
    }

    @Override
    public void onRequestFail(int tag) {
        dismissdialog(mRecyclerView);
    }
}
