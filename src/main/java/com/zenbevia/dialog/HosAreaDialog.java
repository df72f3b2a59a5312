/*
 * Shows a centred list of hospital branches by name, with a title and a row listener. The list is
 * the caller's own object, not a copy. The caller changes it in place and then calls refesh() to
 * redraw. showCenter() opens the dialog centred at 80% of the screen width, and the row listener
 * gets the tapped index into that list.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.HospitalAreaVo;

import java.util.List;

/**
 * 选择院区（分院）的居中列表框；列表由调用方持有并就地更新，refesh() 重绘
 */
public class HosAreaDialog extends Dialog {

    /**
     * The caller's list, read by the adapter each time it draws; null is allowed and shows no
     * rows.
     */
    private final List<HospitalAreaVo.DataBean> list;
    private final AreaAdapter adapter = new AreaAdapter();

    /**
     * The title feature is requested before setContentView, as the window requires.
     */
    public HosAreaDialog(Context context, String title, List<HospitalAreaVo.DataBean> list, AdapterView.OnItemClickListener listener) {
        super(context, R.style.SelectDialog);
        this.list = list;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hos_area);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }

    /**
     * Use this instead of plain show() to get the centred 80%-width size; the layout is set after
     * show().
     */
    public void showCenter() {
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // For example, a 1080-pixel-wide screen gives a width of 864 pixels.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Needed after the caller edits the shared list, since the adapter is not told of changes
     * otherwise.
     */
    public void refesh() {
        adapter.notifyDataSetChanged();
    }

    class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives zero rows instead of failing.
            return list == null ? 0 : list.size();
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
                convertView = getLayoutInflater().inflate(R.layout.item_dialog_text, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getDeptName());
            return convertView;
        }
    }
}
