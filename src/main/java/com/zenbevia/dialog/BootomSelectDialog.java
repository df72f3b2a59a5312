/*
 * Shows a bottom sheet with two labelled choices and a cancel row. The constructor only stores the
 * labels and the callback. onCreate places the window at the bottom at full width and binds the
 * rows. Every row closes the sheet. Then onClick1 or onClick2 runs for the first or second choice,
 * and cancel runs neither.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 底部两项选择框（如 男/女），第一项回调 onClick1，第二项回调 onClick2
 */
public class BootomSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * The callback for the two choices; cancel has no method here.
     */
    public interface BottomDialogInter {
        void onClick1();

        void onClick2();
    }

    /**
     * Only items[0] and items[1] are read, so the array needs at least two entries or onCreate
     * fails with an index error.
     */
    private final String[] items;
    private final BottomDialogInter inter;

    public BootomSelectDialog(Context context, String[] items, BottomDialogInter inter) {
        super(context, R.style.SelectDialog);
        this.items = items;
        this.inter = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bootom_select);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView tvItem1 = findViewById(R.id.tv_item1);
        TextView tvItem2 = findViewById(R.id.tv_item2);
        tvItem1.setText(items[0]);
        tvItem2.setText(items[1]);
        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the sheet first, including taps on tv_cancel, whose id matches neither
        // branch below.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_item1) {
            inter.onClick1();
        } else if (id == R.id.tv_item2) {
            inter.onClick2();
        }
    }
}
