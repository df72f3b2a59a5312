/*
 * Read-only holder for a list of units, each giving a branch (hcId, hcName), a department and a
 * ward as id and name pairs.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * 各院区的感染管理科所在单元
 */
public class InfectionDeptVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No setters or constructors exist, so values arrive only through reflective field filling. An
     * absent deptId or wardId reads as 0, and getData returns null when no list was set.
     */
    public static class DataBean {
        private String hcId;
        private String hcName;
        private int deptId;
        private String deptName;
        private int wardId;
        private String wardName;

        public String getHcId() {
            return hcId;
        }

        public String getHcName() {
            return hcName;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public int getWardId() {
            return wardId;
        }

        public String getWardName() {
            return wardName;
        }
    }
}
