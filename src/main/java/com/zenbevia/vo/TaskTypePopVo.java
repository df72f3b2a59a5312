package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One tool on the work bench. typeName is the tool code that routes a tap; openState 1 means the tool
 * is switched on for me and 2 off (3: open, waiting for review); isShow 1 hides it from the lists.
 * Stored by xUtils in the tools table, ordered by dbid.
 */
@Table(name = "task_type_pop")
public class TaskTypePopVo implements Serializable {
    @Id(column = "dbid")
    private int dbid;
    private int id;
    private String name;
    private String icon;
    private String typeName;
    private int isShow;
    private int openState;
    private Integer toolsId;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public Integer getToolsId() {
        return toolsId;
    }

    public void setToolsId(Integer toolsId) {
        this.toolsId = toolsId;
    }

    /**
     * The same tool: equal id and code, whatever its open state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskTypePopVo)) return false;
        TaskTypePopVo other = (TaskTypePopVo) o;
        return id == other.id && (typeName == null ? other.typeName == null : typeName.equals(other.typeName));
    }

    @Override
    public int hashCode() {
        return 31 * id + (typeName == null ? 0 : typeName.hashCode());
    }
}
