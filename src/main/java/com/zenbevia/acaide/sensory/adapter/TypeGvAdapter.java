/*
 * Fills a grid of text labels, each drawn with an icon above the text. The icon is chosen by exact
 * match on the label: six fixed labels map to four icons, two of them shared by a pair of labels.
 * Every other label falls back to the questionnaire icon.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class TypeGvAdapter extends DYSimpleAdapter<String> {

    /**
     * Takes a raw List, so the caller must pass only strings; any other element fails when setView
     * reads it as a String.
     */
    public TypeGvAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        String text = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.radioButton = findView(convertView, R.id.rb_hosption);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.radioButton.setText(text);
        Drawable drawable = null;
        // Entries must be non-null, since equals is called on the text itself.
        if (text.equals("督查站") ) {
            drawable = ContextCompat.getDrawable(context, R.drawable.quality_inspection_iv);
        }else if ( text.equals("感控学院") || text.equals("培训坊") ) {
            drawable = ContextCompat.getDrawable(context, R.drawable.control_college_iv);
        }else if ( text.equals("感控同行") || text.equals("通讯网")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.personnel_files_iv);
        }else if ( text.equals("知识库")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.zhishi_iv);
        } else{
            drawable = ContextCompat.getDrawable(context, R.drawable.iv_questionnaire);
        }
        // Placing the drawable in the top slot with its intrinsic bounds stacks the icon above the
        // label without setting its size first.
        holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_hosption_item;
    }

    class ViewHolder {
        TextView radioButton;
    }
}
