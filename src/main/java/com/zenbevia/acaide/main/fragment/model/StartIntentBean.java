package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * The tool a table belongs to, handed to StartLister to open that tool. count is the number of summary
 * report examples, filled in from the server before the check sheet opens.
 */
public class StartIntentBean implements Serializable {
    int toolsId;
    private String toolsShort;
    private String toolsName;
    private int count;

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public StartIntentBean() {
    }

    public StartIntentBean(int toolsId, String toolsShort, String toolsName) {
        this.toolsId = toolsId;
        this.toolsShort = toolsShort;
        this.toolsName = toolsName;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

}
