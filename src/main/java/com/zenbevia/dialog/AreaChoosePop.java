/*
 * Lets the user pick a ward from a bottom sheet, in one of two modes. In single mode (isMuti
 * false) a tap on a row closes the sheet and reports that one ward through areaChoose. In multi
 * mode a tap toggles the row in the checked list and the list redraws. 确定 then closes the sheet
 * and reports a copy of the checked wards through areaMutiChoose. Call setdata and setIsMuti
 * before show; setdata also drops any earlier picks.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择病区：单选时点一项即回调 areaChoose；多选时勾选后按确定回调 areaMutiChoose
 */
public class AreaChoosePop extends Dialog {

    /**
     * Receives the result; it is called after dismiss() in both modes.
     */
    private final MyDialogInterface.AreaChoose areaChoose;
    /**
     * Rows shown by the adapter; it is refilled only by setdata.
     */
    private final List<NewDepartVos.DataBean.ChildrenBean> data = new ArrayList<>();
    /**
     * Wards ticked in multi mode; contains and remove match entries by the bean's equals.
     */
    private final List<NewDepartVos.DataBean.ChildrenBean> checked = new ArrayList<>();
    /**
     * Defaults to false, so a new sheet starts in single mode with 确定 shown as the layout defines
     * it until setIsMuti is called.
     */
    private boolean isMuti;
    private final AreaAdapter adapter = new AreaAdapter();
    private final View confirm;

    public AreaChoosePop(Context context, MyDialogInterface.AreaChoose areaChoose) {
        super(context, R.style.SelectDialog);
        this.areaChoose = areaChoose;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area_choose);
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // position indexes data directly, because the adapter shows data in order with no header
        // rows.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NewDepartVos.DataBean.ChildrenBean bean = data.get(position);
            if (isMuti) {
                // remove returns false when the bean was not ticked, so it is added instead;
                // tapping A, B, then A again leaves [B].
                if (!checked.remove(bean)) checked.add(bean);
                adapter.notifyDataSetChanged();
            } else {
                dismiss();
                // The sheet is dismissed before the callback, so the callee may open another
                // dialog right away.
                this.areaChoose.areaChoose(bean);
            }
        });
        confirm = findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> {
            dismiss();
            // A new list is handed over, so a later setdata clearing checked does not empty what
            // the caller received.
            this.areaChoose.areaMutiChoose(new ArrayList<>(checked));
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * 换一组病区，清空已勾选；null 表示没有病区
     */
    public void setdata(List<NewDepartVos.DataBean.ChildrenBean> list) {
        // checked is cleared together with data, so picks from an earlier list cannot be reported
        // against the new one.
        data.clear();
        checked.clear();
        // A null list leaves the sheet empty rather than failing.
        if (list != null) data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The checked list is kept when the mode changes; only the 确定 button and the row checkboxes
     * are shown or hidden.
     */
    public void setIsMuti(boolean isMuti) {
        this.isMuti = isMuti;
        confirm.setVisibility(isMuti ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // The gravity and full-width layout are applied on every show, after super.show(), so the
        // sheet sits at the bottom across the screen.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Reads data, checked and isMuti from the dialog, so any change to them shows after
     * notifyDataSetChanged.
     */
    class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so each field below is set on every call rather than only
            // on inflate.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_area_choose, parent, false);
            }
            NewDepartVos.DataBean.ChildrenBean bean = data.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getInpatientArea());
            CheckBox cb = convertView.findViewById(R.id.cb_check);
            cb.setVisibility(isMuti ? View.VISIBLE : View.GONE);
            // The tick is set from checked each time, so a recycled row does not keep another
            // row's state.
            cb.setChecked(checked.contains(bean));
            return convertView;
        }
    }
}
