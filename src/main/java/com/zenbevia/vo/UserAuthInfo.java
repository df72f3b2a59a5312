/*
 * Mutable holder of four strings with no validation or defaults, so each getter returns null until
 * its setter runs; being Serializable, it can be passed between screens as an extra.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * The user's hospital-certification state, used to fill the prompt templates.
 */
public class UserAuthInfo implements Serializable {

    private String comName;
    private String adiminName;
    /**
     * Stored exactly as given; nothing here trims or joins it.
     */
    private String resons;
    private String failComName;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getAdiminName() {
        return adiminName;
    }

    public void setAdiminName(String adiminName) {
        this.adiminName = adiminName;
    }

    public String getResons() {
        return resons;
    }

    public void setResons(String resons) {
        this.resons = resons;
    }

    public String getFailComName() {
        return failComName;
    }

    public void setFailComName(String failComName) {
        this.failComName = failComName;
    }
}
