package com.zenbevia.vo;

import java.io.Serializable;

/**
 * A department kept in the local database for the logged-in user.
 */
public class DepartmentVo implements Serializable {

    private int id;
    private String name;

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
}
