/*
 * Carries the request body for directory and member queries. Every field is a String, so values
 * are sent as text, for example page "1". SensoryServer turns it into JSON with Gson, which by
 * default leaves out null fields, so unset filters are simply not sent.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

/**
 * Query of the QC-centre directory: page, search text and, for the members of one organisation, its code and grade.
 */
public class QcCenterBean implements Serializable {
    private String page;
    private String rows;
    private String searchStr;
    private String code;
    private String grade;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * The no-argument constructor sets the page size to "10". page, searchStr, code and grade
     * start as null and must be set by the caller as needed.
     */
    public QcCenterBean() {
        rows = "10";
    }

}
