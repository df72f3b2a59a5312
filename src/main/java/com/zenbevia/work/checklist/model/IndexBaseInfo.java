/*
 * Carries extra settings for one quality-control item: department, entry type, description, the
 * right, wrong and unused texts, tool and unit types, signature switches and images, and the ids
 * and names of the joint supervisors. It is a plain serializable bean whose accessors store and
 * return values unchanged.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;

/**
 * 质控项额外信息
 */

public class IndexBaseInfo  implements Serializable {
    /**
     * deptId, receiptObj and indexDesc are package-private, so classes in this package can also
     * reach them directly. The two Integers stay null until set.
     */
    Integer deptId;
    Integer receiptObj;
    String indexDesc;
    /**
     * Here unitType is an int and toolsType is an Integer, while CtxParamsModel stores both as
     * Strings, so copying between the two classes needs explicit conversion such as
     * String.valueOf(info.getUnitType()).
     */
    private int unitType;
    private Integer toolsType;
    private String rightTxt;
    private String wrongTxt;
    private String unUseTxt;
    /**
     * The signature switches are Strings, not booleans, so checks on them compare text.
     * isSynSignatureDefault is boxed and may be null.
     */
    private String isInspectorSignatureOn;//检查人签名开关
    private String isExaminatenSignatureOn;//受检人签名开关
    private String inspectorSignatureUrl;//检查人签名
    private Integer isSynSignatureDefault;//设置检查人签名与创建者默认签名同步
    private String userDefaultSignature;//默认签名
    /**
     * Both supervisor fields are plain comma-joined strings, and this class neither splits them
     * nor checks that they list the same number of items.
     */
    private String jointSupervisorNames; //陪检人名称逗号分割
    private String jointSupervisor;//陪检人标识逗号分割

    public String getIndexDesc() {
        return indexDesc;
    }

    public void setIndexDesc(String indexDesc) {
        this.indexDesc = indexDesc;
    }

    public Integer getReceiptObj() {
        return receiptObj;
    }

    public void setReceiptObj(Integer receiptObj) {
        this.receiptObj = receiptObj;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public String getWrongTxt() {
        return wrongTxt;
    }

    public void setWrongTxt(String wrongTxt) {
        this.wrongTxt = wrongTxt;
    }

    public String getUnUseTxt() {
        return unUseTxt;
    }

    public void setUnUseTxt(String unUseTxt) {
        this.unUseTxt = unUseTxt;
    }

    public Integer getToolsType() {
        return toolsType;
    }

    public void setToolsType(Integer toolsType) {
        this.toolsType = toolsType;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getIsInspectorSignatureOn() {
        return isInspectorSignatureOn;
    }

    public void setIsInspectorSignatureOn(String isInspectorSignatureOn) {
        this.isInspectorSignatureOn = isInspectorSignatureOn;
    }

    public String getIsExaminatenSignatureOn() {
        return isExaminatenSignatureOn;
    }

    public void setIsExaminatenSignatureOn(String isExaminatenSignatureOn) {
        this.isExaminatenSignatureOn = isExaminatenSignatureOn;
    }

    public String getInspectorSignatureUrl() {
        return inspectorSignatureUrl;
    }

    public void setInspectorSignatureUrl(String inspectorSignatureUrl) {
        this.inspectorSignatureUrl = inspectorSignatureUrl;
    }

    public Integer getIsSynSignatureDefault() {
        return isSynSignatureDefault;
    }

    public void setIsSynSignatureDefault(Integer isSynSignatureDefault) {
        this.isSynSignatureDefault = isSynSignatureDefault;
    }

    public String getUserDefaultSignature() {
        return userDefaultSignature;
    }

    public void setUserDefaultSignature(String userDefaultSignature) {
        this.userDefaultSignature = userDefaultSignature;
    }

    public String getJointSupervisorNames() {
        return jointSupervisorNames;
    }

    public void setJointSupervisorNames(String jointSupervisorNames) {
        this.jointSupervisorNames = jointSupervisorNames;
    }

    public String getJointSupervisor() {
        return jointSupervisor;
    }

    public void setJointSupervisor(String jointSupervisor) {
        this.jointSupervisor = jointSupervisor;
    }
}
