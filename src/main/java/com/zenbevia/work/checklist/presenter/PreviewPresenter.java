package com.zenbevia.work.checklist.presenter;

import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.view.PreviewBaseView;

import java.util.List;

/**
 * Presenter of the sheet preview.
 */
public interface PreviewPresenter extends BasePresenter<PreviewBaseView> {

    /**
     * Groups the entries into the tree and hands it to the view.
     */
    void getDataTree(List<IndexEntryInfo> entries);
}
