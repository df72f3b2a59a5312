/*
 * Lists the supervision records the current user has started. onCreate binds a list view, with an
 * empty-state layout, to an adapter over the list field and starts the first load. getData posts
 * the hospital id, the user id and page 1 to pdcaFlow/searchPage. The success callback replaces
 * the list's contents and refreshes the adapter. Tapping a row opens the progress screen for that
 * record with request code 2, and a RESULT_OK reply reloads the list.
 */
package com.zenbevia.resource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbevia.adapter.HospitalSteeringXhAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;

import java.util.ArrayList;
import java.util.List;

import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的督导: 当前用户发起的督导记录
 */
public class MySupervisorActivity extends BaseFragmentActivity implements RequestInterface, OnItemClick {
    /**
     * Request code that lets onRequestSucesss tell this reply apart from others arriving on the
     * same listener.
     */
    private static final int GET_LIST = 0x302;
    /**
     * Cleared and refilled in place on each reply; OnItemClick reads it by the tapped position.
     */
    List<ProblemDataXhVo> list = new ArrayList<>();
    HospitalSteeringXhAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_supervisor_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("我的督导");
        ListView listView = findView(R.id.listView);
        listView.setEmptyView(findView(R.id.layout_empty));
        adapter = new HospitalSteeringXhAdapter(mcontext, list, true, this);
        listView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showprocessdialog();
        JSONObject params = new JSONObject();
        try {
            params.put("comId", tools.getValue("hospital"));
            params.put("userId", tools.getValue("user_id"));
            // Always page 1; this screen requests no further pages.
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_LIST, params, "pdcaFlow/searchPage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code passed by OnItemClick, so only a return from the progress screen
        // with RESULT_OK reloads.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        // Each of the three callbacks dismisses the dialog that getData showed, so no outcome
        // leaves it on screen.
        dismissdialog();
        if (requestCode == GET_LIST) {
            // Cleared before parsing, so a reply without data.rows leaves the list empty and the
            // empty view shows.
            list.clear();
            JSONObject data = json.optJSONObject("data");
            if (data != null && data.optJSONArray("rows") != null) {
                list.addAll(GsonUtils.getList(data.optJSONArray("rows").toString(), ProblemDataXhVo.class));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void OnItemClick(int position, View v) {
        Intent intent = new Intent(this, ProblemProgressXHAcivity.class);
        // The record itself is passed as the "data" extra, so the opened screen needs no second
        // request to find it.
        intent.putExtra("data", list.get(position));
        startActivityForResult(intent, 2);
    }

    @Override
    public void OnremoveUserByQccenter(int position) {
    }
}
