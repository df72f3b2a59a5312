/*
 * Plain holder for five version fields whose getters and setters store and return values
 * unchanged; being Serializable, it can travel as a Serializable extra in an Intent or Bundle.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * The latest app version (version/getLatestVersion).
 */
public class UpdateInfo implements Serializable {

    private String ver_number;
    private String appVersionName;
    /**
     * Defaults to 0 until set; nothing in this class maps its values, so callers decide what each
     * number means.
     */
    private int is_update;
    private String url;
    private String content;

    public String getVer_number() {
        return ver_number;
    }

    public void setVer_number(String ver_number) {
        this.ver_number = ver_number;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
