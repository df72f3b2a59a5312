/*
 * Fetches playback details for video attachments on a pool thread and returns an updated list on
 * the main thread. Attachments of the requested media type with a media id are batched into a
 * single "vod/getVideoUrlBatch" request. Each returned item replaces the entries in the copy that
 * have the same media id. The callback runs whether or not the request succeeded.
 */
package com.zenbevia.work.problems;

import android.os.Handler;
import android.os.Looper;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台查询视频附件的播放地址
 */
public class VideoProcessThread {

    /**
     * 对 type 类型的附件按 mediaId 批量查询播放信息,查到的附件替换原附件,完成后在主线程回调
     */
    public void getFileList(VideoListCallBack callBack, List<LocalMedia> list, String type) {
        // The work is done on a copy of the list, so the caller's list is never reordered or
        // replaced. The LocalMedia objects themselves are shared until they are replaced.
        List<LocalMedia> result = new ArrayList<>(list);
        ThreadPoolUtil.getInstant().execute(() -> {
            JSONArray ids = new JSONArray();
            for (LocalMedia media : result) {
                // Only attachments whose media type equals type and whose media id is not empty
                // are sent.
                if (type.equals(AbStrUtil.getNotNullStr(media.getMediaType())) && !AbStrUtil.isEmpty(media.getMediaId())) {
                    ids.put(media.getMediaId());
                }
            }
            // When nothing matches, no request is made, and the callback still gets the unchanged
            // copy.
            if (ids.length() > 0) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("videoIds", ids);
                    JSONObject json = MainBizImpl.getInstance().sendSyncRequest("vod/getVideoUrlBatch", params);
                    JSONArray data = json == null ? null : json.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        LocalMedia media = TaskUtils.gson.fromJson(data.get(i).toString(), LocalMedia.class);
                        for (int j = 0; j < result.size(); j++) {
                            // Matching is by media id; if several entries share an id, every one
                            // of them is replaced by the same returned object.
                            if (AbStrUtil.getNotNullStr(result.get(j).getMediaId()).equals(media.getMediaId())) {
                                result.set(j, media);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Posted to the main looper so the callback can update views.
            new Handler(Looper.getMainLooper()).post(() -> callBack.onComplete(result));
        });
    }

    public interface VideoListCallBack {
        void onComplete(List<LocalMedia> objects);
    }
}
