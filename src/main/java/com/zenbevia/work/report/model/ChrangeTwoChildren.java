/*
 * Holds one node of a selectable hierarchy as a Serializable bean with many id, name, flag and
 * count fields, all read and written through plain getters and setters. A node can nest further
 * nodes of this same type through three separate lists, children, wards and userList. Each list is
 * set on its own and stored by reference. How nodes compare in collections is set by equals and
 * hashCode. hashCode is the id alone. equals matches on id plus any one of three name fields, and
 * falls back to object identity when the argument has no positive id or no name at all.
 */
package com.zenbevia.work.report.model;

import android.text.TextUtils;

import com.zenbevia.utils.AbStrUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, every field type, including the nested lists of this same
 * class, has to stay serializable for a node to be passed whole.
 */
public class ChrangeTwoChildren implements Serializable {

    private int  id;                 //id
    private int  level;
    private int  index;
    private int  state;
    private int  isSelected;         //是否选中
    private int comId;
    private int branchId;
    private String branchName;      //分院
    private String comName;
    private String TYPE;
    private int  pId;               //父id
    private int  quickId;
    private String  quickName;
    /**
     * Child nodes of this node. The field stays null until setChildren is called, and the getter
     * returns the stored list itself, so a caller's later changes to that list show through.
     */
    private List<ChrangeTwoChildren> children;
    private String inpatientArea;
    private String userName;
    private String postName;
    private String avatar;
    private String cnName;




    public String getQuickName() {
        return quickName;
    }

    public void setQuickId(int quickId) {
        this.quickId = quickId;
    }

    public void setQuickName(String quickName) {
        this.quickName = quickName;
    }
    public int getQuickId() {
        return quickId;
    }
    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    private String deptName;
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }


    private int  partTimeCount;

    public int getPartTimeCount() {
        return partTimeCount;
    }
    public void setPartTimeCount(int partTimeCount) {
        this.partTimeCount = partTimeCount;
    }



    public int getId() {
        return  id;
    }

    public int getpId() {
        return  pId;
    }



    public void setComId(int comId) {
        this.comId = comId;
    }
    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public  List<ChrangeTwoChildren> getChildren() {
        return children;
    }

    public void setChildren( List<ChrangeTwoChildren> children) {
        this.children = children;
    }

    public void setInpatientArea(String inpatientArea) {
        this.inpatientArea = inpatientArea;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    private int userId;
    /**
     * isAuth is an Integer, so an unset value stays null, unlike the int fields, which default to
     * 0. Callers that unbox getIsAuth must handle null.
     */
    private Integer   isAuth;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }
    public String getInpatientArea() {
        return inpatientArea;
    }

    public int getState() {
        return state;
    }

    public int getIsSelected() {
        return isSelected;
    }
    public int getLevel() {
        return level;
    }
    public String getName() {
        return name;
    }
    public boolean isChecked() {
        return checked;
    }
    public List< ChrangeTwoChildren> getWards() {
        return wards;
    }
    /**
     * name, cnName and unitName are the three names equals compares. Changing which of them a node
     * sets changes when two nodes count as equal.
     */
    private String  name;
    private boolean  checked;
    private List< ChrangeTwoChildren>  wards;
    public void setId(int id) {
        this.id = id;
    }
    public void setpId(int pId) {
        this.pId = pId;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public void setWards( List< ChrangeTwoChildren> wards) {
        this.wards = wards;
    }


    public String getUserName() {
        return userName;
    }


    /**
     * isEdit starts true for every new instance, while the other flags start at false or 0.
     */
    private boolean isEdit = true;
    private int    deptId;//科室id
    private int userNum ;
    /**
     * A third nested list of the same type, kept apart from children and wards.
     */
    private List< ChrangeTwoChildren> userList;




    private int    unitId;
    private String   unitName ;


    public int getDeptId() {
        return deptId;
    }

    public String getCnName() {
        return cnName;
    }

    public int getUserNum() {
        return userNum;
    }

    public String getPostName() {
        return postName;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List< ChrangeTwoChildren> getUserList() {
        return userList;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setUserList(List< ChrangeTwoChildren> userList) {
        this.userList = userList;
    }
    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    /**
     * Like isAuth, wardType is nullable and stays null until set.
     */
    private Integer wardType;

    public Integer getWardType() {
        return wardType;
    }

    public void setWardType(Integer wardType) {
        this.wardType = wardType;
    }
    /**
     * Only the argument's fields choose the branch. An argument with id 0 or less falls back to
     * Object identity, so two separate nodes with id 0 are never equal, even with the same names.
     * With a positive id but no non-empty name, cnName or unitName, the check is again identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChrangeTwoChildren) {
            ChrangeTwoChildren item = (ChrangeTwoChildren) obj;
            if (item.getId() <= 0) {
                return super.equals(obj);

            } else if (!TextUtils.isEmpty(item.getName())
                    || !TextUtils.isEmpty(item.getCnName())
                    || !TextUtils.isEmpty(item.getUnitName())) {
                // The ids must match and at least one of the three name pairs must match after
                // AbStrUtil.getNotNullStr; the pairs are joined by or. For example, ids 7 and 7
                // with names "A" and "A" are equal even if their cnName values differ, while ids 7
                // and 8 never are.
                return this.id == item.getId()
                        && (AbStrUtil.getNotNullStr(this.name).equals(AbStrUtil.getNotNullStr(item.getName()))
                        || AbStrUtil.getNotNullStr(this.cnName).equals(AbStrUtil.getNotNullStr(item.getCnName()))
                        || AbStrUtil.getNotNullStr(this.unitName).equals(AbStrUtil.getNotNullStr(item.getUnitName())));

            } else {
                return super.equals(obj);
            }
        } else {
            return false;
        }
    }

    /**
     * Using the id alone stays consistent with equals, since every branch that returns true either
     * has equal ids or compares the object with itself. Changing id while the node sits in a
     * HashSet or serves as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
