/*
 * Pairs an int id with a name; id stays 0 until setId runs, so an unset id reads the same as id 0.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 字典项：id + 名称（如注销原因）
 */
public class WebDate implements Serializable {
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
