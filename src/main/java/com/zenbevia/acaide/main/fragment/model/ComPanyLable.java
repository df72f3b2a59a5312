package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * The search conditions for check-sheet lists; Gson turns it into the request body, leaving out
 * unset (null) fields. isSys: 0 platform sheets, 1 the hospital's own.
 */
public class ComPanyLable implements Serializable {

    private Integer isSys;
    private String indexName;
    private String indexLibIds;

    public Integer getIsSys() {
        return isSys;
    }

    public void setIsSys(Integer isSys) {
        this.isSys = isSys;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexLibIds() {
        return indexLibIds;
    }

    public void setIndexLibIds(String indexLibIds) {
        this.indexLibIds = indexLibIds;
    }
}
