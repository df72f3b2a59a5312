/*
 * Serializable tool option with nullable ids, a name and a checked flag read through isChecked.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

/**
 * 督查工具
 */
public class ToolBean implements Serializable {
    /**
     * Separate from indexLibId; both are boxed and can be null.
     */
    private Integer id;
    private Integer indexLibId;   //工具id
    private String indexLibName;
    /**
     * Primitive, so it defaults to false after deserialization when absent.
     */
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(Integer indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
