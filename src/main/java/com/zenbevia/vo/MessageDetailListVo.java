/*
 * Models a message list response, made of an int code, a msg string and a list of DataBean
 * messages, each of which can carry a nested MsgDataBean, and lets all three levels pass through
 * an Android Parcel. Writing goes from the top down: the outer writeToParcel writes code and msg
 * and then passes the list to Parcel.writeList, which writes each DataBean through its own
 * writeToParcel, and each DataBean writes its MsgDataBean with writeParcelable. Reading runs the
 * matching Parcel constructors through each class's CREATOR, so in each class the write calls and
 * read calls must stay in the same order with the same types. Only some fields of each bean are
 * written to the parcel.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer response holder; code and msg are plain values, and data is the list that carries the
 * nested messages through the parcel.
 */
public class MessageDetailListVo implements Parcelable {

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

    /**
     * Returning 0 tells the framework the flattened form holds no file descriptors, which fits
     * because only numbers, strings and nested beans are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeList writes the element count and then each element with a type tag; for DataBean
        // elements this leads to DataBean.writeToParcel. A null data list is written as a count of
        // -1.
        dest.writeList(this.data);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them: int, string, list. data always
     * starts as a new empty ArrayList that readList fills, so after a round trip data is not null
     * even when it was null before writing. The DataBean class loader lets the parcel find the
     * element class when it rebuilds each item.
     */
    protected MessageDetailListVo(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    /**
     * Android rebuilds Parcelable objects through this public static field named CREATOR;
     * createFromParcel runs the reading constructor, and newArray only makes an empty array of the
     * given size.
     */
    public static final Parcelable.Creator<MessageDetailListVo> CREATOR = new Parcelable.Creator<MessageDetailListVo>() {
        @Override
        public MessageDetailListVo createFromParcel(Parcel source) {
            return new MessageDetailListVo(source);
        }

        @Override
        public MessageDetailListVo[] newArray(int size) {
            return new MessageDetailListVo[size];
        }
    };

    /**
     * One message in the list; the parcel form keeps its ids, type, text, time, read state, tag
     * and title, plus an optional nested MsgDataBean.
     */
    public static class DataBean implements Parcelable {

        private long id;
        private int msgType;
        private String msgInfo;
        private String msgUrl;
        /**
         * sendCycle, state, sendObj and dataStr are typed as Object and, like objId, are not
         * written by writeToParcel, so a DataBean rebuilt from a parcel has null in these four and
         * 0 in objId.
         */
        private Object sendCycle;
        private Object state;
        private long sendTime;
        private String sendTimeStr;
        private Object sendObj;
        private  int objId;
        private String readState;
        private String msgTag;
        private String msgTagName;
        private Object dataStr;
        private String msgTitle;

        /**
         * The public constructor; a DataBean made here has only msgInfo set, with every other
         * reference field null and every number 0.
         */
        public DataBean(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getMsgInfo() {
            return msgInfo;
        }

        public void setMsgInfo(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public Object getSendCycle() {
            return sendCycle;
        }

        public void setSendCycle(Object sendCycle) {
            this.sendCycle = sendCycle;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendTimeStr() {
            return sendTimeStr;
        }

        public void setSendTimeStr(String sendTimeStr) {
            this.sendTimeStr = sendTimeStr;
        }

        public Object getSendObj() {
            return sendObj;
        }

        public void setSendObj(Object sendObj) {
            this.sendObj = sendObj;
        }

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public String getReadState() {
            return readState;
        }

        public void setReadState(String readState) {
            this.readState = readState;
        }

        public String getMsgTag() {
            return msgTag;
        }

        public void setMsgTag(String msgTag) {
            this.msgTag = msgTag;
        }

        public String getMsgTagName() {
            return msgTagName;
        }

        public void setMsgTagName(String msgTagName) {
            this.msgTagName = msgTagName;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public Object getDataStr() {
            return dataStr;
        }

        public void setDataStr(Object dataStr) {
            this.dataStr = dataStr;
        }

        public MsgDataBean getMsgData() {
            return msgData;
        }

        public void setMsgData(MsgDataBean msgData) {
            this.msgData = msgData;
        }

        /**
         * Optional nested payload; it may stay null, and writeParcelable and readParcelable carry
         * that null through the parcel.
         */
        private MsgDataBean msgData;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes long, int, eight strings in a fixed order, then the nested bean; the reading
         * constructor below must consume them in exactly this order. For example, swapping msgTag
         * and msgTagName here without swapping them there would give each field the other's value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeInt(this.msgType);
            dest.writeString(this.msgInfo);
            dest.writeString(this.msgUrl);
            dest.writeLong(this.sendTime);
            dest.writeString(this.sendTimeStr);
            dest.writeString(this.readState);
            dest.writeString(this.msgTag);
            dest.writeString(this.msgTagName);
            dest.writeString(this.msgTitle);
            // writeParcelable writes the nested bean's class name and then its contents, or a null
            // marker when msgData is null; flags are passed through unchanged.
            dest.writeParcelable(this.msgData, flags);
        }

        /**
         * Mirrors writeToParcel step by step: readLong for id, readInt for msgType, eight
         * readString calls, then readParcelable for msgData, which returns null if a null was
         * written.
         */
        protected DataBean(Parcel in) {
            this.id = in.readLong();
            this.msgType = in.readInt();
            this.msgInfo = in.readString();
            this.msgUrl = in.readString();
            this.sendTime = in.readLong();
            this.sendTimeStr = in.readString();
            this.readState = in.readString();
            this.msgTag = in.readString();
            this.msgTagName = in.readString();
            this.msgTitle = in.readString();
            // The MsgDataBean class loader lets the parcel look up the class name stored by
            // writeParcelable and find that bean's CREATOR.
            this.msgData = in.readParcelable(MsgDataBean.class.getClassLoader());
        }

        /**
         * Used when a DataBean is read as an element of the outer list or on its own; it always
         * creates the bean through the Parcel constructor, not through the msgInfo constructor.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Detailed payload of one message; its parcel form is a flat run of 3 longs, 1 int and 26
         * strings.
         */
        public static class MsgDataBean implements Parcelable {

            private long time;
            private int userId;
            /**
             * avatar, ward and reason start as "" only for beans made with the no-arg constructor;
             * a bean read from a parcel takes whatever was written, which is null when a setter
             * stored null.
             */
            private String avatar="";
            private String ward="";
            private String title;
            private String content;
            private String taskType;
            private String superState;
            private String msgInfo;
            private String deptName;
            private long taskDate;
            private String evafeedbackCode;
            private String taskDateStr;
            private String taskTypeCN;
            private String msgContent;
            private String taskRangCN;
            private String openUrl;
            private String addUserNameCN;
            private String taskName;
            private String beginTimeStr;
            private String endTimeStr;
            private String sex;
            private String userName;
            private String objId;
            private long id;
            private String msgType;
            private String reason  = "";
            private String msgTag;
            private String mobile;
            /**
             * taskId is not written by writeToParcel, so a bean rebuilt from a parcel has taskId 0
             * whatever it held before writing.
             */
            private long taskId;



            public long getTime() {
                return time;
            }

            public int getUserId() {
                return userId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTaskType() {
                return taskType;
            }

            public String getMsgInfo() {
                return msgInfo;
            }

            public String getSuperState() {
                return superState;
            }

            public void setSuperState(String  superState) {
                this.superState = superState;
            }

            public String getDeptName() {
                return deptName;
            }

            public long getTaskDate() {
                return taskDate;
            }

            public String getEvafeedbackCode() {
                return evafeedbackCode;
            }

            public String getTaskDateStr() {
                return taskDateStr;
            }

            public String getTaskTypeCN() {
                return taskTypeCN;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getTaskRangCN() {
                return taskRangCN;
            }

            public String getOpenUrl() {
                return openUrl;
            }

            public String getAddUserNameCN() {
                return addUserNameCN;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getBeginTimeStr() {
                return beginTimeStr;
            }

            public String getEndTimeStr() {
                return endTimeStr;
            }

            public String getSex() {
                return sex;
            }

            public String getUserName() {
                return userName;
            }

            public String getObjId() {
                return objId;
            }

            public Integer getWardId() {
                return wardId;
            }

            public void setWardId(Integer wardId) {
                this.wardId = wardId;
            }

            /**
             * wardId is an Integer that can be null and is also not written to the parcel, so it
             * comes back as null after a round trip.
             */
            private Integer wardId ;

            public long getId() {
                return id;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getReason() {
                return reason;
            }

            public String getMsgTag() {
                return msgTag;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }


            public String getWard() {
                return ward;
            }


            public void setTime(long time) {
                this.time = time;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public void setMsgInfo(String msgInfo) {
                this.msgInfo = msgInfo;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public void setTaskDate(long taskDate) {
                this.taskDate = taskDate;
            }

            public void setEvafeedbackCode(String evafeedbackCode) {
                this.evafeedbackCode = evafeedbackCode;
            }

            public void setTaskDateStr(String taskDateStr) {
                this.taskDateStr = taskDateStr;
            }

            public void setTaskTypeCN(String taskTypeCN) {
                this.taskTypeCN = taskTypeCN;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }

            public void setTaskRangCN(String taskRangCN) {
                this.taskRangCN = taskRangCN;
            }

            public void setOpenUrl(String openUrl) {
                this.openUrl = openUrl;
            }

            public void setAddUserNameCN(String addUserNameCN) {
                this.addUserNameCN = addUserNameCN;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setBeginTimeStr(String beginTimeStr) {
                this.beginTimeStr = beginTimeStr;
            }

            public void setEndTimeStr(String endTimeStr) {
                this.endTimeStr = endTimeStr;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setObjId(String objId) {
                this.objId = objId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setMsgTag(String msgTag) {
                this.msgTag = msgTag;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setWard(String ward) {
                this.ward = ward;
            }

            public String getPdcaCode() {
                return pdcaCode;
            }

            public void setPdcaCode(String pdcaCode) {
                this.pdcaCode = pdcaCode;
            }

            public long getTaskId() {
                return taskId;
            }

            public void setTaskId(long taskId) {
                this.taskId = taskId;
            }

            private String pdcaCode;


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Order of writes is time, userId, then strings and longs field by field, ending with
             * avatar, ward and pdcaCode; wardId and taskId are skipped.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.time);
                dest.writeInt(this.userId);
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeString(this.taskType);
                dest.writeString(this.msgInfo);
                dest.writeString(this.superState);
                dest.writeString(this.deptName);
                dest.writeLong(this.taskDate);
                dest.writeString(this.evafeedbackCode);
                dest.writeString(this.taskDateStr);
                dest.writeString(this.taskTypeCN);
                dest.writeString(this.msgContent);
                dest.writeString(this.taskRangCN);
                dest.writeString(this.openUrl);
                dest.writeString(this.addUserNameCN);
                dest.writeString(this.taskName);
                dest.writeString(this.beginTimeStr);
                dest.writeString(this.endTimeStr);
                dest.writeString(this.sex);
                dest.writeString(this.userName);
                dest.writeString(this.objId);
                dest.writeLong(this.id);
                dest.writeString(this.msgType);
                dest.writeString(this.reason);
                dest.writeString(this.msgTag);
                dest.writeString(this.mobile);
                dest.writeString(this.avatar);
                dest.writeString(this.ward);
                dest.writeString(this.pdcaCode);
            }

            /**
             * Empty constructor for building the bean with setters; fields keep their declared
             * defaults, so avatar, ward and reason read "" and the other strings read null.
             */
            public MsgDataBean() {
            }

            // Read order must match writeToParcel
            public MsgDataBean(Parcel in) {
                // Width must match the write side: time is read with readLong and userId with
                // readInt, as written. Reading time with readInt instead would consume 4 of its 8
                // bytes and shift userId and every later value out of place.
                this.time = in.readLong();
                this.userId = in.readInt();
                this.title = in.readString();
                this.content = in.readString();
                this.taskType = in.readString();
                this.msgInfo = in.readString();
                this.superState = in.readString();
                this.deptName = in.readString();
                this.taskDate = in.readLong();
                this.evafeedbackCode = in.readString();
                this.taskDateStr = in.readString();
                this.taskTypeCN = in.readString();
                this.msgContent = in.readString();
                this.taskRangCN = in.readString();
                this.openUrl = in.readString();
                this.addUserNameCN = in.readString();
                this.taskName = in.readString();
                this.beginTimeStr = in.readString();
                this.endTimeStr = in.readString();
                this.sex = in.readString();
                this.userName = in.readString();
                this.objId = in.readString();
                this.id = in.readLong();
                this.msgType = in.readString();
                this.reason = in.readString();
                this.msgTag = in.readString();
                this.mobile = in.readString();
                this.avatar = in.readString();
                this.ward = in.readString();
                // pdcaCode is the last value written, so reading stops here; wardId and taskId
                // keep their defaults of null and 0.
                this.pdcaCode = in.readString();
            }

            /**
             * Creator is named without its outer interface because a class implementing Parcelable
             * inherits the nested Parcelable.Creator type; it is the same interface used by the
             * other two CREATOR fields.
             */
            public static final Creator<MsgDataBean> CREATOR = new Creator<MsgDataBean>() {
                @Override
                public MsgDataBean createFromParcel(Parcel source) {
                    return new MsgDataBean(source);
                }

                @Override
                public MsgDataBean[] newArray(int size) {
                    return new MsgDataBean[size];
                }
            };
        }
    }
}
