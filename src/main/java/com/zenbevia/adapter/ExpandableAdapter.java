/*
 * Renders a three-level checklist tree: group headings, subheadings and leaf entries that each
 * carry a scoring control. onCreateViewHolder picks a layout from the view type (0, 1 or any
 * other) and unitType, and onBindViewHolder casts the holder and the item by that same view type.
 * For leaf entries it then chooses a scoring widget from entryType and evaMethod. Every scoring
 * widget writes the chosen score straight into the bound IndexEntryInfo and reports the change
 * through ExpandableAdapterListener. That listener is expected to be set before rows are clicked,
 * because most handlers call it directly. The label texts come from the four-argument setDatas and
 * fall back to built-in labels when empty.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.checklist.adapter.SheetItemRcyAdapter;
import com.zenbevia.work.checklist.model.EntryData;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.Indexlabel;
import com.zenbevia.work.checklist.model.ScoreModel;
import com.zenbevia.work.checklist.treerecyclerview.adapter.BaseTreeRVAdapter;
import com.zenbevia.work.checklist.treerecyclerview.vo.Tree;
import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.zenbevia.work.checklist.util.MyJIaJianView;
import com.zenbevia.work.checklist.util.NumUtils;
import com.zenbevia.work.checklist.view.AswerView;
import com.zenbevia.work.checklist.viewholder.DiscountFirstVH;
import com.zenbevia.work.checklist.viewholder.DiscountSecondVH;
import com.zenbevia.work.checklist.viewholder.DiscountThirdVH;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends BaseTreeRVAdapter<TreeItem> {

    private final Context context;
    /**
     * Chooses the header layouts; unitType 2, 7, 8 or 10 uses adapter_expandable_header and
     * header2, and any other value uses the header1 and header21 variants.
     */
    private int unitType;
    /**
     * Only a value of 0 changes behaviour: a deduction entry with no score then starts at minus
     * its full entry score instead of 0.
     */
    private Integer isFull;
    private ExpandableAdapterListener listener;
    /**
     * The yes, no and not-applicable labels, set only by the four-argument setDatas; while null or
     * empty, each widget uses its own default wording.
     */
    String rightTxt;
    String wrongTxt;
    String unUseTxt;

    public ExpandableAdapter(Context mContext, int unitType) {
        super(mContext);
        this.context = mContext;
        this.unitType = unitType;
    }

    public ExpandableAdapterListener getListener() {
        return listener;
    }

    public void setListener(ExpandableAdapterListener listener) {
        this.listener = listener;
    }

    public Integer getIsFull() {
        return isFull;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    /**
     * These grouped-adapter callbacks report no layouts, no headers or footers and no groups. The
     * rows here are built by the view-type-based onCreateViewHolder and onBindViewHolder below.
     */
    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 分为三种布局   一级标题  ，二级标题 ，内容item  每一个item 其实就是一个checklist
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 0:
                // 第1级列表项
                if (unitType == 2 || unitType == 7 || unitType == 8 || unitType == 10) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expandable_header, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expandable_header1, parent, false);
                }
                viewHolder = new DiscountFirstVH(view);
                break;
            case 1:
                // 第2级列表项
                if (unitType == 2 || unitType == 7 || unitType == 8 || unitType == 10) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expandable_header2, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expandable_header21, parent, false);
                }
                viewHolder = new DiscountSecondVH(view);
                break;
            // Any view type other than 0 or 1 gets a leaf holder, but onBindViewHolder fills leaf
            // holders only for view type 2.
            default:
                //  第三级子条目
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_entry_list, parent, false);
                viewHolder = new DiscountThirdVH(view);
                break;
        }
        return viewHolder;
    }

    /**
     * 按层级（viewType）绑定一级标题、二级标题或考评条目
     */
    @Override
    public void onBindViewHolder(int viewType, TreeItem treeItem, RecyclerView.ViewHolder holder) {
        switch (viewType) {
            case 0:
                //  第1级列表项，大标题 ，  一楼的概括说明
                DiscountFirstVH tHolder1 = (DiscountFirstVH) holder;
                // 节点的标题
                if (treeItem instanceof EntryData) {
                    EntryData data = (EntryData) treeItem;
                    // The arrow is rotated -90 when expanded and 90 when collapsed. It is hidden
                    // only when the node has neither child nodes nor entry infos.
                    tHolder1.tv_expandable_header.setText(data.getHeader());
                    // 是否展开
                    if (data.isExpand()) {
                        tHolder1.ivState.setRotation(-90f);
                    } else {
                        tHolder1.ivState.setRotation(90f);
                    }
                    // 是否有子节点
                    tHolder1.ivState.setVisibility(ListUtils.isEmpty(data.getChildren()) && ListUtils.isEmpty(data.getEntryInfos()) ? View.GONE : View.VISIBLE);
                }
                //不适用
                tHolder1.tv_no_applicable.setText(AbStrUtil.isEmpty(unUseTxt) ? "不适用" : unUseTxt);
                // The whole tree node is handed over, so the listener decides how to mark the
                // group as not applicable.
                tHolder1.tv_no_applicable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showNoDialog(treeItem);
                    }
                });
                // 显示隐藏 子节点
                tHolder1.llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置是否展开
                        treeItem.setOpen(!treeItem.isExpand());
                        // A full refresh is used rather than a single-row update, because opening
                        // or closing a node changes which rows follow it.
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                // Same as level 1, except that the arrow's visibility depends only on getChildren.
                DiscountSecondVH tHolder = (DiscountSecondVH) holder;
                // 第二级列表项
                if (treeItem instanceof Indexlabel) {
                    Indexlabel indexlabel = (Indexlabel) treeItem;
                    tHolder.tv_expandable_header.setText(indexlabel.getHeader());
                    // 是否展开
                    if (indexlabel.isExpand()) {
                        tHolder.ivState.setRotation(-90f);
                    } else {
                        tHolder.ivState.setRotation(90f);
                    }
                    // 是否有子节点
                    tHolder.ivState.setVisibility(ListUtils.isEmpty(indexlabel.getChildren()) ? View.GONE : View.VISIBLE);
                }
                tHolder.tv_no_applicable.setText(AbStrUtil.isEmpty(unUseTxt) ? "不适用" : unUseTxt);
                tHolder.tv_no_applicable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showNoDialog(treeItem);
                    }
                });
                // 显示隐藏 子节点
                tHolder.llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置是否展开
                        treeItem.setOpen(!treeItem.isExpand());
                        notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                // 完結最里層，也就是它自己也是一個item
                // 列表项
                DiscountThirdVH tHolder2 = (DiscountThirdVH) holder;
                // 节点的标题
                if (treeItem instanceof IndexEntryInfo) {
                    IndexEntryInfo entryInfo=(IndexEntryInfo)treeItem;
                    // Angle brackets in the entry name are escaped before Html.fromHtml, so that a
                    // name like "a<b" is shown literally as "a&lt;b" rather than parsed as a tag.
                    String isr = entryInfo.getEntryName();
                    if (isr.contains("<") || isr.contains(">")) {
                        isr = isr.replaceAll("<", "&lt;").
                                replaceAll(">", "&gt;");
                    }
                    String txt = entryInfo.getPrefixCode() + isr;
                    // evaMethod 15 or 16 shows only the prefix and name. Any other evaMethod gets
                    // a suffix: a red veto tag when entryType is 1, otherwise the entry score in
                    // blue brackets. evaMethod 13 drops the suffix entirely.
                    if (NumUtils.isInNums(entryInfo.getEvaMethod(), 15, 16)) {
                        tHolder2.tvName.setText(Html.fromHtml(AbStrUtil.getNotNullStr(txt)));
                    } else {
                        String ss = "";

                        ss = 1 == entryInfo.getEntryType() ? "<font color='#FF0909'>(一票否决)</font>" : "<font color='#26b4ff'>(" + entryInfo.getEntryScore() + "分)</font>";
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(txt + " ");
                        if (entryInfo.getEvaMethod() != 13) {
                            stringBuffer.append(ss);
                        }

                        String textNew = stringBuffer.toString();
                        tHolder2.tvName.setText(Html.fromHtml(AbStrUtil.getNotNullStr(textNew)));
                    }
                    // The position passed in is the adapter position at bind time. The row is
                    // refreshed only when the answer view reports an actual deletion.
                    tHolder2.aswerView.setData(entryInfo, holder.getAdapterPosition(), new AswerView.AswerListener() {
                        @Override
                        public void deleteShow(int position, boolean isDelte) {
                            listener.showDeletePhohto(entryInfo);
                            if (isDelte) {
                                notifyItemChanged(position);
                            }
                        }
                    });

                    // The photo button is hidden once an entry has 8 or more attachments, e.g. 7
                    // shows it and 8 hides it.
                    tHolder2.tvPhoto.setVisibility(entryInfo.getFileObjList().size()>= 8 ? View.GONE : View.VISIBLE);

                    // 序号
                    tHolder2.serialTv.setText("" + ((IndexEntryInfo) treeItem).getRowNum());

                    // 是否是考评项
                    if (entryInfo.getEvaMethod() == 0) {
                        tHolder2.rlEntry.setVisibility(View.GONE);
                    } else {
                        tHolder2.rlEntry.setVisibility(View.VISIBLE);
                    }
                    // 计分方式
                    tHolder2.tvPoints.setText("扣分上限" + entryInfo.getEntryScore() + "分");
                    tHolder2.tvPoints1.setText("扣分上限" + entryInfo.getEntryScore() + "分");
                    // 备注
                    tHolder2.rlEntry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ListUtils.isEmpty(entryInfo.getEntryEvaluteList())) {
                                entryInfo.setEntryEvaluteList(GsonUtils.getList(entryInfo.getEvaluteStadder(), EntryEvalute.class));
                            }
                            listener.showRemark(entryInfo, entryInfo.getEntryEvaluteList(), tHolder2.getAdapterPosition());
                        }
                    });
                    // 备注
                    tHolder2.tvRemark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ListUtils.isEmpty(entryInfo.getEntryEvaluteList())) {
                                entryInfo.setEntryEvaluteList(GsonUtils.getList(entryInfo.getEvaluteStadder(), EntryEvalute.class));
                            }
                            listener.showRemark(entryInfo, entryInfo.getEntryEvaluteList(), tHolder2.getAdapterPosition());
                        }
                    });
                    // 附件照片
                    tHolder2.tvPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.showPhohto(entryInfo, tHolder2.getAdapterPosition());
                        }
                    });

                    // 一票否决
                    if (1 == entryInfo.getEntryType()) {

                        tHolder2.myJiajianView.setVisibility(View.GONE);

                        tHolder2.llPoints.setVisibility(View.GONE);
                        tHolder2.llPoints1.setVisibility(View.GONE);

                        setFounjueView(tHolder2, entryInfo);

                    } else {
                        // The evaMethod values map to widgets as follows: 1 and 15 give yes/no, 2
                        // gives ABCD and 3 and 10 give the stepper (10 also shows its text). 5 and
                        // 17 give the popup deduction, 14 gives deduction with a not-applicable
                        // checkbox, 0 gives nothing, and any other value gives
                        // no/yes/not-applicable.
                        switch (entryInfo.getEvaMethod()) {

                            case 15://是否是
                            case 1://是否是
                                tHolder2.myJiajianView.setVisibility(View.GONE);

                                tHolder2.llPoints.setVisibility(View.GONE);
                                tHolder2.llPoints1.setVisibility(View.GONE);

                                setShiFouView(tHolder2, entryInfo);
                                break;
                            case 2://ABCD
                                setShiFouView1(tHolder2, entryInfo);
                                break;
                            case 3://档分
                                tHolder2.myJiajianView.setVisibility(View.VISIBLE);
                                tHolder2.myJiajianView.setTvTextVisivi(View.GONE);
                                tHolder2.gridView.setVisibility(View.GONE);
                                setDafenView(tHolder2, entryInfo);
                                break;
                            case 5://扣分1
                                tHolder2.gridView.setVisibility(View.GONE);
                                setKoufenView1(tHolder2, entryInfo);
                                break;
                            default://是/否/不适用
                                tHolder2.gridView.setVisibility(View.GONE);
                                setShiFouView2(tHolder2, entryInfo);
                                break;
                            case 14://扣分，带不适用
                                setKoufenView(tHolder2, entryInfo);
                                break;
                            case 10:////加减分
                                tHolder2.myJiajianView.setVisibility(View.VISIBLE);
                                tHolder2.myJiajianView.setTvTextVisivi(View.VISIBLE);
                                tHolder2.gridView.setVisibility(View.GONE);
                                setDafenView(tHolder2, entryInfo);
                                break;
                            case 0://不是考评项
                                tHolder2.myJiajianView.setVisibility(View.GONE);

                                tHolder2.llPoints.setVisibility(View.GONE);
                                tHolder2.llPoints1.setVisibility(View.GONE);

                                break;
                            case 17://扣分2
                                tHolder2.gridView.setVisibility(View.GONE);
                                setKoufenView1(tHolder2, entryInfo);
                                break;
                        }
                    }
                }
                break;
        }
    }

    private void setFounjueView(DiscountThirdVH tHolder, IndexEntryInfo entity) {
        // Passes layout type 3 to setSeletItemAdapter, so picking pass stores 0 and picking fail
        // stores 1.
        tHolder.gridView.setVisibility(View.VISIBLE);
        List<ScoreModel> list = new ArrayList<>();
        ScoreModel scoreModel = new ScoreModel("yes");
        scoreModel.setName("合格");
        scoreModel.setScore(0F);
        ScoreModel scoreModel1 = new ScoreModel("no");
        scoreModel1.setName("不合格");
        scoreModel1.setScore(1F);
        list.add(scoreModel);
        list.add(scoreModel1);

        setSeletItemAdapter(3, tHolder.gridView, list, list.size(), entity);
    }




    private void setDafenView(DiscountThirdVH tHolder, IndexEntryInfo entity) {
        // The step size is the entry's scale, or 0.5 when it has none, and the maximum is the
        // entry score. setDepart is given whether the entry has no feedback result id.
        tHolder.myJiajianView.setScale(entity.getScale()!=null?entity.getScale():0.5f);
        tHolder.myJiajianView.setMax(entity.getEntryScore());
        tHolder.myJiajianView.setNumEt(entity.getScore());
        tHolder.myJiajianView.setDepart(entity.getFeedbackResultId() == null);
        // 默认显示
        tHolder.myJiajianView.setLinnarlayoutBackgrourd(entity.getScore() != null && entity.getScore() == entity.getEntryScore());
        tHolder.myJiajianView.setJiaJianListener( new MyJIaJianView.JiaJianListener() {
            @Override
            public void getNum(float value) {
                try {

                    // Stores the new value, redraws this row and reports the entry's row number;
                    // any exception is only printed.
                    entity.setScore(value);
                    notifyItemChanged(tHolder.getAdapterPosition());
                    //设置当前子标题的位置
                    listener.setCurPosition(entity.getRowNum());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showToast() {
                // Called for entries that already have a feedback result; it is the only handler
                // here that checks the listener for null.
                if (listener != null) {
                    listener.showToast("该未达成数据已生成到督导本中，不能修改结果！");
                }

            }
        });
    }

    /**
     * 扣分1 这个是弹窗
     */
    private void setKoufenView1(DiscountThirdVH tHolder, IndexEntryInfo entity) {
        tHolder.llPoints1.setVisibility(View.VISIBLE);
        // An entry with a feedback result id is locked and only shows a toast. Otherwise the score
        // popup opens with the entry's scale as maxValue, or 0.5 when it has none.
        tHolder.scoreScaleTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getFeedbackResultId() != null) {
                    listener.showToast("该未达成数据已生成到督导本中，不能修改结果！");
                } else {
                    float maxValues = 0.5f;
                    if (entity.getScale() != null) {
                        maxValues = entity.getScale();
                    }
                    listener.showScoreChoosePop(entity, tHolder.getAdapterPosition(), maxValues);
                }
            }
        });

        //内容
        if (entity.getScore() != null && entity.getScore() == 999) {
            // 999 is the not-applicable marker, written by the checkbox in setKoufenView; it gets
            // a neutral background and black text.
            tHolder.scoreScaleTv1.setBackgroundResource(R.drawable.maximum_points_bg);
            tHolder.scoreScaleTv1.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            // A nonzero score is coloured red and a zero or null score green.
            int resId = entity.getScore() != null && entity.getScore() != 0 ? R.drawable.maximum_points_no_bg : R.drawable.maximum_points_yes_bg;
            tHolder.scoreScaleTv1.setBackgroundResource(resId);
            int colorId = entity.getScore() != null && entity.getScore() != 0 ? R.color.color_f80000 : R.color.color_40D090;
            tHolder.scoreScaleTv1.setTextColor(ContextCompat.getColor(context, colorId));
        }

        //内容
        if (entity.getScore() == null) {
            // The default is written after the colours are chosen. With isFull 0 and an entry
            // score of 10, a null score becomes -10 while the row is still coloured as zero.
            if (isFull != null && isFull == 0) {
                entity.setScore(-entity.getEntryScore());
            } else {
                entity.setScore(0F);
            }
        }

        // The text shows "0" for a null, 999 or zero score, and the score's own string otherwise.
        String str = "0";
        if (entity.getScore() != null && 999 != entity.getScore() && 0 != entity.getScore()) {
            str = entity.getScore() + "";
        }
        tHolder.scoreScaleTv1.setText(str);
    }


    private void setKoufenView(DiscountThirdVH tHolder, IndexEntryInfo entity) {
        tHolder.llPoints.setVisibility(View.VISIBLE);

        // Same lock and popup rule as the popup deduction view.
        tHolder.scoreScaleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getFeedbackResultId() != null) {
                    listener.showToast("该未达成数据已生成到督导本中，不能修改结果！");

                } else {
                    float maxValues = 0.5f;
                    if (entity.getScale() != null) {
                        maxValues = entity.getScale();
                    }
                    listener.showScoreChoosePop(entity, tHolder.getAdapterPosition(), maxValues);

                }
            }
        });

        // 内容
        if (entity.getScore() != null && entity.getScore() == 999) {
            // Same colour rules as setKoufenView1, but with the circular background drawables.
            tHolder.scoreScaleTv.setBackgroundResource(R.drawable.maximum_points_cricle_bg);
            tHolder.scoreScaleTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            int resId = entity.getScore() != null && entity.getScore() != 0 ? R.drawable.maximum_points_no_cricle_bg : R.drawable.maximum_points_yes_cricle_bg;
            tHolder.scoreScaleTv.setBackgroundResource(resId);

            int colorId = entity.getScore() != null && entity.getScore() != 0 ? R.color.color_f80000 : R.color.color_40D090;
            tHolder.scoreScaleTv.setTextColor(ContextCompat.getColor(context, colorId));
        }

        //不适用
        tHolder.rbPointsNot.setText(AbStrUtil.isEmpty(unUseTxt) ? "不适用" : unUseTxt);
        // The old listener is removed first, so the setEnabled and setChecked calls below cannot
        // fire a listener left by the entry this recycled holder showed before.
        tHolder.rbPointsNot.setOnCheckedChangeListener(null);
        tHolder.rbPointsNot.setEnabled(entity.getFeedbackResultId() == null);

        // This local variable shadows the adapter's listener field, which is why the callback
        // below reaches the field through ExpandableAdapter.this.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only touches by the user count; the programmatic setChecked during binding
                // returns here.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Checking stores 999 as not applicable and unchecking clears the score to null.
                // The row redraw then rebinds, and the null branch below applies the default
                // deduction.
                entity.setScore(isChecked ? 999f : null);
                setIndexTv(entity, 2);
                notifyItemChanged(tHolder.getAdapterPosition());
                //设置当前子标题的位置
                ExpandableAdapter.this.listener.setCurPosition(entity.getRowNum());

            }
        };
        // The checkbox listener is attached, and kept as the view's tag, only while the entry has
        // no feedback result id.
        if (entity.getFeedbackResultId() == null) {
            tHolder.rbPointsNot.setTag(listener);
            tHolder.rbPointsNot.setOnCheckedChangeListener(listener);
        }
        //checkbox
        tHolder.rbPointsNot.setChecked(entity.getScore() != null && 999 == entity.getScore());

        //内容扣分
        if (entity.getScore() == null) {
            // Applies the same default as setKoufenView1: minus the entry score when isFull is 0,
            // otherwise 0.
            if (isFull != null && isFull == 0) {
                entity.setScore(-entity.getEntryScore());
            } else {
                entity.setScore(0F);
            }
        }

        String str = "0";
        if (entity.getScore() != null && 999 != entity.getScore() && 0 != entity.getScore()) {
            str = entity.getScore() + "";
        }

        tHolder.scoreScaleTv.setText(str);
    }



    private void setShiFouView(DiscountThirdVH tHolder1, IndexEntryInfo entity) {
        // The list order is yes then no, which matches case 1 of setSeletItemAdapter, where index
        // 1 means no.
        List<ScoreModel> list = new ArrayList<>();
        ScoreModel scoreModel1 = new ScoreModel("no");
        scoreModel1.setName(AbStrUtil.isEmpty(wrongTxt) ? "否" : wrongTxt);

        ScoreModel scoreModel = new ScoreModel("yes");
        scoreModel.setName(AbStrUtil.isEmpty(rightTxt) ? "是" : rightTxt);

        // With evaMethod 15, yes scores 0 and no scores 1. Otherwise yes scores the full entry
        // score and no scores 0, e.g. an entry score of 4 gives yes 4 and no 0.
        scoreModel.setScore(entity.getEvaMethod() != 15 ? entity.getEntryScore() : 0);

        scoreModel1.setScore(entity.getEvaMethod() == 15 ? 1 : 0);


        list.add(scoreModel);

        list.add(scoreModel1);

        setSeletItemAdapter(1, tHolder1.gridView, list, list.size(), entity);
    }


    /**
     * abcd  5,3,1,0
     */
    private void setShiFouView1(DiscountThirdVH tHolder1, IndexEntryInfo entity) {
        // The four grade options are worth 5, 3, 1 and 0, in that order, matching case 2 of
        // setSeletItemAdapter and the last branch of getMorenSelectorPosition.
        tHolder1.gridView.setVisibility(View.VISIBLE);
        List<ScoreModel> list = new ArrayList<>();
        ScoreModel scoreModel1 = new ScoreModel("yes");
        scoreModel1.setName("A 5分");
        scoreModel1.setScore(5F);

        ScoreModel scoreModel = new ScoreModel("no");
        scoreModel.setName("B 3分");
        scoreModel.setScore(3F);

        ScoreModel scoreModel2 = new ScoreModel("no");
        scoreModel2.setName("C 1分");
        scoreModel2.setScore(1F);

        ScoreModel scoreModel3 = new ScoreModel("no");
        scoreModel3.setName("D 0分");
        scoreModel3.setScore(0F);

        list.add(scoreModel1);

        list.add(scoreModel);
        list.add(scoreModel2);
        list.add(scoreModel3);

        setSeletItemAdapter(2, tHolder1.gridView, list, list.size(), entity);
    }

    /**
     * @param position   指定类型  布局类型
     * @param spanCount  每行的选项数
     */
    public void setSeletItemAdapter(int position, RecyclerView gridView, List<ScoreModel> list, int spanCount, IndexEntryInfo entity) {

        try {
            gridView.setVisibility(View.VISIBLE);
            // The score is unboxed here, before the grid gets its layout manager and adapter; any
            // exception in this block is only printed.
            float value = entity.getScore();
            int selctorPos = getMorenSelectorPosition(spanCount, value, entity.getEvaMethod(), entity.getEntryType());
            // spanCount equals the number of options, so all options sit in a single row.
            gridView.setLayoutManager(new GridLayoutManager(context, spanCount));
            // The item adapter receives the initial selection index and the feedback result id.
            SheetItemRcyAdapter sheetItemRcyAdapter = new SheetItemRcyAdapter(context, list, selctorPos, entity.getFeedbackResultId());
            gridView.setAdapter(sheetItemRcyAdapter);
            sheetItemRcyAdapter.setClick(new SheetItemRcyAdapter.ItemOnclick() {
                @Override
                public void OnItemClick(ScoreModel scoreItem, int pos) {
                    // 已生成到督导本的数据不能修改
                    if (entity.getFeedbackResultId() != null) {
                        ToastUtils.showToast(context, "该未达成数据已生成到督导本中，不能修改结果！");
                        return;
                    }
                    // position is the layout type, not a row: 0 is no/yes/not-applicable, 1 is
                    // yes/no, 2 is ABCD and 3 is veto. Each case maps the tapped index back to the
                    // score that the matching builder gave that option.
                    switch (position) {
                        case 1:
                            // Index 1 is "no": it scores 1 under evaMethod 15 and 0 otherwise.
                            // Index 0 is "yes": it scores 0 under evaMethod 15 and the full entry
                            // score otherwise.
                            if (pos == 1) {
                                entity.setScore(Float.parseFloat(entity.getEvaMethod() == 15 ? "1" : "0"));
                            } else {
                                entity.setScore(entity.getEvaMethod() == 15 ? Float.parseFloat("0") : entity.getEntryScore());
                            }
                            break;
                        case 2:
                            if (pos == 0) {
                                entity.setScore(Float.parseFloat("5"));
                            } else if (pos == 1) {
                                entity.setScore(Float.parseFloat("3"));
                            } else if (pos == 2) {
                                entity.setScore(Float.parseFloat("1"));
                            } else {
                                entity.setScore(Float.parseFloat("0"));
                            }
                            break;
                        case 3:
                            if (pos == 0) {
                                entity.setScore(Float.parseFloat("0"));
                            } else {
                                entity.setScore(Float.parseFloat("1"));
                            }
                            break;
                        default:
                            // The option order here is no, yes, not applicable. Index 1 (yes)
                            // scores 0 under evaMethod 16 and 1 otherwise, index 0 (no) is the
                            // reverse, and index 2 always scores 2.
                            if (pos == 1) {
                                entity.setScore(Float.parseFloat(entity.getEvaMethod() != 16 ? "1" : "0"));
                            } else if (pos == 0) {
                                entity.setScore(Float.parseFloat(entity.getEvaMethod() == 16 ? "1" : "0"));
                            } else {
                                entity.setScore(Float.parseFloat("2"));
                            }
                            break;
                    }

                    // Marks the entry with state 2 and reports its row number; unlike the other
                    // widgets, no row refresh is requested here.
                    setIndexTv(entity, 2);
                    //设置当前子标题的位置
                    listener.setCurPosition(entity.getRowNum());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setIndexTv(IndexEntryInfo entity, int i) {
        entity.setState(i);
    }

    /**
     * 根据当前分数计算选项列表中默认选中的位置
     */
    private int getMorenSelectorPosition(int spanCount, float value, int evaMethod, int entryType) {
        // Maps a stored score back to the option index that should start out selected; the option
        // count tells which builder made the list.
        int returnPositon = 0;
        if (spanCount == 2) {
            // For a veto entry, score 0 selects pass (index 0) and any other score selects fail.
            // For yes/no lists, evaMethod 15 or 16 selects index 1 when the score is above 0, and
            // other methods select index 0 when the score is above 0.
            if (entryType == 1) {
                returnPositon = value == 0 ? 0 : 1;
            } else {
                returnPositon = evaMethod == 15 || evaMethod == 16 ? (value > 0 ? 1 : 0) : (value > 0 ? 0 : 1);
            }
        } else if (spanCount == 3) {
            // With three options, a score of 2 selects not applicable at index 2. Under evaMethod
            // 15 or 16 a score of 1 selects no and 0 selects yes; under other methods 1 selects
            // yes and 0 or less selects no.
            if (evaMethod == 15 || evaMethod == 16) {
                returnPositon = value > 0 ? (value > 1 ? (int) value : 0) : 1;
            } else {
                returnPositon = value > 0 ? (value > 1 ? (int) value : 1) : 0;
            }
        } else {
            // With four options, 5, 3 and 1 select A, B and C; any other score, including 0,
            // selects D.
            returnPositon = value == 5 ? 0 : (value == 3 ? 1 : (value == 1 ? 2 : 3));//分数不是这4个值
        }

        return returnPositon;
    }


    @Override
    public <X extends Tree> void setDatas(List<X> list) {
        // Only the data changes; any labels set earlier by the four-argument overload stay in
        // place.
        super.setDatas(list);
    }

    public <X extends Tree> void setDatas(List<X> list, String rightTxt, String wrongTxt, String unUseTxt) {
        // The labels are stored on the adapter and read whenever rows are bound later.
        super.setDatas(list);
        this.rightTxt = rightTxt;
        this.wrongTxt = wrongTxt;
        this.unUseTxt = unUseTxt;
    }

    /**
     * 否 / 是 / 不适用 三个选项
     */
    private void setShiFouView2(DiscountThirdVH tHolder, IndexEntryInfo entity) {
        List<ScoreModel> list = new ArrayList<>();
        ScoreModel scoreModel1 = new ScoreModel("no");
        // All three labels depend on whether wrongTxt is empty. When it is not empty, yes and not
        // applicable take rightTxt and unUseTxt as they are. When it is empty, evaMethod 13 uses
        // pass/fail/absent wording and other methods use yes/no/not applicable.
        scoreModel1.setName(!AbStrUtil.isEmpty(wrongTxt) ? wrongTxt : (entity.getEvaMethod() == 13 ? "不通过" : "否"));
        ScoreModel scoreModel0 = new ScoreModel("no_data");
        scoreModel0.setName(!AbStrUtil.isEmpty(wrongTxt) ? unUseTxt : (entity.getEvaMethod() == 13 ? "不存在" : "不适用"));
        ScoreModel scoreModel = new ScoreModel("yes");
        scoreModel.setName(!AbStrUtil.isEmpty(wrongTxt) ? rightTxt : (entity.getEvaMethod() == 13 ? "通过" : "是"));

        // evaMethod 16 reverses the yes/no scores (yes 0, no 1), and not applicable always scores
        // 2, which is the index getMorenSelectorPosition selects for it.
        scoreModel.setScore(entity.getEvaMethod() == 16 ? 0 : 1);

        scoreModel1.setScore(entity.getEvaMethod() == 16 ? 1 : 0);
        scoreModel0.setScore(2);

        list.add(scoreModel1);

        list.add(scoreModel);
        list.add(scoreModel0);
        setSeletItemAdapter(0, tHolder.gridView, list, list.size(), entity);
    }

    /**
     * Callbacks through which the adapter passes dialogs, toasts, popups, attachment actions and
     * current-row tracking to its host.
     */
    public interface ExpandableAdapterListener {

        /**
         * Receives the adapter position read at click time.
         */
        void showPhohto(IndexEntryInfo entryInfo, int adapterPosition);

        void showDeletePhohto(IndexEntryInfo entryInfo);

        /**
         * The list is the entry's parsed evaluation list, filled on the first remark click.
         */
        void showRemark(IndexEntryInfo entryInfo, List<EntryEvalute> list, int position);

        /**
         * Receives the level 1 or level 2 tree node whose not-applicable text was tapped.
         */
        void showNoDialog(TreeItem item);

        void showToast(String msg);

        /**
         * maxValue is the entry's scale, or 0.5 when the entry has none.
         */
        void showScoreChoosePop(IndexEntryInfo entity, int position, float maxValue);

        /**
         * Receives the entry's own row number, not its adapter position.
         */
        void setCurPosition(int rowNum);
    }
}
