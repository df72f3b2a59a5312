package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * One cell of the statistics grid: the MonthStatisticsBean field name and its shown value.
 */
public class DataBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DataBean() {
    }

    public DataBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
