/*
 * Serializable holder for one generation record with its arId, state code and openUrl, exposed
 * through plain getters and setters.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;

/**
 * 报告生成记录
 */
public class DetailBean implements Serializable {
    /**
     * Defaults to 0 when the source leaves it out.
     */
    private int arId;
    private int state;   //3:已生成 4:失败 其他:生成中
    private String openUrl;

    public int getArId() {
        return arId;
    }

    public void setArId(int arId) {
        this.arId = arId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
