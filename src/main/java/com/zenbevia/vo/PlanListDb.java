/*
 * Serializable record of one observed person: a name, a post and a post nature, each held as an
 * id/name string pair, plus the hospital field.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 被观察人员（手卫生观察对象）
 */
public class PlanListDb implements Serializable {
    private String pname;           //观察对象名称
    /**
     * Ids are stored as strings, apart from their display names. Changing one field of a pair
     * needs the matching one set too, since nothing here derives one from the other. With no
     * equals override, list lookups match by reference.
     */
    private String ppost;           //岗位id
    private String ppostName;       //岗位
    private String postNatureId;    //岗位性质id
    private String postNatureName;  //岗位性质
    private String hospital;        //序号

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPpost() {
        return ppost;
    }

    public void setPpost(String ppost) {
        this.ppost = ppost;
    }

    public String getPpostName() {
        return ppostName;
    }

    public void setPpostName(String ppostName) {
        this.ppostName = ppostName;
    }

    public String getPostNatureId() {
        return postNatureId;
    }

    public void setPostNatureId(String postNatureId) {
        this.postNatureId = postNatureId;
    }

    public String getPostNatureName() {
        return postNatureName;
    }

    public void setPostNatureName(String postNatureName) {
        this.postNatureName = postNatureName;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
