/*
 * Serializable dictionary entry holding two identifiers (id and _id), a name, a parent link, extra
 * text, answer-type codes with display names, a selection flag and a nested list of entries of the
 * same type. Only name takes part in equals and hashCode, so ids and selection state never affect
 * lookups. The children list makes entries a tree whose depth comes from the data.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A dictionary option (role, post, title, major, answer type...), possibly with sub-options.
 * Two options are equal when their names are.
 */
public class JobListVo implements Serializable {

    private String id;
    /**
     * Independent of id, with its own accessors; nothing here keeps the two in step.
     */
    private String _id;
    private String name;
    private String parentId;
    private String dictExt1;
    private String remark;
    private int taskNum;
    /**
     * answerType and answerSubType are numeric codes paired with the strings answerTypeName and
     * answerSubTypeName. Unset codes read as 0.
     */
    private int answerType;
    private String answerTypeName;
    private int answerSubType;
    private String answerSubTypeName;
    /**
     * UI selection state outside equality, so toggling it on an entry held in a HashSet does not
     * change its hash bucket.
     */
    private boolean selected;
    private List<JobListVo> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDictExt1() {
        return dictExt1;
    }

    public void setDictExt1(String dictExt1) {
        this.dictExt1 = dictExt1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getAnswerTypeName() {
        return answerTypeName;
    }

    public void setAnswerTypeName(String answerTypeName) {
        this.answerTypeName = answerTypeName;
    }

    public int getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(int answerSubType) {
        this.answerSubType = answerSubType;
    }

    public String getAnswerSubTypeName() {
        return answerSubTypeName;
    }

    public void setAnswerSubTypeName(String answerSubTypeName) {
        this.answerSubTypeName = answerSubTypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<JobListVo> getChildren() {
        return children;
    }

    public void setChildren(List<JobListVo> children) {
        this.children = children;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JobListVo)) return false;
        // Objects.equals makes two nameless entries equal. "Nurse" with id 1 and "Nurse" with id 7
        // are also equal, so list.contains or indexOf may match either one.
        return Objects.equals(name, ((JobListVo) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
