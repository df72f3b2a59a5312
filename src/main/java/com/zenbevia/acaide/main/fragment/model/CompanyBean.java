/*
 * Serializable holder for one unit, made of a department id and name, a ward id and name, and a
 * list of strings. Each value is set and read through plain accessors with no checks.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;
import java.util.List;

/**
 * My unit in the unit workspace, with the action buttons shown under it.
 */
public class CompanyBean implements Serializable {
    private int deptId;
    private String deptName;
    private int wardId;
    private String wardName;
    /**
     * setList stores the reference it is given, so it may hold null, and later changes to the
     * caller's list show through here.
     */
    private List<String> list;

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
