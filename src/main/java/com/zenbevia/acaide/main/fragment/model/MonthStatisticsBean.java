package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * One month of home statistics, in the order of the ring grid: training, supervision tasks, hand-hygiene
 * opportunities, compliance rate, exams, items not up to standard, improvement tasks, correct rate. monType 1 is
 * this month and 2 the previous one.
 */
public class MonthStatisticsBean implements Serializable {
    private String pxrc;
    private String dcrw;
    private String hSwsSj;
    private String dSwsYcl;
    private String cprc;
    private String wdbx;
    private String gjrw;
    private String hSwsZql;
    private String monType;

    public String getPxrc() {
        return pxrc;
    }

    public void setPxrc(String pxrc) {
        this.pxrc = pxrc;
    }

    public String getDcrw() {
        return dcrw;
    }

    public void setDcrw(String dcrw) {
        this.dcrw = dcrw;
    }

    public String getHSwsSj() {
        return hSwsSj;
    }

    public void setHSwsSj(String hSwsSj) {
        this.hSwsSj = hSwsSj;
    }

    public String getDSwsYcl() {
        return dSwsYcl;
    }

    public void setDSwsYcl(String dSwsYcl) {
        this.dSwsYcl = dSwsYcl;
    }

    public String getCprc() {
        return cprc;
    }

    public void setCprc(String cprc) {
        this.cprc = cprc;
    }

    public String getWdbx() {
        return wdbx;
    }

    public void setWdbx(String wdbx) {
        this.wdbx = wdbx;
    }

    public String getGjrw() {
        return gjrw;
    }

    public void setGjrw(String gjrw) {
        this.gjrw = gjrw;
    }

    public String getHSwsZql() {
        return hSwsZql;
    }

    public void setHSwsZql(String hSwsZql) {
        this.hSwsZql = hSwsZql;
    }

    public String getMonType() {
        return monType;
    }

    public void setMonType(String monType) {
        this.monType = monType;
    }

}
