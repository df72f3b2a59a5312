package com.zenbevia.work.task.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * PDCA feedback statistics page: total is the page count; a row is a unit (WARD) or an answer type (ANSWER_TYPE).
 */
public class StatisticsBean implements Serializable {
    private int total;
    private List<Rows> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public static class Rows implements Serializable {
        private String deptId;
        private String deptName;
        private String wardId;
        private String wardName;
        private String answerTypeName;
        private int totalNum;
        private int finishNum;
        private int unFinishNum;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getWardId() {
            return wardId;
        }

        public void setWardId(String wardId) {
            this.wardId = wardId;
        }

        public String getWardName() {
            return wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public String getAnswerTypeName() {
            return answerTypeName;
        }

        public void setAnswerTypeName(String answerTypeName) {
            this.answerTypeName = answerTypeName;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public int getUnFinishNum() {
            return unFinishNum;
        }

        public void setUnFinishNum(int unFinishNum) {
            this.unFinishNum = unFinishNum;
        }

    }
}
