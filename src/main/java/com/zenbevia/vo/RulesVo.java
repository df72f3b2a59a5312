/*
 * One selectable reason in a list of non-standard causes, with an id, a name and a chosen flag.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 不规范原因选项
 */
public class RulesVo implements Serializable {
    /**
     * Boxed Integer, so it is null when absent rather than 0.
     */
    private Integer id;
    private String name;
    /**
     * Selection state; defaults to false.
     */
    private boolean choosed;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
