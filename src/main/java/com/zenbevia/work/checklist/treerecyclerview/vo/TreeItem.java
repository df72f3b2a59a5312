package com.zenbevia.work.checklist.treerecyclerview.vo;

import java.io.Serializable;

/**
 * Base of every tree node. The open flag is transient: it is screen state, not data, so it is
 * neither stored nor sent to the server.
 */
public abstract class TreeItem implements Tree, Serializable {
    private transient boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public boolean isExpand() {
        return open;
    }
}
