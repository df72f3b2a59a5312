/*
 * Holds the account to add and the source of the request. The fields are named To_Account and
 * AddSource exactly, so a mapper that uses field names emits those keys unchanged.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 添加好友项
 */
public class FriendItem implements Serializable {
    private String To_Account;
    private String AddSource;

    public String getTo_Account() {
        return To_Account;
    }

    public void setTo_Account(String To_Account) {
        this.To_Account = To_Account;
    }

    public String getAddSource() {
        return AddSource;
    }

    public void setAddSource(String AddSource) {
        this.AddSource = AddSource;
    }
}
