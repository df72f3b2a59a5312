/*
 * Describes one organisation of the directory, with its id, name, type, centre grade and member
 * count. Pages of these arrive as the rows of QcCenterListBean, and it is Serializable with a
 * plain getter and setter per field.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

/**
 * An organisation of the QC-centre directory. orgType 1 is an expert group (a centre with a grade).
 */
public class Node implements Serializable {
    private int id;
    private String name;
    /**
     * Compare this with 1 to tell an expert group from other types. Int fields are 0 unless they
     * are set.
     */
    private int orgType;
    private int qcCenterGrade;
    private int userNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public int getQcCenterGrade() {
        return qcCenterGrade;
    }

    public void setQcCenterGrade(int qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

}
