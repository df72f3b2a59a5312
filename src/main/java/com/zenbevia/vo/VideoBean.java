/*
 * Holds eight strings for one upload as a mutable, Serializable bean: nothing is parsed, checked
 * or defaulted, so each field is null until its setter runs and callers must check before use.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 视频上传凭证
 */
public class VideoBean implements Serializable {
    private String videoId;
    private String uploadAddress;
    private String uploadAuth;
    private String accessKeyId;
    /**
     * Stored as plain text beside accessKeyId and securityToken; since the class is Serializable,
     * a serialized copy carries these values too.
     */
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as an unparsed string, so any comparison with the current time needs the caller to
     * parse it first.
     */
    private String expriedTime;
    private String videoPath;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpriedTime() {
        return expriedTime;
    }

    public void setExpriedTime(String expriedTime) {
        this.expriedTime = expriedTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
