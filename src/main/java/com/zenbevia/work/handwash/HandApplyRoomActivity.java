/*
 * Hand-wash task screen variant that keeps the parent's indications and timer text unchanged, uses
 * HandApplyRoomListAdapter for the timer list and seeds three default plan rows.
 */
package com.zenbevia.work.handwash;

import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.work.handwash.adapter.FiveMethodsListAdapter;
import com.zenbevia.work.handwash.adapter.HandApplyRoomListAdapter;
import com.zenbevia.work.handwash.bean.IndicationBean;

import java.util.List;

/**
 * 进入隔离间
 *
 */
public class HandApplyRoomActivity extends HandWashTasksActivity {

    @Override
    public List<IndicationBean> getIndications() {
        return super.getIndications();
    }

    @Override
    public String setTimers() {
        return super.setTimers();
    }

    @Override
    public FiveMethodsListAdapter getTimersAdapter(List<IndicationBean> indications) {
        FiveMethodsListAdapter adapter = new HandApplyRoomListAdapter(
                mcontext, indications);
        return adapter;
    }

    @Override
    public void addDefultJob() {

        // Always builds three rows from personItem[0..2], so personItem must hold at least three
        // names. The rows are appended to the inherited list.
        for (int i = 0; i < 3; i++) {
            PlanListDb p = new PlanListDb();
            p.setPname(personItem[i]);
            JobListVo j = null;
            // With no jobs loaded, rows keep only their name. Otherwise rows 0 and 1 take the job
            // named 护理 and row 2 takes the job named 工勤. The lookup must return a job with at
            // least one child, because the post nature is read from the first child.
            if (jobList.size() > 0) {
                if (i == 0 || i == 1) {
                    j = getJobByJobName("护理");
                } else if (i == 2) {
                    j = getJobByJobName("工勤");
                }
                // The hospital field holds the row index as text, so the third row gets "2".
                p.setHospital(i + "");
                p.setPpost(j.getId());
                p.setPpostName(j.getName());
                p.setPostNatureId(j.getChildren().get(0).getId());
                p.setPostNatureName(j.getChildren().get(0).getName());
            }

            list.add(p);
        }

    }

}
