/*
 * Shows each ChrangeTwoChildren search result as one line of text joining branch, unit and
 * department with "-", using the base adapter's list, inflater and findView.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/**
 * 搜索范围结果：院区-单元-科室
 */
public class UnitScopeAdapter extends DYSimpleAdapter<ChrangeTwoChildren> {

    public UnitScopeAdapter(Context context, List<ChrangeTwoChildren> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_text;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        ChrangeTwoChildren item = list.get(position);
        // The unit and department are joined with "-" first; if the branch name is empty that text
        // is shown alone, otherwise it is prefixed, so branch B and joined text U show as "B-U".
        String unit = AbStrUtil.strContactStr(item.getUnitName(), "-", item.getDeptName());
        ((TextView) findView(convertView, R.id.tv_name)).setText(AbStrUtil.isEmpty(item.getBranchName()) ? unit : item.getBranchName() + "-" + unit);
        return convertView;
    }
}
