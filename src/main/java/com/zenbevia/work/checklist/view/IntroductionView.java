/*
 * Header-plus-list panel for a checklist section. The constructor inflates the layout, fills the
 * inspector label from a stored app value, stamps the current time and wires the checkbox to show
 * or hide the name row. Callers then set the title, time, click listeners and the CtxSom list.
 * setAdapter creates the PrepairAdapter on first use and later only swaps its list, which
 * notifyDataSetChanged also does once an adapter exists.
 */
package com.zenbevia.work.checklist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.adapter.PrepairAdapter;
import com.zenbevia.work.checklist.model.CtxSom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IntroductionView extends LinearLayout {

    Context mContext;
    ListView mListview;
    PrepairAdapter mAdapter;
    TextView tvContent, tvName, tvTime, tvTitle;
    CheckBox itv_basic_open;
    LinearLayout layout, ll_top, llName;

    public IntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.introduction_item, this, true);
        context.obtainStyledAttributes(attrs,
                R.styleable.commonTableView).recycle();
        mListview = (ListView) layout.findViewById(R.id.listview);
        tvTitle = (TextView) layout.findViewById(R.id.tv_type_title);
        ll_top = (LinearLayout) layout.findViewById(R.id.ll_top);
        tvTime = (TextView) layout.findViewById(R.id.tv_time);
        tvName = (TextView) layout.findViewById(R.id.tv_name);
        llName = (LinearLayout) layout.findViewById(R.id.ll_name);
        tvContent = (TextView) layout.findViewById(R.id.tv_content);
        itv_basic_open = (CheckBox) layout.findViewById(R.id.itv_basic_open);
        // Only state changes fire this listener, so the name row keeps its layout-defined
        // visibility until the box is first toggled.
        itv_basic_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llName.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        mContext = context;
        // The label is read once from the stored key name at construction, so a later change to
        // that value shows only in newly created views.
        String name = MyAppliaction.getTools().getValue("name");
        tvName.setText("督查人：" + name);
        // Minute precision in the device's default time zone, with a 24-hour clock because of HH.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        tvTime.setText(formatter.format(curDate));
    }

    public void setData(String title) {
        tvTitle.setText(title);
    }

    public void setTime(String title) {
        tvTime.setText(title);
    }

    /**
     * Flips the current state, which fires the listener above and so toggles the name row.
     */
    public void setCheckded() {
        itv_basic_open.setChecked(!itv_basic_open.isChecked());
    }

    public void setCheckded(boolean check) {
        itv_basic_open.setChecked(check);
    }

    public void setLisnter(OnClickListener listener) {
        ll_top.setOnClickListener(listener);
    }

    /**
     * 绑定
     */
    public void setAdapter(List<CtxSom> detailCardInfos, PrepairAdapter.TextWatcherLister mListener) {
        // The listener is used only when the adapter is first created; later calls ignore
        // mListener and just pass the new list to setList.
        if (mAdapter == null) {
            mAdapter = new PrepairAdapter(mContext, detailCardInfos, mListener);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.setList(detailCardInfos);
        }
    }

    public void setCtxItemClick(AdapterView.OnItemClickListener listener) {
        mListview.setOnItemClickListener(listener);
    }

    /**
     * Returns the displayed text: the construction timestamp unless setTime has replaced it.
     */
    public String getTime() {
        return tvTime.getText().toString();
    }

    /**
     * Does nothing until setAdapter has created the adapter.
     */
    public void notifyDataSetChanged(List<CtxSom> lists) {
        if (mAdapter != null) {
            mAdapter.setList(lists);
        }
    }

}
