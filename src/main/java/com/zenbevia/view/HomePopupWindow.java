/*
 * Lists two fixed home choices in a single-choice ListView and passes item clicks to the caller's
 * listener; checkItem and getCheckedItem set and read the highlighted row. The popup is focusable
 * and closes on outside touches.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenbevia.gk.R;

/**
 * Chooses the home page: position 0 the standard work bench, 1 the regional quality-control home.
 */
public class HomePopupWindow extends PopupWindow {

    private final ListView listView;

    public HomePopupWindow(Context context, AdapterView.OnItemClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.home_popup_window, null);
        listView = view.findViewById(R.id.lv_home);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row order fixes the positions that the listener and checkItem use: 0 is "标准首页", 1 is
        // "区域首页".
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.home_popup_item, R.id.tv_item, new String[]{"标准首页", "区域首页"}));
        listView.setOnItemClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Marks the chosen home.
     */
    public void checkItem(int position) {
        // In single-choice mode, checking this row unchecks any other.
        listView.setItemChecked(position, true);
    }

    public int getCheckedItem() {
        // Returns ListView.INVALID_POSITION when no row is checked.
        return listView.getCheckedItemPosition();
    }
}
