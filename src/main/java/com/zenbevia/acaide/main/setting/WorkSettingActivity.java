/*
 * Fetches two lists together, my chosen modules and all modules, then shows every module in a
 * checklist. Each row's tick mirrors a shared set of module codes. The replies can arrive in
 * either order: the list redraws after each one, and ticks always come from the set. Saving walks
 * the full list in its order and sends the ticked modules, and an empty choice is refused before
 * any request.
 */
package com.zenbevia.acaide.main.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.WorkSettingActivityBinding;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.comon.BannerServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chooses the modules of my work bench: every module, ticked when it is on my home. Saving stores
 * the ticked ones in list order and returns RESULT_OK, so the home reloads its modules.
 */
public class WorkSettingActivity extends BaseServerActivity {
    private WorkSettingActivityBinding binding;
    private List<ModuleBean> allModules = new ArrayList<>();
    /**
     * Ticks are kept by code and not by row position, so they survive the full list arriving after
     * my list and the rows being recycled.
     */
    private final Set<String> checkedCodes = new HashSet<>();
    /**
     * Only the first reply for my list seeds the ticks, and any later one is ignored so it cannot
     * overwrite what the user changed.
     */
    private boolean mineLoaded;
    private ModuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.work_setting_activity);
        binding.topview.init(this);
        binding.topview.setTitle("设置工作台");
        binding.topview.setRigtext("保存");
        binding.topview.onRightClick(this, v -> save());
        adapter = new ModuleAdapter();
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(adapter);
        showprocessdialog();
        // Both requests go out together with this activity as the callback, and each reply is told
        // apart by its request code.
        BannerServer.listByUserId(this);
        BannerServer.listModuleInfo(this);
    }

    /**
     * The saved order follows allModules and not the order of ticking. For example, from modules
     * A, B, C, ticking C and then A sends A, C.
     */
    private void save() {
        List<ModuleBean> chosen = new ArrayList<>();
        for (ModuleBean bean : allModules) {
            if (checkedCodes.contains(bean.getCode())) chosen.add(bean);
        }
        if (chosen.isEmpty()) {
            ToastUtils.showToast(this, "请至少选择一个模块");
            return;
        }
        showprocessdialog();
        BannerServer.saveModuleUser(chosen, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        // The data array is parsed before the switch for both list replies, and the save reply
        // does not use it.
        JSONArray data = json.optJSONArray("data");
        switch (requestCode) {
            case BannerServer.LIST_BY_USERID:
                if (!mineLoaded && data != null) {
                    for (ModuleBean bean : GsonUtils.getList(data.toString(), ModuleBean.class)) {
                        checkedCodes.add(bean.getCode());
                    }
                    mineLoaded = true;
                    adapter.notifyDataSetChanged();
                }
                break;
            case BannerServer.LIST_BY:
                // A missing data array becomes an empty list and not null, so getItemCount returns
                // 0.
                allModules = GsonUtils.getList(data == null ? "[]" : data.toString(), ModuleBean.class);
                adapter.notifyDataSetChanged();
                break;
            case BannerServer.SAVA_MODULE:
                ToastUtils.showToast(this, "保存成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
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

    private class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ModuleBean bean = allModules.get(position);
            holder.tvTitle.setText(bean.getName());
            // The listener is cleared before setChecked, so restoring a recycled row's tick does
            // not fire the old row's listener and change the set for the wrong code.
            holder.cbDone.setOnCheckedChangeListener(null);
            holder.cbDone.setChecked(checkedCodes.contains(bean.getCode()));
            // The lambda captures this row's bean, so ticking adds or removes exactly that
            // module's code.
            holder.cbDone.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) checkedCodes.add(bean.getCode());
                else checkedCodes.remove(bean.getCode());
            });
        }

        @Override
        public int getItemCount() {
            return allModules.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            CheckBox cbDone;

            Holder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                cbDone = itemView.findViewById(R.id.cb_done);
            }
        }
    }
}
