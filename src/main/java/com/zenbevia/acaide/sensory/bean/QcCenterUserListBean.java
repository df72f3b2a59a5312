/*
 * Holds one page of members: a total and the rows. Each row is a UserRows with the member's id,
 * name, hospital, post, avatar path and the roles held in QC centres. PersonnelAdapter shows the
 * name, hospital, post and avatar of each row, and the role list travels with the row without
 * being read there.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of members of a QC-centre organisation.
 */
public class QcCenterUserListBean implements Serializable {
    private int total;
    private List<UserRows> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserRows> getRows() {
        return rows;
    }

    public void setRows(List<UserRows> rows) {
        this.rows = rows;
    }

    /**
     * Static, so a row can be built without an outer page object. It is Serializable because the
     * page's list of rows must serialise along with the page.
     */
    public static class UserRows implements Serializable {
        private int id;
        private String cnName;
        private String comName;
        private String postName;
        /**
         * Relative to WebUrl.PIC_DOWNLOAD_URL. PersonnelAdapter appends it to that base and shows
         * the default image when it is empty.
         */
        private String avatar;
        /**
         * Holds one CenterRoleInfoVo per centre role and is null until it is set.
         */
        private List<CenterRoleInfoVo> centerRoleInfoList;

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

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<CenterRoleInfoVo> getCenterRoleInfoList() {
            return centerRoleInfoList;
        }

        public void setCenterRoleInfoList(List<CenterRoleInfoVo> centerRoleInfoList) {
            this.centerRoleInfoList = centerRoleInfoList;
        }

    }
}
