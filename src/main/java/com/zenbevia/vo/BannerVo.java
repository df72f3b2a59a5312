/*
 * Mirrors a server response with a data list of adverts. Each advert has its own id, the id of the
 * advertising position it belongs to, an image URL and an outside URL. Both classes are
 * Serializable.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The banners and pop-up adverts the server lists.
 */
public class BannerVo implements Serializable {

    /**
     * No default value, so it is null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private int advertisingPositionId;
        private String imgUrl;
        private String outsideUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAdvertisingPositionId() {
            return advertisingPositionId;
        }

        public void setAdvertisingPositionId(int advertisingPositionId) {
            this.advertisingPositionId = advertisingPositionId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOutsideUrl() {
            return outsideUrl;
        }

        public void setOutsideUrl(String outsideUrl) {
            this.outsideUrl = outsideUrl;
        }
    }
}
