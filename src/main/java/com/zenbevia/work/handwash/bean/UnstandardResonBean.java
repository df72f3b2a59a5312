/*
 * Serializable holder for one measure: ids, a name, right and wrong values, a choose type, a flag
 * and a child list of RulesVo, the item type the list adapter displays. Its accessors only read or
 * assign fields.
 */
package com.zenbevia.work.handwash.bean;

import com.zenbevia.vo.RulesVo;

import java.io.Serializable;
import java.util.List;

public class UnstandardResonBean implements Serializable{
    /**
     * Null until set, and serializing an instance that has children requires RulesVo to be
     * serializable.
     */
    private List<RulesVo> children;
    /**
     * Boxed Integer fields can be null, so unboxing getMeasureId or the other Integer getters into
     * int throws NullPointerException when they are unset.
     */
    private Integer measureId;
    private Integer measureLinkId;
    private Integer rightVal;
    private int isYc;//是否异常必填
    private Integer wrongVal;
    private String measureName;
    private int chooseType;

    public List<RulesVo> getChildren() {
        return children;
    }

    public void setChildren(List<RulesVo> children) {
        this.children = children;
    }

    public Integer getMeasureId() {
        return measureId;
    }

    public void setMeasureId(Integer measureId) {
        this.measureId = measureId;
    }

    public Integer getMeasureLinkId() {
        return measureLinkId;
    }

    public void setMeasureLinkId(Integer measureLinkId) {
        this.measureLinkId = measureLinkId;
    }

    public Integer getRightVal() {
        return rightVal;
    }

    public void setRightVal(Integer rightVal) {
        this.rightVal = rightVal;
    }

    public int getIsYc() {
        return isYc;
    }

    public void setIsYc(int isYc) {
        this.isYc = isYc;
    }

    public Integer getWrongVal() {
        return wrongVal;
    }

    public void setWrongVal(Integer wrongVal) {
        this.wrongVal = wrongVal;
    }

    /**
     * Unlike the Integer fields, chooseType and isYc are primitive and read 0 when unset.
     */
    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public String getMeasureName() {
        return measureName;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }
}
