package com.zenbevia.work.checklist.model;

import java.io.Serializable;

/**
 * An earlier result of the same entry.
 */
public class EntryinfoHis implements Serializable {
    private Integer resultId;
    private Float score;
    private String remark;
    private String executeTime;
}
