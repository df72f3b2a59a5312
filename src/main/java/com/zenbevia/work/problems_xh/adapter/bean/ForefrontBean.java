/*
 * Serializable data for the AnswerAdapter header: a title and the info rows listed beneath it. A
 * null list leaves only the title shown.
 */
package com.zenbevia.work.problems_xh.adapter.bean;

import java.io.Serializable;
import com.zenbevia.vo.BasicInformationBean;
import java.util.List;

/**
 * 基础信息块
 */
public class ForefrontBean implements Serializable {
    private String title;
    private List<BasicInformationBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BasicInformationBean> getList() {
        return list;
    }

    public void setList(List<BasicInformationBean> list) {
        this.list = list;
    }
}
