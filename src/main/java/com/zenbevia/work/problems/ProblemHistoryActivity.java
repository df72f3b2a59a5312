package com.zenbevia.work.problems;

import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The problems behind a statistics row: the old supervision book's problems under the filter
 * passed as "filterVo" (time range, units, types), ten a page. A problem opens its progress.
 */
public class ProblemHistoryActivity extends ProblemRemindActivity {

    @Override
    protected void initChildView() {
        super.initChildView();
        CommonTopView topView = findView(R.id.topView);
        topView.setTitle("问题记录");
    }

    @Override
    protected JSONObject getQuery() throws JSONException {
        ComonFilterVo filterVo = (ComonFilterVo) getIntent().getSerializableExtra("filterVo");
        if (filterVo == null) filterVo = new ComonFilterVo();
        JSONObject json = new JSONObject(TaskUtils.gson.toJson(filterVo));
        json.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
        return json;
    }
}
