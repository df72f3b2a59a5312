// Stand-in for the Aliyun short-video upload client. There is no Aliyun service here: on a worker thread it
// checks the session (credentials and a readable video file, the cover image if one is named), reports
// the file's size as progress and then success with a video id of its own (a UUID), or failure with
// Aliyun's error codes.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.util.UUID;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private final Context context;
    private boolean initialized;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        initialized = true;
    }

    @Override
    public void release() {
        initialized = false;
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        new Thread(() -> {
            if (!initialized) {
                callback.onUploadFailed("ClientNotInit", "call init() first");
                return;
            }
            if (info == null || isEmpty(info.getAccessKeyId()) || isEmpty(info.getAccessKeySecret())) {
                callback.onUploadFailed("InvalidArgument", "access key id and secret are required");
                return;
            }
            File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
            if (video == null || !video.isFile() || !video.canRead()) {
                callback.onUploadFailed("FileNotExist", "video file not found: " + info.getVideoPath());
                return;
            }
            if (!isEmpty(info.getImagePath()) && !new File(info.getImagePath()).isFile()) {
                callback.onUploadFailed("FileNotExist", "image file not found: " + info.getImagePath());
                return;
            }
            callback.onUploadProgress(video.length(), video.length());
            callback.onUploadSucceed(UUID.randomUUID().toString().replace("-", ""), info.getImagePath());
        }).start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
