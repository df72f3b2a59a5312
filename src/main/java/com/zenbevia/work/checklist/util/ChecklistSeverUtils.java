/*
 * Builds JSON request bodies for checklist endpoints and passes each to
 * MainBizImpl.getInstance().onComomReq with a request code and an endpoint path, so the caller's
 * RequestInterface tells responses apart by that code. Most methods only fill fields and send.
 * submitIndexResultForCache first runs every entry's attachments through uploadAttachments,
 * uploadAttachment and doUploadFile, which rewrite each LocalMedia's mediaId in place to the
 * server fileId. Only after that does it serialize the model with Gson, so the submitted lists
 * carry the uploaded ids rather than local paths.
 */
package com.zenbevia.work.checklist.util;

import android.util.Log;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistSeverUtils{

    /**
     * Request codes passed to onComomReq; a RequestInterface callback matches its response against
     * these values.
     */
    public static final int GET_INDEX_ENTRYINFO=120;
    public static final int GET_COMSUPERVISED_USERLIST=1328;
    /**
     * 设置删除常用评审项
     */
    public static final int SETOR_REMOVEUSER_COMMONINDEX=1305;
    public static final int GET_TOOLSTYPE_CFG_INFO=1313;
    public static final int SUBMIT_CTX_RESULT=1314;
    public static final int SUBMIT_ENTRY_RESULT=1315;

    /**
     * 职位
     */
    public static final int GET_POST=1316;
    public static final int MAJOR_SUCESS=1318;
    public static final int TITLE_SUCESS=1319;
    /**
     * 提交检查项结果 -- 缓存
     */
    public static final int SUBMIT_INDEX_RESULT_FOR_CACHE=1320;
    public static final int GET_INDEX_BASE_ENTRYINFO=1321;

    /**
     * 提交检查项结果 -- 缓存
     */
    public static final int SAVE_INDEX_RESULT_FOR_CACHE=1329;

    /**
     * Read by getInstace but not assigned here.
     */
    static ChecklistSeverUtils problemSeverUtils;

    /**
     * Returns problemSeverUtils when it is set, otherwise a new instance that is not stored.
     */
    public static ChecklistSeverUtils getInstace() {
        return problemSeverUtils == null ? new ChecklistSeverUtils() : problemSeverUtils;
    }
    /**
     * 获取检查项信息
     *
     * toolsId 清单工具ID
     * indexLibId 检查项ID
     * copyResultId 被复制的结果单id（可为空）
     * resultId  结果单id（可为空）
     */
    public void getIndexEntryInfo(int toolsId, int indexLibId,int copyResultId,int resultId,RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("toolsId",toolsId);
            object.put("indexLibId",indexLibId);
            // A zero or negative id becomes null, and org.json's put with a null value drops the
            // key, so resultId 0 leaves "resultId" out of the body entirely.
            object.put("resultId",resultId > 0 ? resultId : null);
            object.put("copyResultId",copyResultId > 0 ? copyResultId : null);
            MainBizImpl.getInstance().onComomReq(requestInterface, GET_INDEX_ENTRYINFO, object, "index/getIndexEntryInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置删除常用评审项
     */
    public void setOrRemoveUserCommonIndex(TheUseBean bean,RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("toolsId",bean.getToolsId());
            object.put("indexLibId",bean.getIndexLibId());
            // isCommon 0 sends "N"; any other value, such as 1, sends "Y".
            object.put("delFlag",bean.getIsCommon() == 0 ? "N" : "Y");
            MainBizImpl.getInstance().onComomReq(requestInterface, SETOR_REMOVEUSER_COMMONINDEX, object, "index/setOrRemoveUserCommonIndex");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 按名称查询检查项
     */
    public void searchEvaIndexInfoByName(int comId, String indexName, Integer toolsId, int page, RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId",comId);
            object.put("indexName",indexName);
            object.put("toolsId",toolsId);
            object.put("page",page);
            MainBizImpl.getInstance().onComomReq(requestInterface, 272, object, "index/searchEvaIndexInfoByName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取清单信息
     * 根据结果单检查项获取检查项信息，必填结果单ID，检查项ID
     */
    public void getIndexBaseResult(int resultId, int indexLibId, RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("resultId",resultId);
            object.put("indexLibId",indexLibId);
            MainBizImpl.getInstance().onComomReq(requestInterface, GET_INDEX_BASE_ENTRYINFO, object, "index/getIndexBaseResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取人员列表
     */
    public void getComSupervisedUserList(String comId, RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId",comId);
            MainBizImpl.getInstance().onComomReq(requestInterface, GET_COMSUPERVISED_USERLIST, object, "user/getComSupervisedUserList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取工具类型配置信息
     */
    public void getToolsTypeCfgInfo(String comId,  RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId",comId);
            MainBizImpl.getInstance().onComomReq(requestInterface, GET_TOOLSTYPE_CFG_INFO, object, "tools/getToolsTypeCfgInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取类型
     * @param comId
     * @param classCode 类型
     */
    public void getJobLists(String comId,String classCode,int requestCode,  RequestInterface requestInterface){
        JSONObject object = new JSONObject();
        try {
            object.put("comId",comId);
            object.put("classCode",classCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
            // Unlike the methods above, this sits outside the try, so the request is still sent if
            // a put throws, with whatever fields were added.
            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, object, "common/getDictList");
    }

    /**
     * 职位
     */
    public void getPost(String comId,int requestCode,  RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId", comId);
            // The dictionary class is fixed here, so only comId and requestCode vary per call.
            object.put("classCode", "POST_TYPE_CONTROL");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, object, "common/getDictListByComId");

    }
    /**
     * 获取学习内容详情
     */
    public void getRecommendedStudy(String id,int requestcode, RequestInterface requestInterface){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, requestcode, object, "index/getRecommendedStudy");

    }

    /**
     * 提交检查项结果-缓存
     */
    public void submitIndexResultForCache(CtxParamsModel ctxParamsModel, Integer isFinish, int requestCode, RequestInterface requestInterface) {
        // Any exception during upload or serialization is caught below, and then no request is
        // sent at all.
        try {
            //上传各检查项的附件
            for (IndexEntryInfo indexInfo : ctxParamsModel.getIndexEntryInfoList()) {
                // getFileObjList must not be null, because isEmpty is called on it directly.
                if (indexInfo.getFileObjList().isEmpty()) {
                    continue;
                }

                // The boolean result is ignored; what matters is that each LocalMedia's mediaId is
                // rewritten in place before the Gson step below.
                uploadAttachments(indexInfo.getFileObjList());

            }
            // Serializing after the upload loop means the JSON holds server fileIds for
            // attachments that uploaded successfully.
            String jsons = TaskUtils.gson.toJson(ctxParamsModel);
            JSONObject json = new JSONObject(jsons);
            String js = TaskUtils.gson.toJson(ctxParamsModel.getCtxStartInputOptionList());
            JSONArray jsonArray =new JSONArray(js);

            String entryResultList = TaskUtils.gson.toJson(ctxParamsModel.getIndexEntryInfoList());
            JSONArray entryResultJSonArray =new JSONArray(entryResultList);
            // The signature URL is added only when base info exists, the switch is above 0
            // (getNotNullInt is applied to the nullable flag), and the URL is non-empty.
            if (ctxParamsModel.getIndexBaseInfo() != null && AbStrUtil.getNotNullInt(ctxParamsModel.getIndexBaseInfo().getIsInspectorSignatureOn()) > 0 && !AbStrUtil.isEmpty(ctxParamsModel.getIndexBaseInfo().getInspectorSignatureUrl())){
                json.put("inspectorSignatureUrl", ctxParamsModel.getIndexBaseInfo().getInspectorSignatureUrl());
            }
            // The null check comes before the == 1 comparison, because unboxing a null Integer
            // would throw.
            if (ctxParamsModel.getIndexBaseInfo() != null && ctxParamsModel.getIndexBaseInfo().getIsSynSignatureDefault() != null &&
                    ctxParamsModel.getIndexBaseInfo().getIsSynSignatureDefault() == 1 && !AbStrUtil.isEmpty(ctxParamsModel.getIndexBaseInfo().getUserDefaultSignature())){
                json.put("isSynSignatureDefault",1);
                json.put("userDefaultSignature", ctxParamsModel.getIndexBaseInfo().getUserDefaultSignature());
            }
            //转化为JsonArray
            json.put("ctxResultList", jsonArray);
            json.put("entryResultList", entryResultJSonArray);
            json.put("isFinish", isFinish);
            // The Gson copies of both lists are removed, so they appear only under ctxResultList
            // and entryResultList.
            json.remove("ctxStartInputOptionList");
            json.remove("indexEntryInfoList");

            // requestCode 0 maps to SUBMIT_INDEX_RESULT_FOR_CACHE and any other value to
            // SAVE_INDEX_RESULT_FOR_CACHE, while the same endpoint is used for both.
            MainBizImpl.getInstance().onComomReq(requestInterface, requestCode == 0 ? SUBMIT_INDEX_RESULT_FOR_CACHE : SAVE_INDEX_RESULT_FOR_CACHE, json, "index/submitIndexResultForCache");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true when at least one local file uploaded, and false for an empty list or when no
     * upload succeeded; the list is walked through a copy while positions in the original are set.
     */
    public boolean uploadAttachments(List<LocalMedia> resources) {
        if (ListUtils.isEmpty(resources)) {
            return false;
        }
        boolean isUploaded = false;
        int index = 0;
        CopyOnWriteArrayList<LocalMedia> cowList = new CopyOnWriteArrayList<>();
        cowList.addAll(resources);
        for (LocalMedia resource : cowList) {
            // A mediaId containing "/" is treated as a local path to upload; any other value is
            // kept as is. getMediaId must not be null.
            if (!resource.getMediaId().contains("/")) {//不含/的不是本地路径，直接设置资源值
                resources.set(index, resource);
            } else {
                boolean uploadSuccess = uploadAttachment(resource);//判断图片是否上传成功
                if (uploadSuccess) {//并设置附件
                    resources.set(index, resource);
                    isUploaded = true;
                }
            }
            index++;
        }
        return isUploaded;
    }
    /**
     * Tries at most twice: the first failure sets errorTime to 1 and retries, and the second sets
     * it to 2 and breaks.
     */
    public boolean uploadAttachment(LocalMedia resource) {
        //尝试上传两次
        String localPath = resource.getMediaId();
        boolean isUploadSuccess = doUploadFile(resource);
        int errorTime = 0;
        while (!isUploadSuccess) {
            errorTime++;
            if (errorTime == 2) {  //失败2次后放弃
                Log.d("json","图片失败次数"+errorTime+resource.getMediaId());
                break;
            }
            // A failed doUploadFile clears mediaId to "", so the local path is restored before the
            // retry.
            resource.setMediaId(localPath);
            isUploadSuccess = doUploadFile(resource);
        }
        return isUploadSuccess;
    }

    /**
     * Marks success by setting state to "2" and mediaId to the returned fileId; failure leaves
     * state as it was and mediaId as "".
     */
    private boolean doUploadFile(LocalMedia resource) {
        String mediaId = null;
        // State "2" is what a successful upload below sets, so an already uploaded item returns
        // true without a network call; getState must not be null.
        if (resource.getState().equals("2")) {
            return true;
        }
        try {
            JSONObject jsonRet = MainBizImpl.getInstance().syncUploadPicture(resource.getMediaId());
            if (jsonRet != null && jsonRet.has("data")) {
                JSONObject data = jsonRet.optJSONObject("data");
                mediaId = data.optString("fileId");
            }
        } catch (Exception e) {
            Log.e("upload", "" + e.getMessage());
            e.printStackTrace();
        }
        // mediaId stays null when the response is null, has no "data", or the call throws,
        // including a "data" value that is not an object.
        if (mediaId == null) {
            resource.setMediaId("");
            return false;
        } else {
            resource.setMediaId(mediaId);
            resource.setState("2");
            resource.setDate("");
            return true;
        }
    }

}
