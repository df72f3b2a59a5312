/*
 * Callback pair for list rows: a tap with its view, and a removal by position.
 */
package com.zenbevia.adapter;

import android.view.View;

/**
 * 列表行点击与删除
 */
public interface OnItemClick {
    void OnItemClick(int position, View v);

    void OnremoveUserByQccenter(int position);
}
