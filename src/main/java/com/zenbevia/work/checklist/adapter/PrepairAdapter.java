/*
 * Builds one row per CtxSom option, and isText picks whether the row uses its EditText or its
 * TextView from the option's input type. Each EditText gets a single TextWatcher when its row is
 * created. The row position kept in the EditText's tag tells that watcher which option the edited
 * text belongs to. The caller owns the list and its values: typed text reaches it only through
 * saveEditData, and setList swaps the list and redraws.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.util.NumUtils;

import java.util.List;

/**
 * The preface options of a checklist. Text options (input types 0, 1, 17 and 19) are typed in the
 * row and reported through TextWatcherLister; the other options show their value and are chosen
 * by a tap on the row. Required options are marked with a red star.
 */
public class PrepairAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because setList replaces it; a null list is treated as empty by getCount.
     */
    private List<CtxSom> list;
    private final TextWatcherLister listener;

    public PrepairAdapter(Context context, List<CtxSom> list, TextWatcherLister listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * The adapter keeps a reference to the given list, not a copy.
     */
    public void setList(List<CtxSom> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isText(CtxSom som) {
        // Any input type outside these four is drawn as a value to choose rather than as an edit
        // field.
        return NumUtils.isInNums(som.getInputType(), 0, 1, 17, 19);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.prepair_item, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvRequired = convertView.findViewById(R.id.tv_required);
            holder.tvValue = convertView.findViewById(R.id.tv_value);
            holder.etValue = convertView.findViewById(R.id.et_value);
            // The watcher is added once per created row, not on each bind, so a recycled row never
            // holds more than one.
            holder.etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A null tag, set while a row is rebound or left on rows that are not text,
                    // makes the watcher skip the report.
                    Object tag = holder.etValue.getTag();
                    if (tag instanceof Integer && listener != null) {
                        listener.saveEditData((Integer) tag, s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CtxSom som = list.get(position);
        holder.tvName.setText(som.getCtxName());
        // Only a value of 1 shows the star. INVISIBLE keeps the star's space taken, so names sit
        // in the same place on every row.
        holder.tvRequired.setVisibility(som.getIsRequired() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The tag is cleared while the text is set, so refilling a recycled row reports nothing.
        holder.etValue.setTag(null);
        if (isText(som)) {
            holder.etValue.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
            holder.etValue.setText(AbStrUtil.getNotNullStr(som.getInputValue()));
            holder.etValue.setHint("请输入" + som.getCtxName());
            // Contact fields filled from a person with a job number stay as filled.
            holder.etValue.setEnabled(!(som.getInputType() == 17 && som.isEalse()));
            // Set last, after text, hint and enabled state, so only typing from now on is
            // reported; typing into row 3 then calls saveEditData(3, text).
            holder.etValue.setTag(position);
        } else {
            holder.etValue.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            // Rows that are not text show the current value or a choose hint. No click handler is
            // set here, so choosing a value is left to the code that owns the list.
            holder.tvValue.setText(AbStrUtil.getNotNullStr(som.getInputValue()));
            holder.tvValue.setHint("请选择" + som.getCtxName());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName, tvRequired, tvValue;
        EditText etValue;
    }

    public interface TextWatcherLister {
        /**
         * The text typed into the option at position.
         */
        void saveEditData(int position, String content);
    }
}
