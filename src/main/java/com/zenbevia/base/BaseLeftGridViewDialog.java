/*
 * Dialog with a title, a grid and a confirm button. show() places it at the start edge at 80% of
 * the screen width and full height. Subclasses supply the grid through setGridAdapter. Cell taps
 * report their position to the ListDialogInter, and confirm closes the dialog and then calls
 * onComfirm.
 */
package com.zenbevia.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 从左侧弹出的网格选择框：标题 + 网格 + 确定
 */
public abstract class BaseLeftGridViewDialog extends Dialog {

    public interface ListDialogInter {
        void onComfirm();

        void onItemClick(int pos);
    }

    protected final ListDialogInter inter;
    protected GridView gridView;

    public BaseLeftGridViewDialog(Context context, String title, ListDialogInter inter) {
        super(context, R.style.SelectDialog);
        this.inter = inter;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_left_grid);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        gridView = findViewById(R.id.gridview);
        // dismiss runs before onComfirm, so the listener finds the dialog already closed.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            inter.onComfirm();
        });
    }

    /**
     * 子类在构造完成后调用，设置网格内容
     */
    protected void setGridAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
        // The item listener is attached here together with the adapter, so until a subclass calls
        // setGridAdapter, taps reach no one.
        gridView.setOnItemClickListener((parent, view, position, id) -> inter.onItemClick(position));
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.START);
            // The size is set after super.show(). Example: a 1080 px wide screen gives 1080 × 0.8
            // = 864 px.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
