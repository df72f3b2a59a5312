/*
 * Holds the query conditions for the problem library as plain bean properties. These are a display
 * type and a business type, a time range as two strings, a user name, a search type and a problem
 * state, plus id lists for units, answer sub-types, index libraries and tool types. Nothing here
 * reads or checks the values. The class is Serializable, so an instance can be put into an Intent
 * or Bundle extra.
 */
package com.zenbevia.work.problemBook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问题库查询条件
 */
public class JsonData implements Serializable {
    /**
     * The boxed Integer conditions stay null until they are set.
     */
    private Integer showDataType;
    private Integer bizType;
    private String startTimeStr;
    private String endTimeStr;
    private String username;
    /**
     * A primitive, unlike the other numeric conditions, so it can never be unset and reads 0 until
     * it is assigned.
     */
    private int searchType;
    private Integer problemState;
    /**
     * The setters store the list that is passed in and the getters return that same object, so
     * later changes made through either reference are shared.
     */
    private List<Integer> wardIdList;
    private List<Integer> answerSubTypeList;
    private List<Integer> indexLibArr;
    private List<Integer> toolsTypeList;

    public Integer getShowDataType() {
        return showDataType;
    }

    public void setShowDataType(Integer showDataType) {
        this.showDataType = showDataType;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public Integer getProblemState() {
        return problemState;
    }

    public void setProblemState(Integer problemState) {
        this.problemState = problemState;
    }

    public List<Integer> getWardIdList() {
        return wardIdList;
    }

    public void setWardIdList(List<Integer> wardIdList) {
        this.wardIdList = wardIdList;
    }

    public List<Integer> getAnswerSubTypeList() {
        return answerSubTypeList;
    }

    public void setAnswerSubTypeList(List<Integer> answerSubTypeList) {
        this.answerSubTypeList = answerSubTypeList;
    }

    public List<Integer> getIndexLibArr() {
        return indexLibArr;
    }

    public void setIndexLibArr(List<Integer> indexLibArr) {
        this.indexLibArr = indexLibArr;
    }

    public List<Integer> getToolsTypeList() {
        return toolsTypeList;
    }

    public void setToolsTypeList(List<Integer> toolsTypeList) {
        this.toolsTypeList = toolsTypeList;
    }
}
