/*
 * Binds ChrangeTwoChildren rows for a list with a "ONE"/other type split. "ONE" rows are group
 * headers: the one at thisPosition is highlighted and the others get a grey background. Other rows
 * show department or person text, which depends on selectType, on a white background. Whether a
 * row's checkbox shows, and which icon it uses, comes from isRadio, produceBatchNum and the item's
 * own checked and edit flags.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

public class RightAllAdapter extends CommonRecyclerAdapter<ChrangeTwoChildren> {
    private Context mContext;
    /**
     * Index of the highlighted "ONE" row; it starts at 0, so the first row is highlighted until
     * setThisPosition is called.
     */
    private int thisPosition;

    private boolean isRadio;//单选
    /**
     * Below 2, rows show part-time counts; at 2 and above, they show user counts or person names.
     */
    private int selectType;
    private int produceBatchNum;//批次号判断

    /**
     * isChange is stored as isRadio, and max goes only to the base adapter.
     */
    public RightAllAdapter(Context context, List<ChrangeTwoChildren> list, int max, boolean isChange, int selectType, int produceBatchNum) {
        super(context, list, max);
        this.mContext = context;
        this.isRadio = isChange;
        this.selectType = selectType;
        this.produceBatchNum = produceBatchNum;
    }

    @Override
    public void convert(CViewHolder holder, ChrangeTwoChildren item, int position) {
        TextView tv_titlt = holder.getView(R.id.tv_titlt);
        CheckBox cb_cell = holder.getView(R.id.cb_cell);
        LinearLayout laylut = holder.getView(R.id.laylut);

        // getTYPE() must be non-null, since equals is called on it directly.
        String TYPE = item.getTYPE();
        if (TYPE.equals("ONE")) {
            tv_titlt.setText(item.getName());
            if (position == getthisPosition()) {
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            } else {
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
            }
            tv_titlt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            cb_cell.setText("全部");
        } else {

            // Produces "dept 兼职-N人", prefixed by "unit-" when a unit name exists; "TWO" rows with
            // state 0 are drawn in wine.
            if (selectType < 2) {
                if (AbStrUtil.isEmpty(item.getUnitName())) {
                    tv_titlt.setText(item.getDeptName() + " 兼职-" + item.getPartTimeCount() + "人");
                } else {
                    tv_titlt.setText(AbStrUtil.strContactStr(item.getUnitName(), "-", item.getDeptName()) + " 兼职-" + item.getPartTimeCount() + "人");
                }
                tv_titlt.setTextColor(ContextCompat.getColor(mContext, TYPE.equals("TWO") && item.getState() == 0 ? R.color.wine : R.color.black));
            } else {
                // "TWO" rows show a department with its user count; any other type is treated as a
                // person row.
                if (TYPE.equals("TWO")) {
                    if (AbStrUtil.isEmpty(item.getUnitName())) {
                        tv_titlt.setText(item.getDeptName() + " (" + item.getUserNum() + "人)");
                    } else {
                        tv_titlt.setText(AbStrUtil.strContactStr(item.getUnitName(), "-", item.getDeptName()) + " (" + item.getUserNum() + "人)");
                    }
                } else {
                    if (AbStrUtil.isEmpty(item.getPostName())) {
                        tv_titlt.setText(item.getCnName());
                    } else {
                        // For cnName "AB" and postName "CD", content is "AB   CD" and the last
                        // space is at index 4, so [4,7) is coloured. If the post name holds
                        // spaces, only its last word is coloured.
                        String content = item.getCnName() + "   " + item.getPostName();
                        int i = content.lastIndexOf(" ");
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                        ForegroundColorSpan whiteSpan =
                                new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.list_content));
                        spannableString.setSpan(whiteSpan, i, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_titlt.setText(spannableString);
                    }
                }
                // The base colour is black, and the span still overrides it for the post-name
                // range.
                tv_titlt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // Single selection without a batch number hides the checkbox entirely; otherwise header
        // rows show "全部" only in multi-select mode.
        if (isRadio && produceBatchNum <= 0) {
            cb_cell.setVisibility(View.GONE);
        } else {
            if (item.getTYPE().equals("ONE")) {
                cb_cell.setText("全部");
                cb_cell.setVisibility(isRadio ? View.GONE : View.VISIBLE);
            } else {
                cb_cell.setText("");
                cb_cell.setVisibility(View.VISIBLE);
            }
            // The checked state and icon are set on every bind because recycled views keep the
            // previous row's state.
            cb_cell.setChecked(item.isChecked());
            // Edit-enabled items get the checkbox selector as a right-side icon; the others get
            // the fixed iv_select_edit icon.
            Drawable drawable = ContextCompat.getDrawable(mContext, item.isEdit() ? R.drawable.checkbox_selector :
                    R.drawable.iv_select_edit);
            cb_cell.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        }
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }


}
