/*
 * Serializable problem record that holds the whole case as one flat object. It has identifiers,
 * the reporter's and unit's names, the tool used, state strings, reform and supervision details,
 * problem items and two attachment lists. After these come the name, time and signature fields of
 * each later step and two evaluation objects. Fields for every step sit side by side, so one
 * instance can hold a case at any stage, with the fields of steps not yet reached left unset.
 * Flags are mostly ints that default to 0, except isEditor and isSynSignatureDefault, which are
 * boxed and can be null. There is no equals override, so records compare by reference.
 */
package com.zenbevia.vo;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * One supervision-book (PDCA) problem record of the new ("XH") flow, as the server sends it and
 * as it is posted back at each step: discovery, analysis, infection-control confirmation, unit
 * confirmation and evaluation.
 */
public class ProblemDataXhVo implements Serializable {

    /**
     * Two long identifiers kept independently; nothing here derives one from the other, and both
     * read 0 when absent.
     */
    private long id;
    private long pdcaResultId;
    /**
     * userId is paired with the name strings cnName and postName, and all three are set
     * independently.
     */
    private int userId;
    private String cnName;
    private String postName;
    /**
     * A numeric ward id beside two display names; there is no department id field to go with
     * deptName.
     */
    private int wardId;
    private String wardName;
    private String deptName;
    /**
     * Tool id, short text and type; toolsType is an int code that reads 0 when unset.
     */
    private int toolsId;
    private String toolsShort;
    private int toolsType;
    private String taskTime;
    /**
     * State and sub-state are strings, so compare them with equals on the text rather than with
     * ==, and expect null when they are absent.
     */
    private String superState;
    private String superSubState;
    /**
     * Reform details come three ways: reformDate and reformUsers as strings, reformerName for
     * display, and reformList as a list of ReformVo. Nothing here keeps the string fields in step
     * with the list.
     */
    private String reformDate;
    private String reformUsers;
    private String reformerName;
    private List<ReformVo> reformList;
    /**
     * An id string and a names string held side by side; neither is derived from the other here.
     */
    private String jointSupervisor;
    private String jointSupervisorNames;
    /**
     * Problem items as ProblemMapsVo entries, with customProblemContent holding free text beside
     * them; either may be null.
     */
    private List<ProblemMapsVo> problemMaps;
    private String customProblemContent;
    /**
     * Two separate LocalMedia lists from the picture library. They are not merged here, and each
     * may be null.
     */
    private List<LocalMedia> attachmentList;
    private List<LocalMedia> answerAttachmentList;
    /**
     * reasons and improve sit beside the analysis name, time and signature; all are plain strings,
     * with no format checked here.
     */
    private String reasons;
    private String improve;
    private String analysisUserName;
    /**
     * Times throughout are plain strings, and no date parsing happens in this class, so ordering
     * records by time needs parsing elsewhere.
     */
    private String analysisTime;
    private String analysisSignature;
    /**
     * Confirmation name and time; the matching signature is held in deptCmfirmSignature, whose
     * accessors use the same spelling as the field.
     */
    private String problemConfirmUserName;
    private String problemConfirmTime;
    private String deptCmfirmSignature;
    /**
     * Director confirmation follows the name, time and signature pattern and adds a remark.
     */
    private String directorConfirmUserName;
    private String directorConfirmTime;
    private String directorConfirmRemark;
    private String directorConfirmSignature;
    /**
     * A signature string separate from the step signatures. Nothing here copies it into them.
     */
    private String userDefaultSignature;
    /**
     * Two evaluation objects of the same DeptEvaluateVo type, one in each field; either is null
     * until filled.
     */
    private DeptEvaluateVo deptEvaluate;
    private DeptEvaluateVo inFecEvaluate;
    /**
     * evaluateType and evaluateResult are int codes that read 0 when unset, which callers can't
     * tell apart from an explicit 0.
     */
    private int evaluateType;
    private int evaluateResult;
    private String evaluateRemark;
    private String evaluateSignature;
    /**
     * Boxed Integer, so null means absent; unboxing it into an int without a null check throws
     * NullPointerException. isSynSignatureDefault below works the same way.
     */
    private Integer isEditor;
    /**
     * int flags that default to 0 when the field is missing.
     */
    private int isDirectorConfirm;
    private int isConfirmProblem;
    private int isFeedback;
    private int isTemporarySave;
    private Integer isSynSignatureDefault;
    /**
     * Operator id and name held together; operId reads 0 when unset.
     */
    private int operId;
    private String operName;
    /**
     * Two booleans, false by default; nothing in this class sets them from other fields.
     */
    private boolean ruselut;
    private boolean share;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPdcaResultId() {
        return pdcaResultId;
    }

    public void setPdcaResultId(long pdcaResultId) {
        this.pdcaResultId = pdcaResultId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public int getToolsType() {
        return toolsType;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getSuperState() {
        return superState;
    }

    public void setSuperState(String superState) {
        this.superState = superState;
    }

    public String getSuperSubState() {
        return superSubState;
    }

    public void setSuperSubState(String superSubState) {
        this.superSubState = superSubState;
    }

    public String getReformDate() {
        return reformDate;
    }

    public void setReformDate(String reformDate) {
        this.reformDate = reformDate;
    }

    public String getReformUsers() {
        return reformUsers;
    }

    public void setReformUsers(String reformUsers) {
        this.reformUsers = reformUsers;
    }

    public String getReformerName() {
        return reformerName;
    }

    public void setReformerName(String reformerName) {
        this.reformerName = reformerName;
    }

    public List<ReformVo> getReformList() {
        return reformList;
    }

    public void setReformList(List<ReformVo> reformList) {
        this.reformList = reformList;
    }

    public String getJointSupervisor() {
        return jointSupervisor;
    }

    public void setJointSupervisor(String jointSupervisor) {
        this.jointSupervisor = jointSupervisor;
    }

    public String getJointSupervisorNames() {
        return jointSupervisorNames;
    }

    public void setJointSupervisorNames(String jointSupervisorNames) {
        this.jointSupervisorNames = jointSupervisorNames;
    }

    public List<ProblemMapsVo> getProblemMaps() {
        return problemMaps;
    }

    public void setProblemMaps(List<ProblemMapsVo> problemMaps) {
        this.problemMaps = problemMaps;
    }

    public String getCustomProblemContent() {
        return customProblemContent;
    }

    public void setCustomProblemContent(String customProblemContent) {
        this.customProblemContent = customProblemContent;
    }

    public List<LocalMedia> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<LocalMedia> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<LocalMedia> getAnswerAttachmentList() {
        return answerAttachmentList;
    }

    public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public String getImprove() {
        return improve;
    }

    public void setImprove(String improve) {
        this.improve = improve;
    }

    public String getAnalysisUserName() {
        return analysisUserName;
    }

    public void setAnalysisUserName(String analysisUserName) {
        this.analysisUserName = analysisUserName;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public String getAnalysisSignature() {
        return analysisSignature;
    }

    public void setAnalysisSignature(String analysisSignature) {
        this.analysisSignature = analysisSignature;
    }

    public String getProblemConfirmUserName() {
        return problemConfirmUserName;
    }

    public void setProblemConfirmUserName(String problemConfirmUserName) {
        this.problemConfirmUserName = problemConfirmUserName;
    }

    public String getProblemConfirmTime() {
        return problemConfirmTime;
    }

    public void setProblemConfirmTime(String problemConfirmTime) {
        this.problemConfirmTime = problemConfirmTime;
    }

    public String getDeptCmfirmSignature() {
        return deptCmfirmSignature;
    }

    public void setDeptCmfirmSignature(String deptCmfirmSignature) {
        this.deptCmfirmSignature = deptCmfirmSignature;
    }

    public String getDirectorConfirmUserName() {
        return directorConfirmUserName;
    }

    public void setDirectorConfirmUserName(String directorConfirmUserName) {
        this.directorConfirmUserName = directorConfirmUserName;
    }

    public String getDirectorConfirmTime() {
        return directorConfirmTime;
    }

    public void setDirectorConfirmTime(String directorConfirmTime) {
        this.directorConfirmTime = directorConfirmTime;
    }

    public String getDirectorConfirmRemark() {
        return directorConfirmRemark;
    }

    public void setDirectorConfirmRemark(String directorConfirmRemark) {
        this.directorConfirmRemark = directorConfirmRemark;
    }

    public String getDirectorConfirmSignature() {
        return directorConfirmSignature;
    }

    public void setDirectorConfirmSignature(String directorConfirmSignature) {
        this.directorConfirmSignature = directorConfirmSignature;
    }

    public String getUserDefaultSignature() {
        return userDefaultSignature;
    }

    public void setUserDefaultSignature(String userDefaultSignature) {
        this.userDefaultSignature = userDefaultSignature;
    }

    public DeptEvaluateVo getDeptEvaluate() {
        return deptEvaluate;
    }

    public void setDeptEvaluate(DeptEvaluateVo deptEvaluate) {
        this.deptEvaluate = deptEvaluate;
    }

    public DeptEvaluateVo getInFecEvaluate() {
        return inFecEvaluate;
    }

    public void setInFecEvaluate(DeptEvaluateVo inFecEvaluate) {
        this.inFecEvaluate = inFecEvaluate;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public int getEvaluateResult() {
        return evaluateResult;
    }

    public void setEvaluateResult(int evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public String getEvaluateRemark() {
        return evaluateRemark;
    }

    public void setEvaluateRemark(String evaluateRemark) {
        this.evaluateRemark = evaluateRemark;
    }

    public String getEvaluateSignature() {
        return evaluateSignature;
    }

    public void setEvaluateSignature(String evaluateSignature) {
        this.evaluateSignature = evaluateSignature;
    }

    public Integer getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(Integer isEditor) {
        this.isEditor = isEditor;
    }

    public int getIsDirectorConfirm() {
        return isDirectorConfirm;
    }

    public void setIsDirectorConfirm(int isDirectorConfirm) {
        this.isDirectorConfirm = isDirectorConfirm;
    }

    public int getIsConfirmProblem() {
        return isConfirmProblem;
    }

    public void setIsConfirmProblem(int isConfirmProblem) {
        this.isConfirmProblem = isConfirmProblem;
    }

    public int getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(int isFeedback) {
        this.isFeedback = isFeedback;
    }

    public int getIsTemporarySave() {
        return isTemporarySave;
    }

    public void setIsTemporarySave(int isTemporarySave) {
        this.isTemporarySave = isTemporarySave;
    }

    public Integer getIsSynSignatureDefault() {
        return isSynSignatureDefault;
    }

    public void setIsSynSignatureDefault(Integer isSynSignatureDefault) {
        this.isSynSignatureDefault = isSynSignatureDefault;
    }

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public boolean isRuselut() {
        return ruselut;
    }

    public void setRuselut(boolean ruselut) {
        this.ruselut = ruselut;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
