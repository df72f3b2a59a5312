/*
 * Renders a settings-style list from plain strings, choosing each row's layout by its text: a
 * version string, the account and security entry, the points mall entry or a plain title. isNew
 * only affects the red dot on the version row, and the QR image is hidden in every branch.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

import java.util.List;

public class SecurityItemAdapter extends DYSimpleAdapter<String> {
    //是否有新版本
    boolean isNew;

    public SecurityItemAdapter(Context context, List<String> mDatas, boolean isNew) {
        super(context, mDatas);
        this.isNew = isNew;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv_security_item;
    }

    class ViewHolder {
        TextView lv_title, tv_edition;
        ImageView imageQrCode, iv_smallred;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.lv_title = (TextView) findView(convertView, R.id.lv_title);
            holder.tv_edition = (TextView) findView(convertView, R.id.tv_edition);
            holder.imageQrCode = (ImageView) findView(convertView, R.id.image_qr_code);
            holder.iv_smallred = (ImageView) findView(convertView, R.id.iv_smallred);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //积分商城项使用红色文字
        holder.tv_edition.setTextColor(list.get(position).contains("橄榄")?ContextCompat.getColor(context, R.color.red):ContextCompat.getColor(context, R.color.edt_broad));
        //设置版本更新提示
        if (list.get(position).contains("V")) {
            holder.imageQrCode.setVisibility(View.GONE);
            holder.tv_edition.setVisibility(View.VISIBLE);
            holder.tv_edition.setText(list.get(position));
            holder.lv_title.setText("版本更新记录");
            holder.iv_smallred.setVisibility(isNew ? View.VISIBLE : View.GONE);
        } else if (list.get(position).contains("账户与安全")) {
            holder.imageQrCode.setVisibility(View.GONE);
            holder.tv_edition.setVisibility(View.VISIBLE);
            holder.iv_smallred.setVisibility(View.GONE);
            holder.lv_title.setText(list.get(position));
            holder.tv_edition.setText("退出");
        } else if (list.get(position).contains("橄榄")) {
            holder.imageQrCode.setVisibility(View.GONE);
            holder.tv_edition.setVisibility(View.VISIBLE);
            holder.iv_smallred.setVisibility(View.GONE);
            holder.tv_edition.setText(list.get(position));
            holder.lv_title.setText(context.getString(R.string.str_integral_mall));
        } else {
            holder.imageQrCode.setVisibility(View.GONE);
            holder.tv_edition.setVisibility(View.GONE);
            holder.iv_smallred.setVisibility(View.GONE);
            holder.lv_title.setText(list.get(position));
        }
        return convertView;
    }
}
