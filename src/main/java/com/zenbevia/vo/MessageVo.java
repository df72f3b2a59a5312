/*
 * Response wrapper with a numeric code, a message text and a list of per-category entries. Each
 * entry carries a type code and name, a digest text, an unread count and a list of tag code/name
 * pairs. None of the types override equals, so lists compare and search by reference.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Message centre summary: one DataBean per message category with its unread count and tags.
 */
public class MessageVo implements Serializable {
    /**
     * code and msg are carried as received. Nothing here interprets them, so callers decide which
     * code values count as success.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String msgType;
        private String msgTypeName;
        private String msgDigest;
        /**
         * An int, so an absent count reads as 0, the same as no unread messages.
         */
        private int newMsgCount;
        /**
         * May be null when no tags were set; unlike the count, lists get no default value.
         */
        private List<MsgTagsBean> msgTags;

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getMsgTypeName() {
            return msgTypeName;
        }

        public void setMsgTypeName(String msgTypeName) {
            this.msgTypeName = msgTypeName;
        }

        public String getMsgDigest() {
            return msgDigest;
        }

        public void setMsgDigest(String msgDigest) {
            this.msgDigest = msgDigest;
        }

        public int getNewMsgCount() {
            return newMsgCount;
        }

        public void setNewMsgCount(int newMsgCount) {
            this.newMsgCount = newMsgCount;
        }

        public List<MsgTagsBean> getMsgTags() {
            return msgTags;
        }

        public void setMsgTags(List<MsgTagsBean> msgTags) {
            this.msgTags = msgTags;
        }

        /**
         * Pairs a tag code with its name as two independent strings, with no equality override.
         */
        public static class MsgTagsBean implements Serializable {
            private String tagCode;
            private String tagName;

            public String getTagCode() {
                return tagCode;
            }

            public void setTagCode(String tagCode) {
                this.tagCode = tagCode;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

        }
    }
}
