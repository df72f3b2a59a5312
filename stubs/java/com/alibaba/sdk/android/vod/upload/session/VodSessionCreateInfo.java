// Stand-in for the Aliyun short-video upload's session: the files to upload and the STS credentials.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class VodSessionCreateInfo {
    private final String videoPath;
    private final String imagePath;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String expriedTime;
    private final SvideoInfo svideoInfo;

    private VodSessionCreateInfo(Builder b) {
        this.videoPath = b.videoPath;
        this.imagePath = b.imagePath;
        this.accessKeyId = b.accessKeyId;
        this.accessKeySecret = b.accessKeySecret;
        this.securityToken = b.securityToken;
        this.expriedTime = b.expriedTime;
        this.svideoInfo = b.svideoInfo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpriedTime() {
        return expriedTime;
    }

    public SvideoInfo getSvideoInfo() {
        return svideoInfo;
    }

    public static class Builder {
        private String videoPath;
        private String imagePath;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expriedTime;
        private SvideoInfo svideoInfo;

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Builder setExpriedTime(String expriedTime) {
            this.expriedTime = expriedTime;
            return this;
        }

        public Builder setSvideoInfo(SvideoInfo svideoInfo) {
            this.svideoInfo = svideoInfo;
            return this;
        }

        public VodSessionCreateInfo build() {
            return new VodSessionCreateInfo(this);
        }
    }
}
