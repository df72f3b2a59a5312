/*
 * Serializable template query holding a label type, a company id and the current org type.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

/**
 * 报告模板查询条件
 */
public class TemplateBean implements Serializable {
    /**
     * All three fields are primitives and default to 0 when not set.
     */
    private int labelType;   //标签
    private int companyId;
    private int currentOrgType;

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCurrentOrgType() {
        return currentOrgType;
    }

    public void setCurrentOrgType(int currentOrgType) {
        this.currentOrgType = currentOrgType;
    }
}
