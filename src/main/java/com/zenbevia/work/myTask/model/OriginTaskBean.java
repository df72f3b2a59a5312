/*
 * Serializable holder for the task a check starts from, with plain getters and setters.
 * ProductionYcxFragment passes the whole object between fragments under the key "originTaskBean".
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;

/**
 * The task a check was started from (a "my task" entry): which task and tool, the unit to check,
 * the check type and the tools it allows.
 */
public class OriginTaskBean implements Serializable {

    /**
     * Ids are wrapper types (Long, Integer), so null means not set; checkType is a primitive int
     * and reads 0 when unset.
     */
    private Long originTaskId;
    private Long originTaskToolId;
    /**
     * Kept as a single string; nothing here splits or checks it.
     */
    private String toolsIds;
    private int checkType;
    /**
     * checkTypeTxt is a separate text field; no code here derives it from checkType.
     */
    private String checkTypeTxt;
    private Integer wardId;
    /**
     * Unit and department each come as an id and a name in separate fields, with no check that the
     * two match.
     */
    private String wardName;
    private Integer deptId;
    private String deptName;

    public Long getOriginTaskId() {
        return originTaskId;
    }

    public void setOriginTaskId(Long originTaskId) {
        this.originTaskId = originTaskId;
    }

    public Long getOriginTaskToolId() {
        return originTaskToolId;
    }

    public void setOriginTaskToolId(Long originTaskToolId) {
        this.originTaskToolId = originTaskToolId;
    }

    public String getToolsIds() {
        return toolsIds;
    }

    public void setToolsIds(String toolsIds) {
        this.toolsIds = toolsIds;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getCheckTypeTxt() {
        return checkTypeTxt;
    }

    public void setCheckTypeTxt(String checkTypeTxt) {
        this.checkTypeTxt = checkTypeTxt;
    }

    public Integer getWardId() {
        return wardId;
    }

    public void setWardId(Integer wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
