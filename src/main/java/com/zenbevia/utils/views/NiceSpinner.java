/*
 * A text view acting as a drop-down: it shows the chosen SpinnerBean's name and, when tapped,
 * opens a modal ListPopupWindow anchored below it. attachDataSource fills the bean list and the
 * adapter's names in the same order, so a popup position indexes straight into data.
 */
package com.zenbevia.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenbevia.vo.SpinnerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框: 显示当前选项,点击弹出列表
 */
public class NiceSpinner extends AppCompatTextView {
    private final List<SpinnerBean> data = new ArrayList<>();
    private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    private ListPopupWindow popupWindow;
    private ArrayAdapter<String> adapter;

    public NiceSpinner(Context context) {
        super(context);
        init(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        // The text changes and the popup closes before the added listeners run, in the order
        // added, with the position into data.
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            setText(data.get(position).name);
            popupWindow.dismiss();
            for (AdapterView.OnItemClickListener l : listeners) {
                l.onItemClick(parent, view, position, id);
            }
        });
        setOnClickListener(v -> {
            // With no data a tap does nothing, so an empty popup never opens.
            if (!data.isEmpty()) popupWindow.show();
        });
    }

    /**
     * 换数据源并选中第一项
     */
    public void attachDataSource(List<SpinnerBean> list) {
        // Copies the beans, so later changes to the caller's list don't reach the spinner; the
        // first name is shown but no listener hears of it.
        data.clear();
        data.addAll(list);
        adapter.clear();
        for (SpinnerBean bean : list) {
            adapter.add(bean.name);
        }
        adapter.notifyDataSetChanged();
        setText(list.isEmpty() ? "" : list.get(0).name);
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listeners.add(listener);
    }

    public void dismissDropDown() {
        popupWindow.dismiss();
    }
}
