/*
 * Serializable badge record with a code, a count and a show type. None of the accessors checks its
 * input.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * Badge of one home module, matched to ModuleBean by code.
 */
public class IconBageBean implements Serializable {
    private String code;
    private int markCnt;
    /**
     * This is a boxed Integer, so it stays null until it is set, while markCnt reads 0. Unboxing
     * it without a null check throws.
     */
    private Integer markShowType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMarkCnt() {
        return markCnt;
    }

    public void setMarkCnt(int markCnt) {
        this.markCnt = markCnt;
    }

    public Integer getMarkShowType() {
        return markShowType;
    }

    public void setMarkShowType(Integer markShowType) {
        this.markShowType = markShowType;
    }

}
