/*
 * Reads a JSON array of problems from the "json" extra and lists each one as its position, ward
 * and description. On the confirm button it sends the problems to addPdcaFlow on the thread pool
 * strictly one at a time. Each success or failure callback carrying ADD_FLOW goes to onFlowDone,
 * which records the index in added on success and then starts the next request. A retry skips
 * indexes already in added, so it resends only the failed ones. The screen closes only when a
 * round ends with no failure.
 */
package com.zenbevia.work.task.Generation;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Generates supervision book entries from a page (extra "json": an array of problems found there).
 * The problems are listed; "生成督导本" adds each one as a PDCA flow and closes once all are in
 * (without RESULT_OK: the workroom page then refreshes its list).
 */
public class GuideActivity extends BaseServerActivity {
    private static final int ADD_FLOW = 0x7501;
    /**
     * The indexes in added and queue point into this list. Array elements that fail to parse are
     * skipped, so the number shown in a line is the array position and can differ from the index
     * here.
     */
    private final List<ProblemDataXhVo> problems = new ArrayList<>();
    private final Set<Integer> added = new HashSet<>();
    private final List<Integer> queue = new ArrayList<>();
    /**
     * Requests of the current round not yet answered; nonzero also means a round is running.
     * queue.size() - pending is the queue position in flight, e.g. queue [0, 2, 3] with pending 3
     * sends problem 0, and after its callback pending 2 sends problem 2.
     */
    private int pending;
    private boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("生成督导本");
        List<String> lines = new ArrayList<>();
        try {
            // A missing or empty extra parses as an empty array, so the list stays empty and the
            // button shows the no-problems toast.
            JSONArray array = new JSONArray(AbStrUtil.isEmpty(getIntent().getStringExtra("json")) ? "[]" : getIntent().getStringExtra("json"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                ProblemDataXhVo vo = GsonUtils.JsonToObject(item.toString(), ProblemDataXhVo.class);
                if (vo == null) continue;
                problems.add(vo);
                lines.add((i + 1) + ". " + AbStrUtil.getNotNullStr(item.optString("wardName")) + " " + AbStrUtil.getNotNullStr(item.optString("problemDesc")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView listView = findView(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.simple_text_item, R.id.txt, lines));
        findView(R.id.btn_sure).setOnClickListener(v -> generate());
    }

    private void generate() {
        if (problems.isEmpty()) {
            ToastUtils.showToast(this, "没有可生成的问题");
            return;
        }
        // Taps are ignored while the round is still waiting for callbacks.
        if (pending > 0) return;
        showprocessdialog();
        queue.clear();
        // With three problems and added {1}, queue becomes [0, 2] and pending 2.
        for (int i = 0; i < problems.size(); i++) if (!added.contains(i)) queue.add(i);
        pending = queue.size();
        failed = false;
        sendNext();
    }

    private void sendNext() {
        ProblemDataXhVo vo = problems.get(queue.get(queue.size() - pending));
        // The request runs on a pool thread with this activity as listener, and its outcome
        // returns through the request callbacks with ADD_FLOW as the code.
        ThreadPoolUtil.getInstant().execute(() -> ProblemSeverXhUtils.getInstace().addPdcaFlow(vo, this, ADD_FLOW));
    }

    private void onFlowDone(boolean ok) {
        // Callbacks arriving when no round is open are dropped, so a stray response cannot push
        // pending below zero or send more requests.
        if (pending <= 0) return;
        if (ok) added.add(queue.get(queue.size() - pending));
        // One failure marks the whole round as failed, but the remaining items are still sent.
        failed |= !ok;
        if (--pending > 0) {
            sendNext();
            return;
        }
        dismissdialog();
        // The screen stays open so the button can retry; added keeps this round's successes out of
        // the next one.
        if (failed) {
            ToastUtils.showToast(this, "部分问题生成失败，请重试");
            return;
        }
        ToastUtils.showToast(this, "督导本已生成");
        finish();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        if (requestCode == ADD_FLOW) onFlowDone(true);
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        // The error message is shown for every failed request, whatever its code.
        ToastUtils.showToast(this, msg);
        if (requestCode == ADD_FLOW) onFlowDone(false);
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        if (requestCode == ADD_FLOW) onFlowDone(false);
    }
}
