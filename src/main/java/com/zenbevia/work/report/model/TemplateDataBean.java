/*
 * Serializable page wrapper for a list of TemplateLabelBean rows.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of report templates; total is the page count.
 */
public class TemplateDataBean implements Serializable {
    private int total;
    /**
     * Its element type is Parcelable rather than Serializable.
     */
    private List<TemplateLabelBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TemplateLabelBean> getRows() {
        return rows;
    }

    public void setRows(List<TemplateLabelBean> rows) {
        this.rows = rows;
    }

}
