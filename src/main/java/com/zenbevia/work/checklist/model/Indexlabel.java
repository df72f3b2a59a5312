package com.zenbevia.work.checklist.model;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level header of a checklist (a level-3 index): its title and the entries under it.
 */
public class Indexlabel extends TreeItem {
    private String header;
    private List<IndexEntryInfo> children = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<IndexEntryInfo> getChildren() {
        return children;
    }

    @Override
    public List getChilds() {
        return children;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
