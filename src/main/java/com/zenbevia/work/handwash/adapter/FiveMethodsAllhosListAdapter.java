/*
 * Reuses FiveMethodsListAdapter unchanged, only keeping its own reference to the list given to the
 * parent.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;

import com.zenbevia.work.handwash.bean.IndicationBean;

import java.util.List;

public class FiveMethodsAllhosListAdapter extends FiveMethodsListAdapter {
    private List<IndicationBean> strItem;

    public FiveMethodsAllhosListAdapter(Context mContext, List<IndicationBean> strItem) {
        super(mContext, strItem);
        this.strItem = strItem;
    }
}
