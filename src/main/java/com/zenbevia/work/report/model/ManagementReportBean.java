/*
 * Serializable management report row as rendered by RepotMangerAdapter and acted on in
 * SearchReportActivity. The state code picks the label and whether tapping opens openUrl; id is
 * sent on as "reportId" to the condition screen.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

/**
 * 管理报告
 */
public class ManagementReportBean implements Serializable {
    /**
     * Passed by lookReport to ReportConditionActivity as the "reportId" extra.
     */
    private int id;
    private String rptTitle;
    private String tpName;
    private String labelName;
    private int state;   //3,5,6:可查看 4:生成失败 其他:生成中
    /**
     * Sent as the "url" extra to the web view only when state is 3, 5 or 6.
     */
    private String openUrl;
    /**
     * Shown instead of the period when startTimeStr is empty.
     */
    private String createTime;
    /**
     * Decides whether the row shows a "start~end" period; endTimeStr is only read when this is
     * non-empty.
     */
    private String startTimeStr;
    private String endTimeStr;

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

    public String getTpName() {
        return tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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
}
