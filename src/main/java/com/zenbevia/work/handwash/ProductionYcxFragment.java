/*
 * Holds the two supervision-tool pages of an adherence check. newInstance puts the tools id, tools
 * code and an optional origin task into the fragment arguments, and getFragmentList reads them
 * back into fields. It then builds one child bundle (type, toolsId, origin task) and adds a
 * SupervisionInstituteFragment and then a PlatformInstituteFragment, both made from that bundle.
 */
package com.zenbevia.work.handwash;

import android.os.Bundle;

import com.zenbevia.acaide.main.business.PlatformInstituteFragment;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.base.BaseWorkFragment;
import com.zenbevia.work.myTask.model.OriginTaskBean;

/**
 * 依从性观察的督查工具页: 本院督查工具、平台督查工具
 */
public class ProductionYcxFragment extends BaseWorkFragment {
    OriginTaskBean bean;

    public static ProductionYcxFragment newInstance(int toolsId, String toolCode, OriginTaskBean bean) {
        ProductionYcxFragment fragment = new ProductionYcxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolCode);
        bundle.putInt("toolsId", toolsId);
        if (bean != null) {
            bundle.putSerializable("originTaskBean", bean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getFragmentList() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Falls back to -1 when no toolsId argument was set.
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");
            if (bundle.getSerializable("originTaskBean") != null) {
                bean = (OriginTaskBean) bundle.getSerializable("originTaskBean");
            }
        }
        Bundle b = new Bundle();
        // type comes from getTaskType (2). The same bundle b goes to both pages, and toolsCode is
        // not put in it.
        b.putInt("type", getTaskType());
        b.putInt("toolsId", toolsId);
        if (bean != null) {
            b.putSerializable("originTaskBean", bean);
        }
        listfragment.add(SupervisionInstituteFragment.newInstance(b));
        listfragment.add(PlatformInstituteFragment.newInstance(b));
    }

    @Override
    public int getTaskType() {
        return 2;
    }
}
