/*
 * Serializable model of a task to execute: a task id and name plus a list of ExecuteChindBean, one
 * per department check item. UnitDetailActivity builds those children from the server's data array
 * and shows each checkIndexName. It flips resultIds between "1" and "0" from a checkbox and then
 * submits the whole list.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;
import java.util.List;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * A task I execute with its department check items; each child is submitted with its result ids and files.
 */
public class ExecuteBean implements Serializable {
    /**
     * Primitive long, so 0 until set; children has no initializer and stays null until
     * setChildren.
     */
    private long taskId;
    private String taskName;
    private List<ExecuteChindBean> children;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<ExecuteChindBean> getChildren() {
        return children;
    }

    public void setChildren(List<ExecuteChindBean> children) {
        this.children = children;
    }

    /**
     * One check item for a unit: ids of the task, record, company, check index and unit, its
     * result ids, a remark and attached media files.
     */
    public static class ExecuteChindBean implements Serializable {
        private long taskId;
        private String recordId;
        private String resultIds;
        private String comId;
        /**
         * checkIndexId and wardId are primitive ints, so absent values read as 0.
         */
        private int checkIndexId;
        private int wardId;
        private String checkIndexName;
        private String remark;
        /**
         * LocalMedia comes from the picture selector library; the list is null until set.
         */
        private List<LocalMedia> filelist;

        public long getTaskId() {
            return taskId;
        }

        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getResultIds() {
            return resultIds;
        }

        public void setResultIds(String resultIds) {
            this.resultIds = resultIds;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public int getCheckIndexId() {
            return checkIndexId;
        }

        public void setCheckIndexId(int checkIndexId) {
            this.checkIndexId = checkIndexId;
        }

        public String getCheckIndexName() {
            return checkIndexName;
        }

        public void setCheckIndexName(String checkIndexName) {
            this.checkIndexName = checkIndexName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<LocalMedia> getFilelist() {
            return filelist;
        }

        public void setFilelist(List<LocalMedia> filelist) {
            this.filelist = filelist;
        }

    }
}
