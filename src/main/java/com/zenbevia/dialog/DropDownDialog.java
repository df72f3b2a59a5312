/*
 * A full-screen list that drops from the top, whose rows come from the adapter a subclass returns.
 * onCreate builds the list, binds the item listener, lets a tap on the background close the dialog
 * and sizes the window. Tapping a row does not close the dialog here.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbevia.gk.R;

import java.util.List;

/**
 * A list that drops down from the top of the screen. Subclasses give the adapter; a tap goes to the
 * listener, which usually dismisses the dialog.
 */
public abstract class DropDownDialog<T> extends Dialog {

    /**
     * Protected so a subclass's adapter can read the rows; the caller's list is kept, not copied.
     */
    protected List<T> list;
    private final AdapterView.OnItemClickListener onItemClickListener;

    public DropDownDialog(Context context, List<T> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.style.SelectDialog);
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_drop_down);
        ListView listView = findViewById(R.id.list_view);
        // getAdapter is called once, during onCreate, so the subclass must be ready to supply it
        // when the dialog is first shown.
        listView.setAdapter(getAdapter());
        // Item taps go straight to the caller's listener, which must dismiss the dialog if it
        // should close.
        listView.setOnItemClickListener(onItemClickListener);
        findViewById(R.id.view_bg).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            // The window fills the screen, so view_bg can cover the area below the list and act as
            // tap-outside-to-close.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    protected abstract BaseAdapter getAdapter();
}
