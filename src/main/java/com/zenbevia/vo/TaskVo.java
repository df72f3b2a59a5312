/*
 * A single hand-hygiene supervision task used both as a local cache row and as a server list
 * entry. The xUtils @Table and @Id annotations map each field to a column of the hand_task table,
 * with dbid as the local key. task_id is the server's id, so a task can exist locally before the
 * server knows it. The recorded observations travel inside the task as one JSON string.
 * getDepartment and getDepartmentName are second names for the dept fields.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 手卫生督查任务（本地缓存与服务器列表共用）
 */
@Table(name = "hand_task")
public class TaskVo implements Serializable {

    /**
     * Local primary key, separate from task_id. Rows read from the server and never stored keep
     * the default 0.
     */
    @Id(column = "dbid")
    private int dbid;
    /**
     * Stays 0 until the server assigns an id. Code matching local and server tasks should use this
     * field, not dbid.
     */
    private int task_id;            //服务器任务id
    private String type;            //任务类别 1:手卫生
    /**
     * Plain int codes, listed in the comment; 3 has no meaning listed, and nothing here rejects
     * other values.
     */
    private int status;             //0:已提交 1:未提交 2:编辑中 4:异常 5:待完善
    private int tasktype;           //督查指标 1:WHO通用 2:供应室 3:全院
    private String tasktypeName;
    private String taskTime;
    private String deptId;
    private String deptName;
    /**
     * An int, while deptId is a String; keep the types apart when building requests.
     */
    private int wardId;
    private String wardName;
    private String mobile;
    private String userName;
    /**
     * Raw int, no values defined in this class.
     */
    private int checkType;
    /**
     * Held as a String even though similar state fields in other beans are ints.
     */
    private String superState;
    /**
     * One serialized blob; nothing here parses or validates it, so readers must handle null and
     * malformed JSON.
     */
    private String newSaveData;     //观察记录 json
    /**
     * Two longs that refer back to an earlier task and its tool; both default to 0 when the task
     * has no origin.
     */
    private long originTaskId;
    private long originTaskToolId;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTasktype() {
        return tasktype;
    }

    public void setTasktype(int tasktype) {
        this.tasktype = tasktype;
    }

    public String getTasktypeName() {
        return tasktypeName;
    }

    public void setTasktypeName(String tasktypeName) {
        this.tasktypeName = tasktypeName;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Reads the same deptId field under another name. It has no field or setter of its own, so it
     * adds no column and always agrees with getDeptId.
     */
    public String getDepartment() {
        return deptId;
    }

    /**
     * Same as getDepartment, for deptName.
     */
    public String getDepartmentName() {
        return deptName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getSuperState() {
        return superState;
    }

    public void setSuperState(String superState) {
        this.superState = superState;
    }

    public String getNewSaveData() {
        return newSaveData;
    }

    public void setNewSaveData(String newSaveData) {
        this.newSaveData = newSaveData;
    }

    public long getOriginTaskId() {
        return originTaskId;
    }

    public void setOriginTaskId(long originTaskId) {
        this.originTaskId = originTaskId;
    }

    public long getOriginTaskToolId() {
        return originTaskToolId;
    }

    public void setOriginTaskToolId(long originTaskToolId) {
        this.originTaskToolId = originTaskToolId;
    }
}
