/*
 * Serializable record of one check sheet in the tool lists. It pairs the tool's id, short name,
 * full name and type with the sheet's library id, name, score, text, use and entry counts, source,
 * content type and two flags. It is a plain bean: each field has its own getter and setter, and
 * nothing is validated or derived.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * A check sheet (index library entry) in the tool lists: which tool it belongs to, its name,
 * score, counts, whether it is a favourite (isCommon) and whether it can still be added (isCan).
 */
public class TheUseBean implements Serializable {

    /**
     * This is the id of the tool that owns the sheet, and toolsShort and toolsName are the same
     * tool's short and full names.
     */
    private int toolsId;
    private String toolsShort;
    private String toolsName;
    private int toolsType;
    private int indexLibId;
    private String indexName;
    /**
     * The score is kept as text, so any arithmetic on it needs parsing first, and a null or
     * non-numeric value must be allowed for.
     */
    private String indexScore;
    private String indexString;
    /**
     * Both counts are int, so a count the server never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int indexUseCount;
    private int indexEntryCount;
    private String indexComFrom;
    private int ctxType;
    /**
     * This is a boxed Integer, unlike isCommon, so it stays null when it is absent, and unboxing
     * it without a check throws a NullPointerException.
     */
    private Integer isCan;
    /**
     * This is a plain int flag, so an unset value reads as 0.
     */
    private int isCommon;

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public int getToolsType() {
        return toolsType;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexScore() {
        return indexScore;
    }

    public void setIndexScore(String indexScore) {
        this.indexScore = indexScore;
    }

    public String getIndexString() {
        return indexString;
    }

    public void setIndexString(String indexString) {
        this.indexString = indexString;
    }

    public int getIndexUseCount() {
        return indexUseCount;
    }

    public void setIndexUseCount(int indexUseCount) {
        this.indexUseCount = indexUseCount;
    }

    public int getIndexEntryCount() {
        return indexEntryCount;
    }

    public void setIndexEntryCount(int indexEntryCount) {
        this.indexEntryCount = indexEntryCount;
    }

    public String getIndexComFrom() {
        return indexComFrom;
    }

    public void setIndexComFrom(String indexComFrom) {
        this.indexComFrom = indexComFrom;
    }

    public int getCtxType() {
        return ctxType;
    }

    public void setCtxType(int ctxType) {
        this.ctxType = ctxType;
    }

    public Integer getIsCan() {
        return isCan;
    }

    public void setIsCan(Integer isCan) {
        this.isCan = isCan;
    }

    public int getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(int isCommon) {
        this.isCommon = isCommon;
    }
}
