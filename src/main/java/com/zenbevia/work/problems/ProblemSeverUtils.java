/*
 * Sends the old supervision flow's three requests through MainBizImpl, each with its own request
 * code so that one RequestInterface can tell the responses apart. The detail and remind requests
 * send only the id, while addProblem sends the whole ProblemDataVo serialised by Gson. Results go
 * to the caller's RequestInterface. The class keeps no state beyond its single instance, which is
 * created on first use.
 */
package com.zenbevia.work.problems;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.vo.ProblemDataVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版督导流程的请求
 */
public class ProblemSeverUtils {
    public final static int GET_DETAIL_BY_ID = 131073;
    public final static int ADD_PROBLEM = 131081;
    public final static int REMIND = 131082;

    /**
     * Created by the first getInstace call and reused after that.
     */
    static ProblemSeverUtils problemSeverUtils;

    public static ProblemSeverUtils getInstace() {
        if (problemSeverUtils == null) problemSeverUtils = new ProblemSeverUtils();
        return problemSeverUtils;
    }

    public void getProblemDetailsById(long id, RequestInterface requestInterface) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            MainBizImpl.getInstance().onComomReq(requestInterface, GET_DETAIL_BY_ID, jsonObject, "problem/getProblemDetailsById");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addProblem(ProblemDataVo vo, RequestInterface requestInterface) {
        try {
            // If the serialised problem cannot be parsed, the exception is only printed, nothing
            // is sent and no callback follows.
            JSONObject jsonObject = new JSONObject(TaskUtils.gson.toJson(vo));
            MainBizImpl.getInstance().onComomReq(requestInterface, ADD_PROBLEM, jsonObject, "problem/addProblem");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提醒相关人员处理
     */
    public void remind(long id, RequestInterface requestInterface) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            MainBizImpl.getInstance().onComomReq(requestInterface, REMIND, jsonObject, "problem/remind");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
