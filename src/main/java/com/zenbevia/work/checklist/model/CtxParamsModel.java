/*
 * Holds one quality-control item of a checklist task as a plain serializable bean. It carries the
 * task, tool, department, executor and score fields that describe the item, the input options and
 * recorded results it shows, the entry rows under it, and an IndexBaseInfo with extra settings.
 * The class annotation maps it to the xUtils table index_entry_info, with dbid as the id column.
 * Every getter and setter reads or writes one field with no checks or conversion, so whatever a
 * caller stores comes back unchanged, including null in the boxed Integer and Long fields.
 */
package com.zenbevia.work.checklist.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 质控项信息实体
 */
@Table(name = "index_entry_info")
public class CtxParamsModel implements Serializable {


    /**
     * Unlike the other fields, inspectPerson has package-private access, so classes in this
     * package can read and write it directly as well as through its accessors.
     */
    String inspectPerson;

    /**
     * dbid is the local database key for the row and is separate from taskId, resultId and the
     * other identifiers the model carries.
     */
    @Id(column = "dbid")
    private int dbid;
    /**
     * isSkip is a primitive int, so an item that was never set reads 0 and counts as not skipped.
     */
    private int isSkip;                     //是否跳过 1：跳过
    private String indexDesc;
    /**
     * indexState is a primitive int, so a freshly built model reads 0, which by the code list
     * above means pending.
     */
    private int indexState;                 //打分状态 0.待完成 1.已完成
    private String unitType;
    /**
     * deptId is boxed and stays null until set, so unboxing it into an int at a call site throws
     * NullPointerException.
     */
    private Integer deptId;                 //移动端检查科室ID
    private String checkArea;
    private int rateScore;
    private int userId;
    private String h5Url;        //三目评价
    private String postId;
    private String word;
    /**
     * hasAttach is a primitive int, so an unset model reads 0, meaning no remark.
     */
    private int hasAttach;                  //是否有备注内容 （0：没有，1：有备注内容）
    private int ctxType;
    private String delFlag;//备注是否删除
    private String taskId;
    private String patientBedNo;
    private String taskName;
    private String isShowApp;
    private int taskState;
    /**
     * originTaskToolId and originTaskId are boxed Longs and can be null, so they must be checked
     * before unboxing.
     */
    private Long originTaskToolId;          //发送质控项的工具ID（移动端）
    private Long originTaskId;              //任务ID（移动端）

    /**
     * rightTxt, wrongTxt and unUseTxt also exist on IndexBaseInfo, and nothing in this class
     * copies values between the two objects.
     */
    private String rightTxt;
    private String wrongTxt;
    private String unUseTxt;

    private String executeName;
    private int executor;
    private String executeTime;
    private String indexScore;
    private int toolsId;
    private String toolsCode;
    private int indexLibId;
    /**
     * This resultId is a nullable Integer, while CtxResult.resultId is a primitive int that
     * defaults to 0.
     */
    private Integer resultId;
    private String indexName;
    // tools_type  1 单项工具 2 分项打分；3 报表填写 4 批量打分 5 三目评价 6护理文书 7护理记录  8日常检查 9护理检查
    private String toolsType;
    /**
     * toolsTypeName is a display label kept beside the numeric code in toolsType, which is stored
     * as a String such as "5", so code tests must compare text, for example
     * "5".equals(getToolsType()).
     */
    private String toolsTypeName;
    private String resultScore;
    private String checkName;

    /**
     * isFull is boxed, so it may be null, which is neither of the two documented values 1 and 0.
     */
    private Integer isFull;// 是否全项填：1是 0否
    private String receiptName;  // 如果 录入类型为0 ，receiptObj为null，receiptName 有具体值
    private String phone;
    private String taskStateName;
    private String deptName;

    private Integer receiptObj; // 录入类型:0、输入框  1、值班人员 2、检查报告单(父级tyep为8) 3、检查人员(父级type为9):如果质控项属性为检查人时，存入登陆人id,默认勾选
    /**
     * Both option lists are null until set, and their getters hand back the stored list itself, so
     * adding to or removing from it changes this model.
     */
    private List<CtxSom> ctxStartInputOptionList;  // 选项 （可能复选 可多选）
    private List<CtxResult> ctxResultList; // 选项 （可能复选 可多选）
    /**
     * indexEntryInfoList holds the IndexEntryInfo rows under this item and is null until set.
     */
    private List<IndexEntryInfo> indexEntryInfoList;

    /**
     * indexBaseInfo is null until setIndexBaseInfo is called, so callers must check it before
     * reading settings from it.
     */
    private IndexBaseInfo indexBaseInfo;

    /**
     * CtxResult is a non-static inner class, so each instance keeps a reference to its enclosing
     * CtxParamsModel. It must be created as model.new CtxResult(), and Java serialization of it
     * also writes that enclosing model.
     */
    public class CtxResult implements Serializable {
        public int getResultId() {
            return resultId;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }

        /**
         * This primitive resultId defaults to 0 and cannot hold null, unlike the outer model's
         * Integer resultId.
         */
        int resultId;
        String inputValue;// 质控项值
        String ctxName ;//质控项取值

        public String getCtxName() {
            return ctxName;
        }

        public void setCtxName(String ctxName) {
            this.ctxName = ctxName;
        }

        public String getInputValue() {
            return inputValue;
        }

        public void setInputValue(String inputValue) {
            this.inputValue = inputValue;
        }
    }


    public int getCtxType() {
        return ctxType;
    }

    public List<CtxSom> getCtxStartInputOptionList() {
        return ctxStartInputOptionList;
    }

    public void setCtxStartInputOptionList(List<CtxSom> ctxStartInputOptionList) {
        this.ctxStartInputOptionList = ctxStartInputOptionList;
    }

    public List<CtxResult> getCtxResultList() {
        return ctxResultList;
    }

    public void setCtxResultList(List<CtxResult> ctxResultList) {
        this.ctxResultList = ctxResultList;
    }

    public void setCtxType(int ctxType) {
        this.ctxType = ctxType;
    }

    public int getDbid() {
        return dbid;
    }

    public List<IndexEntryInfo> getIndexEntryInfoList() {
        return indexEntryInfoList;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public void setIndexEntryInfoList(List<IndexEntryInfo> indexEntryInfoList) {
        this.indexEntryInfoList = indexEntryInfoList;
    }

    public String getToolsCode() {
        return toolsCode;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }

    /**
     * This returns the boxed value unchanged, so the result can be null when isFull was never set.
     */
    public Integer getIsFull() {
        return isFull;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getToolsId() {
        return toolsId;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    /**
     * This returns the model's own resultId, not the id from any entry in ctxResultList.
     */
    public Integer getResultId() {
        return resultId;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getToolsType() {
        return toolsType;
    }

    public IndexBaseInfo getIndexBaseInfo() {
        return indexBaseInfo;
    }

    public void setIndexBaseInfo(IndexBaseInfo indexBaseInfo) {
        this.indexBaseInfo = indexBaseInfo;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public String getResultScore() {
        return resultScore;
    }

    public String getCheckName() {
        return checkName;
    }

    public int getExecutor() {
        return executor;
    }

    public String getExecuteName() {
        return executeName;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public String getPatientBedNo() {
        return patientBedNo;
    }

    public void setPatientBedNo(String patientBedNo) {
        this.patientBedNo = patientBedNo;
    }

    public String getIndexScore() {
        return indexScore;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getTaskStateName() {
        return taskStateName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getCheckArea() {
        return checkArea;
    }

    public int getRateScore() {
        return rateScore;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getWord() {
        return word;
    }

    public String getIsShowApp() {
        return isShowApp;
    }

    public String getPostId() {
        return postId;
    }

    public int getUserId() {
        return userId;
    }

    public int getHasAttach() {
        return hasAttach;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public void setResultId(Integer resultId) {
        this.resultId = resultId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setToolsType(String toolsType) {
        this.toolsType = toolsType;
    }

    public Integer getReceiptObj() {
        return receiptObj;
    }

    public void setReceiptObj(Integer receiptObj) {
        this.receiptObj = receiptObj;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public void setResultScore(String resultScore) {
        this.resultScore = resultScore;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public void setExecutor(int executor) {
        this.executor = executor;
    }

    public void setExecuteName(String executeName) {
        this.executeName = executeName;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public void setIndexScore(String indexScore) {
        this.indexScore = indexScore;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTaskStateName(String taskStateName) {
        this.taskStateName = taskStateName;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    /**
     * This can return null when no department was set, so avoid assigning the result straight to
     * an int.
     */
    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setCheckArea(String checkArea) {
        this.checkArea = checkArea;
    }

    public void setRateScore(int rateScore) {
        this.rateScore = rateScore;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setIsShowApp(String isShowApp) {
        this.isShowApp = isShowApp;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setHasAttach(int hasAttach) {
        this.hasAttach = hasAttach;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public String getWrongTxt() {
        return wrongTxt;
    }

    public void setWrongTxt(String wrongTxt) {
        this.wrongTxt = wrongTxt;
    }

    public String getUnUseTxt() {
        return unUseTxt;
    }

    public void setUnUseTxt(String unUseTxt) {
        this.unUseTxt = unUseTxt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(int isSkip) {
        this.isSkip = isSkip;
    }

    public String getIndexDesc() {
        return indexDesc;
    }

    public void setIndexDesc(String indexDesc) {
        this.indexDesc = indexDesc;
    }

    public String getInspectPerson() {
        return inspectPerson;
    }

    public void setInspectPerson(String inspectPerson) {
        this.inspectPerson = inspectPerson;
    }

    public int getIndexState() {
        return indexState;
    }

    public void setIndexState(int indexState) {
        this.indexState = indexState;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * This returns null when no tool id was stored, so callers must check before unboxing to long.
     */
    public Long getOriginTaskToolId() {
        return originTaskToolId;
    }

    public void setOriginTaskToolId(Long originTaskToolId) {
        this.originTaskToolId = originTaskToolId;
    }

    public Long getOriginTaskId() {
        return originTaskId;
    }

    public void setOriginTaskId(Long originTaskId) {
        this.originTaskId = originTaskId;
    }
}
