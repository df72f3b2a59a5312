/*
 * Serializable unit reference made of a text hcId, a department id with its level, and an int
 * iaId.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * A unit a user is responsible for: branch (hcId), department and ward (iaId).
 */
public class PerfectunitVo implements Serializable {

    private String hcId;
    /**
     * The int fields default to 0 when unset, while hcId stays null. With no equals override, two
     * copies of the same unit are different entries in a list.
     */
    private int deptId;
    private int deptLevel;
    private int iaId;

    public String getHcId() {
        return hcId;
    }

    public void setHcId(String hcId) {
        this.hcId = hcId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getDeptLevel() {
        return deptLevel;
    }

    public void setDeptLevel(int deptLevel) {
        this.deptLevel = deptLevel;
    }

    public int getIaId() {
        return iaId;
    }

    public void setIaId(int iaId) {
        this.iaId = iaId;
    }
}
