package com.zenbevia.vo;

import java.io.Serializable;

/**
 * A report sample: its title, the role it suits and the sheet (indexLibId) that produces it.
 */
public class SamoleBean implements Serializable {
    private int id;
    private String rptTitle;
    private String applyRole;
    private Integer indexLibId;

    public int getId() {
        return id;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public String getApplyRole() {
        return applyRole;
    }

    public Integer getIndexLibId() {
        return indexLibId;
    }
}
