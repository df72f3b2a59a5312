/*
 * Page wrapper that SearchReportActivity fills from the "data" object through GsonUtils and whose
 * rows it copies into its list.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * 管理报告分页
 */
public class ReportDataBean implements Serializable {
    private int total;   //总页数
    /**
     * May be null when the page has no rows; SearchReportActivity checks it before addAll.
     */
    private List<ManagementReportBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ManagementReportBean> getRows() {
        return rows;
    }

    public void setRows(List<ManagementReportBean> rows) {
        this.rows = rows;
    }
}
