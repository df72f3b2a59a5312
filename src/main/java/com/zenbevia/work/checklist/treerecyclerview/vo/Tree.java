package com.zenbevia.work.checklist.treerecyclerview.vo;

import java.util.List;

/**
 * A node of the checklist tree: its depth (0 group, 1 label, 2 entry), its children and whether
 * they are shown.
 */
public interface Tree {

    int getLevel();

    List getChilds();

    boolean isExpand();
}
