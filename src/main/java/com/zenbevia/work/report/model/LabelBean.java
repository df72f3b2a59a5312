/*
 * Serializable template label pairing a numeric id with its display name.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

/**
 * 报告模板标签
 */
public class LabelBean implements Serializable {
    /**
     * A primitive, so an absent value reads as 0 rather than null.
     */
    private int reportLabelId;
    private String reportLabelName;

    public int getReportLabelId() {
        return reportLabelId;
    }

    public void setReportLabelId(int reportLabelId) {
        this.reportLabelId = reportLabelId;
    }

    public String getReportLabelName() {
        return reportLabelName;
    }

    public void setReportLabelName(String reportLabelName) {
        this.reportLabelName = reportLabelName;
    }
}
