/*
 * Shows report rules as name/content rows, giving only the row named as the statistics cycle a
 * setting button that calls RulesListener.onClickSetting.
 */
package com.zenbevia.work.report.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.RulesItem;

import java.util.List;

/**
 * 报告规则列表: 名称、已选内容;统计周期行可进入周期设置
 */
public class RulesAdapter extends BaseAdapter {
    /**
     * Context used only to inflate rows.
     */
    private final FragmentActivity activity;
    private List<RulesItem> list;
    private final RulesListener listener;

    public RulesAdapter(FragmentActivity activity, List<RulesItem> list, RulesListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Replaces the list held by reference and redraws.
     */
    public void setList(List<RulesItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Rows are inflated once and reused, but the three views are looked up again on every bind
        // because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.rules_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        TextView tvSetting = convertView.findViewById(R.id.tv_setting);
        RulesItem item = list.get(position);
        tvName.setText(item.name);
        // The hint is set every time, so it shows whenever the content text is empty.
        tvContent.setText(AbStrUtil.getNotNullStr(item.content));
        tvContent.setHint("请选择");
        // The row is matched by exact text of its name, so renaming that rule removes its setting
        // button.
        boolean isCycle = "统计周期".equals(item.name);
        tvSetting.setVisibility(isCycle ? View.VISIBLE : View.GONE);
        // Non-cycle rows get a null listener so a recycled view that last showed the cycle row
        // cannot keep firing the callback.
        tvSetting.setOnClickListener(isCycle ? v -> listener.onClickSetting() : null);
        return convertView;
    }

    public interface RulesListener {
        void onClickSetting();
    }
}
