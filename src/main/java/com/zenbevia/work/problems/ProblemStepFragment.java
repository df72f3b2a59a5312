/*
 * One step of the old supervision flow, shown as a step name, the step's text, an input box and a
 * submit button, plus an optional waiting panel with a remind button. Subclasses supply the name
 * and text. They build their arguments with args(), and onCreateView reads the "waitting" entry
 * back from them. Pressing the remind button shows a progress dialog and calls
 * ProblemSeverUtils.remind with this fragment as the listener. The three request callbacks close
 * that dialog and show a toast.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.ProblemWaittingVo;

import org.json.JSONObject;

/**
 * 旧版督导流程中一步的页面: 步骤名、内容,以及等待他人处理时的提醒
 */
abstract class ProblemStepFragment extends BaseFragment {
    /**
     * Null when the fragment was created without a "waitting" argument; the waiting panel is then
     * hidden.
     */
    protected ProblemWaittingVo waittingVo;
    protected TextView tvContent;
    protected EditText etContent;
    protected Button btnSubmit;

    protected abstract String getStepName();

    protected abstract String getStepContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.problem_step_fragment, container, false);
        if (getArguments() != null) {
            // Reads the entry args() stores only when a waitingVo was given, so a missing entry
            // leaves this null.
            waittingVo = (ProblemWaittingVo) getArguments().getSerializable("waitting");
        }
        ((TextView) rootView.findViewById(R.id.tv_step)).setText(getStepName());
        tvContent = rootView.findViewById(R.id.tv_content);
        etContent = rootView.findViewById(R.id.et_content);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        // getStepContent runs here, after the arguments are available, so subclasses can build
        // their text from getArguments().
        tvContent.setText(getStepContent());
        View waitView = rootView.findViewById(R.id.ll_waiting);
        // The panel shows only when a waiting object exists and asks for it; in every other case
        // it is set to GONE.
        if (waittingVo != null && waittingVo.isShowWattingView()) {
            waitView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_wait_title)).setText(AbStrUtil.getNotNullStr(waittingVo.getTitle()));
            ((TextView) rootView.findViewById(R.id.tv_wait_content)).setText(AbStrUtil.getNotNullStr(waittingVo.getContent()));
            Button btnWait = rootView.findViewById(R.id.btn_wait);
            // The remind button can be hidden while the title and content text stay visible.
            btnWait.setVisibility(waittingVo.isShowButton() ? View.VISIBLE : View.GONE);
            btnWait.setText(AbStrUtil.getNotNullStr(waittingVo.getButtonTxt()));
            btnWait.setOnClickListener(v -> {
                showprocessdialog();
                // This fragment receives the result; onRequestSucesss shows "已提醒" only for the
                // REMIND request code.
                ProblemSeverUtils.getInstace().remind(waittingVo.getId(), this);
            });
        } else {
            waitView.setVisibility(View.GONE);
        }
        // A hook for subclasses. It runs after every view field is assigned and the content text
        // is set.
        initStep();
        return rootView;
    }

    protected void initStep() {
    }

    /**
     * 取对象中这些字段的值,换行连接
     */
    protected static String fields(Object vo, String... keys) {
        // A null object gives an empty string, so the content view just shows nothing.
        if (vo == null) return "";
        // Serializing to a Gson tree lets the keys be looked up by their JSON field names rather
        // than by getters.
        JsonObject tree = TaskUtils.gson.toJsonTree(vo).getAsJsonObject();
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            JsonElement element = tree.get(key);
            // Keys that are missing, null, or hold an object or array are skipped. For example,
            // reasons="A", improve=null gives "A".
            if (element != null && !element.isJsonNull() && element.isJsonPrimitive()) {
                // The newline is added only between values that are kept, so there is never a
                // leading or trailing separator.
                if (sb.length() > 0) sb.append("\n");
                sb.append(element.getAsString());
            }
        }
        return sb.toString();
    }

    protected static Bundle args(java.io.Serializable data, ProblemWaittingVo waittingVo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        // The "waitting" key is left out entirely when there is no waiting object; onCreateView
        // treats that the same as none.
        if (waittingVo != null) bundle.putSerializable("waitting", waittingVo);
        return bundle;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        if (requestCode == ProblemSeverUtils.REMIND) {
            ToastUtils.showToast(getActivity(), "已提醒");
        }
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }
}
