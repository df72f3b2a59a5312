/*
 * Holds one user's role in one QC centre: the centre's id and name, the user's name, a numeric
 * role code and the role names as text. It is Serializable, like the member row that carries a
 * list of these, and has a getter and a setter for each field, with no logic of its own.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

/**
 * A user's role in one QC centre. roleNames may hold several names separated by commas.
 */
public class CenterRoleInfoVo implements Serializable {
    private int qcCenterId;
    private String qcCenterName;
    private String cnName;
    /**
     * A plain int, so it reads as 0 when it was never set.
     */
    private int roleCode;
    private String roleNames;

    public int getQcCenterId() {
        return qcCenterId;
    }

    public void setQcCenterId(int qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

}
