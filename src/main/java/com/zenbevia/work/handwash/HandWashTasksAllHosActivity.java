/*
 * Reuses the parent task screen's timers and indications, but shows them through the all-hospital
 * list adapter and seeds three default plan rows.
 */
package com.zenbevia.work.handwash;

import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.work.handwash.adapter.FiveMethodsAllhosListAdapter;
import com.zenbevia.work.handwash.adapter.FiveMethodsListAdapter;
import com.zenbevia.work.handwash.bean.IndicationBean;

import java.util.List;

public class HandWashTasksAllHosActivity extends HandWashTasksActivity{
    @Override
    public String setTimers() {
        return super.setTimers();
    }

    @Override
    public List<IndicationBean> getIndications() {
        return super.getIndications();
    }

    @Override
    public FiveMethodsListAdapter getTimersAdapter(List<IndicationBean> indcations) {
        // Unlike the other overrides, this one changes behaviour: indications are rendered by
        // FiveMethodsAllhosListAdapter, built on the shared mcontext.
        return new FiveMethodsAllhosListAdapter(mcontext,indcations);
    }

    @Override
    public void addDefultJob() {//0——医疗，1——医技，2——工勤
        for (int i = 0; i < 3; i++) {
            PlanListDb item=new PlanListDb();
            item.setPname(personItem[i]);
            // With an empty jobList each row carries only its person name; otherwise the loop
            // index picks the job category to look up by name.
            if(jobList.size()>0){
                JobListVo job=null;
                switch (i) {
                    case 0:
                        job=getJobByJobName("医疗");
                        break;
                    case 1:
                        job=getJobByJobName("医技");
                        break;
                    case 2:
                        job=getJobByJobName("工勤");
                        break;
                }
                // The hospital field stores the row index as text, e.g. i=2 gives "2".
                item.setHospital(""+i);
                item.setPpost(job.getId());
                item.setPpostName(job.getName());
                // Post nature id and name both come from the first child of the matched job.
                item.setPostNatureId(job.getChildren().get(0).getId());
                item.setPostNatureName(job.getChildren().get(0).getName());
            }
            // Each pass appends to the shared list, so every call adds three rows.
            list.add(item);
        }
    }
}
