/*
 * Plain key and value pair for one display row. The no-argument constructor leaves both null for
 * filling through the setters.
 */
package com.zenbevia.vo;

/**
 * 资料页中的一行：名称 + 值
 */
public class ContactBean {
    private String key;
    private String ruslt;

    public ContactBean() {
    }

    public ContactBean(String key, String ruslt) {
        this.key = key;
        this.ruslt = ruslt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRuslt() {
        return ruslt;
    }

    public void setRuslt(String ruslt) {
        this.ruslt = ruslt;
    }
}
