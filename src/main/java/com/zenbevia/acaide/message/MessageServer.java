package com.zenbevia.acaide.message;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Requests of the message screens, and the problem/suggestion texts offered on the remark page.
 */
public class MessageServer {

    /**
     * One page of the messages of a type, optionally of one tag.
     */
    public static void getMessage(String messageType, int page, String tagCode, int requestCode, RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("messageType", messageType);
            object.put("page", page);
            object.put("tagCode", tagCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, object, "message/getMessageList");
    }

    public static void deletMessage(RequestInterface requestInterface, int requestCode, long messageId) {
        JSONObject object = new JSONObject();
        try {
            object.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, object, "message/deleteMessage");
    }

    /**
     * Marks every message of the type (and tag, when given) as read.
     */
    public static void ignoreAllMessage(RequestInterface requestInterface, int requestCode, String messageType, String tagCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("messageType", messageType);
            object.put("tagCode", tagCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, object, "message/ignoreAllMessage");
    }

    /**
     * The number of users of the hospital waiting for review; the reply's data is the count.
     */
    public static void getUserCountByAuthorState(String comId, String userId, int requestCode, RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId", comId);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, object, "user/getUserCountByAuthorState");
    }

    /**
     * Marks one message as read. Blocking, so it runs off the main thread.
     */
    public static void updateMessageStatus(long messageId) {
        JSONObject object = new JSONObject();
        try {
            object.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().sendSyncRequest("message/readMessage", object);
    }

    /**
     * Problem and suggestion texts for an entry. ids holds indexLibId, entryLibId, userId and the
     * kind: 2 for the user's history, 1 for the platform's recommendations.
     */
    public static void getCommonProblemAndSuggestionsByEntryId(List<Integer> ids, int page, int requestCode, RequestInterface requestInterface) {
        JSONObject object = new JSONObject();
        try {
            object.put("indexLibId", ids.get(0));
            object.put("entryLibId", ids.get(1));
            object.put("userId", ids.get(2));
            object.put("type", ids.get(3));
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, requestCode, object, "index/getCommonProblemAndSuggestionsByEntryId");
    }
}
