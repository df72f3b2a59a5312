/*
 * Fills each row of the version history list from a ColophonBean: the version name, the time, and
 * the explanation as plain text with its HTML tags removed. The row's detail link opens
 * ColophonDetilsActivity with the version name and the raw explanation. Only the first row shows a
 * check-update link, and that link calls the OnCheckUpdate passed to the constructor.
 */
package com.zenbevia.work.olive_mall;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.ColophonDetilsActivity;
import com.zenbevia.acaide.sensory.bean.ColophonBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * 版本更新记录：版本号、日期、说明摘要；“查看详情”打开说明页，最新一条带“检查更新”
 */
public class ColophonAdapter extends DYSimpleAdapter<ColophonBean> {

    /**
     * Called when the first row's check-update link is tapped.
     */
    private final OnCheckUpdate onCheckUpdate;

    public ColophonAdapter(Context context, List<ColophonBean> list, OnCheckUpdate onCheckUpdate) {
        super(context, list);
        this.onCheckUpdate = onCheckUpdate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_colophon;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row only when the list has no recycled one to hand over.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        ColophonBean bean = list.get(position);
        ((TextView) findView(convertView, R.id.tv_version)).setText(AbStrUtil.getNotNullStr(bean.getVersionName()));
        ((TextView) findView(convertView, R.id.tv_time)).setText(AbStrUtil.getNotNullStr(bean.getAddTimeStr()));
        // The summary, the detail link's visibility and the extra sent to the detail page all use
        // this one normalised string.
        String explain = AbStrUtil.getNotNullStr(bean.getViersionExplain());
        ((TextView) findView(convertView, R.id.tv_explain)).setText(Html.fromHtml(explain).toString().trim());
        TextView tvDetail = (TextView) findView(convertView, R.id.tv_detail);
        // Rows with no explanation hide the detail link, because there would be nothing to show.
        tvDetail.setVisibility(AbStrUtil.isEmpty(explain) ? View.GONE : View.VISIBLE);
        tvDetail.setOnClickListener(v -> {
            Intent intent = new Intent(context, ColophonDetilsActivity.class);
            intent.putExtra("title", bean.getVersionName());
            intent.putExtra("viersionExplain", explain);
            context.startActivity(intent);
        });
        TextView tvUpdate = (TextView) findView(convertView, R.id.tv_check_update);
        // Visibility is set on every bind because rows are recycled, so a reused first row must be
        // hidden again at another position.
        tvUpdate.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvUpdate.setOnClickListener(v -> onCheckUpdate.checkUpdate());
        return convertView;
    }
}
