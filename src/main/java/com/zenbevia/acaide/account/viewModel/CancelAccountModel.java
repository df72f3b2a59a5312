/*
 * Loads the account cancellation reasons from the server dictionary as soon as the object is
 * built, then hands them to the listener. Because the constructor starts the request, the listener
 * must be ready to show progress at that moment. Every callback closes the progress. A successful
 * reply also replaces the list that getList returns.
 */
package com.zenbevia.acaide.account.viewModel;

import android.content.Context;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.WebDate;
import com.zenbevia.work.report.PublicListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号页：从字典加载注销原因
 */
public class CancelAccountModel implements RequestInterface {
    /**
     * This is the dictionary class code sent to common/getDictList to get the reasons.
     */
    public static final String CANCEL_REASON = "CANCEL_ACCOUNT_REASON";
    private static final int GET_REASON = 0x201;

    private final DataListener mListener;
    private List<WebDate> list = new ArrayList<>();

    public CancelAccountModel(Context context, DataListener listener) {
        this.mListener = listener;
        // The request starts here, so getList returns an empty list until the reply arrives.
        getReasonList();
    }

    public List<WebDate> getList() {
        return list;
    }

    private void getReasonList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classCode", CANCEL_REASON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mListener.showPro();
        MainBizImpl.getInstance().onComomReq(this, GET_REASON, jsonObject, "common/getDictList");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        mListener.dissmisPro();
        if (requestCode == GET_REASON) {
            JSONArray data = jsonObject.optJSONArray("data");
            // A reply without a data array gives a new empty list rather than keeping the old one.
            list = data == null ? new ArrayList<>() : GsonUtils.getList(data.toString(), WebDate.class);
            mListener.setData(list);
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        // Server errors show the server's own message. Network failures show a fixed message
        // instead.
        mListener.dissmisPro();
        mListener.showToast(msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
    }

    public interface DataListener extends PublicListener {
        void setData(List<WebDate> data);
    }
}
