/*
 * Shows the names of the given JobListVo entries as a multiple-choice list, ticking those already
 * selected. Each tap writes the new tick straight into that entry, and reset clears both the
 * entries and the ticks, so the list passed in is the state shared with the caller. The confirm
 * button hands that same list to the listener and closes the popup.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按单元类型筛选的弹窗: 多选类型后确定
 */
public class DepartPopWidow extends PopupWindow {
    /**
     * The caller's own list; selections are written into its entries, not into a copy.
     */
    private final List<JobListVo> list;
    private DepartLisrter lisrter;

    public DepartPopWidow(Context context, List<JobListVo> list) {
        super(context);
        this.list = list;
        View view = LayoutInflater.from(context).inflate(R.layout.depart_pop_window, null);
        ListView listView = view.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        for (JobListVo vo : list) names.add(vo.getName());
        // Names are taken in list order, so a row's position equals its index in list.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < list.size(); i++) {
            listView.setItemChecked(i, list.get(i).isSelected());
        }
        // Reads the row's tick after the click has toggled it and copies it into the entry.
        listView.setOnItemClickListener((parent, v, position, id) -> list.get(position).setSelected(listView.isItemChecked(position)));
        view.findViewById(R.id.resetBtn).setOnClickListener(v -> {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(false);
                listView.setItemChecked(i, false);
            }
        });
        view.findViewById(R.id.comfirmBtn).setOnClickListener(v -> {
            // Without a listener, confirm only closes; the selections already written stay in the
            // entries.
            if (lisrter != null) lisrter.comfirmBtn(list);
            dismiss();
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setLisrter(DepartLisrter lisrter) {
        this.lisrter = lisrter;
    }

    public interface DepartLisrter {
        void comfirmBtn(List<JobListVo> result1);
    }
}
