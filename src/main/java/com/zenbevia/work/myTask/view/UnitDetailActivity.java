/*
 * Shows and submits the check items of one unit. onCreate reads taskId, wardId and searchTag, adds
 * a 提交 button only when searchTag is 1, and asks ToolSeverUtils for the items under GET_ITEMS. The
 * reply replaces items, and ItemAdapter shows each item with a checkbox that writes into that
 * item's resultIds. submit sends the whole list through ProblemSeverXhUtils, and the ADD_COMPLETE
 * reply closes the screen.
 */
package com.zenbevia.work.myTask.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.UnitDetailActivityBinding;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The check items of one unit in a task (extras taskId, wardId, searchTag). The executor (searchTag 1)
 * ticks the items done and submits them; the task's author only sees them.
 */
public class UnitDetailActivity extends BaseServerActivity {
    private static final int GET_ITEMS = 0x7102;
    private UnitDetailActivityBinding binding;
    /**
     * Not final because each GET_ITEMS reply swaps in a new list. The adapter reads this field on
     * every call, so notifyDataSetChanged is enough to show the new list.
     */
    private List<ExecuteBean.ExecuteChindBean> items = new ArrayList<>();
    private ItemAdapter adapter;
    long taskId;
    int wardId;
    int searchTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.unit_detail_activity);
        taskId = getIntent().getLongExtra("taskId", 0);
        wardId = getIntent().getIntExtra("wardId", 0);
        // A missing searchTag defaults to 1, which makes the items editable and shows the submit
        // button.
        searchTag = getIntent().getIntExtra("searchTag", 1);
        binding.topview.init(this);
        binding.topview.setTitle("单元考核项");
        if (searchTag == 1) {
            binding.topview.setRigtext("提交");
            binding.topview.onRightClick(this, v -> submit());
        }
        adapter = new ItemAdapter();
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(adapter);
        showprocessdialog();
        ToolSeverUtils.getInstace().getDeptCheckIndexDetail(taskId, wardId, searchTag, GET_ITEMS, this);
    }

    private void submit() {
        // Stops the request when nothing has loaded or the unit has no items.
        if (ListUtils.isEmpty(items)) {
            ToastUtils.showToast(this, "没有可提交的考核项");
            return;
        }
        showprocessdialog();
        // Sends every item as it is now. Toggled items carry the resultIds set by their checkbox,
        // and untouched items keep whatever value the server sent.
        ProblemSeverXhUtils.getInstace().submitDeptCheckIndex(taskId, items, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        switch (requestCode) {
            case GET_ITEMS:
                JSONArray data = json.optJSONArray("data");
                // A reply without a data array is parsed as "[]", which gives an empty list
                // instead of keeping the old one.
                items = GsonUtils.getList(data == null ? "[]" : data.toString(), ExecuteBean.ExecuteChindBean.class);
                adapter.notifyDataSetChanged();
                if (items.isEmpty()) ToastUtils.showToast(this, "暂无考核项");
                break;
            // Reply code of the submit request, defined in ProblemSeverXhUtils.
            case ProblemSeverXhUtils.ADD_COMPLETE:
                ToastUtils.showToast(this, "提交成功");
                setResult(RESULT_OK);
                // When this screen was opened from ExecuteActivity, closing returns there, and its
                // onResume reloads the done counts.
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

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ExecuteBean.ExecuteChindBean item = items.get(position);
            holder.tvTitle.setText(item.getCheckIndexName());
            // Holders are recycled, so the old listener must be removed first; otherwise
            // setChecked below would fire it and write into the item the holder showed before.
            holder.cbDone.setOnCheckedChangeListener(null);
            // resultIds "1" marks an item as done.
            holder.cbDone.setChecked("1".equals(item.getResultIds()));
            // Only the executor (searchTag 1) can toggle; for any other searchTag the boxes are
            // shown but disabled.
            holder.cbDone.setEnabled(searchTag == 1);
            // Unchecking writes "0", so once toggled an item is submitted as either "1" or "0".
            holder.cbDone.setOnCheckedChangeListener((buttonView, isChecked) -> item.setResultIds(isChecked ? "1" : "0"));
        }

        @Override
        public int getItemCount() {
            return items.size();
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
