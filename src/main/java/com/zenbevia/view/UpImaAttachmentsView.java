/*
 * Shows attachments in a four-column grid through an ImagWithAddAdapter. It stores an enable flag
 * so the flag reaches the adapter whether it is set before or after the adapter exists.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 附件网格: 图片/视频/录音,可添加、删除、预览
 */
public class UpImaAttachmentsView extends MyGridView {
    private ImagWithAddAdapter adapter;
    private boolean enach = true;

    public UpImaAttachmentsView(Context context) {
        super(context);
        setNumColumns(4);
    }

    public UpImaAttachmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
    }

    public void setAdapter(List<LocalMedia> list, ImagWithAddAdapter.AdapterInter adapterInter) {
        // Each call builds a new adapter around the given list and applies the stored flag before
        // attaching it.
        adapter = new ImagWithAddAdapter(getContext(), list, adapterInter);
        adapter.setEnable(enach);
        setAdapter(adapter);
    }

    /**
     * 是否可添加/删除附件
     */
    public void setAdapterEnach(boolean enach) {
        this.enach = enach;
        if (adapter != null) adapter.setEnable(enach);
    }
}
