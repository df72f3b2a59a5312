/*
 * Serializable query holder with a primitive task id (0 when unset), a nullable showDataType and a
 * cnName string, exposed only through plain getters and setters.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;

/**
 * 单元完成情况查询条件
 */
public class UnitCompleteBean implements Serializable {
    private long taskId;
    private Integer showDataType;
    private String cnName;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public Integer getShowDataType() {
        return showDataType;
    }

    public void setShowDataType(Integer showDataType) {
        this.showDataType = showDataType;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
}
