/*
 * Represents one scoring entry of a checklist as an item in a tree: it extends TreeItem, always
 * reports level 2 and returns null for its children. Besides that role, it stores the entry's
 * place in a three-level index hierarchy, its prefix codes, scoring and evaluation fields, history
 * and feedback data, and attached media. xUtils maps it to the table index_entry_info_sum, with
 * dbid as the id column. Apart from getFileObjList, getChilds and getLevel, every getter and
 * setter reads or writes one field unchanged.
 */
package com.zenbevia.work.checklist.model;

import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "index_entry_info_sum")
public class IndexEntryInfo extends TreeItem implements Serializable {
    /**
     * dbid is the local row key and is separate from id, entryLibId and the other identifiers this
     * entry carries.
     */
    @Id(column = "dbid")
    private int dbid;
    /**
     * Only the second and third index levels have a name field here. The first level is known by
     * index1Id alone.
     */
    private int index1Id;
    private int index2Id;
    private String index2Name;
    private int index3Id;
    private String index3Name;
    private int id;
    private int rowNum;
    private int entryLibId; // 项目ID
    private int entryType;
    private String entryName;
    private String prefixCode;
    /**
     * isFinish is a primitive int, so an entry that was never set reads 0.
     */
    private int isFinish; // 是否提交
    private int orderNo;
    /**
     * scale is a boxed Float and stays null until set.
     */
    private Float scale;
    private String prefixCode2;
    private String prefixCode3;
    private int levelType;//工具类型：1=按权重评分,2=按细则评分,3=按等级评分,4=备注,5=附件,6=评分细则
    private String entryProblem;
    private int state;
    /**
     * Compare these boxed ids with equals rather than ==. Integer == compares references, which
     * for values outside -128..127 usually differ even when the numbers match.
     */
    private Integer indexLibId;
    private Integer resultId;
    /**
     * score is a nullable Float, while entryScore is a primitive that reads 0.0 when never set, so
     * only score can tell "no score" apart from zero.
     */
    private Float score;
    private Integer thumbUpOrWarn;
    private int evaMethod;

    private String executeTime ;

    private String remark ;

    private String description ;


    /**
     * fileObjs is a plain String kept separately from fileObjList, and no code in this class
     * converts one into the other.
     */
    private String fileObjs ;


    private int disabledState;//条目状态 1=禁用,2=启用

    private String scoreTypeId;
    /**
     * entryinfoHisList and entryEvaluteList stay null until their setters are called, and their
     * getters return them as stored.
     */
    private List<EntryinfoHis> entryinfoHisList;
    private List<EntryEvalute> entryEvaluteList;
    /**
     * feedbackResultId is boxed and can be null, so callers must check it before unboxing.
     */
    private Integer feedbackResultId;
    private String evaluteType;
    private String evaluteStadder;

    private String suggest;//建议

    private List<LocalMedia> fileObjList; //  图片 附件 附件音频 项目评分 指标模型里面 item具有的一些属性
    private float entryScore;


    public int getRowNum() {
        return rowNum;
    }


    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setIndex1Id(int index1Id) {
        this.index1Id = index1Id;
    }

    public int getIndex1Id() {
        return index1Id;
    }

    public void setIndex2Id(int index2Id) {
        this.index2Id = index2Id;
    }

    public int getIndex2Id() {
        return index2Id;
    }

    public void setIndex2Name(String index2Name) {
        this.index2Name = index2Name;
    }

    public String getIndex2Name() {
        return index2Name;
    }

    public void setIndex3Id(int index3Id) {
        this.index3Id = index3Id;
    }

    public int getIndex3Id() {
        return index3Id;
    }

    public void setIndex3Name(String index3Name) {
        this.index3Name = index3Name;
    }

    public String getIndex3Name() {
        return index3Name;
    }

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getFileObjs() {
        return fileObjs;
    }

    public void setFileObjs(String fileObjs) {
        this.fileObjs = fileObjs;
    }
    public void setEntryLibId(int entryLibId) {
        this.entryLibId = entryLibId;
    }
    public int getEntryLibId() {
        return entryLibId;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }
    public String getEntryName() {
        return entryName;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getThumbUpOrWarn() {
        return thumbUpOrWarn;
    }

    public void setThumbUpOrWarn(Integer thumbUpOrWarn) {
        this.thumbUpOrWarn = thumbUpOrWarn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<LocalMedia> getFileObjList() {
        // The list is created on first read, so this getter never returns null, even after
        // setFileObjList(null). It returns the live list, so media added through it stay on this
        // entry.
        if(fileObjList==null)fileObjList = new ArrayList<LocalMedia>();
        return fileObjList;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFileObjList(List<LocalMedia> fileObjList) {
        this.fileObjList = fileObjList;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public void setEntryScore(float entryScore) {
        this.entryScore = entryScore;
    }
    public float getEntryScore() {
        return entryScore;
    }

    public Integer getFeedbackResultId() {
        return feedbackResultId;
    }

    public void setFeedbackResultId(Integer feedbackResultId) {
        this.feedbackResultId = feedbackResultId;
    }

    public void setEvaMethod(int evaMethod) {
        this.evaMethod = evaMethod;
    }

    public int getEvaMethod() {
        return evaMethod;
    }

    public void setScoreTypeId(String scoreTypeId) {
        this.scoreTypeId = scoreTypeId;
    }

    public String getScoreTypeId() {
        return scoreTypeId;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setPrefixCode(String prefixCode) {
        this.prefixCode = prefixCode;
    }

    public String getPrefixCode() {
        return prefixCode;
    }

    public void setPrefixCode3(String prefixCode3) {
        this.prefixCode3 = prefixCode3;
    }

    public String getPrefixCode3() {
        return prefixCode3;
    }

    public void setPrefixCode2(String prefixCode2) {
        this.prefixCode2 = prefixCode2;
    }

    public String getPrefixCode2() {
        return prefixCode2;
    }

    public void setEntryProblem(String entryProblem) {
        this.entryProblem = entryProblem;
    }
    public String getEntryProblem() {
        return entryProblem;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<EntryinfoHis> getEntryinfoHisList() {
        return entryinfoHisList;
    }

    public void setEntryinfoHisList(List<EntryinfoHis> entryinfoHisList) {
        this.entryinfoHisList = entryinfoHisList;
    }


    public void setEntryEvaluteList(List<EntryEvalute> entryEvaluteList) {
        this.entryEvaluteList = entryEvaluteList;
    }

    public Integer getIndexLibId() {
        return indexLibId;
    }
    public void setIndexLibId(Integer indexLibId) {
        this.indexLibId = indexLibId;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
    public int getIsFinish() {
        return isFinish;
    }



    public Integer getResultId() {
        return resultId;
    }

    public void setResultId(Integer resultId) {
        this.resultId = resultId;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public List<EntryEvalute> getEntryEvaluteList() {
        return entryEvaluteList;
    }

    public String getEvaluteType() {
        return evaluteType;
    }

    public String getEvaluteStadder() {
        return evaluteStadder;
    }

    public void setEvaluteType(String evaluteType) {
        this.evaluteType = evaluteType;
    }

    public void setEvaluteStadder(String evaluteStadder) {
        this.evaluteStadder = evaluteStadder;
    }

    public int getDisabledState() {
        return disabledState;
    }

    public void setDisabledState(int disabledState) {
        this.disabledState = disabledState;
    }

    public Float getScale() {
        return scale;
    }
    public void setScale(Float scale) {
        this.scale = scale;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    @Override
    public List getChilds() {
        // This returns null rather than an empty list, so any caller that iterates the children
        // must check for null first.
        return null;
    }

    @Override
    public int getLevel() {
        // The level is fixed at 2 for every entry, whatever its index ids are.
        return 2;
    }
}
