/*
 * Parcelable template descriptor that CreatReportActivity receives as the "step" extra. The
 * constructor reads fields in exactly the order writeToParcel writes them, so a new field must be
 * added at the same position in both, or later fields would be read from the wrong slots.
 */
package com.zenbevia.work.report.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报告模板
 */
public class TemplateLabelBean implements Parcelable {
    /**
     * No comment exists for these, so their values are only carried through parceling.
     */
    private int tpId;
    private String tpName;
    private Integer commonTemplateId;       //常用模板id,非常用为空
    private int cycleType;                  //统计周期类型 5:专项
    private String cycleTypeName;           //月度/季度/年度/专项
    private int indexLibLimitType;          //1:工具可多选
    private int unitLimitType;              //2:单元单选(按批次)
    /**
     * Primitive, so it is parceled and defaults to 0.
     */
    private int produceBatchNum;
    private int toolsTypeLimitMethod;       //0:可选督查类型
    private String previewUrl;
    private String tabName;

    /**
     * Needed for building instances outside parceling, such as by setters.
     */
    public TemplateLabelBean() {
    }

    protected TemplateLabelBean(Parcel in) {
        tpId = in.readInt();
        tpName = in.readString();
        // Read with readValue to match writeValue, which keeps a null id null instead of turning
        // it into 0.
        commonTemplateId = (Integer) in.readValue(Integer.class.getClassLoader());
        cycleType = in.readInt();
        cycleTypeName = in.readString();
        indexLibLimitType = in.readInt();
        unitLimitType = in.readInt();
        produceBatchNum = in.readInt();
        toolsTypeLimitMethod = in.readInt();
        previewUrl = in.readString();
        tabName = in.readString();
    }

    /**
     * Order: tpId, tpName, commonTemplateId, cycleType, cycleTypeName, indexLibLimitType,
     * unitLimitType, produceBatchNum, toolsTypeLimitMethod, previewUrl, tabName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tpId);
        dest.writeString(tpName);
        // writeValue stores a type marker with the value, so null survives the round trip.
        dest.writeValue(commonTemplateId);
        dest.writeInt(cycleType);
        dest.writeString(cycleTypeName);
        dest.writeInt(indexLibLimitType);
        dest.writeInt(unitLimitType);
        dest.writeInt(produceBatchNum);
        dest.writeInt(toolsTypeLimitMethod);
        dest.writeString(previewUrl);
        dest.writeString(tabName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances, such as when getParcelable
     * reads the extra.
     */
    public static final Creator<TemplateLabelBean> CREATOR = new Creator<TemplateLabelBean>() {
        @Override
        public TemplateLabelBean createFromParcel(Parcel in) {
            return new TemplateLabelBean(in);
        }

        @Override
        public TemplateLabelBean[] newArray(int size) {
            return new TemplateLabelBean[size];
        }
    };

    public int getTpId() {
        return tpId;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public String getTpName() {
        return tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public Integer getCommonTemplateId() {
        return commonTemplateId;
    }

    public void setCommonTemplateId(Integer commonTemplateId) {
        this.commonTemplateId = commonTemplateId;
    }

    public int getCycleType() {
        return cycleType;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public String getCycleTypeName() {
        return cycleTypeName;
    }

    public void setCycleTypeName(String cycleTypeName) {
        this.cycleTypeName = cycleTypeName;
    }

    public int getIndexLibLimitType() {
        return indexLibLimitType;
    }

    public void setIndexLibLimitType(int indexLibLimitType) {
        this.indexLibLimitType = indexLibLimitType;
    }

    public int getUnitLimitType() {
        return unitLimitType;
    }

    public void setUnitLimitType(int unitLimitType) {
        this.unitLimitType = unitLimitType;
    }

    public int getProduceBatchNum() {
        return produceBatchNum;
    }

    public void setProduceBatchNum(int produceBatchNum) {
        this.produceBatchNum = produceBatchNum;
    }

    public int getToolsTypeLimitMethod() {
        return toolsTypeLimitMethod;
    }

    public void setToolsTypeLimitMethod(int toolsTypeLimitMethod) {
        this.toolsTypeLimitMethod = toolsTypeLimitMethod;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
