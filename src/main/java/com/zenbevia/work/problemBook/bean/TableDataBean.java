/*
 * Carries the conditions for a problem library table download: a time range as two strings, the
 * chosen unit ids and an email address. Each one is set and read as a plain property with no
 * checks. The class is Serializable, so it can be put into an Intent or Bundle extra.
 */
package com.zenbevia.work.problemBook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问题库表格下载条件
 */
public class TableDataBean implements Serializable {
    private String startTimeStr;
    private String endTimeStr;
    private List<Integer> wardIdList;
    private String email;

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public List<Integer> getWardIdList() {
        return wardIdList;
    }

    public void setWardIdList(List<Integer> wardIdList) {
        this.wardIdList = wardIdList;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
