/*
 * Builds a bottom sheet of text rows from (name, listener) pairs, with an optional title and a 取消
 * row that closes it. The private constructor fixes the layout and the bottom, full-width window.
 * All content is added by Builder.create(), which makes a fresh dialog on each call.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of menu rows with an optional title and a 取消 row.
 */
public class BottomMenuDialog extends BaseDialog {

    /**
     * Private, so an instance can only come from Builder.create().
     */
    private BottomMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bottom_menu);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findView(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * names and listeners are parallel lists: addMenu appends to both, so index i of one
         * matches index i of the other.
         */
        private final List<String> names = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Rows appear in the order addMenu is called; a null listener gives a row that does
         * nothing on tap.
         */
        public Builder addMenu(String name, View.OnClickListener listener) {
            names.add(name);
            listeners.add(listener);
            return this;
        }

        /**
         * Each call builds a new dialog from the current builder state, so the same builder can
         * make several identical sheets.
         */
        public BottomMenuDialog create() {
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            TextView tvTitle = dialog.findView(R.id.tv_title);
            tvTitle.setText(title);
            // With no setTitle call the title stays null and its view is removed from the layout.
            tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            LinearLayout menus = dialog.findView(R.id.ll_menu);
            for (int i = 0; i < names.size(); i++) {
                TextView tv = new TextView(context);
                tv.setText(names.get(i));
                tv.setGravity(Gravity.CENTER);
                // The text size is 16 sp, and the vertical padding below is 36 pixels, not dp.
                tv.setTextSize(16);
                tv.setPadding(0, 36, 0, 36);
                // The row's listener is used as given, and tapping a row does not dismiss the
                // sheet, so the listener must call dismiss if the sheet should close.
                tv.setOnClickListener(listeners.get(i));
                menus.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            return dialog;
        }
    }
}
