/*
 * Collects the filters of one search request as a Serializable bean of getters and setters. The
 * filters are supervision dimension, label and supervision type choices, project ids, a start and
 * end time, nursing unit ids, a sort key and a string of followed user ids. Several filters are
 * kept twice, once as plain Integer ids and once as bean lists. Each setter writes only its own
 * field, so callers must fill both forms themselves when both are read. The maps field groups
 * ChrangeTwoChildren lists under string keys, and getMaps never returns null.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchManageBean implements Serializable {

    private Integer dimValue;   //  监督维度  id
    private Integer labelType;  //  监督类型
    /**
     * indexLibId and indexLibIdList are separate fields, and setting one does not update the
     * other.
     */
    private List<ToolBean> indexLibId;   //  项目id  可多选
    private List<Integer> indexLibIdList;   //项目id list
    private List<Integer> labelList;   //  标签id list
    private String startTime;   //  开始时间
    private String endTime;     //  结束时间

    /**
     * startTimeStr and endTimeStr are stored apart from startTime and endTime, with no conversion
     * between the two pairs.
     */
    private String startTimeStr;
    private String endTimeStr;
    private List<Integer> unitIdList;       //  护理单元id集合
    private List<Integer> supervisionType;  //   监督类型
    /**
     * supervisionTypeList is held apart from the Integer list supervisionType, and labelTypeList
     * apart from labelList; neither pair is kept in step here.
     */
    private List<LabelSuperBean>  supervisionTypeList;
    private List<LabelSuperBean>  labelTypeList; // 标签类型集合
    private List<Integer> dimValueList;     //  监督维度  id  list
    private String sidx;                    //  排序类型

   /**
    * maps has no access modifier, so classes in this package can read or assign it directly and
    * skip the null handling in getMaps.
    */
   Map<String, List<ChrangeTwoChildren>> maps;


    public SearchManageBean() {
    }

    /**
     * The followed user ids are held as one String rather than a list, and this class does not
     * check their format.
     */
    private String addUserIds;            //  关注人集合


    /**
     * Only sidx is set; every other filter stays null until its setter is called.
     */
    public SearchManageBean(String sidx) {
        this.sidx = sidx;
    }

    public List<Integer> getUnitIdList() {
        return unitIdList;
    }

    public void setUnitIdList(List<Integer> unitIdList) {
        this.unitIdList = unitIdList;
    }

    public Integer getDimValue() {
        return dimValue;
    }

    public void setDimValue(Integer dimValue) {
        this.dimValue = dimValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getLabelType() {
        return labelType;
    }

    public void setLabelType(Integer labelType) {
        this.labelType = labelType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public List<Integer> getSupervisionType() {
        return supervisionType;
    }

    public void setSupervisionType(List<Integer> supervisionType) {
        this.supervisionType = supervisionType;
    }

    public String getSidx() {
        return sidx;
    }

    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    public List<Integer> getDimValueList() {
        return dimValueList;
    }

    public List<Integer> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<Integer> labelList) {
        this.labelList = labelList;
    }

    public List<LabelSuperBean> getLabelTypeList() {
        return labelTypeList;
    }

    public void setLabelTypeList(List<LabelSuperBean> labelTypeList) {
        this.labelTypeList = labelTypeList;

    }

    public void setDimValueList(List<Integer> dimValueList) {
        this.dimValueList = dimValueList;
    }
    public List<LabelSuperBean> getSupervisionTypeList() {
        return supervisionTypeList;
    }

    public void setSupervisionTypeList(List<LabelSuperBean> supervisionTypeList) {
        this.supervisionTypeList = supervisionTypeList;
    }

    /**
     * While maps is unset, each call returns a new map, so entries put into it are lost. Call
     * setMaps first when the map must be filled in place.
     */
    public  Map<String, List<ChrangeTwoChildren>> getMaps() {
        // an unset map yields a fresh empty map without storing it
        if(maps==null){
            return new HashMap<>();
        }
        return maps;
    }

    public void setMaps( Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }

    public String getAddUserIds() {
        return addUserIds;
    }

    public void setAddUserIds(String addUserIds) {
        this.addUserIds = addUserIds;
    }
}
