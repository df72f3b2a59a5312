/*
 * Turns a flat list of index entries into the grouped tree from GroupModel.getGroups and hands it
 * to the attached PreviewBaseView.
 */
package com.zenbevia.work.checklist.presenter.impl;

import com.zenbevia.work.checklist.model.EntryData;
import com.zenbevia.work.checklist.model.GroupModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.presenter.PreviewPresenter;
import com.zenbevia.work.checklist.view.PreviewBaseView;

import java.util.ArrayList;
import java.util.List;

public class PreviewImpl implements PreviewPresenter {
   PreviewBaseView previewBaseView;
    @Override
    public void attachView(PreviewBaseView view) {
        previewBaseView = view;
    }

    @Override
    public void detachView() {
        this.previewBaseView = null;
    }
    /**
     * Last tree built by getDataTree; it is replaced each time grouping succeeds.
     */
    private List<EntryData> datas = new ArrayList<EntryData>();
    @Override
    public void getDataTree(List<IndexEntryInfo> mDatas) {
        // Any exception from grouping or from delivering to the view is printed and dropped, so
        // the view receives nothing for that call.
        try {
            datas = GroupModel.getGroups(mDatas, null);
           previewBaseView.getDataTree(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
