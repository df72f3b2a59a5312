/*
 * Shows one supervision question. onCreate reads the question from the "data" extra and posts its
 * id to eva/question/getQuestionDetail under GET_DETAIL, with a progress dialog. onRequestSucesss
 * fills the five text views from the reply's data object, and errors and network failures each
 * show a toast.
 */
package com.zenbevia.work.improve;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.SupervisorQestionVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A supervision question a work message points to (extra "data": the question, by id): its title,
 * content, unit, state and when it was raised.
 */
public class SupervisorQesDetitalActivity extends BaseServerActivity {
    /**
     * Request code that ties the reply in onRequestSucesss to the detail request.
     */
    private static final int GET_DETAIL = 0x7401;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_qes_detital_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("督查问题详情");
        SupervisorQestionVo.DataBean question = (SupervisorQestionVo.DataBean) getIntent().getSerializableExtra("data");
        JSONObject json = new JSONObject();
        try {
            // A missing extra sends id 0 instead of failing here.
            json.put("id", question == null ? 0 : question.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, GET_DETAIL, json, "eva/question/getQuestionDetail");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        JSONObject data = json.optJSONObject("data");
        // Replies for other request codes, or replies without a data object, leave the views
        // unchanged; missing keys come back from optString as empty strings.
        if (requestCode != GET_DETAIL || data == null) return;
        ((TextView) findView(R.id.tv_title)).setText(data.optString("title"));
        ((TextView) findView(R.id.tv_content)).setText(data.optString("content"));
        ((TextView) findView(R.id.tv_ward)).setText(data.optString("wardName"));
        ((TextView) findView(R.id.tv_state)).setText(data.optString("stateCN"));
        ((TextView) findView(R.id.tv_time)).setText(data.optString("addTimeStr"));
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
