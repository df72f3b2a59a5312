/*
 * Shows the signed-in user's account details as label and value rows. onCreate connects a
 * RecyclerView to RowAdapter over the shared rows list and immediately requests user/getUserInfo
 * with the stored user id. onRequestSucesss rebuilds rows from the reply's "data" object and tells
 * the adapter to redraw. The error and failure callbacks only close the progress dialog and show a
 * toast, so the list keeps its previous contents, which are empty on first load.
 */
package com.zenbevia.acaide.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.AccountManagerActivityBinding;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理：从服务器读取当前账号的信息逐行显示
 */
public class AccountManagerActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * Request code passed to onComomReq and checked in onRequestSucesss, so only the user-info
     * reply fills the list.
     */
    private static final int GET_USER_INFO = 0x301;
    AccountManagerActivityBinding binding;
    /**
     * Each entry is a two-element array: index 0 is the label and index 1 the value bound by
     * onBindViewHolder. It is filled only in onRequestSucesss.
     */
    private final List<String[]> rows = new ArrayList<>();
    private RowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.account_manager_activity);
        binding.topview.init(this);
        binding.topview.setTitle("账号管理");
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RowAdapter();
        binding.recyclerList.setAdapter(adapter);
        getUserInfo();
    }

    private void getUserInfo() {
        JSONObject object = new JSONObject();
        try {
            // If put throws, the request still goes out, with the object as it stands and without
            // an id.
            object.put("id", tools.getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Whichever of the three RequestInterface callbacks runs closes the dialog opened here.
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, GET_USER_INFO, object, "user/getUserInfo");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        // dismissdialog runs first so the dialog closes even when the reply is ignored below.
        JSONObject data = jsonObject.optJSONObject("data");
        // A reply without a "data" object returns before the clear, so the previous rows stay as
        // they were.
        if (requestCode != GET_USER_INFO || data == null) return;
        // Clearing before adding keeps exactly six rows even if the reply arrives more than once.
        rows.clear();
        // optString returns an empty string for a missing key, so each row is added even when its
        // field is absent.
        rows.add(new String[]{"账号", data.optString("userName")});
        // The mobile number goes through AbStrUtil.conterPhone before display rather than being
        // shown as stored.
        rows.add(new String[]{"手机号", AbStrUtil.conterPhone(data.optString("mobile"))});
        rows.add(new String[]{"姓名", data.optString("cnName")});
        rows.add(new String[]{"所属医院", data.optString("comName")});
        rows.add(new String[]{"角色", data.optString("postName")});
        rows.add(new String[]{"注册时间", data.optString("addTimeStr")});
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.tvKey.setText(rows.get(position)[0]);
            // getNotNullStr guards the value column, while the labels at index 0 are always fixed
            // literals.
            holder.tvValue.setText(AbStrUtil.getNotNullStr(rows.get(position)[1]));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class RowHolder extends RecyclerView.ViewHolder {
            TextView tvKey, tvValue;

            RowHolder(View itemView) {
                super(itemView);
                tvKey = itemView.findViewById(R.id.tv_key);
                tvValue = itemView.findViewById(R.id.tv_value);
            }
        }
    }
}
