/*
 * Holds one existing problem found in a supervision. It keeps the numbered title, the chosen
 * categories, the description, the suggestion, custom text, attached media and a ward id. Values
 * move only through the plain getters and setters. The lists are held by reference, so a caller
 * that changes a list it got or passed in changes this object too.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;

/**
 * 督导中的一个存在问题
 */
public class ProblemMapsVo implements Serializable {
    private String title;   //存在问题一、二...
    private List<JobListVo> answerTypeList;   //问题类别
    private String existProblem;   //问题描述
    private String suggest;   //改进建议
    private String customProblemContent;   //自定义内容
    /**
     * Serializing this object also serializes this list and each media entry, so those must be
     * serializable as well.
     */
    private List<LocalMedia> answerAttachmentList;   //附件
    /**
     * A primitive int, so it reads 0 until set and cannot express "no ward".
     */
    private int wardId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<JobListVo> getAnswerTypeList() {
        return answerTypeList;
    }

    public void setAnswerTypeList(List<JobListVo> answerTypeList) {
        this.answerTypeList = answerTypeList;
    }

    public String getExistProblem() {
        return existProblem;
    }

    public void setExistProblem(String existProblem) {
        this.existProblem = existProblem;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getCustomProblemContent() {
        return customProblemContent;
    }

    public void setCustomProblemContent(String customProblemContent) {
        this.customProblemContent = customProblemContent;
    }

    public List<LocalMedia> getAnswerAttachmentList() {
        return answerAttachmentList;
    }

    public void setAnswerAttachmentList(List<LocalMedia> answerAttachmentList) {
        this.answerAttachmentList = answerAttachmentList;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }
}
