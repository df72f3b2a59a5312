/*
 * List dialog anchored at the bottom, full width. The constructor sets the layout and window,
 * builds an adapter that reads the current list and asks the subclass for each row view, and wires
 * row taps and the reset and confirm buttons to the ListDialogInter. Row taps and reset redraw the
 * rows, so the subclass can show changed selection. Construction ends with setMuti(false) and then
 * intUi, so every dialog starts in single-select mode and a subclass or caller can switch it
 * afterwards.
 */
package com.zenbevia.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list picker that slides up from the bottom: a title, the list, and in multi-select mode the
 * 重置/确定 buttons. Subclasses build the rows.
 */
public abstract class BaseLeftListDialog<T> extends BaseDialog {

    /** What happens in the dialog; each caller overrides the callbacks it uses. */
    public interface ListDialogInter {
        /**
         * Every callback has an empty default, so a listener overrides only the ones it needs.
         */
        default void onItemClick(int position) {
        }

        default void onComfirm() {
        }

        default void onReleset() {
        }

        default void onAllBoolean(boolean allBoolean) {
        }
    }

    /**
     * Never null after the constructor or refesh. The adapter reads this field on each call, so a
     * new list takes effect at the next redraw.
     */
    protected List<T> list;
    protected ListDialogInter listDialogInter;
    protected TextView titleTv;
    protected ListView listView;
    protected View bottomLay;
    protected BaseAdapter adapter;
    private boolean muti;

    public BaseLeftListDialog(Context context, List<T> list, ListDialogInter listDialogInter) {
        super(context);
        this.list = list == null ? new ArrayList<>() : list;
        this.listDialogInter = listDialogInter;
        setContentView(R.layout.dialog_base_left_list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as its content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        titleTv = findView(R.id.tv_title);
        listView = findView(R.id.listview);
        bottomLay = findView(R.id.bottom_lay);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return BaseLeftListDialog.this.list.size();
            }

            @Override
            public Object getItem(int position) {
                return BaseLeftListDialog.this.list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The subclass builds each row, receiving the recycled view and an inflater for
                // its own layout.
                return getAdapterView(position, convertView, LayoutInflater.from(getContext()), parent);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (this.listDialogInter != null) {
                this.listDialogInter.onItemClick(position);
            }
            // The listener runs first, so any selection state it changes is in place when the rows
            // redraw. With no listener, the rows still redraw.
            adapter.notifyDataSetChanged();
        });
        findView(R.id.btn_reset).setOnClickListener(v -> {
            if (this.listDialogInter != null) {
                this.listDialogInter.onReleset();
            }
            adapter.notifyDataSetChanged();
        });
        findView(R.id.btn_confirm).setOnClickListener(v -> {
            if (this.listDialogInter != null) {
                this.listDialogInter.onComfirm();
            }
            // onComfirm runs while the dialog is still showing, and dismiss comes after.
            dismiss();
        });
        // Hides the button row by default, so a new dialog is single-select.
        setMuti(false);
        // intUi runs inside this constructor, before the subclass constructor's own body, so
        // fields that the subclass assigns there are not yet set when intUi runs.
        intUi();
    }

    public void refesh(List<T> list) {
        // A null list becomes empty, as in the constructor.
        this.list = list == null ? new ArrayList<>() : list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the rows after their items changed.
     */
    public void refesh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Multi-select shows the 重置/确定 buttons; a single pick is reported by onItemClick alone.
     */
    public void setMuti(boolean muti) {
        this.muti = muti;
        // GONE removes the button row from the layout, so the content-sized dialog is shorter in
        // single-select mode.
        bottomLay.setVisibility(muti ? View.VISIBLE : View.GONE);
    }

    public boolean isMuti() {
        return muti;
    }

    protected abstract void intUi();

    protected abstract View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent);

    protected abstract int getItemLayout();
}
