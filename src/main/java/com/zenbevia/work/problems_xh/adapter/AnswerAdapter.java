/*
 * Drives one RecyclerView made of four sections in fixed order: an optional header block, one row
 * per problem, an optional add row, then the content rows. Each position is mapped to its section
 * by subtracting section sizes in turn, so getItemCount, getItemViewType and onBindViewHolder must
 * all use this same order. Taps on the add row and on content rows go to OnClickListener with
 * codes 51 and 49. Every action inside a problem row goes to PivLierster together with that
 * problem and its index. setDataSource replaces all four sections at once and redraws the whole
 * list.
 */
package com.zenbevia.work.problems_xh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.ProblemIssueView;
import com.zenbevia.vo.BasicInformationBean;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.work.problems_xh.adapter.bean.ContentBean;
import com.zenbevia.work.problems_xh.adapter.bean.ForefrontBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 督导填写列表: 基础信息、各存在问题、"添加问题"、督导内容(联合督导人、整改人、时间等)
 */
public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; their order matches the order of the sections in the list.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PROBLEM = 1;
    private static final int TYPE_ADD = 2;
    private static final int TYPE_CONTENT = 3;

    private final Context context;
    private final OnClickListener onClickListener;
    private final PivLierster pivLierster;
    /**
     * These flags are fixed at construction and handed unchanged to every problem row.
     */
    private final boolean isSelect;
    private final boolean isMore;
    private final boolean isHuiFang;
    /**
     * The lists start empty so counting works before setDataSource is called; forefrontBean and
     * addString start null, which means no header and no add row.
     */
    private List<ProblemMapsVo> mapsVos = new ArrayList<>();
    private ForefrontBean forefrontBean;
    private List<ContentBean> contentBeans = new ArrayList<>();
    private String addString;

    /**
     * @param isSelect  问题可编辑
     * @param isMore    问题类别可多选
     * @param isHuiFang 仅改进建议可编辑
     */
    public AnswerAdapter(Context context, OnClickListener onClickListener, PivLierster pivLierster,
                         boolean isSelect, boolean isMore, boolean isHuiFang) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.pivLierster = pivLierster;
        this.isSelect = isSelect;
        this.isMore = isMore;
        this.isHuiFang = isHuiFang;
    }

    public void setDataSource(List<ProblemMapsVo> mapsVos, ForefrontBean forefrontBean, List<ContentBean> contentBeans, String addString) {
        // A null list is replaced with an empty one so the counts and position arithmetic never
        // hit null. A non-null list is kept by reference, so the caller's later changes show after
        // another notify.
        this.mapsVos = mapsVos == null ? new ArrayList<>() : mapsVos;
        this.forefrontBean = forefrontBean;
        this.contentBeans = contentBeans == null ? new ArrayList<>() : contentBeans;
        this.addString = addString;
        notifyDataSetChanged();
    }

    private int headCount() {
        // The header section holds one row when a ForefrontBean is set and none otherwise.
        return forefrontBean == null ? 0 : 1;
    }

    private int addCount() {
        // The add row exists only when addString is not empty according to AbStrUtil.isEmpty.
        return AbStrUtil.isEmpty(addString) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 problems, an add text and 4 content beans give 1 + 3 + 1 + 4 = 9
        // rows.
        return headCount() + mapsVos.size() + addCount() + contentBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sections are checked in order, each size subtracted before the next. With the counts 1,
        // 3, 1, 4: position 0 is the header, 1 to 3 are problems, 4 is the add row, and 5 to 8 are
        // content.
        if (position < headCount()) return TYPE_HEAD;
        position -= headCount();
        if (position < mapsVos.size()) return TYPE_PROBLEM;
        position -= mapsVos.size();
        if (position < addCount()) return TYPE_ADD;
        // Anything after the add row counts as content; the position is not checked against the
        // content size here.
        return TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadHolder(inflater.inflate(R.layout.answer_head_item, parent, false));
            case TYPE_PROBLEM:
                return new ViewHolder(inflater.inflate(R.layout.answer_problem_item, parent, false));
            case TYPE_ADD:
                return new AddHolder(inflater.inflate(R.layout.answer_add_item, parent, false));
            default:
                return new ContentHolder(inflater.inflate(R.layout.answer_content_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class decides the binding; the class named ViewHolder is the problem row.
        if (holder instanceof HeadHolder) {
            bindHead((HeadHolder) holder);
        } else if (holder instanceof ViewHolder) {
            // The problem index drops the header offset, so position 2 with a header present binds
            // mapsVos index 1.
            bindProblem((ViewHolder) holder, position - headCount());
        } else if (holder instanceof AddHolder) {
            ((AddHolder) holder).tvAdd.setText(addString);
            // The add row reports code 51 and passes no data object.
            holder.itemView.setOnClickListener(v -> onClickListener.OnClick(null, 51));
        } else {
            // All three earlier sections are subtracted; with the counts 1, 3, 1 position 5 binds
            // contentBeans index 0.
            bindContent((ContentHolder) holder, contentBeans.get(position - headCount() - mapsVos.size() - addCount()));
        }
    }

    private void bindHead(HeadHolder holder) {
        holder.tvTitle.setText(forefrontBean.getTitle());
        // Info rows are removed before rebuilding because a recycled holder still carries the rows
        // added on an earlier bind.
        holder.llInfo.removeAllViews();
        // A header with a null list shows only its title.
        if (forefrontBean.getList() == null) return;
        for (BasicInformationBean bean : forefrontBean.getList()) {
            View row = LayoutInflater.from(context).inflate(R.layout.answer_info_row, holder.llInfo, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) row.findViewById(R.id.tv_name)).setText(AbStrUtil.getNotNullStr(bean.getName()));
            holder.llInfo.addView(row);
        }
    }

    private void bindProblem(ViewHolder holder, int index) {
        // The callbacks below capture index and vo, so each callback reports the problem that was
        // bound here along with the photo position given by the inner adapter.
        ProblemMapsVo vo = mapsVos.get(index);
        holder.pivList.setData(index, vo, new ImagWithAddAdapter.AdapterInter() {
            @Override
            public void onPerView(List<LocalMedia> media, int position) {
                pivLierster.onAdapterPerView(index, vo, media, position);
            }

            @Override
            public void onDelet(int position) {
                pivLierster.onAdapterDelet(index, vo, position);
            }

            @Override
            public void onAddPhoto(int position) {
                pivLierster.onAdapterAddPhoto(index, vo, position);
            }
        });
        // Clicks are sorted by view id: the type area asks for a type choice with isMore and
        // isSelect, the delete control asks for removal, and any other view reports the row for
        // data entry.
        holder.pivList.setListener(v -> {
            int id = v.getId();
            if (id == R.id.ll_problem_type) {
                pivLierster.problemType(vo, index, isMore, isSelect);
            } else if (id == R.id.tv_delete) {
                pivLierster.onDelet(vo, index);
            } else {
                pivLierster.onAnswerData(vo, index);
            }
        });
        // The problem count and the three flags are passed to the row on every bind.
        holder.pivList.setViewEnabled(mapsVos.size(), isSelect, isMore, isHuiFang);
    }

    private void bindContent(ContentHolder holder, ContentBean bean) {
        // A bean with an empty title is shown as a checkbox labelled with its content; a bean with
        // a title is shown as a title and value row.
        boolean isCheckRow = AbStrUtil.isEmpty(bean.getTitle());
        holder.cbCheck.setVisibility(isCheckRow ? View.VISIBLE : View.GONE);
        holder.llRow.setVisibility(isCheckRow ? View.GONE : View.VISIBLE);
        if (isCheckRow) {
            // The old listener is removed before setChecked. Otherwise restoring the state of a
            // recycled view would fire the earlier listener and write this state into the bean the
            // view was bound to before.
            holder.cbCheck.setOnCheckedChangeListener(null);
            holder.cbCheck.setText(bean.getContent());
            holder.cbCheck.setChecked(bean.isChecked());
            holder.cbCheck.setEnabled(bean.isEnabled());
            // Each toggle writes straight into the bean, so the caller reads the choices from its
            // own list.
            holder.cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setChecked(isChecked));
            // A checkbox row drops any row click left over from an earlier bind as a title row.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(AbStrUtil.getNotNullStr(bean.getContent()));
        // The hint and the arrow show only for enabled beans; INVISIBLE keeps the arrow's space so
        // the text stays aligned.
        holder.tvContent.setHint(bean.isEnabled() ? bean.getHint() : "");
        holder.ivArrow.setVisibility(bean.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        // A title row reports code 49 with its bean on every tap, whether or not the bean is
        // enabled.
        holder.itemView.setOnClickListener(v -> onClickListener.OnClick(bean, 49));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ProblemIssueView pivList;

        public ViewHolder(View itemView) {
            super(itemView);
            pivList = itemView.findViewById(R.id.piv_list);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LinearLayout llInfo;

        HeadHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            llInfo = itemView.findViewById(R.id.ll_info);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        TextView tvAdd;

        AddHolder(View itemView) {
            super(itemView);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * One layout holds both row forms; bindContent shows one of them and hides the other.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout llRow;
        TextView tvTitle;
        TextView tvContent;
        View ivArrow;
        CheckBox cbCheck;

        ContentHolder(View itemView) {
            super(itemView);
            llRow = itemView.findViewById(R.id.ll_row);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            cbCheck = itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * 督导内容行(49)与"添加问题"(51)的点击
     */
    public interface OnClickListener {
        /**
         * In this adapter pos carries the code 49 or 51 and not a list position.
         */
        void OnClick(Object data, int pos);
    }

    /**
     * 存在问题内的操作
     */
    public interface PivLierster {
        void onAnswerData(ProblemMapsVo mapsVo, int position);

        void problemType(ProblemMapsVo mapsVo, int position, boolean isMore, boolean isChange);

        void onDelet(ProblemMapsVo mapsVo, int position);

        /**
         * In the three onAdapter methods the first int is the problem index and the last int is
         * the photo position.
         */
        void onAdapterDelet(int position, ProblemMapsVo mapsVo, int index);

        void onAdapterAddPhoto(int position, ProblemMapsVo mapsVo, int index);

        void onAdapterPerView(int position, ProblemMapsVo mapsVo, List<LocalMedia> list, int index);
    }
}
