/*
 * Describes one existing report. It holds the report id and title, how its detail should open
 * (native or H5 page) with the page address, an archive marker, the sheet that produced it and the
 * report time. All values are plain fields with getters and setters.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 现有报告
 */
public class SummaryReportBean implements Serializable {
    private int id;
    private String rptTitle;
    /**
     * A String, not an int, so compare it as text: "0" is native, and any other value, null
     * included, falls to the H5 branch.
     */
    private String isShowApp;   //0:原生详情 其他:h5
    private String h5Url;
    /**
     * Stored as text; no values are interpreted here.
     */
    private String isArch;
    /**
     * A primitive int, so an absent sheet reads as 0.
     */
    private int indexLibId;
    private String indexLibName;
    /**
     * Kept as the sent text and never parsed into a date here.
     */
    private String rptTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getIsArch() {
        return isArch;
    }

    public void setIsArch(String isArch) {
        this.isArch = isArch;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    public String getRptTime() {
        return rptTime;
    }

    public void setRptTime(String rptTime) {
        this.rptTime = rptTime;
    }
}
