/*
 * Builds a three-page work fragment of a calculation page, a supervision page and a platform page,
 * and opens the pager on the supervision page. The factory packs tool id, tool code and an
 * optional task bean into arguments, and getFragmentList unpacks them into inherited fields before
 * building the child pages.
 */
package com.zenbevia.work.handwash;

import android.os.Bundle;

import com.zenbevia.acaide.main.business.PlatformInstituteFragment;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.base.BaseWorkFragment;
import com.zenbevia.web.HandCaculateFragment;
import com.zenbevia.work.myTask.model.OriginTaskBean;

public class ProductionReportFragment extends BaseWorkFragment {
    private SupervisionInstituteFragment supervisionFragment;
    private PlatformInstituteFragment platformFragment;

    OriginTaskBean bean;
    public static ProductionReportFragment newInstance(int toolsId, String toolCode,OriginTaskBean bean) {
        ProductionReportFragment fragment = new ProductionReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode",toolCode);
        bundle.putInt("toolsId",toolsId);
        // The bean is only stored when non-null, so an absent key later means there is no task
        // bean.
        if(bean!=null){
            bundle.putSerializable("originTaskBean",bean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getFragmentList() {
        if (getArguments()!=null) {
            Bundle bundle = getArguments();
            // toolsId falls back to -1 when the argument is absent.
            toolsId=bundle.getInt("toolsId", -1);
            toolsCode=bundle.getString("toolsCode");
            if(bundle.getSerializable("originTaskBean")!=null){
                bean=(OriginTaskBean)bundle.getSerializable("originTaskBean");
            }
        }
        // One bundle is shared by both institute fragments; its type comes from getTaskType, which
        // is 1 here.
        Bundle  b=new Bundle();
        b.putInt("type",getTaskType());
        b.putInt("toolsId",toolsId);
        if(bean!=null){
            b.putSerializable("originTaskBean",bean);
        }

        supervisionFragment=SupervisionInstituteFragment.newInstance(b);
        platformFragment=PlatformInstituteFragment.newInstance(b);

        // Insertion order fixes page indexes: 0 calculation, 1 supervision, 2 platform.
        listfragment.add(new HandCaculateFragment());
        listfragment.add(supervisionFragment);
        listfragment.add(platformFragment);

    }


    @Override
    public void initChild() {
        super.initChild();
        // Runs after the parent's setup so the pager already exists; index 1 selects the
        // supervision page.
        viewPager.setCurrentItem(1);
    }

    @Override
    public int getTaskType() {
        return 1;
    }
}
