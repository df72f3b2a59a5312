package com.zenbevia.work.checklist.model;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level header of a checklist (a level-2 index). It holds either labels (entryInfos), when
 * the index has a third level, or its entries directly (children).
 */
public class EntryData extends TreeItem {
    private String header;
    private List<IndexEntryInfo> children = new ArrayList<>();
    private List<Indexlabel> entryInfos = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<IndexEntryInfo> getChildren() {
        return children;
    }

    public List<Indexlabel> getEntryInfos() {
        return entryInfos;
    }

    @Override
    public List getChilds() {
        return entryInfos != null && !entryInfos.isEmpty() ? entryInfos : children;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
