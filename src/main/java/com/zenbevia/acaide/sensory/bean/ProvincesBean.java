/*
 * Holds one notice: its id, title, type, a sign-up value, and the add and end times as text. It is
 * a plain Serializable bean with a getter and a setter for each of its six fields and no logic.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

/**
 * A notice of the regional quality-control centre.
 */
public class ProvincesBean implements Serializable {
    private int id;
    private String noticeTitle;
    private int noticeType;
    private int signUp;
    /**
     * Times are kept as strings, so they are shown exactly as received and are never parsed or
     * compared as dates here.
     */
    private String addTimeStr;
    private String endTimeStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getSignUp() {
        return signUp;
    }

    public void setSignUp(int signUp) {
        this.signUp = signUp;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

}
