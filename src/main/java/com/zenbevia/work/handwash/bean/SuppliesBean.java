/*
 * A Serializable pair of supply id and name with plain getters and setters; the id is an Integer,
 * so it stays null until set.
 */
package com.zenbevia.work.handwash.bean;

import java.io.Serializable;

/**
 * 手卫生用品
 */
public class SuppliesBean implements Serializable {
    private Integer suppliesId;
    private String suppliesName;

    public Integer getSuppliesId() {
        return suppliesId;
    }

    public void setSuppliesId(Integer suppliesId) {
        this.suppliesId = suppliesId;
    }

    public String getSuppliesName() {
        return suppliesName;
    }

    public void setSuppliesName(String suppliesName) {
        this.suppliesName = suppliesName;
    }
}
