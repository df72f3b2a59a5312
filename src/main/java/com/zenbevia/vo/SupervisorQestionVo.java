/*
 * Holds a list of supervision questions under a result code. Each entry has an id used to open it,
 * a title, the body text and a ready-made time string.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Supervision questions; DataBean is one question, opened by id.
 */
public class SupervisorQestionVo implements Serializable {
    /**
     * Stored as sent; nothing here checks it before data is read.
     */
    private int code;
    /**
     * May be null when the response carries no entries.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String content;
        /**
         * A preformatted time string that is shown as is, not parsed.
         */
        private String addTimeStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddTimeStr() {
            return addTimeStr;
        }

        public void setAddTimeStr(String addTimeStr) {
            this.addTimeStr = addTimeStr;
        }

    }
}
