/*
 * Stores the saved on/off state of one tool, keyed by tool id and carrying the tool's short code.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * Saved on/off state of one of my tools.
 */
public class SettingBean implements Serializable {
    private int toolsId;
    /**
     * Kept as a raw int; no values are defined or checked here.
     */
    private int openState;
    private String toolsShort;

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

}
