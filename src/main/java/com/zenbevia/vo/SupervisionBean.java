/*
 * Describes one supervision tool drawn from an index library. It holds its own id, the index it
 * refers to with name and remark, the owning library id, and a checked flag for selection.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 督查工具（指标库）
 */
public class SupervisionBean implements Serializable {
    /**
     * Three separate ids: this entry's id, the index it points to (indexId) and the library
     * containing it (indexLibId). Do not mix them up when matching entries.
     */
    private int id;
    private int indexId;
    private String indexName;
    private String remark;
    private int indexLibId;
    /**
     * Local selection state, defaulting to false; no equality is defined, so list lookups compare
     * references.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
