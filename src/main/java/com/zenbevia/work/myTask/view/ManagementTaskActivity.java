/*
 * Lists my tasks in one of two modes, chosen by a tab. getTasks posts the hospital id, searchTag
 * and a fixed page to taskV2/getMyTaskList, and onRequestSucesss replaces the shared tasks list
 * from data.rows, which TaskAdapter then binds. The tab listener and onResume both call getTasks.
 * The searchTag current at tap time picks ExecuteActivity (1) or GiveOutActivity (3).
 */
package com.zenbevia.work.myTask.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ManagementTaskActivityBinding;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * My tasks: the tasks I execute (searchTag 1) and the tasks I gave out (searchTag 3), one tab each.
 * A task opens ExecuteActivity or GiveOutActivity.
 */
public class ManagementTaskActivity extends BaseServerActivity {
    private static final int GET_TASKS = 273;
    private ManagementTaskActivityBinding binding;
    private final List<JSONObject> tasks = new ArrayList<>();
    private TaskAdapter adapter;
    /**
     * Starts at 1 to match the first tab, which is added already selected.
     */
    private int searchTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.management_task_activity);
        binding.topview.init(this);
        binding.topview.setTitle("我的任务");
        // This tab is selected before the listener below is attached, so the listener is not
        // called for it; the first load comes from onResume.
        binding.tobhost.addTab(binding.tobhost.newTab().setText("我执行的"), true);
        binding.tobhost.addTab(binding.tobhost.newTab().setText("我下发的"));
        binding.tobhost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only two tabs exist: position 0 maps to 1 and position 1 maps to 3.
                searchTag = tab.getPosition() == 0 ? 1 : 3;
                // Reloads only when the tab changes; reselecting the current tab does nothing.
                getTasks();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        adapter = new TaskAdapter();
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTasks();
    }

    private void getTasks() {
        showprocessdialog();
        JSONObject json = new JSONObject();
        try {
            // The inherited tools field supplies the "hospital" value sent as comId.
            json.put("comId", tools.getValue("hospital"));
            json.put("searchTag", searchTag);
            // A single request for page 1 with 100 rows; this screen does not fetch tasks beyond
            // the first 100.
            json.put("page", 1);
            json.put("rows", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_TASKS, json, "taskV2/getMyTaskList");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        if (requestCode != GET_TASKS) return;
        // Cleared before the null checks, so a reply without data or rows empties the list and
        // leads to the 暂无任务 toast.
        tasks.clear();
        JSONObject data = json.optJSONObject("data");
        JSONArray rows = data == null ? null : data.optJSONArray("rows");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            tasks.add(rows.optJSONObject(i));
        }
        adapter.notifyDataSetChanged();
        if (tasks.isEmpty()) ToastUtils.showToast(this, "暂无任务");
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

    private void openTask(JSONObject task) {
        // The target screen follows the current tab's searchTag and gets it along with the task id
        // (0 if taskId is missing).
        Intent intent = new Intent(this, searchTag == 1 ? ExecuteActivity.class : GiveOutActivity.class);
        intent.putExtra("taskId", task.optLong("taskId"));
        intent.putExtra("searchTag", searchTag);
        startActivity(intent);
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_two_line_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            JSONObject task = tasks.get(position);
            holder.tvTitle.setText(task.optString("taskName"));
            // Builds one line of type, time range and done count, for example "<type>  <begin> 至
            // <end>  已完成 3/10" when finishNum is 3 and totalNum is 10; missing counts read as 0.
            holder.tvContent.setText(AbStrUtil.getNotNullStr(task.optString("taskTypeCN")) + "  "
                    + task.optString("beginTimeStr") + " 至 " + task.optString("endTimeStr")
                    + "  已完成 " + task.optInt("finishNum") + "/" + task.optInt("totalNum"));
            // The listener captures this row's object, so a recycled holder gets a fresh listener
            // on each bind.
            holder.itemView.setOnClickListener(v -> openTask(task));
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvContent;

            Holder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvContent = itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
