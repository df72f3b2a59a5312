/*
 * Parcelable certificate record whose three strings go through a Parcel in one fixed order: name,
 * issue time, file id.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张个人证书：名称、颁发时间、证书图片的文件 id
 */
public class PersonCertModel implements Parcelable {
    private String certName;
    private String issueTime;
    private String fileId;

    /**
     * Reads in the exact order that writeToParcel writes. Adding or reordering a field means
     * changing both, or values land in the wrong fields.
     */
    protected PersonCertModel(Parcel in) {
        certName = in.readString();
        issueTime = in.readString();
        fileId = in.readString();
    }

    /**
     * CREATOR lets Android rebuild single instances and arrays of this class from a Parcel.
     */
    public static final Creator<PersonCertModel> CREATOR = new Creator<PersonCertModel>() {
        @Override
        public PersonCertModel createFromParcel(Parcel in) {
            return new PersonCertModel(in);
        }

        @Override
        public PersonCertModel[] newArray(int size) {
            return new PersonCertModel[size];
        }
    };

    public String getCertName() {
        return certName;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getFileId() {
        return fileId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(certName);
        dest.writeString(issueTime);
        dest.writeString(fileId);
    }
}
