/*
 * Renders strings of the form "serial#name#score" as sheet rows. Each row shows the serial and
 * then the name with a bracketed, coloured score, built as HTML and shown through Html.fromHtml.
 * Row position picks the styling: row 0 is bold black, row 1 uses content_title_black, and the
 * last row gets a highlighted background.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class SheetItemAdapter extends DYSimpleAdapter<String> {
    public SheetItemAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // For example, "3#Wash hands#5" splits into ["3", "Wash hands", "5"]; the number of parts
        // decides what is shown below.
        String[] sub = list.get(position).split("#");
        ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call, so convertView is never reused here.
        convertView = layoutInflater.inflate(this.getLayoutId(), parent, false);
        holder.tvSerial = BaseViewHolder.get(convertView, R.id.tv_serial);
        holder.tvContent = BaseViewHolder.get(convertView, R.id.tv_content);
        holder.ll_sheet = BaseViewHolder.get(convertView, R.id.ll_sheet);
        convertView.setTag(holder);
        if (position == (list.size() - 1)) {
            holder.ll_sheet.setBackgroundResource(R.color.blue_d8f3fe);
        } else {
            // Resource 0 clears the background for every row except the last.
            holder.ll_sheet.setBackgroundResource(0);
        }
        if (position == 0) {
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvContent.getPaint().setFakeBoldText(true);
        } else if (position == 1) {
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.content_title_black));
            holder.tvContent.getPaint().setFakeBoldText(false);
        } else {
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvContent.getPaint().setFakeBoldText(false);
        }
        if (null != sub && sub.length > 0) {
            holder.tvSerial.setText(AbStrUtil.getNotNullStr(sub[0]));   // 条目编号
        }
        // With three or more parts, < and > in the score are escaped so that Html.fromHtml shows
        // them as text instead of parsing them as tags.
        if (null != sub && sub.length > 2) {
            String fenshu = sub[2];
            if (sub[2].contains("<") || sub[2].contains(">")) {
                fenshu = sub[2].replaceAll("<", "&lt;").replaceAll(">", "&gt;");
            }
            // 一票否决项
            String familystoneScoreStr ;
            // Scores containing the one-vote-veto text are shown in red as given. Any other score
            // must parse as a float and is shown in blue, e.g. "5" becomes "(5.0分)".
            if (fenshu.contains("一票否决")) {
                familystoneScoreStr = "<font color='#FF0909'>(" + fenshu + ")</font>";
            } else {
                familystoneScoreStr = "<font color='#26b4ff'>(" + Float.valueOf(fenshu) + "分)</font>";
            }
            StringBuffer sb = new StringBuffer();
            // 条目名称
            sb.append(AbStrUtil.getNotNullStr(sub[1]) + " ");
            sb.append(familystoneScoreStr);
            holder.tvContent.setText(Html.fromHtml(sb.toString()));

        } else {
            // With only two parts, the name alone is shown, still interpreted as HTML.
            if (null != sub && sub.length > 1) {
                holder.tvContent.setText(Html.fromHtml(AbStrUtil.getNotNullStr(sub[1])));
            }
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sheet_item;
    }

    class ViewHolder {
        TextView tvSerial, tvContent;
        LinearLayout ll_sheet;
    }
}
