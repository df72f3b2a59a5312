/*
 * View contract over EntryData with one extra callback receiving an EntryData list.
 */
package com.zenbevia.work.checklist.view;

import com.zenbevia.work.checklist.model.EntryData;

import java.util.List;

public interface PreviewBaseView extends BaseView<EntryData> {

    void getDataTree(List<EntryData> list);
}
