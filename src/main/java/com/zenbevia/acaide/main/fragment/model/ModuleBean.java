/*
 * Serializable record of one module: id, code, name, icon path, url, sort order, badge show type
 * and badge count. It is read and written only through plain accessors.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;

/**
 * A home module: code routes the tap, icon is a path under WebUrl.FULL_PIC. markShowType 1 shows a count badge, 2 an animated badge.
 */
public class ModuleBean implements Serializable {
    private int id;
    /**
     * WorkSettingActivity keys its ticks by this code and not by position. If two modules share a
     * code, ticking one ticks both, and saving sends both.
     */
    private String code;
    private String name;
    private String icon;
    private String url;
    private int orderNo;
    /**
     * This is a boxed Integer that stays null when it is never set, unlike the int fields around
     * it, which default to 0.
     */
    private Integer markShowType;
    private int iconBadgeNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getMarkShowType() {
        return markShowType;
    }

    public void setMarkShowType(Integer markShowType) {
        this.markShowType = markShowType;
    }

    public int getIconBadgeNumber() {
        return iconBadgeNumber;
    }

    public void setIconBadgeNumber(int iconBadgeNumber) {
        this.iconBadgeNumber = iconBadgeNumber;
    }

}
