/*
 * Holds one evaluation's result code, remark, signature, evaluator name and time, together with a
 * list of media attachments.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次评价(单元评价或院感评价)
 */
public class DeptEvaluateVo implements Serializable {
    /**
     * 0, the int default, is none of the listed codes, so an evaluation whose result was never set
     * can be told apart from a real result.
     */
    private int evaluateResult;   //1:完全达标 2:部分达标 3:完全不达标 4:未整改
    private String evaluateRemark;
    private String evaluateSignature;
    private String evaluateUserName;
    private String evaluateTime;
    /**
     * Starts empty, so a new evaluation has a list rather than null. setAttachmentList replaces
     * the list object itself rather than copying items into it.
     */
    private List<LocalMedia> attachmentList = new ArrayList<>();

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

    public String getEvaluateUserName() {
        return evaluateUserName;
    }

    public void setEvaluateUserName(String evaluateUserName) {
        this.evaluateUserName = evaluateUserName;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public List<LocalMedia> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<LocalMedia> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
