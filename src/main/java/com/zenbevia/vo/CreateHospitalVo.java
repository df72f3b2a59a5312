/*
 * Carries one hospital's details. Type and level are each held twice: as a code that has only a
 * setter, and as a display name with both a getter and a setter.
 */
package com.zenbevia.vo;

/**
 * 医院信息：创建 (company/addCompanyInfo) 与修改 (company/editCompanyInfo) 共用
 */
public class CreateHospitalVo {
    /**
     * Boxed, so it stays null unless something fills it, whereas an int would default to 0.
     */
    private Integer id;
    private String userId;
    private String comName;
    /**
     * hospitalType holds the code and hospitalTypeName its label. The two are set independently,
     * and nothing here keeps them in step.
     */
    private String hospitalType;
    private String hospitalTypeName;
    /**
     * Uses the same split as the type fields: hospitalLevel is the code and hospitalLevelName the
     * label, each set on its own.
     */
    private String hospitalLevel;
    private String hospitalLevelName;
    private String address;
    private String contactName;
    private String contactPhone;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public void setHospitalType(String hospitalType) {
        this.hospitalType = hospitalType;
    }

    public String getHospitalTypeName() {
        return hospitalTypeName;
    }

    public void setHospitalTypeName(String hospitalTypeName) {
        this.hospitalTypeName = hospitalTypeName;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalLevelName() {
        return hospitalLevelName;
    }

    public void setHospitalLevelName(String hospitalLevelName) {
        this.hospitalLevelName = hospitalLevelName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
