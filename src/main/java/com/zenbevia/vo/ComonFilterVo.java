/*
 * Holds the chosen settings of a filter as a plain mutable bean: text ids and names, time bounds
 * kept as strings, integer and boolean switches, and lists, an array and a map of related beans,
 * each reached through a getter and setter that neither checks nor converts the value. Callers
 * fill it with setters and read it back with getters. Nothing in the class ties one field to
 * another, so keeping related values such as startTime and beginTimeStr in step is left to
 * callers. It can be written with Java serialization and copied with clone(), which copies field
 * values one level deep, so a copy shares every list, array, map and bean with the original.
 */
package com.zenbevia.vo;

import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ToolBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Because the class implements Serializable, serializing an instance also needs each non-null
 * object in its list, array, map and bean fields to be serializable. No serialVersionUID is
 * declared, so the runtime computes one from the class shape, and adding or removing fields
 * changes it.
 */
public class ComonFilterVo implements Serializable,Cloneable {
    /**
     * Fields without a modifier have package access, so other classes in com.zenbevia.vo can read
     * and write them directly and skip the accessors; only indexLibList and indexLibId are
     * private.
     */
    String cnName;
    String departNames;
    String areaIds;
    String jointSupervisor;
    /*科室ids*/
    String departIds;
    /**
     * taskTypeName and taskTypeId start as empty strings, so a fresh filter returns "" for them
     * until they are set, while the other String fields start as null.
     */
    String taskTypeName = "";
    String taskTypeId = "";
    String searchTag;
    String startTime;
    String endTime;
    String ids;
    String toolsCode;
    /**
     * toolsId is a primitive int, so an unset value reads back as 0 and looks the same as a real
     * 0, unlike Integer fields such as toolsType, problemState or pos1, which read back null until
     * set.
     */
    int toolsId;
    String beginTimeStr;
    String endTimeStr;
    String superStates;
    String superSubStatesName;
    Integer toolsType;
    Integer problemState;
    Integer pos1;
    String answerType;
    String answerSubType;
    List<JobListVo> answerTypeList;
    /**
     * Pos2 starts at -1 while pos1 is an Integer that starts as null, so the two use different
     * values for "not set"; its accessors are getPos2 and setPos2 despite the capital field name.
     */
    int Pos2 = -1;
    int checkType;
    List<SupervisionBean> checkList;
    boolean isProblem;
    List<ReformVo> reformVoList;
    boolean isWhS;
    boolean isXhrecord;
    boolean isType;
    boolean isshowData;
    /**
     * showTools starts true; every other boolean field in the class starts false.
     */
    boolean  showTools=true;
    boolean  isWhhoh;
    boolean isStudus;
    boolean  isOwrnTime;
    Integer showDataType;
    Integer hasAttach;
    boolean  isWs;
    String taskIds;
    /**
     * The array is kept by reference: setStatus2 stores the caller's array and getStatus2 hands
     * back that same array, so a change to its elements shows in this filter and in any clone of
     * it.
     */
    String[] status2;
    String statusTxt;
    int resultPos;

    public int getSupervisorState() {
        return supervisorState;
    }

    public void setSupervisorState(int supervisorState) {
        this.supervisorState = supervisorState;
    }

    int supervisorState;


    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    Integer bizType;

    public String getIds() {
        return ids;
    }


    public String getJointSupervisor() {
        return jointSupervisor;
    }

    public void setJointSupervisor(String jointSupervisor) {
        this.jointSupervisor = jointSupervisor;
    }



    /**
     * Returns the stored ChildrenBean itself, so changes made to it through the result also change
     * the bean this filter and its clones hold.
     */
    public NewDepartVos.DataBean.ChildrenBean getDepartBean() {
        return departBean;
    }

    public void setDepartBean(NewDepartVos.DataBean.ChildrenBean departBean) {
        this.departBean = departBean;
    }

    NewDepartVos.DataBean.ChildrenBean departBean;


    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getDepartIds() {
        return departIds;
    }

    public void setDepartIds(String departIds) {
        this.departIds = departIds;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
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

    public String getToolsCode() {
        return toolsCode;
    }

    public Integer getToolsType() {
        return toolsType;
    }

    public Integer getProblemState() {
        return problemState;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setProblemState(Integer problemState) {
        this.problemState = problemState;
    }

    public void setToolsType(Integer toolsType) {
        this.toolsType = toolsType;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }


    public String getSuperStates() {
        return superStates;
    }

    public String getSuperSubStatesName() {
        return superSubStatesName;
    }

    public void setSuperSubStatesName(String superSubStatesName) {
        this.superSubStatesName = superSubStatesName;
    }

    public void setSuperStates(String superStates) {
        this.superStates = superStates;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The boolean setters drop the "is" prefix (setProblem, setWhS, setType, setXH and others), so
     * JavaBeans introspection sees properties such as "problem" rather than "isProblem".
     */
    public boolean isProblem() {
        return isProblem;
    }

    public void setProblem(boolean problem) {
        isProblem = problem;
    }

    public Integer getPos1() {
        return pos1;
    }

    public void setPos1(Integer pos1) {
        this.pos1 = pos1;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getPos2() {
        return Pos2;
    }

    public void setPos2(int pos2) {
        Pos2 = pos2;
    }

    /**
     * The list passed in is stored as given, not copied, and a null list is kept as null, so
     * callers that later change the list also change this filter's checkList.
     */
    public List<SupervisionBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<SupervisionBean> checkList) {
        this.checkList = checkList;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getDepartNames() {
        return departNames;
    }

    public void setDepartNames(String departNames) {
        this.departNames = departNames;
    }

    /**
     * 工具指标模板ID
     */
    private List<Integer> indexLibList;
    String indexLibIdStr;
    /**
     * indexLibId holds ToolBean objects, indexLibList holds Integers and indexLibIdStr holds a
     * String; the class does not derive any of the three from another, so callers set each one
     * they need.
     */
    private List<ToolBean> indexLibId;
    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public boolean isWhS() {
        return isWhS;
    }

    public void setWhS(boolean whS) {
        isWhS = whS;
    }

    public String getIndexLibIdStr() {
        return indexLibIdStr;
    }

    public void setIndexLibIdStr(String indexLibIdStr) {
        this.indexLibIdStr = indexLibIdStr;
    }

    public String getAnswerType() {
        return answerType;
    }

    public boolean isXhrecord() {
        return isXhrecord;
    }

    /**
     * With the accessor pair isIsshowData and setIsshowData, JavaBeans introspection names this
     * property "isshowData".
     */
    public boolean isIsshowData() {
        return isshowData;
    }

    public void setIsshowData(boolean isshowData) {
        this.isshowData = isshowData;
    }

    public boolean isType() {
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    public void setXhrecord(boolean xhrecord) {
        isXhrecord = xhrecord;
    }

    public String getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(String answerSubType) {
        this.answerSubType = answerSubType;
    }

    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public void setAnswerTypeList(List<JobListVo> answerTypeList) {
        this.answerTypeList = answerTypeList;
    }

    public List<ReformVo> getReformVoList() {
        return reformVoList;
    }

    public void setReformVoList(List<ReformVo> reformVoList) {
        this.reformVoList = reformVoList;
    }

    public String getSuperSubStatesDd() {
        return superSubStatesDd;
    }

    public String getSuperSubStatesResult() {
        return superSubStatesResult;
    }

    public void setSuperSubStatesDd(String superSubStatesDd) {
        this.superSubStatesDd = superSubStatesDd;
    }

    public void setSuperSubStatesResult(String superSubStatesResult) {
        this.superSubStatesResult = superSubStatesResult;
    }

    String superSubStatesDd;
    String superSubStatesResult;



    public List<Integer> getIndexLibList() {
        return indexLibList;
    }

    public void setIndexLibList(List<Integer> indexLibList) {
        this.indexLibList = indexLibList;
    }

    boolean isXH;
    public boolean isXH() {
        return isXH;
    }

    public void setXH(boolean XH) {
        isXH = XH;
    }

    public boolean isWs() {
        return isWs;
    }

    public void setWs(boolean ws) {
        isWs = ws;
    }

    /*最高分*/
    String maxScore;
    /*最低分*/
    String minScore;

    /**
     * The score bounds are kept as text with no numeric parsing or range check, so checking that
     * minScore is not above maxScore is up to callers.
     */
    public String getMaxScore() {
        return maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public boolean isShowTools() {
        return showTools;
    }

    public boolean isWhhoh() {
        return isWhhoh;
    }

    public boolean isStudus() {
        return isStudus;
    }

    public void setStudus(boolean studus) {
        isStudus = studus;
    }

    public Integer getShowDataType() {
        return showDataType;
    }

    public Integer getHasAttach() {
        return hasAttach;
    }

    public String getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(String taskIds) {
        this.taskIds = taskIds;
    }

    public void setHasAttach(Integer hasAttach) {
        this.hasAttach = hasAttach;
    }

    public void setShowDataType(Integer showDataType) {
        this.showDataType = showDataType;
    }

    public String[] getStatus2() {
        return status2;
    }

    public void setShowTools(boolean showTools) {
        this.showTools = showTools;
    }

    public void setWhhoh(boolean whhoh) {
        isWhhoh = whhoh;
    }

    public void setStatus2(String[] status2) {
        this.status2 = status2;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public List<NewDepartVos.DataBean.ChildrenBean> getWebDates() {
        return webDates;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    /**
     * Stores the list reference as given, so a clone made later shares this same list.
     */
    public void setWebDates(List<NewDepartVos.DataBean.ChildrenBean> webDates) {
        this.webDates = webDates;
    }

    List<NewDepartVos.DataBean.ChildrenBean> webDates;

    public boolean isOwrnTime() {
        return isOwrnTime;
    }

    public void setOwrnTime(boolean owrnTime) {
        isOwrnTime = owrnTime;
    }

    public int getResultPos() {
        return resultPos;
    }

    public void setResultPos(int resultPos) {
        this.resultPos = resultPos;
    }

    public List<ToolBean> getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(List<ToolBean> indexLibId) {
        this.indexLibId = indexLibId;
    }

    public boolean isShowTools2() {
        return showTools2;
    }

    public void setShowTools2(boolean showTools2) {
        this.showTools2 = showTools2;
    }

    boolean  showTools2;

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        return maps;
    }

    /**
     * The map and each list inside it are stored by reference; a null map stays null and getMaps
     * then returns null.
     */
    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }

    Map<String, List<ChrangeTwoChildren>>  maps;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (ComonFilterVo) super.clone();
    }
}
