/*
 * Serializable request describing a report to generate: the chosen template, an optional title
 * override, whether to keep the template as a favorite, the statistics cycle with its start and
 * end, and the selected tools, unit scope, executors and supervision types. All values are set
 * through setters; there is no validation or cross-field check here.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import com.zenbevia.work.checklist.model.ToolsTypeBean;
import java.util.List;

/**
 * 报告生成申请
 */
public class ReportApply implements Serializable {
    /**
     * Left at 0 until set, since the field is a primitive.
     */
    private int tpId;   //模板
    private String rptTitleAlias;   //报告标题
    /**
     * Stored as an int flag, not a boolean, and defaults to 0.
     */
    private int isCommonTp;   //是否设为常用模板
    /**
     * Kept apart from cycleFullName, which holds a separate string for the same cycle.
     */
    private String cycleTypeValue;   //统计周期
    private String cycleFullName;
    /**
     * String start and end of the period, paired with the cycle fields above.
     */
    private String startTimeStr;
    private String endTimeStr;
    /**
     * Null until set; Java serialization of the whole request also needs each element type to be
     * Serializable, which ToolBean is.
     */
    private List<ToolBean> indexLibList;   //督查工具
    /**
     * Unit scope and executors use the same ChrangeTwoChildren type, so one selection list cannot
     * tell by type alone which field it belongs to.
     */
    private List<ChrangeTwoChildren> unitList;   //物理范围
    private List<ChrangeTwoChildren> executorList;   //督查人
    /**
     * Element type comes from the checklist module.
     */
    private List<ToolsTypeBean> toolsTypeList;   //督查类型

    public int getTpId() {
        return tpId;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public String getRptTitleAlias() {
        return rptTitleAlias;
    }

    public void setRptTitleAlias(String rptTitleAlias) {
        this.rptTitleAlias = rptTitleAlias;
    }

    public int getIsCommonTp() {
        return isCommonTp;
    }

    public void setIsCommonTp(int isCommonTp) {
        this.isCommonTp = isCommonTp;
    }

    public String getCycleTypeValue() {
        return cycleTypeValue;
    }

    public void setCycleTypeValue(String cycleTypeValue) {
        this.cycleTypeValue = cycleTypeValue;
    }

    public String getCycleFullName() {
        return cycleFullName;
    }

    public void setCycleFullName(String cycleFullName) {
        this.cycleFullName = cycleFullName;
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

    public List<ToolBean> getIndexLibList() {
        return indexLibList;
    }

    public void setIndexLibList(List<ToolBean> indexLibList) {
        this.indexLibList = indexLibList;
    }

    public List<ChrangeTwoChildren> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<ChrangeTwoChildren> unitList) {
        this.unitList = unitList;
    }

    public List<ChrangeTwoChildren> getExecutorList() {
        return executorList;
    }

    public void setExecutorList(List<ChrangeTwoChildren> executorList) {
        this.executorList = executorList;
    }

    public List<ToolsTypeBean> getToolsTypeList() {
        return toolsTypeList;
    }

    public void setToolsTypeList(List<ToolsTypeBean> toolsTypeList) {
        this.toolsTypeList = toolsTypeList;
    }
}
