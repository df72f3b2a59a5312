/*
 * Holds one version-log entry: id, version name, the time it was added as text, and the
 * explanation. It has no setters or constructor, so its fields stay at their defaults unless
 * something fills them reflectively, as a JSON mapper does.
 */
package com.zenbevia.acaide.sensory.bean;

/**
 * 一条版本更新记录 (version/getVersionLog)
 */
public class ColophonBean {
    private int id;
    private String versionName;
    private String addTimeStr;
    private String viersionExplain;

    public int getId() {
        return id;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getViersionExplain() {
        return viersionExplain;
    }
}
