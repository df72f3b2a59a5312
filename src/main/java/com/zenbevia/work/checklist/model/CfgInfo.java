package com.zenbevia.work.checklist.model;

import java.io.Serializable;

/**
 * Scoring configuration of one check type of a hospital: whether sheets of that type start from
 * full marks ("1") or from a blank ("0").
 */
public class CfgInfo implements Serializable {
    private String toolsType;
    private String isFull;

    public String getToolsType() {
        return toolsType;
    }

    public String getIsFull() {
        return isFull;
    }
}
