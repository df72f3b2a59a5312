/*
 * A selectable person entry with a display name, login name, post and a checked flag for list
 * selection. Identity, via equals and hashCode, is the Chinese display name alone.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 可选人员（整改人、督导状态等列表项）
 */
public class ReformVo implements Serializable {
    private int id;
    private String cnName;
    private String userName;
    private int postId;
    private String postName;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 按姓名匹配
     */
    @Override
    public boolean equals(Object o) {
        // Only cnName takes part, so id, userName, post and checked are ignored. Two people with
        // the same name but different ids compare equal, and a HashSet or contains() treats them
        // as one entry.
        if (this == o) return true;
        if (!(o instanceof ReformVo)) return false;
        String other = ((ReformVo) o).cnName;
        // A null name equals only another null name. Two unnamed entries therefore count as
        // duplicates.
        return cnName == null ? other == null : cnName.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal objects always share a hash. A null
        // name hashes to 0.
        return cnName == null ? 0 : cnName.hashCode();
    }
}
