/*
 * Mirrors a response whose data object gives a ward name, a department name, a total count and a
 * per-post list. Each list entry pairs a post name with its number of times.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 单元本月手卫生观察次数
 */
public class HandMonthCountVo implements Serializable {
    /**
     * data has no default and is null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String wardName;
        private String deptName;
        /**
         * count is the unit total and each ListBean.timers is a per-post figure. Nothing here
         * checks that the timers add up to count.
         */
        private int count;
        /**
         * list has no default either, so it is null until set.
         */
        private List<ListBean> list;

        public String getWardName() {
            return wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static and nested, so entries can be created without a DataBean instance.
         */
        public static class ListBean implements Serializable {
            private String postName;
            private int timers;

            public String getPostName() {
                return postName;
            }

            public void setPostName(String postName) {
                this.postName = postName;
            }

            public int getTimers() {
                return timers;
            }

            public void setTimers(int timers) {
                this.timers = timers;
            }
        }
    }
}
