/*
 * ListView adapter over report templates. Each row shows the template name and cycle and offers
 * three actions, each sent to CreatLisnter with the template and its position: preview, use (the
 * button or a tap anywhere on the row), and remove. setList swaps the held list reference and
 * redraws.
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
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.List;

/**
 * 报告模板列表: 预览、使用、移除常用模板
 */
public class CreatReportAdapter extends BaseAdapter {
    private final FragmentActivity activity;
    private List<TemplateLabelBean> list;
    private final CreatLisnter lisnter;

    public CreatReportAdapter(FragmentActivity activity, List<TemplateLabelBean> list, CreatLisnter lisnter) {
        this.activity = activity;
        this.list = list;
        this.lisnter = lisnter;
    }

    public void setList(List<TemplateLabelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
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
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(activity).inflate(R.layout.creat_report_item, parent, false);
        }
        TemplateLabelBean bean = list.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvCycle = convertView.findViewById(R.id.tv_cycle);
        TextView tvPreview = convertView.findViewById(R.id.tv_preview);
        TextView tvUse = convertView.findViewById(R.id.tv_use);
        TextView tvRemove = convertView.findViewById(R.id.tv_remove);
        tvName.setText(AbStrUtil.getNotNullStr(bean.getTpName()));
        tvCycle.setText(AbStrUtil.getNotNullStr(bean.getCycleTypeName()));
        // Remove shows only for templates that carry a common-template id; preview shows only when
        // a preview address is present.
        tvRemove.setVisibility(bean.getCommonTemplateId() != null ? View.VISIBLE : View.GONE);
        tvPreview.setVisibility(AbStrUtil.isEmpty(bean.getPreviewUrl()) ? View.GONE : View.VISIBLE);
        // Listeners are set again on every call, so a recycled row reports the template now at
        // this position and not the one bound earlier.
        tvPreview.setOnClickListener(v -> lisnter.LookDetails(bean, position));
        tvUse.setOnClickListener(v -> lisnter.toReport(bean, position));
        // A tap on the row body does the same as the use button.
        convertView.setOnClickListener(v -> lisnter.toReport(bean, position));
        tvRemove.setOnClickListener(v -> lisnter.LookDelete(bean, position));
        return convertView;
    }

    public interface CreatLisnter {
        /**
         * Each method receives the template and its row position.
         */
        void LookDetails(TemplateLabelBean templateLabelBean, int postion);

        void toReport(TemplateLabelBean templateLabelBean, int postion);

        void LookDelete(TemplateLabelBean templateLabelBean, int postion);
    }
}
