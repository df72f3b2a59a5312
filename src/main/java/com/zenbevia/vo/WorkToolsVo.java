/*
 * Names one group and keeps its items by reference: setList stores the caller's list and getList
 * returns that same object.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A group of tools on the customised home.
 */
public class WorkToolsVo implements Serializable {
    private String groupName;
    private List<TaskTypePopVo> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TaskTypePopVo> getList() {
        return list;
    }

    public void setList(List<TaskTypePopVo> list) {
        this.list = list;
    }

}
