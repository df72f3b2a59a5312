/*
 * Holds one page of directory organisations as Node rows, plus a separate total count. rows is
 * null until it is set.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of organisations.
 */
public class QcCenterListBean implements Serializable {
    private int total;
    private List<Node> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Node> getRows() {
        return rows;
    }

    public void setRows(List<Node> rows) {
        this.rows = rows;
    }

}
