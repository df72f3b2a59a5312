/*
 * Holds one person's record as a flat set of fields, mostly strings and ints, so it can be passed
 * between Android components inside a Parcel. The parceling constructor and writeToParcel must
 * handle the same fields in the same order and with the same types, because a Parcel stores no
 * field names and one mismatch shifts every value after it. The boxed fields userId, modTime and
 * modPwdTime are each preceded by a presence byte so that null survives the trip. The fields
 * userAuthInfo, unitList and newUnitList are not written, so a copy rebuilt through CREATOR has
 * them null. Getters and setters store and return fields without validation.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevia.vo.PerfectunitVo;
import com.zenbevia.vo.UserAuthInfo;

import java.util.List;

/**
 * Parcel order follows the sequence in writeToParcel, not the order of the field declarations
 * here, so reordering these fields changes nothing, but reordering either parcel method breaks the
 * other.
 */
public class PersonnelInformationBean implements Parcelable {
    /**
     * Sits near the top of the declarations but is parceled in the middle, between workBranchId
     * and newDeptName.
     */
    private String authStatus;
    /**
     * Not written by writeToParcel, so this is null on any instance created by CREATOR, even if
     * the sender had set it.
     */
    private UserAuthInfo userAuthInfo;
    private String deptName;
    private String phone;
    private String reason;
    private String deptIds;
    private String addUser;
    private String roleName;
    private String userType;
    /**
     * Neither this list nor newUnitList is parceled, so a bean rebuilt from a Parcel arrives with
     * both lists null and callers must handle that.
     */
    private List<PerfectunitVo> unitList;
    private List<PerfectunitVo> newUnitList;
    private String addUserStr;
    private String nickName;
    private String comName;
    /**
     * Boxed rather than primitive so it can be null, and the parcel methods carry that null with a
     * leading flag byte.
     */
    private Long userId;
    private String modTimeStr;
    /**
     * Primitive ints such as this default to 0 on a fresh bean, so 0 cannot be told apart from
     * "never set".
     */
    private int age;
    private String userName;
    private String modUser;
    private String qcCenterName;
    private String titleName;
    private String wardId;
    private String deptNames ;
    private String postNatureName;
    private String workBranchId;
    private String newDeptName;
    private String newBranchName;
    private String newWardName;
    private String newPostName;
    private int loginCount;
    private String wardIds;
    private String locationBranchName;
    private int roleCode;
    private int qcCenterGrade;
    private String engageTime;
    private String avatar;
    private String addTimeStr;
    private String postNatureId;
    private String modPwdTimeStr;
    private String email;
    /**
     * Stored as an int, while isAdmin and isSign are Strings, so callers must compare each with
     * the matching type.
     */
    private int isAuth;
    private String locationBranchId;
    private String isAdmin;
    private String deptId;
    private int engageAge;
    private String mobile;
    private String addTime;
    private String delFlag;
    private String idCardNo;
    private String loginTimeStr;
    private String birthday;
    private String sex;
    private int titleCode;
    private String wardName;
    private String wardNames;
    private String switchBranchEnable;
    private String haveDept;
    private String state;
    private int id;
    /**
     * Boxed like userId and flagged the same way in the parcel; the getter returns a primitive
     * double.
     */
    private Double modTime;
    private String groupUserId;
    private String postName;
    private String validDateStr;
    private int majorCode;
    private String domainCode;
    private String positionName;
    private String authPhoto;
    private int postCode;
    private int postId;
    private String companyAuth;
    private String groupId;
    private String currentBranchName;
    private String isSign;
    private String cnName;
    private String positionId;
    /**
     * Same boxed, flag-byte handling as modTime, placed just before comId in the parcel stream.
     */
    private Double modPwdTime;
    private int comId;
    private int qcCenterId;
    private String majorName;
    private String currentBrachId;
    private int applyType;

    /**
     * Accepts a boxed value, so null can be stored here; the primitive overload further down
     * always stores a non-null value. A literal null argument resolves to this overload.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNewPostName() {
        return newPostName;
    }

    public void setNewPostName(String newPostName) {
        this.newPostName = newPostName;
    }

    /**
     * The only way to clear modTime back to null, since the other setter takes a primitive double.
     */
    public void setModTime(Double modTime) {
        this.modTime = modTime;
    }

    /**
     * Boxed overload that allows null, as with setModTime.
     */
    public void setModPwdTime(Double modPwdTime) {
        this.modPwdTime = modPwdTime;
    }

    /**
     * The field read here is declared after these accessors; Java resolves fields across the whole
     * class body, so the position has no effect.
     */
    public String getNewBranchId() {

        return newBranchId;
    }

    public void setNewBranchId(String newBranchId) {
        this.newBranchId = newBranchId;
    }

    public String getNewDeptId() {
        return newDeptId;
    }

    public void setNewDeptId(String newDeptId) {
        this.newDeptId = newDeptId;
    }

    public String getNewWardId() {
        return newWardId;
    }

    public void setNewWardId(String newWardId) {
        this.newWardId = newWardId;
    }

    public String getNewPostId() {
        return newPostId;
    }

    public void setNewPostId(String newPostId) {
        this.newPostId = newPostId;
    }

    public String getNewWardNames() {
        return newWardNames;
    }

    public void setNewWardNames(String newWardNames) {
        this.newWardNames = newWardNames;
    }

    public String getNewWardIs() {
        return newWardIs;
    }

    public void setNewWardIs(String newWardIs) {
        this.newWardIs = newWardIs;
    }

    public String getNewDeptNames() {
        return newDeptNames;
    }

    public void setNewDeptNames(String newDeptNames) {
        this.newDeptNames = newDeptNames;
    }

    public String getNewDeptIds() {
        return newDeptIds;
    }

    public void setNewDeptIds(String newDeptIds) {
        this.newDeptIds = newDeptIds;
    }

    /**
     * changes is the last value in the parcel stream, so any field added after it must also be
     * appended after it in both parcel methods.
     */
    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    /**
     * These nine fields are parceled at the very end, in this same declaration order, after
     * currentBrachId.
     */
    private String newBranchId;
//新科室ID
    private String newDeptId;
    private String newWardId;
    private String newPostId;
    private String newWardNames;
    private String newWardIs;
    private String newDeptNames;
    private String newDeptIds;
    private String changes;

    /**
     * Leaves every reference field null and every primitive 0; the boxed fields stay null until
     * set.
     */
    public PersonnelInformationBean() {
    }

    /**
     * Must read exactly what writeToParcel wrote, field for field and type for type. Adding or
     * removing a field means changing both methods at the same position.
     */
    protected PersonnelInformationBean(Parcel in) {
        // applyType is the first value in the stream even though it is declared last, which
        // matches the first write in writeToParcel.
        applyType = in.readInt();
        deptName = in.readString();
        deptNames = in.readString();
        phone = in.readString();
        reason = in.readString();
        deptIds = in.readString();
        addUser = in.readString();
        roleName = in.readString();
        userType = in.readString();
        addUserStr = in.readString();
        nickName = in.readString();
        comName = in.readString();
        // Reads the presence byte first. For example, if the sender had userId null, the stream
        // holds byte 0 and no long, so userId becomes null and the next read is modTimeStr. If it
        // had 42, the stream holds byte 1 then 42.
        if (in.readByte() == 0) {
            userId = null;
        } else {
            // Read only when the flag is non-zero; reading a long unconditionally would consume
            // the bytes of the following strings.
            userId = in.readLong();
        }
        modTimeStr = in.readString();
        age = in.readInt();
        userName = in.readString();
        modUser = in.readString();
        qcCenterName = in.readString();
        titleName = in.readString();
        wardId = in.readString();
        wardIds = in.readString();
        postNatureName = in.readString();
        workBranchId = in.readString();
        authStatus = in.readString();
        newDeptName = in.readString();
        newBranchName = in.readString();
        newWardName = in.readString();
        newPostName = in.readString();
        loginCount = in.readInt();
        locationBranchName = in.readString();
        roleCode = in.readInt();
        qcCenterGrade = in.readInt();
        engageTime = in.readString();
        avatar = in.readString();
        addTimeStr = in.readString();
        postNatureId = in.readString();
        modPwdTimeStr = in.readString();
        email = in.readString();
        isAuth = in.readInt();
        locationBranchId = in.readString();
        isAdmin = in.readString();
        deptId = in.readString();
        engageAge = in.readInt();
        mobile = in.readString();
        addTime = in.readString();
        delFlag = in.readString();
        idCardNo = in.readString();
        loginTimeStr = in.readString();
        birthday = in.readString();
        sex = in.readString();
        titleCode = in.readInt();
        wardName = in.readString();
        wardNames = in.readString();
        switchBranchEnable = in.readString();
        haveDept = in.readString();
        state = in.readString();
        id = in.readInt();
        // Same presence-byte rule for modTime, located right after the int id.
        if (in.readByte() == 0) {
            modTime = null;
        } else {
            modTime = in.readDouble();
        }
        groupUserId = in.readString();
        postName = in.readString();
        validDateStr = in.readString();
        majorCode = in.readInt();
        domainCode = in.readString();
        positionName = in.readString();
        authPhoto = in.readString();
        postCode = in.readInt();
        postId = in.readInt();
        companyAuth = in.readString();
        groupId = in.readString();
        currentBranchName = in.readString();
        isSign = in.readString();
        cnName = in.readString();
        positionId = in.readString();
        // Third and last flagged value, between positionId and comId.
        if (in.readByte() == 0) {
            modPwdTime = null;
        } else {
            modPwdTime = in.readDouble();
        }
        comId = in.readInt();
        qcCenterId = in.readInt();
        majorName = in.readString();
        currentBrachId = in.readString();
        // The trailing block read here mirrors the block written at the end of writeToParcel;
        // these reads must stay last and in this order.
        newBranchId = in.readString();
        newDeptId = in.readString();
        newWardId = in.readString();
        newPostId = in.readString();
        newWardNames = in.readString();
        newWardIs = in.readString();
        newDeptNames = in.readString();
        newDeptIds = in.readString();
        changes = in.readString();
    }

    /**
     * Writes fields in the sequence the Parcel constructor reads them. The flags argument is not
     * used, so each call writes the same bytes for the same field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First value written, matching the first read in the constructor.
        dest.writeInt(applyType);
        dest.writeString(deptName);
        dest.writeString(deptNames);
        dest.writeString(phone);
        dest.writeString(reason);
        dest.writeString(deptIds);
        dest.writeString(addUser);
        dest.writeString(roleName);
        dest.writeString(userType);
        dest.writeString(addUserStr);
        dest.writeString(nickName);
        dest.writeString(comName);
        // Writes 0 with no payload for null, or 1 followed by the value. That costs one extra byte
        // per boxed field and keeps the reader aligned in both cases.
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Unboxing is safe here because the null case was handled in the branch above.
            dest.writeLong(userId);
        }
        dest.writeString(modTimeStr);
        dest.writeInt(age);
        dest.writeString(userName);
        dest.writeString(modUser);
        dest.writeString(qcCenterName);
        dest.writeString(titleName);
        dest.writeString(wardId);
        dest.writeString(wardIds);
        dest.writeString(postNatureName);
        dest.writeString(workBranchId);
        dest.writeString(authStatus);
        dest.writeString(newDeptName);
        dest.writeString(newBranchName);
        dest.writeString(newWardName);
        dest.writeString(newPostName);
        dest.writeInt(loginCount);
        dest.writeString(locationBranchName);
        dest.writeInt(roleCode);
        dest.writeInt(qcCenterGrade);
        dest.writeString(engageTime);
        dest.writeString(avatar);
        dest.writeString(addTimeStr);
        dest.writeString(postNatureId);
        dest.writeString(modPwdTimeStr);
        dest.writeString(email);
        dest.writeInt(isAuth);
        dest.writeString(locationBranchId);
        dest.writeString(isAdmin);
        dest.writeString(deptId);
        dest.writeInt(engageAge);
        dest.writeString(mobile);
        dest.writeString(addTime);
        dest.writeString(delFlag);
        dest.writeString(idCardNo);
        dest.writeString(loginTimeStr);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeInt(titleCode);
        dest.writeString(wardName);
        dest.writeString(wardNames);
        dest.writeString(switchBranchEnable);
        dest.writeString(haveDept);
        dest.writeString(state);
        dest.writeInt(id);
        // modTime uses the same 0/1 flag scheme, so a null time and a time of 0.0 arrive as
        // different values.
        if (modTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(modTime);
        }
        dest.writeString(groupUserId);
        dest.writeString(postName);
        dest.writeString(validDateStr);
        dest.writeInt(majorCode);
        dest.writeString(domainCode);
        dest.writeString(positionName);
        dest.writeString(authPhoto);
        dest.writeInt(postCode);
        dest.writeInt(postId);
        dest.writeString(companyAuth);
        dest.writeString(groupId);
        dest.writeString(currentBranchName);
        dest.writeString(isSign);
        dest.writeString(cnName);
        dest.writeString(positionId);
        // Last flagged field; the reader checks for it after positionId.
        if (modPwdTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(modPwdTime);
        }
        dest.writeInt(comId);
        dest.writeInt(qcCenterId);
        dest.writeString(majorName);
        dest.writeString(currentBrachId);
        // The nine newer fields are appended after currentBrachId, matching the tail of the
        // constructor.
        dest.writeString(newBranchId);
        dest.writeString(newDeptId);
        dest.writeString(newWardId);
        dest.writeString(newPostId);
        dest.writeString(newWardNames);
        dest.writeString(newWardIs);
        dest.writeString(newDeptNames);
        dest.writeString(newDeptIds);
        // Final write; new fields go after this line and after the matching read in the
        // constructor.
        dest.writeString(changes);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the bean, so its name
     * and modifiers must not change.
     */
    public static final Creator<PersonnelInformationBean> CREATOR = new Creator<PersonnelInformationBean>() {
        @Override
        public PersonnelInformationBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is the only place the stream is
            // decoded.
            return new PersonnelInformationBean(in);
        }

        @Override
        public PersonnelInformationBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it.
            return new PersonnelInformationBean[size];
        }
    };


    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * bean.
     */
    public List<PerfectunitVo> getUnitList() {
        return unitList;
    }

    public UserAuthInfo getUserAuthInfo() {
        return userAuthInfo;
    }

    /**
     * Keeps the caller's list reference as given, so later changes by the caller also show up
     * here.
     */
    public void setUnitList(List<PerfectunitVo> unitList) {
        this.unitList = unitList;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * Stored for in-process use only; this value is not parceled.
     */
    public void setUserAuthInfo(UserAuthInfo userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public List<PerfectunitVo> getNewUnitList() {
        return newUnitList;
    }

    /**
     * Like unitList, this list is kept by reference and is not parceled.
     */
    public void setNewUnitList(List<PerfectunitVo> newUnitList) {
        this.newUnitList = newUnitList;
    }

    public void setAddUserStr(String addUserStr) {
        this.addUserStr = addUserStr;
    }

    public String getAddUserStr() {
        return addUserStr;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }

    /**
     * Primitive overload that autoboxes into the Long field, so the stored value is never null
     * after this call.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * May return null, either on a fresh bean or after a parcel whose flag byte was 0, so unboxing
     * the result without a check can throw.
     */
    public Long getUserId() {
        return userId;
    }

    public void setModTimeStr(String modTimeStr) {
        this.modTimeStr = modTimeStr;
    }

    public String getModTimeStr() {
        return modTimeStr;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setModUser(String modUser) {
        this.modUser = modUser;
    }

    public String getModUser() {
        return modUser;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String getWardId() {
        return wardId;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
    }

    public void setPostNatureName(String postNatureName) {
        this.postNatureName = postNatureName;
    }

    public String getPostNatureName() {
        return postNatureName;
    }

    public void setWorkBranchId(String workBranchId) {
        this.workBranchId = workBranchId;
    }

    public String getWorkBranchId() {
        return workBranchId;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLocationBranchName(String locationBranchName) {
        this.locationBranchName = locationBranchName;
    }

    public String getWardIds() {
        return wardIds;
    }

    public void setWardIds(String wardIds) {
        this.wardIds = wardIds;
    }

    public String getLocationBranchName() {
        return locationBranchName;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setQcCenterGrade(int qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public int getQcCenterGrade() {
        return qcCenterGrade;
    }

    public void setEngageTime(String engageTime) {
        this.engageTime = engageTime;
    }

    public String getEngageTime() {
        return engageTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setPostNatureId(String postNatureId) {
        this.postNatureId = postNatureId;
    }

    public String getPostNatureId() {
        return postNatureId;
    }

    public void setModPwdTimeStr(String modPwdTimeStr) {
        this.modPwdTimeStr = modPwdTimeStr;
    }

    public String getModPwdTimeStr() {
        return modPwdTimeStr;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setLocationBranchId(String locationBranchId) {
        this.locationBranchId = locationBranchId;
    }

    public String getLocationBranchId() {
        return locationBranchId;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setEngageAge(int engageAge) {
        this.engageAge = engageAge;
    }

    public int getEngageAge() {
        return engageAge;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setLoginTimeStr(String loginTimeStr) {
        this.loginTimeStr = loginTimeStr;
    }

    public String getLoginTimeStr() {
        return loginTimeStr;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setTitleCode(int titleCode) {
        this.titleCode = titleCode;
    }

    public int getTitleCode() {
        return titleCode;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getWardName() {
        return wardName;
    }

    public void setSwitchBranchEnable(String switchBranchEnable) {
        this.switchBranchEnable = switchBranchEnable;
    }

    public String getSwitchBranchEnable() {
        return switchBranchEnable;
    }

    public void setHaveDept(String haveDept) {
        this.haveDept = haveDept;
    }

    public String getHaveDept() {
        return haveDept;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Primitive overload that autoboxes, so modTime is non-null afterwards.
     */
    public void setModTime(double modTime) {
        this.modTime = modTime;
    }

    /**
     * Unboxes the Double, so this throws NullPointerException while modTime is null, such as on a
     * fresh bean or after a parcel whose flag byte was 0.
     */
    public double getModTime() {
        return modTime;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostName() {
        return postName;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setMajorCode(int majorCode) {
        this.majorCode = majorCode;
    }

    public int getMajorCode() {
        return majorCode;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setAuthPhoto(String authPhoto) {
        this.authPhoto = authPhoto;
    }

    public String getAuthPhoto() {
        return authPhoto;
    }

    public void setPostCode(int postCode) {
        this.postCode = postCode;
    }

    public String getWardNames() {
        return wardNames;
    }

    public void setWardNames(String wardNames) {
        this.wardNames = wardNames;
    }

    public int getPostCode() {
        return postCode;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getPostId() {
        return postId;
    }

    public void setCompanyAuth(String companyAuth) {
        this.companyAuth = companyAuth;
    }

    public String getCompanyAuth() {
        return companyAuth;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setCurrentBranchName(String currentBranchName) {
        this.currentBranchName = currentBranchName;
    }

    public String getNewDeptName() {
        return newDeptName;
    }

    public String getNewBranchName() {
        return newBranchName;
    }

    public String getNewWardName() {
        return newWardName;
    }

    public void setNewDeptName(String newDeptName) {
        this.newDeptName = newDeptName;
    }

    public void setNewBranchName(String newBranchName) {
        this.newBranchName = newBranchName;
    }

    public void setNewWardName(String newWardName) {
        this.newWardName = newWardName;
    }

    public String getCurrentBranchName() {
        return currentBranchName;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * Autoboxes into the Double field, so modPwdTime is non-null afterwards.
     */
    public void setModPwdTime(double modPwdTime) {
        this.modPwdTime = modPwdTime;
    }

    /**
     * Unboxes like getModTime and throws NullPointerException while modPwdTime is null.
     */
    public double getModPwdTime() {
        return modPwdTime;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComId() {
        return comId;
    }

    public void setQcCenterId(int qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public int getQcCenterId() {
        return qcCenterId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMajorName() {
        return majorName;
    }

    /**
     * The name currentBrachId is used unchanged in the field, both accessors and the parcel
     * methods, so it must be renamed everywhere at once or nowhere.
     */
    public void setCurrentBrachId(String currentBrachId) {
        this.currentBrachId = currentBrachId;
    }

    public String getCurrentBrachId() {
        return currentBrachId;
    }


    /**
     * applyType is the first int in the parcel stream, even though its accessors come last in the
     * class.
     */
    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }
}
