/*
 * Lets the user pick question categories from a two-level list and returns the choice to the
 * calling screen. The left list shows the top-level categories (glist). The right list shows
 * allList, which puts each top-level entry right before its children, or before one copied child
 * when it has none. Taps on the right list change the selected leaf items in strList. In
 * single-select mode one tap returns at once; in multi-select mode the confirm button returns the
 * list. Scrolling the right list moves the left list, tapping the left list scrolls the right one,
 * and results from the search and selected-list screens are merged back.
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.SearchCellActivity;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CellAllTypeAdapter;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.adapter.RectclerTypeAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.report.view.TypeNumberActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 选择问题类别
 */
public class SelectTypeActivity extends BaseActivity implements View.OnClickListener, CommonRecyclerAdapter.OnItemClickListener {
    /**
     * Left list, bound to glist through mAdapter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Right list, bound to allList through allAdapter and laid out by mLinearLayoutManager, which
     * the scroll listener asks for visible positions.
     */
    private RecyclerView recyclerviewSon;
    /**
     * Top-level categories; replaced by the "data" extra in initView.
     */
    List<JobListVo> glist = new ArrayList<>();
    /**
     * Flattened rows for the right list, built by setAllList; an index here is an adapter position
     * in recyclerviewSon.
     */
    List<JobListVo> allList = new ArrayList<>();
    private CommonTopView commonView;
    Button reset_btn;
    LinearLayout comfirm_btn;
    private RectclerTypeAdapter mAdapter;
    private CellAllTypeAdapter allAdapter;
    /**
     * True while the right list is dragging or settling, so onScrolled syncs the left list only
     * during a real scroll.
     */
    private boolean isScrolled = false;
    /**
     * Index into glist that the left list is scrolled to.
     */
    private int goTopPostion;
    private TextView tv_number;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Read from the "more" extra, defaulting to true when extras exist; stays false if the intent
     * has no extras.
     */
    private boolean more = false; //是否多选
    /**
     * Selected leaf rows, returned as "s_data"; starts from the "s_data" extra when one is given.
     */
    List<JobListVo> strList = new ArrayList<>();
    private static final int ADD_MANAGER_UNIT = 0x903;
    /**
     * Removed from strList before a single-select result is returned, so the new pick takes its
     * place.
     */
    JobListVo curJobVo;
    /**
     * When true, top-level rows in the right list can be tapped and an empty selection may be
     * confirmed.
     */
    boolean isAll;

    /*跳转标识符*/
    public static int REQUEST = 0X003;
    private TextView tv_search;

    LinearLayout ll_no_more;
    ImageView ivCloseTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_cell_activity);
        // Read before initView and setAdapter, which both pass it on.
        isAll = getIntent().getBooleanExtra("isAll", false);

        // Must run before initData: setAdapter needs the views found here and the allList built
        // here.
        initView();
        initData();
    }

    private void initData() {
        setAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerviewSon, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    private void setAdapter() {

        // Each RecyclerView needs its own LinearLayoutManager; only the right one is kept in a
        // field for the scroll listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager = new LinearLayoutManager(this);

        mAdapter = new RectclerTypeAdapter(this, glist, R.layout.layout_main_recycle_item);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Shows the counter for selections passed in through "s_data".
        tv_number.setVisibility(!ListUtils.isEmpty(strList) ? View.VISIBLE : View.GONE);
        if (!ListUtils.isEmpty(strList))
            tv_number.setText(Html.fromHtml("查看已选 " + "<font color=\"#ff0404\">" + strList.size() + "</font>" + " 个问题类别"));

        allAdapter = new CellAllTypeAdapter(this, allList, more, isAll, R.layout.layout_cell_item);
        recyclerviewSon.setLayoutManager(mLinearLayoutManager);
        recyclerviewSon.setAdapter(allAdapter);
        // Handles taps on the right list; cbCell's checked state is the state before the tap, so
        // the new state is always its negation.
        allAdapter.setOnItemClickListener((position, holder) -> {
            if (!ClickUtils.isFastClick(400)) {
                return;
            }
            // Rows with an empty parentId are ignored unless isAll; getChindList uses the same
            // parentId test to pick selectable rows.
            if (AbStrUtil.isEmpty(allList.get(position).getParentId()) && !isAll) {
                return;
            }
            CheckBox cbCell = holder.getView(R.id.cb_cell);
            JobListVo mvo = allList.get(position);
            // Single-select: the tapped row is returned right away through setResult.
            if (!more) {
                setResult(mvo);
                return;
            }
            // Leaf row: toggle it alone, then recompute the checked state of the header it belongs
            // to.
            if (ListUtils.isEmpty(allList.get(position).getChildren())) {
                String answerTypeName = allList.get(position).getAnswerTypeName();
                int thisTypePos = -1; //记录这一类的位置
                allList.get(position).setSelected(!cbCell.isChecked());
                if (!cbCell.isChecked()) {
                    // The id is nulled on the same object that stays in allList before it is
                    // stored in strList.
                    mvo.setId(null);
                    strList.add(mvo);
                } else {
                    strList.remove(mvo);
                }
                /*根据子项选中状态设置所属大类*/
                boolean selectedAll = true;
                // Finds the header whose name equals the leaf's answerTypeName; selectedAll stays
                // true only if every child is selected. For example, with 2 of 3 children
                // selected, tapping the third checks the header.
                for (int h = 0; h < allList.size(); h++) {
                    if (!ListUtils.isEmpty(allList.get(h).getChildren()) && allList.get(h).getName().equals(answerTypeName)) {
                        thisTypePos = h;
                        for (JobListVo vo : allList.get(h).getChildren()) {
                            if (!vo.isSelected()) {
                                selectedAll = false;
                                break;
                            }
                        }
                        break;
                    }
                }
                // Stays -1 when no header with children matches, as for the copied child of a
                // top-level entry without children.
                if (thisTypePos >= 0) {
                    allList.get(thisTypePos).setSelected(selectedAll);
                    allAdapter.notifyItemChanged(thisTypePos);
                }
                allAdapter.notifyItemChanged(position);

            } else if (allList.get(position).getChildren() != null) {
                int size = allList.get(position).getChildren().size();
                for (int i = position; i <= position + size; i++) {
                    // Only leaf rows go into strList; the contains checks stop duplicates and skip
                    // rows that are already absent.
                    if (ListUtils.isEmpty(allList.get(i).getChildren())) {
                        if (!cbCell.isChecked()) {
                            if (!strList.contains(allList.get(i))) {
                                allList.get(i).setId(null);
                                strList.add(allList.get(i));
                            }
                        } else {
                            if (strList.contains(allList.get(i)))
                                strList.remove(allList.get(i));
                        }

                    }
                    allList.get(i).setSelected(!cbCell.isChecked());
                    allAdapter.notifyItemChanged(i);
                }

            }
            // Refreshes the red counter after either branch.
            tv_number.setVisibility(ListUtils.isEmpty(strList) ? View.GONE : View.VISIBLE);
            if (!ListUtils.isEmpty(strList))
                tv_number.setText(Html.fromHtml("查看已选 " + "<font color=\"#ff0404\">" + strList.size() + "</font>" + " 个问题类别"));
            // Sets the tapped row again; the value is the one both branches already gave it.
            mvo.setSelected(!cbCell.isChecked());
            allAdapter.notifyItemChanged(position);

        });
        mAdapter.setOnItemClickListener(this);
        recyclerviewSon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle counts as scrolling.
                isScrolled = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolled) {
                    int index_first = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int index_end = mLinearLayoutManager.findLastVisibleItemPosition();
                    boolean isHave = false;
                    // When the last row is visible, the left list jumps to its last entry; with 5
                    // top-level entries, goTopPostion becomes 4.
                    if (index_end == allList.size() - 1) {   //滚动到底部了，直接选中最后一个
                        goTopPostion = glist.size() - 1;
                        isHave = true;
                    }
                    if (!isHave) {
                        // Otherwise, a first visible row at 0 selects the first entry.
                        if (index_first == 0) {
                            goTopPostion = 0;
                            isHave = true;
                        }
                    }
                    if (!isHave) {
                        // Otherwise, the first visible row's name is matched against the top-level
                        // names. While a child row is at the top, nothing usually matches and the
                        // left list stays where it is.
                        for (int i = 0; i < glist.size(); i++) {
                            if (allList.get(index_first).getName().equals(glist.get(i).getName())) {
                                goTopPostion = i;
                                isHave = true;
                                break;
                            }
                        }
                    }

                    // Only scrolls the left list; the highlighted position in mAdapter is not
                    // changed here.
                    if (isHave)
                        move(mAdapter, mRecyclerView, goTopPostion);
                }
            }
        });
    }


    private void initView() {
        // With no extras, glist and allList stay empty and both lists show nothing.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            glist = (List<JobListVo>) extras.getSerializable("data");
            if (extras.getSerializable("s_data") != null)
                strList = (List<JobListVo>) extras.getSerializable("s_data");
            more = extras.getBoolean("more", true);
            if (extras.getSerializable("curJobVo") != null)
                curJobVo = (JobListVo) extras.getSerializable("curJobVo");
            // Built from strList so rows selected beforehand appear checked.
            setAllList(strList);
        }

        mRecyclerView = findView(R.id.recyclerview);
        recyclerviewSon = (RecyclerView) findView(R.id.recyclerview_son);
        commonView = findView(R.id.commonView);
        reset_btn = findView(R.id.reset_btn);
        comfirm_btn = findView(R.id.comfirm_btn);
        ll_no_more = findView(R.id.ll_no_more);
        tv_number = findView(R.id.tv_number);
        ivCloseTips= (ImageView) findView(R.id.iv_close_tips);
        tv_search = (TextView) findView(R.id.tv_search);
        tv_search.setOnClickListener(this);
        comfirm_btn.setOnClickListener(this);
        ivCloseTips.setOnClickListener(this);
        reset_btn.setOnClickListener(this);
        tv_number.setOnClickListener(this);
        commonView.init(this);
        commonView.setTitle("选择问题类别");
        // The tip banner is hidden in multi-select mode or after the user has closed it once (flag
        // "select_close").
        ll_no_more.setVisibility(tools.getValue_boolean("select_close") || more ? View.GONE : View.VISIBLE);
        // The reset area only appears in multi-select mode.
        findView(R.id.ll_reset).setVisibility(!more ? View.GONE : View.VISIBLE);
    }

    /*计算第二级数据*/
    private void setAllList(List<JobListVo> seac) {
        // Index in allList of the current top-level entry. It moves by 2 for an entry without
        // children (the entry plus its copy) or by the number of children + 1. For example, for A
        // (no children) and B (3 children): A at 0, its copy at 1, B at 2, children at 3–5.
        int thisItem = 0;
        for (int i = 0; i < glist.size(); i++) {
            JobListVo vo = glist.get(i);
            allList.add(vo);
            if (ListUtils.isEmpty(vo.getChildren())) {
                // The copy gets the entry's own id as parentId, so it is treated as a selectable
                // child by the tap handler and getChindList.
                JobListVo jobListVo = new JobListVo();
                jobListVo.setParentId(vo.getId());
                jobListVo.set_id(vo.get_id());
                jobListVo.setId(vo.getId());
                jobListVo.setName(vo.getName());
                jobListVo.setRemark(vo.getRemark());
                jobListVo.setAnswerSubTypeName(vo.getAnswerSubTypeName());
                jobListVo.setAnswerTypeName(vo.getAnswerTypeName());
                jobListVo.setAnswerSubType(vo.getAnswerSubType());
                jobListVo.setAnswerType(vo.getAnswerType());
                jobListVo.setTaskNum(vo.getTaskNum());
                // Selection comes from membership in seac.
                jobListVo.setSelected(seac.contains(vo));
                allList.get(thisItem).setSelected(seac.contains(vo));
                allList.add(jobListVo);
                thisItem += 2;
            } else {
                int sele_num = 0;
                for (JobListVo vo1 : vo.getChildren()) {
                    // answerSubType and answerType are taken from the child's id and parentId.
                    // answerTypeName is the header's name, which the tap handler uses to find the
                    // header again.
                    vo1.setAnswerSubType(AbStrUtil.getNotNullInt(vo1.getId()));
                    vo1.setAnswerType(AbStrUtil.getNotNullInt(vo1.getParentId()));
                    vo1.setSelected(seac.contains(vo1));
                    vo1.setAnswerTypeName(vo.getName());
                    vo1.setAnswerSubTypeName(vo1.getName());
                    if (seac.contains(vo1)) sele_num++;
                    allList.add(vo1);
                }
                // The header is checked only when all its children are in seac.
                boolean isall = sele_num == vo.getChildren().size() ? true : false;
                allList.get(thisItem).setSelected(isall);
                thisItem = thisItem + vo.getChildren().size() + 1;
            }
        }

    }

    /**
     * Header rows get the same membership test as leaves, not the all-children rule of setAllList.
     */
    private void setSelectList(List<JobListVo> seac) {
        for (JobListVo vo : allList) {
            vo.setSelected(seac.contains(vo));
        }
    }

    /**
     * If vo is already selected, nothing happens and the screen stays open. Otherwise it returns
     * the whole strList as "s_data" and vo alone as "one_data".
     */
    private void setResult(JobListVo vo) {
        if(strList.contains(vo)) return;
        vo.setId(null);
        strList.add(vo);
        if (curJobVo != null) strList.remove(curJobVo);
        List<JobListVo> list = new ArrayList<>();
        list.add(vo);
        Intent i = new Intent();
        Bundle bl = new Bundle();
        bl.putSerializable("s_data", (Serializable) strList);
        bl.putSerializable("one_data", (Serializable) list);
        i.putExtras(bl);
        setResult(RESULT_OK, i);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            // The search screen returns the picked row under "seleted".
            JobListVo vo = (JobListVo) data.getSerializableExtra("seleted");
            if (!more) {
                setResult(vo);
                return;
            }

            // Added without the duplicate check the header branch uses.
            strList.add(vo);
            tv_number.setVisibility(!ListUtils.isEmpty(strList) ? View.VISIBLE : View.GONE);
            if (!ListUtils.isEmpty(strList))
                tv_number.setText(Html.fromHtml("查看已选 " + "<font color=\"#ff0404\">" + strList.size() + "</font>" + " 个问题类别"));

            // Checks every child row with the same answerSubType as the returned item; header rows
            // are not recomputed.
            for (int i = 0; i < allList.size(); i++) {
                if (!AbStrUtil.isEmpty(allList.get(i).getParentId())
                        && allList.get(i).getAnswerSubType() == vo.getAnswerSubType()) {
                    allList.get(i).setSelected(true);
                    allAdapter.notifyItemChanged(i);
                }

            }
        } else if (requestCode == ADD_MANAGER_UNIT && resultCode == RESULT_OK) { //管理数据返回
            // Replaces the selection with the list edited in TypeNumberActivity and re-syncs every
            // row's checked state.
            strList = (List<JobListVo>) data.getExtras().getSerializable("data");
            setSelectList(strList);
            allAdapter.notifyDataSetChanged();
            tv_number.setVisibility(!ListUtils.isEmpty(strList) ? View.VISIBLE : View.GONE);
            if (!ListUtils.isEmpty(strList))
                tv_number.setText(Html.fromHtml("查看已选 " + "<font color=\"#ff0404\">" + strList.size() + "</font>" + " 个问题类别"));

        }
        //选择返回
        else if (requestCode == ADD_MANAGER_UNIT && resultCode == 1)
        {
            strList = (List<JobListVo>) data.getExtras().getSerializable("data");
            backComfirm();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm_btn:
                backComfirm(); //确认返回
                break;
            case R.id.reset_btn:
                btnSelectAllList(false);
                break;
            case R.id.tv_search:
                // The search screen gets only the rows with a parentId, plus the current
                // selection.
                Intent i_s = new Intent(this, SearchCellActivity.class);
                Bundle b_cell = new Bundle();
                b_cell.putSerializable("str_list", (Serializable) strList);
                b_cell.putString("title", "搜索问题类别");
                // Put on the intent directly; putExtras then adds the bundle values next to it.
                i_s.putExtra("more",more);
                b_cell.putSerializable("data", (Serializable) getChindList(allList));
                i_s.putExtras(b_cell);
                startActivityForResult(i_s, REQUEST);
                break;
            case R.id.iv_close_tips:
                // Saved so initView keeps the banner hidden next time.
                tools.putValue("select_close", true);
                ll_no_more.setVisibility(View.GONE);
                break;
            case R.id.tv_number:
                Intent intent = new Intent(mcontext, TypeNumberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) strList);
                bundle.putBoolean("isAll", isAll);
                intent.putExtras(bundle);
                startActivityForResult(intent, ADD_MANAGER_UNIT);
                break;
        }
    }

    private void backComfirm() {
        // An empty selection is refused with a toast unless isAll.
        if (ListUtils.isEmpty(strList) && !isAll) {
            ToastUtil.showMessage("请选择问题类别！");
            return;
        }
        Intent i = new Intent();
        Bundle bl = new Bundle();
        bl.putSerializable("s_data", (Serializable) strList);
        i.putExtras(bl);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * 设置全部条目的选中状态，并清空已选列表
     *
     * @param isResult_1 true：全选，false：全不选
     */

    public void btnSelectAllList(boolean isResult_1) {
        // Clears strList and hides the counter whatever the argument is.
        for (int i = 0; i < allList.size(); i++) {
            allList.get(i).setSelected(isResult_1);
        }
        allAdapter.notifyDataSetChanged();
        strList.clear();
        tv_number.setVisibility(View.GONE);
    }

    //第一个列表 点击
    @Override
    public void onItemClick(int position, CViewHolder holder) {
        // Names are compared by reference. A header in allList is the same object as its glist
        // entry, so its name matches, and the first matching row is normally that header.
        String title = glist.get(position).getName();
        for (int i = 0; i < allList.size(); i++) {
            if (title == allList.get(i).getName()) {
                move(allAdapter, recyclerviewSon, i);
                // The old highlighted positions are read before being replaced, so both the old
                // and the new rows are redrawn.
                int lastStation = mAdapter.getthisPosition();
                int lastRStation = allAdapter.getthisPosition();
                mAdapter.setThisPosition(position);
                allAdapter.setThisPosition(i);
                allAdapter.notifyItemChanged(lastRStation);
                allAdapter.notifyItemChanged(i);
                mAdapter.notifyItemChanged(lastStation);
                mAdapter.notifyItemChanged(position);
                break;
            }
        }


    }

    /**
     * Scrolls the target row to the top with no offset, after stopping any scroll in progress; an
     * out-of-range index only shows a toast.
     */
    private void move(CommonRecyclerAdapter adapter, RecyclerView recyclerView, int n) {
        if (n >= 0 && n < adapter.getItemCount()) {
            //首先停止滚动
            recyclerView.stopScroll();
            //将目标项置顶显示
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(n, 0);
            return;
        } else {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Keeps rows whose parentId is not null, which are the children and the copied entries built
     * by setAllList.
     */
    public List<JobListVo> getChindList(List<JobListVo> list) {
        List<JobListVo> list_new = new ArrayList<>();
        for (JobListVo vo : list) {
            if (vo.getParentId() != null) list_new.add(vo);
        }
        return list_new;
    }


}
