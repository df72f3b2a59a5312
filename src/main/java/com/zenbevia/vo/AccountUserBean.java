/*
 * Holds one account's id, display details and token for an account list. Identity rests on userId
 * alone, so a list or set compares entries by account rather than by field values.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * An account signed in on this device, kept for switching accounts. type 1 is the current one.
 */
public class AccountUserBean implements Serializable {
    private int userId;
    private String fileId;
    private String name;
    private String token;
    private int type;
    private String phone;
    private String postName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Two entries are the same account when their user ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountUserBean)) return false;
        // Only userId is compared, so two entries for user 7 with different tokens or names are
        // equal, and the other fields never affect matching.
        return userId == ((AccountUserBean) o).userId;
    }

    @Override
    public int hashCode() {
        // Returns userId itself, which keeps it consistent with equals; user 7 hashes to 7.
        return userId;
    }

}
