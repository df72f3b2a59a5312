/*
 * Holds the details of one physical unit (ward), shared by the add and edit screens. It keeps the
 * unit's name, type, order, branch and department. It also keeps three related groups of fields:
 * the standard name, code and order; the quick class code, name and order; and a template type.
 * Some fields can only be written and some only read through this class. The setters are how a
 * form fills the object, and the getters are what it reads back. Ids and order numbers are all
 * Strings, except id.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 物理单元（病区）的详情，添加和编辑共用
 */
public class UnitVo implements Serializable {
    /**
     * Boxed Integer so it can be null; it has no getter or setter here.
     */
    private Integer id;
    /**
     * comId and addUser can be set but not read back through this class.
     */
    private String comId;
    private String addUser;
    private String unitName;
    private String unitType;
    /**
     * Has only a getter; its value cannot be set through this class, so it stays null unless
     * filled another way.
     */
    private String typeName;
    /**
     * A String, so order values compare as text, not numbers.
     */
    private String orderNo;
    private String branchId;
    private String branchName;
    private String deptId;
    /**
     * Of the standard group, only standardName can be read here; code and order are set-only.
     */
    private String standardName;
    private String standardCode;
    private String standardOrderNo;
    private String templateType;
    /**
     * Of the quick group, only quickName can be read here; quickCode and quickOrderNo are
     * set-only.
     */
    private String quickCode;
    private String quickName;
    private String quickOrderNo;

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public void setStandardOrderNo(String standardOrderNo) {
        this.standardOrderNo = standardOrderNo;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setQuickCode(String quickCode) {
        this.quickCode = quickCode;
    }

    public String getQuickName() {
        return quickName;
    }

    public void setQuickName(String quickName) {
        this.quickName = quickName;
    }

    public void setQuickOrderNo(String quickOrderNo) {
        this.quickOrderNo = quickOrderNo;
    }
}
