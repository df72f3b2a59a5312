/*
 * Maps to the base_cache table through xUtils annotations. Each row keeps a data string, a mobile
 * number and a save time as text.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 本地暂存的草稿(json)
 */
@Table(name = "base_cache")
public class BaseCacheVo implements Serializable {
    /**
     * dbid is the table's primary key column.
     */
    @Id(column = "dbid")
    private int dbid;
    private String data;
    private String mobile;
    /**
     * saveTime is held as a string, so any ordering by it follows text order rather than time.
     */
    private String saveTime;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
