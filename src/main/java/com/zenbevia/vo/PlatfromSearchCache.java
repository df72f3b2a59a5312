package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One keyword of a user's sheet search history, kept in the local database.
 */
@Table(name = "platfrom_search_cache")
public class PlatfromSearchCache {
    @Id(column = "id")
    private int id;
    private int userId;
    private String key;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
