/*
 * Request body filled through setters. unitList has no setter, so callers add entries to the list
 * that getUnitList returns.
 */
package com.zenbevia.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加负责单元 (inpatientArea/addManagerUnit) 的请求体
 */
public class AddUnitVo {
    private String comId;
    private int selectPostId;
    private String operUser;
    private String branchId;
    /**
     * Starts as an empty list, so getUnitList never returns null and an unfilled request carries
     * an empty list.
     */
    private List<UnitListBean> unitList = new ArrayList<>();

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setSelectPostId(int selectPostId) {
        this.selectPostId = selectPostId;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public static class UnitListBean {
        /**
         * deptId and id are boxed, so either can stay null when unset, unlike deptLevel, which
         * defaults to 0.
         */
        private Integer deptId;
        private Integer id;
        private int deptLevel;

        public void setDeptId(Integer deptId) {
            this.deptId = deptId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setDeptLevel(int deptLevel) {
            this.deptLevel = deptLevel;
        }
    }
}
