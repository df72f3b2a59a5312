/*
 * Lets the user pick care units from two linked lists: the left pane lists departments, and the
 * right pane shows allList, a flat list where each department row is followed by its unit rows,
 * tied together by a shared f_type index. initView reads the intent extras first. initDate then
 * builds both panes through setAdapter, setSonAdapter, getALL, initWebAdapter and initAdapter, in
 * that order. In single choice (is_radio, default true) a tapped unit is returned at once. In
 * multi choice, checkboxes, a header select-all box, reset and confirm keep the selected flags and
 * the num counter, and scrolling either pane moves the highlight in the other.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CellAllAdapter;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.adapter.RecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.AddUnitVo;
import com.zenbevia.vo.NewDepartVos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedCellActivity extends BaseCellActivity implements View.OnClickListener, CommonRecyclerAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;

    private RecyclerAdapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;
    private CellAllAdapter allAdapter;
    /**
     * Flattened rows for the right pane: each department row, with f_type set to its index in
     * departlist, followed by its unit rows with the same f_type; in single choice with history it
     * starts with the recent-use header and the matched history rows.
     */
    List<NewDepartVos.DataBean.ChildrenBean> allList = new ArrayList<>();
    private RecyclerView recyclerviewSon;
    private CommonTopView commonView;
    /**
     * True for single choice; read from the is_radio extra, defaulting to true, and never changed
     * afterwards.
     */
    boolean isRadio;
    //是否全选
    boolean is_all;
    Button reset_btn;
    /**
     * Request code for SearchCellActivity, checked again in onActivityResult.
     */
    private static int REQUEST = 3;
    LinearLayout comfirm_btn;
    String comId;
    /**
     * Defaults to 0 when the selectPostId extra is absent; sent as-is in the add request.
     */
    int selectPostId;
    String branchId;
    private TextView tv_search;

    @Override
    public void initView() {
        comId = getIntent().getStringExtra("comId");
        selectPostId = getIntent().getIntExtra("selectPostId", 0);
        branchId = getIntent().getStringExtra("branchId");
        is_all = getIntent().getBooleanExtra("is_all", false);
        isRadio = getIntent().getBooleanExtra("is_radio", true);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        recyclerviewSon = (RecyclerView) findView(R.id.recyclerview_son);
        commonView = findView(R.id.commonView);
        reset_btn = findView(R.id.reset_btn);
        comfirm_btn = findView(R.id.comfirm_btn);
        tv_search = findView(R.id.tv_search);
        tv_search.setOnClickListener(this);
        commonView.setLeftClick(this);
        // Only multi choice gets the header select-all box and the ll_reset bar; single choice
        // hides that bar and returns on tap instead.
        if (!isRadio) {
            commonView.setRightCheckBox((allChoose, isCheck) -> {
                // The header box changes every row only while moveAll is true; the row click
                // handler sets it false while it updates the header itself, so that update does
                // not clear all rows.
                if (moveAll) {
                    if (!ListUtils.isEmpty(allList)) {
                        if (allAdapter != null) {
                            btnSelectAllList(isCheck);
                        }
                    }
                }
            });
            findView(R.id.ll_reset).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.ll_reset).setVisibility(View.GONE);
        }
        reset_btn.setOnClickListener(this);
        comfirm_btn.setOnClickListener(this);
        AbViewUtil.colseVirtualKeyboard(this);
    }

    /**
     * Guard for the header checkbox listener; true except briefly inside the row click handler.
     */
    private boolean moveAll = true;

    /**
     * Sets every row, departments and units alike, to 1 or 0 and redraws the whole pane; num is
     * left as it is.
     */
    public void btnSelectAllList(boolean isAll) {
        for (int i = 0; i < allList.size(); i++) {
            allList.get(i).setSelected(isAll ? 1 : 0);
        }
        allAdapter.notifyDataSetChanged();
    }

    @Override
    public void initDate() {
        // setAdapter must run before initEvent, because initEvent registers the click listener on
        // mAdapter, which setAdapter creates.
        setAdapter();
        initEvent();
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerviewSon, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (isRadio) {
            // The header is inserted into departlist itself, so left-pane positions shift by one
            // and getALL later skips index 0.
            if (!ListUtils.isEmpty(historyList)) {
                //添加“最近常用的”分组
                departlist.add(0, getInitData());
            }
        }
        mAdapter = new RecyclerAdapter(this, departlist, R.layout.layout_main_recycle_item);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setSonAdapter();
    }

    public void setSonAdapter() {
        if (isRadio) {
            if (!ListUtils.isEmpty(historyList)) {
                // Builds the recent-use group first: the header row, then each history entry that
                // equals a unit under some department, compared through contains and so through
                // the bean's equals; an entry is added once per department that holds it.
                allList.add(getInitData());
                try {
                    for (NewDepartVos.DataBean.ChildrenBean newDepartVo : departlist) {
                        if (newDepartVo.getChildren().size() <= 0) {
                            continue;
                        }
                        for (NewDepartVos.DataBean.ChildrenBean historyBean : historyList) {
                            if (newDepartVo.getChildren().contains(historyBean)) {
                                allList.add(historyBean);
                            }
                        }
                    }
                    // Drops history entries that matched no unit, so historyList afterwards holds
                    // only entries shown in the pane.
                    Iterator<NewDepartVos.DataBean.ChildrenBean> historyIterator = historyList.iterator();
                    while (historyIterator.hasNext()) {
                        if (!allList.contains(historyIterator.next())) {
                            historyIterator.remove();
                        }
                    }
                    // If nothing matched, the header is taken out of both lists again, so the left
                    // pane starts at the first real department.
                    if (ListUtils.isEmpty(historyList) && (allList.get(0).getName().contains("最近常用的"))) {
                        allList.remove(0);
                        departlist.remove(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Select-all on entry happens only when the stored haveManagerDept value is 2 and is_all
        // is true; an empty value counts as 0, and Integer.valueOf throws on text that is not a
        // number.
        getALL(!AbStrUtil.isEmpty(tools.getValue("haveManagerDept")) ? Integer.valueOf(tools.getValue("haveManagerDept")) : 0, is_all);
        // Rows passed in under isSeleted are ticked by id, and num starts at the list's size
        // whether or not every entry matched a row.
        if (getIntent().getExtras().getSerializable("isSeleted") != null) {
            List<NewDepartVos.DataBean.ChildrenBean> list = (List<NewDepartVos.DataBean.ChildrenBean>) getIntent().getExtras().getSerializable("isSeleted");
            initWebAdapter(list);
            num = list.size();
        }

        // Runs after the ticks above so that department rows reflect their units' states.
        initAdapter();

        mLinearLayoutManager = new LinearLayoutManager(this);
        allAdapter = new CellAllAdapter(this, allList, R.layout.layout_cell_item, isRadio);
        recyclerviewSon.setLayoutManager(mLinearLayoutManager);
        recyclerviewSon.setAdapter(allAdapter);
        allAdapter.setOnItemClickListener((pos, holder) -> {
            if (!isRadio) {
                // The code treats !v.isChecked() as the new state of the tapped row throughout
                // this handler.
                CheckBox v = holder.getView(R.id.cb_cell);
                //父亲部门点击
                if (!allList.get(pos).getChildren().isEmpty()) {
                    // A department row is followed by its units, so pos to pos+size covers it and
                    // all of them. Example: a department at 4 with 3 units updates rows 4 to 7,
                    // and num changes by 3 because only unit rows, those with empty children, are
                    // counted.
                    int size = allList.get(pos).getChildren().size();
                    for (int i = pos; i <= pos + size; i++) {
                        if (ListUtils.isEmpty(allList.get(i).getChildren())) {
                            if (!v.isChecked()) {
                                //选中
                                num += 1;
                            } else {
                                //不选中
                                num -= 1;
                            }
                        }
                        allList.get(i).setSelected(!v.isChecked() ? 1 : 0);
                        allAdapter.notifyItemChanged(i);
                    }
                } else {
                    // f_type is the department index shared by this unit and its department row;
                    // the scan below locates that department row as theP.
                    int n_type = allList.get(pos).getF_type();
                    int theP = -1;
                    allList.get(pos).setSelected(!v.isChecked() ? 1 : 0);
                    if (!v.isChecked()) {
                        //选中
                        num += 1;
                    } else {
                        //不选中
                        num -= 1;
                    }
                    int selected = 0;
                    for (int j = 0; j < allList.size(); j++) {
                        if (n_type == allList.get(j).getF_type()) {
                            // The second test is always false here, so rows split on pId alone.
                            // pId <= 0 marks a unit row, and a positive pId marks the department
                            // row (theP). The department row is selected only if every unit row
                            // is selected.
                            if (allList.get(j).getPId() <= 0 || n_type != allList.get(j).getF_type()) {
                                if (allList.get(j).isSelected() == 0) {
                                    selected = 0;
                                    break;
                                } else {
                                    selected = 1;
                                }
                            } else {
                                theP = j;
                            }
                        }
                    }
                    // The department row precedes its units in allList, so theP is found before
                    // the scan can break on an unticked unit.
                    allList.get(theP).setSelected(selected);
                    allAdapter.notifyItemChanged(theP);
                    allAdapter.notifyItemChanged(pos);
                }
                // The header box is checked only when no row, department or unit, is unselected.
                for (int i1 = 0; i1 < allList.size(); i1++) {
                    if (allList.get(i1).isSelected() == 0) {
                        moveAll = false;
                        commonView.setRightCheckBoxFalse(false);
                        break;
                    }
                }
                if (moveAll) {
                    commonView.setRightCheckBoxFalse(true);
                    moveAll = false;
                }
                // moveAll goes back to true so the header box acts on all rows again for the next
                // user tap.
                moveAll = true;
            } else {
                // In single choice a tap on a unit returns it as the result and then stores it
                // through saveUnitCacheByModule; department rows and the recent-use header do
                // nothing.
                if (allList.get(pos).getChildren().size() <= 0 && !allList.get(pos).getName().contains("最近常用的")) {
                    NewDepartVos.DataBean.ChildrenBean cellsonVo = allList.get(pos);
                    setResult(cellsonVo);
                    saveUnitCacheByModule(cellsonVo);
                }
            }
        });

        recyclerviewSon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the syncing in onScrolled runs only
                // while the list is dragged or settling.
                isScrolled = newState == 0 ? false : true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolled) {
                    int visibleTopItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int visibleButtomItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    boolean isMoveRight = true;
                    int thisposition = 0;
                    // At the bottom of the list the last department is highlighted even if its row
                    // is off screen.
                    if (visibleButtomItemPosition == allList.size() - 1) {
                        thisposition = departlist.size() - 1;
                        isMoveRight = true;
                    } else if (visibleTopItemPosition != 0) {
                        isMoveRight = false;
                        //第一项的父部门往上数
                        for (int i = 0; i < departlist.size(); i++) {
                            if (allList.get(visibleTopItemPosition).getName().equals(departlist.get(i).getName())) {
                                thisposition = i;
                                isMoveRight = true;
                                break;
                            }
                        }
                    }
                    if (isMoveRight) {
                        move(mAdapter, mRecyclerView, thisposition);
                        mAdapter.setThisPosition(thisposition);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Builds the recent-use header row; other code finds it by its name, and its positive pId
     * keeps it out of the pId <= 0 unit checks.
     */
    public NewDepartVos.DataBean.ChildrenBean getInitData() {
        NewDepartVos.DataBean.ChildrenBean bean = new NewDepartVos.DataBean.ChildrenBean();
        bean.setName("最近常用的");
        bean.setPId(110);
        return bean;
    }


    /**
     * Ticks every allList row whose id and wordDepartId equal those of an entry in isWebList; null
     * ids on a row count as -1. Example: an entry with id 5 and wordDepartId 12 ticks each row
     * holding 5 and 12, while a row with a null wordDepartId never matches it.
     */
    public void initWebAdapter(List<NewDepartVos.DataBean.ChildrenBean> isWebList) {
        for (NewDepartVos.DataBean.ChildrenBean bean : isWebList) {
            for (NewDepartVos.DataBean.ChildrenBean departBean : allList) {
                int Id = departBean.getId() == null ? -1 : departBean.getId();
                int childId = departBean.getWordDepartId() == null ? -1 : departBean.getWordDepartId();
                if (bean.getId().intValue() == Id) {
                    if (childId == bean.getWordDepartId().intValue()) {
                        departBean.setSelected(1);
                    }
                }
            }
        }
    }

    /**
     * 初始化选中状态
     */
    public void initAdapter() {
        // selected and theP live across the outer loop; each pass recomputes them for the group of
        // the current ticked unit.
        int selected = 0;
        int theP = -1;//父节点;
        for (int i = 0; i < allList.size(); i++) {
            // For each ticked unit row, the department row of the same f_type is set to 1 only if
            // every unit in that group is ticked, otherwise to 0.
            if (allList.get(i).getPId() <= 0 && allList.get(i).isSelected() == 1) {
                int n_type = allList.get(i).getF_type();
                for (int j = 0; j < allList.size(); j++) {
                    if (n_type == allList.get(j).getF_type()) {
                        if (allList.get(j).getPId() <= 0 || n_type != allList.get(j).getF_type()) {
                            if (allList.get(j).isSelected() == 0) {
                                selected = 0;
                                break;
                            } else {
                                selected = 1;
                            }
                        } else {
                            theP = j;
                        }
                    }
                }
                if (theP != -1)
                    allList.get(theP).setSelected(selected);
            }
        }
    }


    /**
     * Sends one unit entry per selected row: deptId is the row's id, id its wordDepartId and
     * deptLevel its level. The progress dialog shown here is dismissed in the request callbacks.
     */
    private void onAddManagerUnit(List<NewDepartVos.DataBean.ChildrenBean> departs) {
        AddUnitVo unitVo = new AddUnitVo();
        unitVo.setComId("" + comId);
        unitVo.setSelectPostId(selectPostId);
        unitVo.setOperUser("" + tools.getValue("user_id"));
        unitVo.setBranchId(branchId);
        showUncacleBleProcessdialog();
        try {
            for (NewDepartVos.DataBean.ChildrenBean depart : departs) {
                AddUnitVo.UnitListBean unit = new AddUnitVo.UnitListBean();
                unit.setDeptId(depart.getId());
                unit.setId(depart.getWordDepartId());
                unit.setDeptLevel(depart.getLevel());
                unitVo.getUnitList().add(unit);
            }
            // The VO is turned into JSON text with Gson and re-parsed into the JSONObject that
            // onComomReq takes; a JSONException is only printed.
            String json = TaskUtils.gson.toJson(unitVo);
            JSONObject request = new JSONObject(json);
            MainBizImpl.getInstance().onComomReq(this, this, ADD_MANAGER_UNIT, request, "inpatientArea/addManagerUnit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code that routes the add response to its case in onRequestSucesss.
     */
    private static final int ADD_MANAGER_UNIT = 2307;

    /**
     * Appends each department and then its children to allList, tagging both with f_type equal to
     * the department's index in departlist, which is also its left-pane position. Example:
     * departlist [A with units a1, a2, then B] yields rows A, a1, a2, B with f_type 0, 0, 0, 1;
     * with a header at index 0, A gets f_type 1.
     */
    public void getALL(int havaUnit, boolean is_all) {
        for (int i = 0; i < departlist.size(); i++) {
            if (departlist.get(0).getName().contains("最近常用") && i == 0) {

            } else {
                NewDepartVos.DataBean.ChildrenBean newDepartVo = departlist.get(i);
                newDepartVo.setF_type(i);
                if (havaUnit == 2 && is_all) {
                    newDepartVo.setSelected(1);
                }
                allList.add(newDepartVo);
                if (departlist.get(i).getChildren() != null) {
                    for (int m = 0; m < departlist.get(i).getChildren().size(); m++) {
                        NewDepartVos.DataBean.ChildrenBean childrenBean = departlist.get(i).getChildren().get(m);
                        childrenBean.setF_type(i);
                        if (havaUnit == 2 && is_all) {
                            childrenBean.setSelected(1);
                        }
                        allList.add(childrenBean);
                    }
                }
            }
        }
    }


    private boolean isScrolled = false;

    private void initEvent() {
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Returns the one chosen row as a one-item list under radio_unit_list with isRadio true, then
     * closes.
     */
    public void setResult(NewDepartVos.DataBean.ChildrenBean unitListBean) {
        List<NewDepartVos.DataBean.ChildrenBean> list = new ArrayList<>();
        list.add(unitListBean);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("radio_unit_list", (Serializable) list);
        bundle.putBoolean("isRadio", true);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An out-of-range position only shows a toast; otherwise the running scroll is stopped and row
     * n is placed at the top of the list.
     */
    private void move(CommonRecyclerAdapter adapter, RecyclerView view, int n) {
        if (n < 0 || n >= adapter.getItemCount()) {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        view.stopScroll();
        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
        manager.scrollToPositionWithOffset(n, 0);
    }

    /**
     * Count of ticked units, kept in step with row taps, reset and the isSeleted extra.
     */
    int num = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                // Reset clears num, the header box and every row.
                num = 0;
                commonView.setRightCheckBoxFalse(false);
                btnSelectAllList(false);
                break;
            case R.id.rl_back:
                back();
                break;
            case R.id.tv_search:
                Intent depart = new Intent(this, SearchCellActivity.class);
                // The search screen receives the department data from getDeparts and answers with
                // one row under seleted.
                depart.putExtra("new_depart_data", getDeparts());
                startActivityForResult(depart, REQUEST);
                break;
            case R.id.comfirm_btn:
                // Without both branchId and comId, the whole allList, ticked or not, goes back to
                // the caller under radio_unit_list; with both, only ticked units are posted to the
                // server.
                if (AbStrUtil.isEmpty(branchId) || AbStrUtil.isEmpty(comId)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("radio_unit_list", (Serializable) allList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();//此处一定要调用finish()方法
                } else {
                    if (getSeletedList().size() <= 0) {
                        ToastUtils.showToast(this, "请选择单元！");
                    } else {
                        onAddManagerUnit(getSeletedList());
                    }
                }
                break;
        }
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        finish();
    }

    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes; no result is set here, so the caller gets RESULT_CANCELED unless one
        // was set earlier.
        back();
    }

    /**
     * Returns only ticked unit rows (pId <= 0); department rows are left out even when ticked.
     */
    private List<NewDepartVos.DataBean.ChildrenBean> getSeletedList() {
        List<NewDepartVos.DataBean.ChildrenBean> currentrDepartList = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean newDepartVo : allList) {
            if (newDepartVo.isSelected() == 1) {
                if (newDepartVo.getPId() <= 0) {
                    currentrDepartList.add(newDepartVo);
                }
            }
        }
        return currentrDepartList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.selected_cell_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            // A pick from search is returned directly in single choice. In multi choice every row
            // with the same id and wordDepartId is selected and scrolled to, so the last match
            // stays in view.
            NewDepartVos.DataBean.ChildrenBean serializable = (NewDepartVos.DataBean.ChildrenBean) data.getSerializableExtra("seleted");
            if (isRadio) {
                setResult(serializable);
            } else {
                for (int i = 0; i < allList.size(); i++) {
                    // String.valueOf turns a null Integer into the text null before it reaches
                    // getNotNullInt.
                    if (AbStrUtil.getNotNullInt(String.valueOf(allList.get(i).getWordDepartId())) == AbStrUtil.getNotNullInt(String.valueOf(serializable.getWordDepartId()))
                            && AbStrUtil.getNotNullInt(String.valueOf(allList.get(i).getId())) == AbStrUtil.getNotNullInt(String.valueOf(serializable.getId()))) {
                        allList.get(i).setSelected(1);
                        move(allAdapter, recyclerviewSon, i);
                        allAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Builds a new row from a unit (newVo) and a ward (depart): id, name and staff counts from the
     * unit, wordDepartId and wordName from the ward's id and inpatientArea.
     */
    public static NewDepartVos.DataBean.ChildrenBean getChildrenBean(NewDepartVos.DataBean.ChildrenBean newVo, NewDepartVos.DataBean.ChildrenBean depart) {
        NewDepartVos.DataBean.ChildrenBean vo = new NewDepartVos.DataBean.ChildrenBean();
        vo.setId(newVo.getId());
        vo.setName(newVo.getName());
        vo.setWordDepartId(depart.getId());
        vo.setWordName(depart.getInpatientArea());
        vo.setFullTimeCount(newVo.getFullTimeCount());
        vo.setPartTimeCount(newVo.getPartTimeCount());

        return vo;
    }

    @Override
    public void onItemClick(int position, CViewHolder holder) {
        // position is a left-pane index, so departlist is indexed directly; the right pane is
        // searched for the first row with the same name, and nothing happens if none matches.
        String title = departlist.get(position).getName();
        //解决父类和子类定位问题;
        int scrollPosition = 0;
        for (int i = 0; i < allList.size(); i++) {
            if (title.equals(allList.get(i).getName())) {
                scrollPosition = i;
                move(allAdapter, recyclerviewSon, scrollPosition);
                // The old and new highlighted positions of both adapters are refreshed, so only
                // those rows redraw.
                int thisposition = mAdapter.getthisPosition();
                int thisChoosePosition = allAdapter.getthisPosition();
                mAdapter.setThisPosition(position);
                allAdapter.setThisPosition(scrollPosition);
                allAdapter.notifyItemChanged(thisChoosePosition);
                allAdapter.notifyItemChanged(scrollPosition);
                mAdapter.notifyItemChanged(thisposition);
                mAdapter.notifyItemChanged(position);
                break;
            }
        }

    }

    @Override
    public void onRequestSucesss(int ceqType, JSONObject data) {
        // The dialog is dismissed first for every response.
        dismissdialog(recyclerviewSon);
        switch (ceqType) {
            case 28711:
                // The department data is cached under new_depart_data before setData parses it.
                SharedPreferencesUtil.saveString(mcontext, "new_depart_data", data.toString());
                setData(data.toString(), false);
                break;
            case ADD_MANAGER_UNIT:
                // A successful add closes with RESULT_OK and no data.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestErro(String error, int ceqType) {
        dismissdialog(recyclerviewSon);
        ToastUtils.showToast(SelectedCellActivity.this, error);
    }

    @Override
    public void onRequestFail(int ceqType) {
        // Failures with no server message show a fixed network notice.
        dismissdialog(recyclerviewSon);
        ToastUtils.showToast(SelectedCellActivity.this, "亲,您的网络不顺畅哦!");
    }
}
