/*
 * Serializable holder for advanced-filter choices not yet confirmed: two start/end pairs, creator
 * ids as one string, tool selections both as an Integer id list and as ToolBean objects, and unit
 * lists grouped under string keys.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 高级筛选未确认的选择
 */
public class SaveReportBean implements Serializable {
    /**
     * A separate pair from startTimeStr/endTimeStr; nothing here keeps the two pairs in step.
     */
    private String startTime;
    private String endTime;
    private String startTimeStr;
    private String endTimeStr;
    private String addUserIds;   //创建人
    /**
     * Parallel to indexLibId: one holds ids, the other the ToolBean objects, and no code here
     * syncs them.
     */
    private List<Integer> indexLibIdList;
    private List<ToolBean> indexLibId;
    /**
     * Declared as the Map interface, so whether the bean serializes depends on the map
     * implementation set.
     */
    private Map<String, List<ChrangeTwoChildren>> maps;   //单元

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getAddUserIds() {
        return addUserIds;
    }

    public void setAddUserIds(String addUserIds) {
        this.addUserIds = addUserIds;
    }

    public List<Integer> getIndexLibIdList() {
        return indexLibIdList;
    }

    public void setIndexLibIdList(List<Integer> indexLibIdList) {
        this.indexLibIdList = indexLibIdList;
    }

    public List<ToolBean> getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(List<ToolBean> indexLibId) {
        this.indexLibId = indexLibId;
    }

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }
}
