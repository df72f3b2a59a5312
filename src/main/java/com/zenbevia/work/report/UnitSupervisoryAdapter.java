/*
 * List adapter for person search results. Each row shows the name with the first case-insensitive
 * match of the search text wrapped in a red font tag, rendered through Html.fromHtml. Below it is
 * the place, made from branch, unit and department. The caller sets the search text with setName
 * before the list is redrawn.
 */
package com.zenbevia.work.report;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/**
 * 按姓名搜人的结果：姓名中与搜索词相同的部分标红，下面是所在单元
 */
public class UnitSupervisoryAdapter extends DYSimpleAdapter<ChrangeTwoChildren> {

    private String name = "";

    public UnitSupervisoryAdapter(Context context, List<ChrangeTwoChildren> list) {
        super(context, list);
    }

    public void setName(String name) {
        // Null is stored as empty, and an empty text turns highlighting off.
        this.name = name == null ? "" : name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_person;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        ChrangeTwoChildren item = list.get(position);
        String cnName = AbStrUtil.getNotNullStr(item.getCnName());
        String shown = cnName;
        if (!AbStrUtil.isEmpty(name)) {
            // Only the first match is marked. Example: name "abcabc" and search "BC" give start 1
            // and end 3, so the row shows "a", then a red "bc", then "abc".
            int start = cnName.toLowerCase().indexOf(name.toLowerCase());
            if (start >= 0) {
                int end = start + name.length();
                shown = cnName.substring(0, start) + "<font color='#FF0000'>" + cnName.substring(start, end) + "</font>" + cnName.substring(end);
            }
        }
        ((TextView) findView(convertView, R.id.tv_name)).setText(Html.fromHtml(shown));
        // When a branch name is present it goes in front of the unit and department text, joined
        // with a dash.
        String unit = AbStrUtil.strContactStr(item.getUnitName(), "-", item.getDeptName());
        ((TextView) findView(convertView, R.id.tv_unit)).setText(AbStrUtil.isEmpty(item.getBranchName()) ? unit : item.getBranchName() + "-" + unit);
        return convertView;
    }
}
