/*
 * Submits the local task passed as the "data" extra and shows the outcome: onCreate builds the
 * request from the task plus the signed-in hospital and user, and each of the three
 * RequestInterface callbacks hides the progress dialog and sets the message. Only success deletes
 * the local task and notifies listeners; both failures keep it.
 */
package com.zenbevia.work;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.EventManager;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.task.Tasker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单提交结果: 提交传入的本地任务并显示结果
 */
public class FormCommitSucTipsActivity extends BaseFragmentActivity implements RequestInterface {
    private static final int COMMIT = 0x501;
    TextView tvTips;
    TaskVo taskVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_commit_suc_tips_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("提交结果");
        tvTips = findView(R.id.tv_tips);
        findView(R.id.btn_finish).setOnClickListener(v -> finish());
        taskVo = (TaskVo) getIntent().getSerializableExtra("data");
        // Without a task nothing is sent; the finish button is already wired, so the user can
        // still leave.
        if (taskVo == null) {
            tvTips.setText("没有需要提交的数据");
            return;
        }
        tvTips.setText("正在提交...");
        try {
            // Starts from every field of the task as Gson writes it, then adds or overwrites the
            // keys below.
            JSONObject params = new JSONObject(TaskUtils.gson.toJson(taskVo));
            params.put("comId", tools.getValue("hospital"));
            params.put("userId", tools.getValue("user_id"));
            // Task types above 10 send isYcx 1: type 11 sends 1, type 10 sends 0.
            params.put("isYcx", taskVo.getTasktype() > 10 ? 1 : 0);
            // A null save string becomes an empty array; text that is not a JSON array throws into
            // the catch, so nothing is sent.
            params.put("records", new JSONArray(taskVo.getNewSaveData() == null ? "[]" : taskVo.getNewSaveData()));
            showprocessdialog();
            MainBizImpl.getInstance().onComomReq(this, COMMIT, params, "handHygiene/addTask");
        } catch (JSONException e) {
            e.printStackTrace();
            tvTips.setText("数据异常,提交失败");
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        Tasker.deleteTask(taskVo);
        EventManager.getInstance().notify(taskVo, TaskUtils.UPDATA_ACTION);
        tvTips.setText("提交成功");
        // The result is set without finishing, so the caller receives RESULT_OK once this screen
        // closes.
        setResult(RESULT_OK);
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        dismissdialog();
        tvTips.setText("提交失败:" + erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        tvTips.setText("提交失败,网络不顺畅,数据已保留在本地");
    }
}
