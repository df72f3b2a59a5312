/*
 * Builds JSON bodies for the improvement-flow requests and uploads local attachments before a
 * record is sent. Each request method takes a RequestInterface and either a caller-supplied code
 * or one of the fixed codes declared here, and callers match replies by that code. The save and
 * submit methods first call uploadAttachments, which swaps each local media path for the server
 * file id on the same LocalMedia objects. Only then do they serialize with Gson, so the sent JSON
 * carries the uploaded ids. Uploads and getToken read the reply returned by the call itself,
 * rather than waiting for a RequestInterface callback.
 */
package com.zenbevia.work.problems_xh;

import android.content.Context;
import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemSeverXhUtils {

    /**
     * Fixed codes for the methods that take none: the two-argument getPdcaFlowDetail and
     * addPdcaFlow, reAddPdcaFlow and submitDeptCheckIndex.
     */
    public final static int GET_DETAIL_BY_ID = 131073;
    public final static int ADD_EVALUATE = 131074;
    public final static int READD_PDCAFLOW = 131075;
    public final static int ADD_COMPLETE = 131076;

    static ProblemSeverXhUtils problemSeverUtils;

    /**
     * Returns the static field when it is set, and a new instance otherwise. The class has no
     * instance fields, so every instance behaves the same.
     */
    public static ProblemSeverXhUtils getInstace() {
        return problemSeverUtils == null ? new ProblemSeverXhUtils() : problemSeverUtils;
    }


    /**
     * 获取改进人
     *
     * @param wardId
     * @param requestInterface
     */
    public void getReformUser(Long id, int wardId, RequestInterface requestInterface, int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wardId", wardId);
            // id is added only when it is non-null and positive, so null or 0 sends the ward
            // alone.
            if (id != null && id > 0) jsonObject.put("id", id);

            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, jsonObject, "pdcaFlow/getReformUser");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public void onVideoRequest(Context context, List<String> videoIds, RequestInterface requestInterface
            , int requestCode) {

        JSONArray jsonPar = null;
        try {
            jsonPar = new JSONArray(TaskUtils.gson.toJson(videoIds));
            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, jsonPar, "/vod/getVideoUrlBatch");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns null for media in state "2", which doUploadFile sets after a successful upload. It
     * also returns null when the reply lacks "data" or a call throws. Otherwise it returns the
     * reply's "data" object.
     */
    public JSONObject getToken(LocalMedia data, String title ) {
        JSONObject jsondata = null;
        JSONObject jsonObj = null;
        if (data.getState().equals("2")) return null;
        try {
            String path;
            if (!AbStrUtil.isEmpty(data.getRealPath())) {
                path = data.getRealPath();
            } else {
                path = data.getPath();
            }
            // Uses the text after the last slash, so "/sdcard/v/clip.mp4" gives "clip.mp4". With
            // no slash, lastIndexOf gives -1 and the whole path is used.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            JSONObject json = new JSONObject();
            json.put("fileName",  fileName);
            json.put("title",  title);
            jsonObj = MainBizImpl.getInstance().sendSyncRequest("vod/getTokenForGk", json);
            if (jsonObj == null || !jsonObj.has("data")) return null;
            jsondata = jsonObj.optJSONObject("data");
        } catch (Exception e) {
            Log.e("upload", e.getMessage() + "");
            e.printStackTrace();
        }

        return jsondata;
    }

    /**
     * 获取相关院感的人员
     *
     * @param wardId
     * @param requestInterface
     */
    public void getInfecUsers(int wardId, RequestInterface requestInterface, int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wardId", wardId);
            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, jsonObject, "pdcaFlow/getInfecUsers");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads each problem map's answer attachments before Gson serializes pdcaFlow, so their
     * media ids already hold server ids. The operator name and id come from the stored user
     * values.
     */
    public void addPdcaFlow(ProblemDataXhVo pdcaFlow, RequestInterface requestInterface, int
            requestCode) {
        try {
            if (!ListUtils.isEmpty(pdcaFlow.getProblemMaps())) {
                for (ProblemMapsVo mapsVo : pdcaFlow.getProblemMaps()) {
                    if (!ListUtils.isEmpty(mapsVo.getAnswerAttachmentList())) {
                        uploadAttachments(mapsVo.getAnswerAttachmentList());
                    }
                }
            }
            Tools tools = MyAppliaction.getTools();
            pdcaFlow.setOperName(tools.getValue("name"));
            pdcaFlow.setOperId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));

            String strJson = TaskUtils.gson.toJson(pdcaFlow);
            JSONObject jsonObject = new JSONObject(strJson);
            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, jsonObject, "pdcaFlow/addPdcaFlowV2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void directorBeatback(long id, String confirmRemark, RequestInterface requestInterface, int
            requestCode) {
        try {
            Tools tools = MyAppliaction.getTools();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("operName", tools.getValue("name"));
            jsonObject.put("directorConfirmRemark", confirmRemark);

            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, jsonObject, "pdcaFlow/directorBeatback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 改进提醒详情查询(整改的)
     *
     * @param id
     * @param requestInterface
     */
    public void getPdcaFlowDetail(long id, RequestInterface requestInterface) {
        // Same body and endpoint as the three-argument overload, with the code fixed to
        // GET_DETAIL_BY_ID.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            MainBizImpl.getInstance().onComomReq(requestInterface, GET_DETAIL_BY_ID, jsonObject, "pdcaFlow/getPdcaFlowDetailV2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getPdcaFlowDetail(long id, RequestInterface requestInterface, int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, jsonObject, "pdcaFlow/getPdcaFlowDetailV2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 忽略改进
     *
     * @param operName         操作人姓名
     * @param rePostId         当前操作人的岗位
     * @param wardId           病区id
     * @param id               改进提醒的id
     * @param requestInterface
     */
    public void reAddPdcaFlow(String operName, String rePostId, int wardId, long id, RequestInterface requestInterface) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operName", operName);
            jsonObject.put("postId", rePostId);
            jsonObject.put("wardId", wardId);
            jsonObject.put("id", id);
            MainBizImpl.getInstance().onComomReq(requestInterface, READD_PDCAFLOW, jsonObject, "pdcaFlow/reAddPdcaFlow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the three-argument addPdcaFlow, but uploads the record's own attachment list
     * and posts to the evaluate endpoint.
     */
    public void addPdcaFlow(ProblemDataXhVo pdcaFlow, RequestInterface requestInterface) {
        try {

            if (!ListUtils.isEmpty(pdcaFlow.getAttachmentList())) {
                uploadAttachments(pdcaFlow.getAttachmentList());
            }
            Tools tools = MyAppliaction.getTools();

            pdcaFlow.setOperName(tools.getValue("name"));
            pdcaFlow.setOperId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));

            String strJson = TaskUtils.gson.toJson(pdcaFlow);

            JSONObject jsonObject = new JSONObject(strJson);
            MainBizImpl.getInstance().onComomReq(requestInterface, ADD_EVALUATE, jsonObject, "pdcaFlow/addEvaluate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交 部门考核项的结果
     *
     * @param children
     * @param requestInterface
     */
    public void submitDeptCheckIndex(long taskId, List<ExecuteBean.ExecuteChindBean> children, RequestInterface requestInterface) {
        try {
            // With a null or empty list, nothing is uploaded and no request is sent. Otherwise
            // each child gets its files uploaded, plus its task id, a record id copied from its
            // result ids and the hospital id, before the whole list goes out as one JSON array.
            if (!ListUtils.isEmpty(children)) {
                for (ExecuteBean.ExecuteChindBean bean : children) {
                    if (!ListUtils.isEmpty(bean.getFilelist())) {
                        uploadAttachments(bean.getFilelist());
                    }
                    bean.setTaskId(taskId);
                    bean.setRecordId(bean.getResultIds());
                    bean.setComId(MyAppliaction.getTools().getValue("hospital"));
                }
                String strJson = TaskUtils.gson.toJson(children);
                JSONArray jsonArray = new JSONArray(strJson);
                MainBizImpl.getInstance().onComomReq(requestInterface, ADD_COMPLETE, jsonArray, "taskV2/submitDeptCheckIndex");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks a copy and writes each item back at its index. A media id without a slash is kept as
     * an already uploaded server id; one with a slash is a local path and gets uploaded. Returns
     * true if any upload succeeded, and false for an empty list or when none did. Because uploads
     * change the objects in place, the caller's list holds the new ids afterwards.
     */
    public boolean uploadAttachments(List<LocalMedia> attachmentList) {
        if (ListUtils.isEmpty(attachmentList)) return false;

        boolean isChange = false;
        CopyOnWriteArrayList<LocalMedia> copy = new CopyOnWriteArrayList<>();
        copy.addAll(attachmentList);
        int index = 0;
        for (LocalMedia data : copy) {
            if (!data.getMediaId().contains("/")) {
                attachmentList.set(index, data);
            } else {
                if (uploadAttachment(data)) {
                    attachmentList.set(index, data);
                    isChange = true;
                }
            }
            index++;
        }

        return isChange;

    }


    /**
     * Makes at most two attempts. The first failure blanks the media id and sets i to 1, then the
     * path is restored and the upload retried. A second failure sets i to 2 and returns false,
     * leaving the media id empty.
     */
    public boolean uploadAttachment(LocalMedia data) {
        String path = data.getMediaId();
        boolean res = doUploadFile(data);
        int i = 0;
        while (!res) {
            i++;
            if (i == 2) {//失败2次后不再重试
                Log.d("json", "图片失败次数" + i + data.getMediaId());
                return res;
            }
            // A failed doUploadFile sets the media id to an empty string, so the path must be
            // restored before retrying.
            data.setMediaId(path);
            res = doUploadFile(data);
        }
        return res;

    }


    private boolean doUploadFile(LocalMedia data) {
        // Media in state "2" counts as uploaded and is not sent again.
        if (data.getState().equals("2")) return true;
        String url = null;
        JSONObject jsonObj = null;
        try {
            jsonObj = MainBizImpl.getInstance().syncUploadPicture(data.getMediaId());

            // A missing "data" key, or any exception, including one from a non-object "data",
            // leaves url null, so the upload fails.
            if (jsonObj != null && jsonObj.has("data"))
                url = jsonObj.optJSONObject("data").optString("fileId");
        } catch (Exception e) {
            Log.e("upload", e.getMessage() + "");
            e.printStackTrace();
        }
        if (url == null) {
            data.setMediaId("");
            return false;
        } else {
            // The server fileId replaces the local path, and state "2" makes later calls skip this
            // item.
            data.setMediaId(url);
            data.setState("2");
            data.setDate("");
            return true;
        }
    }


}
