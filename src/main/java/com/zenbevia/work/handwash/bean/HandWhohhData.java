/*
 * Serializable data holder for one index: an id, a name, a remark, three int flags and three child
 * lists of indications, unstandard reasons and supplies. Every accessor only reads or assigns its
 * field, with no checks or copies. Java serialization of an instance also writes its non-null
 * lists, so their elements must be serializable too.
 */
package com.zenbevia.work.handwash.bean;

import java.io.Serializable;
import java.util.List;

public class HandWhohhData implements Serializable {
    private int indexId;
    private String indexName;
    private String remark;
    /**
     * The int flags read 0 until they are set, and no range is enforced.
     */
    private int isComAdded;
    private int isMomentRequired;//是否审核是否必选
    private int isForbidden;//能否违禁项
    /**
     * Lists stay null until set, and getters return the stored list itself, so a caller's changes
     * to it change this object.
     */
    private List<IndicationBean> indicationList;
    private List<UnstandardResonBean> unstandardResonList;
    private List<SuppliesBean> suppliesList;

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsComAdded(int isComAdded) {
        this.isComAdded = isComAdded;
    }

    public void setIndicationList(List<IndicationBean> indicationList) {
        this.indicationList = indicationList;
    }

    public void setUnstandardResonList(List<UnstandardResonBean> unstandardResonList) {
        this.unstandardResonList = unstandardResonList;
    }

    public void setSuppliesList(List<SuppliesBean> suppliesList) {
        this.suppliesList = suppliesList;
    }

    public int getIndexId() {
        return indexId;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsComAdded() {
        return isComAdded;
    }

    public List<IndicationBean> getIndicationList() {
        return indicationList;
    }

    public List<UnstandardResonBean> getUnstandardResonList() {
        return unstandardResonList;
    }

    public List<SuppliesBean> getSuppliesList() {
        return suppliesList;
    }

    public int getIsMomentRequired() {
        return isMomentRequired;
    }

    public void setIsMomentRequired(int isMomentRequired) {
        this.isMomentRequired = isMomentRequired;
    }

    /**
     * Returns 0 if setIsForbidden was never called.
     */
    public int getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }
}
