/*
 * Mirrors a server response with code, msg and a data list. Each entry names an app type and
 * title, carries an int isBind flag, and holds the bound nickname.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * 第三方账号绑定列表 (user/getUserBindAccount)
 */
public class BindInfoVo {

    private int code;
    private String msg;
    /**
     * data has no default and stays null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String appType;
        private String appTitle;
        /**
         * isBind is an int flag rather than a boolean, so callers compare it against a number.
         */
        private int isBind;
        private String nickName;

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public int getIsBind() {
            return isBind;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
