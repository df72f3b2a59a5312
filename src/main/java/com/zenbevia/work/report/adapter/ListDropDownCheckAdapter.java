/*
 * Multiple-choice list adapter over LabelSuperBean rows. Choices are kept as a set of row indexes
 * rather than ids, so they refer to positions in the current list, and setList leaves the set as
 * it is. An entry with a null id works as "all": choosing it clears every other choice, and
 * choosing any other entry drops it. getSelList and getSelString read the set back as ids and as
 * comma-joined names.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.work.report.model.LabelSuperBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选下拉列表(报告标签、督导类型)。第一项"全部"(id 为空)与其它项互斥
 */
public class ListDropDownCheckAdapter extends BaseAdapter {
    private final Context context;
    private List<LabelSuperBean> list;
    /**
     * Holds row indexes into list.
     */
    private final Set<Integer> checked = new HashSet<>();

    public ListDropDownCheckAdapter(Context context, List<LabelSuperBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<LabelSuperBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 切换某行的选中
     */
    public void setCheckItem(int position) {
        LabelSuperBean bean = list.get(position);
        // Picking a null-id entry leaves it as the only choice; tapping it again keeps it chosen
        // rather than clearing it.
        if (bean.getId() == null) {
            checked.clear();
            checked.add(position);
        } else {
            // Every null-id entry is dropped before a normal entry is toggled. Example: with {0}
            // chosen and row 0 null-id, tapping row 2 gives {2}, and tapping row 2 again gives an
            // empty set.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == null) checked.remove(i);
            }
            // remove returns false when the index was absent, and then it is added, which makes
            // this a toggle.
            if (!checked.remove(position)) checked.add(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 按 id 恢复选中
     */
    public void setCheckItemType(List<Integer> ids) {
        // Indexes are found by matching ids in the current list. Null-id entries are skipped, so
        // "all" is never restored this way, and ids not in the list are ignored.
        checked.clear();
        if (ids != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() != null && ids.contains(list.get(i).getId())) checked.add(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * true marks every row, null-id entries included; false clears all choices.
     */
    public void reseleList(boolean check) {
        checked.clear();
        if (check) {
            for (int i = 0; i < list.size(); i++) checked.add(i);
        }
        notifyDataSetChanged();
    }

    public List<Integer> getSelList() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Null-id entries are left out, so choosing only "all" returns an empty id list.
            if (checked.contains(i) && list.get(i).getId() != null) ids.add(list.get(i).getId());
        }
        return ids;
    }

    public String getSelString() {
        String names = "";
        for (int i = 0; i < list.size(); i++) {
            if (checked.contains(i)) {
                // A chosen null-id entry wins and its name alone is returned, even when other
                // entries are chosen too. Otherwise chosen names are joined in list order, so rows
                // A and C give "A,C".
                if (list.get(i).getId() == null) return list.get(i).getName();
                names += list.get(i).getName() + ",";
            }
        }
        // The trailing comma is cut off; with nothing chosen the result is empty.
        return names.isEmpty() ? "" : names.substring(0, names.length() - 1);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_down_list, parent, false);
        }
        TextView text = convertView.findViewById(R.id.text);
        View check = convertView.findViewById(R.id.iv_check);
        text.setText(list.get(position).getName());
        // Check state is looked up by row index, not by id.
        boolean isChecked = checked.contains(position);
        text.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.top_color : R.color.content_title_black));
        check.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
