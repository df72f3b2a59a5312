package com.zenbevia.work.checklist.model;

import java.io.Serializable;

/**
 * A saved check result, named by its result id and sheet (index library) id.
 */
public class TaskListBean implements Serializable {
    private int resultId;
    private int indexLibId;

    public int getResultId() {
        return resultId;
    }

    public int getIndexLibId() {
        return indexLibId;
    }
}
