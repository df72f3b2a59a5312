/*
 * Carries one contact's id, name, phone, job number, department and post between components as a
 * Parcelable. The parcel constructor and writeToParcel must handle the six strings in the same
 * order.
 */
package com.zenbevia.work.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person picked as a contact. Preface options of input type 17 copy the field their defultKey
 * names (for example "phone" or "jobNumber").
 */
public class UserPhoneBean implements Parcelable {
    private String userId;
    private String cnName;
    private String phone;
    private String jobNumber;
    private String deptName;
    private String postName;

    public UserPhoneBean() {
    }

    /**
     * Reads follow writeToParcel's order, userId through postName. Reordering either side would
     * shift every value into the wrong field.
     */
    protected UserPhoneBean(Parcel in) {
        userId = in.readString();
        cnName = in.readString();
        phone = in.readString();
        jobNumber = in.readString();
        deptName = in.readString();
        postName = in.readString();
    }

    /**
     * The Parcelable contract requires CREATOR to rebuild single instances and typed arrays from a
     * parcel.
     */
    public static final Creator<UserPhoneBean> CREATOR = new Creator<UserPhoneBean>() {
        @Override
        public UserPhoneBean createFromParcel(Parcel in) {
            return new UserPhoneBean(in);
        }

        @Override
        public UserPhoneBean[] newArray(int size) {
            return new UserPhoneBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(cnName);
        dest.writeString(phone);
        dest.writeString(jobNumber);
        dest.writeString(deptName);
        dest.writeString(postName);
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getDeptName() {
        return deptName;
    }
}
