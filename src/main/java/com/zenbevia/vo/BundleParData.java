package com.zenbevia.vo;

import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Parameters handed between screens in a Bundle, chiefly the chosen units grouped by branch
 * and the members taken out of a selection.
 */
public class BundleParData implements Serializable {

    private Map<String,List<ChrangeTwoChildren>> maps;
    private List<GroupMemberInfo> deleteData;

    public Map<String,List<ChrangeTwoChildren>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String,List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }

    public List<GroupMemberInfo> getDeleteData() {
        return deleteData;
    }

    public void setDeleteData(List<GroupMemberInfo> deleteData) {
        this.deleteData = deleteData;
    }
}
