/*
 * A Serializable data holder for one hand hygiene indication, with plain getters and setters: its
 * id, name, logo string, a list of ids it excludes and a selection flag. Nothing here applies the
 * exclusions or ties them to the flag.
 */
package com.zenbevia.work.handwash.bean;

import java.io.Serializable;

/**
 * 手卫生指征（时机）
 */
public class IndicationBean implements Serializable {
    private Integer indicationId;
    private String indicationName;
    private String logo;                    //未选中图标,选中图标
    private String indicationExclutions;    //互斥的指征id,逗号分隔
    /**
     * Primitive, so false until setCheck is called.
     */
    private boolean check;

    public Integer getIndicationId() {
        return indicationId;
    }

    public void setIndicationId(Integer indicationId) {
        this.indicationId = indicationId;
    }

    public String getIndicationName() {
        return indicationName;
    }

    public void setIndicationName(String indicationName) {
        this.indicationName = indicationName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIndicationExclutions() {
        return indicationExclutions;
    }

    public void setIndicationExclutions(String indicationExclutions) {
        this.indicationExclutions = indicationExclutions;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
