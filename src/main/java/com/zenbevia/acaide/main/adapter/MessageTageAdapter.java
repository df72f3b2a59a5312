/*
 * Shows each message tag's name in a message_tag_item row and recycles convertView. The order is
 * whatever the caller's list holds.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.MessageVo;

import java.util.List;

/**
 * The tags a message list can be filtered by, "全部" first.
 */
public class MessageTageAdapter extends DYSimpleAdapter<MessageVo.DataBean.MsgTagsBean> {

    public MessageTageAdapter(Context context, List<MessageVo.DataBean.MsgTagsBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        TextView txt = findView(convertView, R.id.txt);
        // The tag name goes through getNotNullStr before it is set on the TextView.
        txt.setText(AbStrUtil.getNotNullStr(list.get(position).getTagName()));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_tag_item;
    }
}
