/*
 * Holds one pending review entry: id, avatar path, name, status and modification time. isAuth is a
 * String, so compare codes as text, for example "2".equals(getIsAuth()), and not as numbers.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

/**
 * A user waiting for certification review. isAuth 2 is a new request, 6 a changed one.
 */
public class ReviewedBean implements Serializable {
    private int id;
    private String avatar;
    private String cnName;
    private String isAuth;
    /**
     * Kept as text and never parsed here.
     */
    private String modTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

}
