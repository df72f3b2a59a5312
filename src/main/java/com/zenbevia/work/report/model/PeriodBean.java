/*
 * Serializable option with a nullable Integer id and a name.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

/**
 * 服务单位
 */
public class PeriodBean implements Serializable {
    /**
     * Boxed, so null is possible and must be handled before unboxing.
     */
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
