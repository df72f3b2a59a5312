/*
 * Plain holder pairing a title with a name value; it is Serializable, so it can be put into a
 * Bundle.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 基础信息的一项: 名称与内容
 */
public class BasicInformationBean implements Serializable {
    private String title;
    private String name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
