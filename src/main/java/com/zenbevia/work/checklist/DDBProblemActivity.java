/*
 * Lets the user write a problem description and a suggestion for the ProblemMapsVo passed in as
 * "problem_maps_vo", with a list of stock answers for the chosen answer types to help. onCreate
 * fills both fields from that object and builds the type label and the comma-joined sub-type
 * string. It then asks the server for answers, and onRequestSucesss refills the answers list that
 * the ListView adapter wraps. A tap on an answer appends it to the problem text. confirm writes
 * both fields back into the same object and returns it as "info" with RESULT_OK.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemMapsVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写问题描述: 可从所选问题类别的常见问题中选择,确定后以 "info" 返回
 */
public class DDBProblemActivity extends BaseFragmentActivity implements RequestInterface {
    ProblemMapsVo mapsVo;
    EditText etProblem;
    EditText etSuggest;
    List<String> answers = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddb_problem_activity);
        mapsVo = (ProblemMapsVo) getIntent().getSerializableExtra("problem_maps_vo");
        // A missing extra gives an empty object, so the calls on mapsVo here and in confirm do not
        // meet null.
        if (mapsVo == null) mapsVo = new ProblemMapsVo();
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(AbStrUtil.isEmpty(mapsVo.getTitle()) ? "问题描述" : mapsVo.getTitle());
        TextView tvType = findView(R.id.tv_type);
        etProblem = findView(R.id.et_problem);
        etSuggest = findView(R.id.et_suggest);
        etProblem.setText(AbStrUtil.getNotNullStr(mapsVo.getExistProblem()));
        etSuggest.setText(AbStrUtil.getNotNullStr(mapsVo.getSuggest()));
        String types = "";
        String subTypes = "";
        if (!ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
            for (JobListVo vo : mapsVo.getAnswerTypeList()) {
                // Each type shows its sub-type name, or its name when that is empty. Labels are
                // joined by 、 and sub-type ids by commas, with no separator before the first; for
                // two types with sub-types 3 and 5 the request gets "3,5".
                types += (types.isEmpty() ? "" : "、") + (AbStrUtil.isEmpty(vo.getAnswerSubTypeName()) ? vo.getName() : vo.getAnswerSubTypeName());
                subTypes += (subTypes.isEmpty() ? "" : ",") + vo.getAnswerSubType();
            }
        }
        tvType.setText(types);
        ListView listView = findView(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, answers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String current = etProblem.getText().toString();
            String answer = answers.get(position);
            // An answer already contained in the text is not added again. Otherwise it becomes the
            // whole text when the field is empty, or is appended after a full-width semicolon: "A"
            // plus a tap on "B" gives "A；B".
            if (!current.contains(answer)) {
                etProblem.setText(AbStrUtil.isEmpty(current) ? answer : current + "；" + answer);
            }
        });
        findView(R.id.btn_confirm).setOnClickListener(v -> confirm());
        JSONObject params = new JSONObject();
        try {
            params.put("answerSubTypes", subTypes);
            params.put("wardId", mapsVo.getWardId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opened here is closed in each of the three request callbacks.
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, 1, params, "pdcaFlow/getProblemAnswerList");
    }

    private void confirm() {
        String problem = etProblem.getText().toString().trim();
        // Only the problem is required; the suggestion may be left empty.
        if (AbStrUtil.isEmpty(problem)) {
            ToastUtils.showToast(this, "请填写问题描述！");
            return;
        }
        // The object received in the intent is changed and sent back, so fields this page does not
        // edit, such as the title and answer types, go back as they came.
        mapsVo.setExistProblem(problem);
        mapsVo.setSuggest(etSuggest.getText().toString().trim());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mapsVo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        // Clearing first makes a repeated response replace the answers rather than add to them,
        // and a missing "data" array leaves the list empty. The adapter was built over this same
        // list, so notifyDataSetChanged is enough to redraw.
        answers.clear();
        JSONArray array = json.optJSONArray("data");
        for (int i = 0; array != null && i < array.length(); i++) {
            answers.add(array.optJSONObject(i).optString("content"));
        }
        adapter.notifyDataSetChanged();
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
}
