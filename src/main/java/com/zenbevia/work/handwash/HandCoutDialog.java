/*
 * Shows a dialog listing one count per post, with a ward-department label and a total taken from a
 * HandMonthCountVo.DataBean. onCreate inflates the layout and binds UnitCoutAdapter to the shared
 * `list` field. It also wires the button to close the dialog. setData later refills that same list
 * in place and refreshes the adapter and labels, so new rows appear without building a new
 * adapter.
 */
package com.zenbevia.work.handwash;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.HandMonthCountVo;

import java.util.ArrayList;
import java.util.List;

class HandCoutDialog extends BaseDialog {

    ListView details;
    TextView tvSettngs;
    UnitCoutAdapter unitCoutAdapter;
    /**
     * The dialog owns this list and passes it to the adapter by reference in onCreate. setData
     * therefore clears and refills it rather than assigning a new list, which the adapter would
     * never see.
     */
    List<HandMonthCountVo.DataBean.ListBean> list = new ArrayList<>();
    TextView unit;
    TextView totalTv;

    public HandCoutDialog(Context context) {
        super(context);
    }

    public void setData(HandMonthCountVo.DataBean data, int resultengthtday) throws Exception {
        list.clear();
        list.addAll(data.getList());
        // Only this one code value swaps in the settings hint text. Any other value leaves the
        // hint as the layout or an earlier call left it.
        if (resultengthtday == 400520) {
            tvSettngs.setText("设置内可以关闭该提示");
        }
        // The null checks skip refreshes for views that onCreate has not bound yet. The list is
        // already updated, so an adapter created afterwards shows the new rows.
        if (unitCoutAdapter != null) {
            unitCoutAdapter.notifyDataSetChanged();
        }
        if (unit != null) {
            unit.setText(AbStrUtil.strContactStr(data.getWardName(), "-", data.getDeptName()));
        }
        if (totalTv != null) {
            // Concatenating with an empty string turns the count into text, so setText shows the
            // number itself.
            totalTv.setText(data.getCount() + "");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_unit_month_count_lay);
        details = (ListView) findView(R.id.details);
        tvSettngs = (TextView) findView(R.id.tv_settngs);
        unitCoutAdapter = new UnitCoutAdapter(getContext(), list);
        details.setAdapter(unitCoutAdapter);
        unit = (TextView) findView(R.id.unit);
        totalTv = (TextView) findView(R.id.totalTv);

        findView(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickKnow();
            }
        });
    }

    void onClickKnow() {
        dismiss();
    }

    class UnitCoutAdapter extends DYSimpleAdapter<HandMonthCountVo.DataBean.ListBean> {

        public UnitCoutAdapter(Context context, List<HandMonthCountVo.DataBean.ListBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its two TextViews are cached in a ViewHolder tag. A
            // recycled row reuses the cached holder and skips the view lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.postNameTv = (TextView) findView(convertView, R.id.postNameTv);
                holder.numTv = (TextView) findView(convertView, R.id.numTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HandMonthCountVo.DataBean.ListBean item = (HandMonthCountVo.DataBean.ListBean) getItem(position);
            holder.postNameTv.setText(item.getPostName());
            // The same concatenation turns the timer count into display text.
            holder.numTv.setText(item.getTimers() + "");
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.hand_unit_count_adapter_lay;
        }

        class ViewHolder {
            TextView postNameTv;
            TextView numTv;

        }
    }
}
