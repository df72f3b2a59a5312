// Stand-in for the Aliyun short-video upload client interface.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public interface VODSVideoUploadClient {
    void init();

    void release();

    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);
}
