package com.zenbevia.vo;

import java.io.Serializable;

/**
 * A home-page tool module, kept in the local database.
 */
public class ModuleVo implements Serializable {

    private int id;
    private String toolsShort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }
}
