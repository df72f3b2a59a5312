/*
 * Lists the units of one task with their done counts. onCreate reads taskId and searchTag from the
 * intent and sets up a RecyclerView with WardAdapter over the shared wards list. onResume asks
 * ToolSeverUtils for the task detail under GET_DETAIL, and onRequestSucesss refills wards from
 * data.wardList and sets the title to the task name. Tapping a unit opens UnitDetailActivity with
 * the task id, unit id and searchTag, and subclasses pass their own layout, default searchTag and
 * title through the package-private constructor.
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

import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A task I execute (extras taskId, searchTag 1): its units, each with how many check items are done.
 * A unit opens UnitDetailActivity, where its items are done.
 * GiveOutActivity is this screen with its own layout, default searchTag and title.
 */
public class ExecuteActivity extends BaseServerActivity {
    private static final int GET_DETAIL = 0x7101;
    /**
     * Fixed per subclass at construction, before onCreate runs, so onCreate can use them.
     */
    private final int layout, defaultTag;
    private final String title;
    private CommonTopView topview;
    private final List<JSONObject> wards = new ArrayList<>();
    private WardAdapter adapter;
    long taskId;
    int searchTag;

    /**
     * Android creates activities through the public no-argument constructor, so this screen's
     * defaults are set here.
     */
    public ExecuteActivity() {
        this(R.layout.execute_activity, 1, "执行任务");
    }

    ExecuteActivity(int layout, int defaultTag, String title) {
        this.layout = layout;
        this.defaultTag = defaultTag;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts have the same two views, so they are taken by id rather than from the typed binding.
        DataBindingUtil.setContentView(this, layout);
        topview = findViewById(R.id.topview);
        RecyclerView recyclerList = findViewById(R.id.recycler_list);
        taskId = getIntent().getLongExtra("taskId", 0);
        // Without a searchTag extra the subclass default applies: 1 here, 3 in GiveOutActivity.
        searchTag = getIntent().getIntExtra("searchTag", defaultTag);
        topview.init(this);
        topview.setTitle(title);
        adapter = new WardAdapter();
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Loading in onResume instead of onCreate refreshes the counts each time the screen comes
        // back, such as after a unit is submitted in UnitDetailActivity.
        super.onResume();
        showprocessdialog();
        ToolSeverUtils.getInstace().getTaskInfoDetail(taskId, searchTag, GET_DETAIL, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        if (requestCode != GET_DETAIL) return;
        JSONObject data = json.optJSONObject("data");
        if (data == null) return;
        // The title set in onCreate holds only until this reply; a missing taskName leaves the
        // title empty.
        topview.setTitle(data.optString("taskName"));
        // Cleared first so a reload on each resume replaces the rows instead of appending them.
        wards.clear();
        JSONArray list = data.optJSONArray("wardList");
        // A missing wardList skips the loop and leaves an empty list.
        for (int i = 0; list != null && i < list.length(); i++) {
            wards.add(list.optJSONObject(i));
        }
        adapter.notifyDataSetChanged();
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

    private class WardAdapter extends RecyclerView.Adapter<WardAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_two_line_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            JSONObject ward = wards.get(position);
            holder.tvTitle.setText(ward.optString("wardName"));
            // optInt gives 0 for missing counts, so a unit with finishNum 2 and totalNum 5 shows
            // "已完成 2/5", and one with neither shows "已完成 0/0".
            holder.tvContent.setText("已完成 " + ward.optInt("finishNum") + "/" + ward.optInt("totalNum"));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(ExecuteActivity.this, UnitDetailActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("wardId", ward.optInt("wardId"));
                // searchTag is passed on so UnitDetailActivity can decide whether the items can be
                // edited.
                intent.putExtra("searchTag", searchTag);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return wards.size();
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
