package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;

import java.util.List;

/**
 * Starts recording a new problem in the supervision book. With the new book (isPdcaVersion 1) the
 * unit to supervise is taken first: a unit member's own saved unit, otherwise the one picked in the
 * unit list (as the check sheets pick theirs); the PDCA flow then opens on a new record of the tool
 * (extras toolCode, toolsId) in that unit, as a self check (自查, toolsType 1) of one's own unit or a
 * spot check (抽查, toolsType 2). Otherwise the old problem flow opens on its discover page. This
 * screen closes once the flow is open, or when no unit is picked.
 */
public class ProblemPrepairActivity extends BaseFragmentActivity {

    private static final int UNIT = 272;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tools.getValue_int("isPdcaVersion") == 1) {
            if (tools.getValue_int("ward_save_id") > 0) {
                openXh(tools.getValue_int("ward_save_id"), tools.getValue("ward_save_name"), tools.getValue("depart_save_name"));
            } else {
                Intent intent = new Intent(this, SelectedCellActivity.class);
                intent.putExtra("is_radio", true);
                startActivityForResult(intent, UNIT);
            }
        } else {
            Intent intent = new Intent(this, ProblemProgressAcivity.class);
            intent.putExtra("isOpen", getIntent().getBooleanExtra("isOpen", false));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UNIT && resultCode == RESULT_OK && data != null) {
            List<NewDepartVos.DataBean.ChildrenBean> units = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (!ListUtils.isEmpty(units)) {
                NewDepartVos.DataBean.ChildrenBean unit = units.get(0);
                int wardId = unit.getWordDepartId() != null && unit.getWordDepartId() > 0 ? unit.getWordDepartId() : AbStrUtil.getNotNullInt(unit.getId());
                String wardName = AbStrUtil.isEmpty(unit.getWordName()) ? unit.getName() : unit.getWordName();
                openXh(wardId, wardName, unit.getName());
                return;
            }
        }
        finish();
    }

    private void openXh(int wardId, String wardName, String deptName) {
        ProblemDataXhVo vo = new ProblemDataXhVo();
        vo.setToolsId(getIntent().getIntExtra("toolsId", 0));
        vo.setToolsShort(getIntent().getStringExtra("toolCode"));
        vo.setToolsType(TaskUtils.isPartTimeJob(mcontext) && TaskUtils.isOtherJob(mcontext, wardId) ? 1 : 2);
        vo.setWardId(wardId);
        vo.setWardName(wardName);
        vo.setDeptName(deptName);
        vo.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
        vo.setCnName(tools.getValue("name"));
        vo.setPostName(tools.getValue("postName"));
        Intent intent = new Intent(this, ProblemProgressXHAcivity.class);
        intent.putExtra("data", vo);
        intent.putExtra("toolCode", getIntent().getStringExtra("toolCode"));
        intent.putExtra("isOpen", getIntent().getBooleanExtra("isOpen", false));
        startActivity(intent);
        finish();
    }
}
