/*
 * One selectable option identified by id and name, carrying an index id, an index name and a
 * checked flag for list dialogs. Equality ignores the flag and the index fields, so ticking an
 * option does not change whether it matches another copy or where it sits in a hash set.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * A base-data option (tool, status, answer option) that can be ticked in a list dialog. Two
 * options are equal when id and name are.
 */
public class BaseDataVo implements Serializable {

    private int id;
    private String name;
    private int indexId;
    private String indexName;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseDataVo)) return false;
        BaseDataVo that = (BaseDataVo) o;
        // For example, option {3, "Gloves"} checked and unchecked are equal. Objects.equals also
        // treats two null names as equal.
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal options share a hash.
        return Objects.hash(id, name);
    }
}
