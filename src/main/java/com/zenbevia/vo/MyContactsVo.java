/*
 * Parcelable phone contact made of a name, a phone number and a selected flag, so contacts can be
 * passed between Android components.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手机通讯录联系人
 */
public class MyContactsVo implements Parcelable {
    private String name;
    private String phone;
    private boolean select;

    public MyContactsVo() {
    }

    public MyContactsVo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A new field must be added to both
     * methods at the same position, or every later field reads the wrong bytes.
     */
    protected MyContactsVo(Parcel in) {
        name = in.readString();
        phone = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false. Any non-zero byte reads back
        // as true.
        select = in.readByte() != 0;
    }

    public static final Creator<MyContactsVo> CREATOR = new Creator<MyContactsVo>() {
        @Override
        public MyContactsVo createFromParcel(Parcel in) {
            return new MyContactsVo(in);
        }

        @Override
        public MyContactsVo[] newArray(int size) {
            return new MyContactsVo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
