/*
 * Holds one page of hand-hygiene history tasks: a page count and the task rows for the current
 * page.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 手卫生历史任务分页
 */
public class TaskDataVo implements Serializable {
    private int total;          //总页数
    /**
     * Null if never set; reuse of TaskVo means each row has the same fields as a locally cached
     * task.
     */
    private List<TaskVo> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TaskVo> getRows() {
        return rows;
    }

    public void setRows(List<TaskVo> rows) {
        this.rows = rows;
    }
}
