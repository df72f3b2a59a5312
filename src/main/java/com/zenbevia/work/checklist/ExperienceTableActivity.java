/*
 * Lists the available evaluation methods in a pull-to-refresh list and opens a checklist screen
 * for the one tapped. The base class calls getListData to send the request and onGetDataSuc with
 * the response, which fills dataBeanList, updates a count line and binds
 * ChecklistSupervisionAdapter. A success with request code 120 is handled differently: its entries
 * are parsed and shown in PreviewActivity.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.adapter.ChecklistSupervisionAdapter;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ExperienceTableActivity extends BasepulltorefreshActivity<TheUseBean> {

    private CommonTopView commonTopView;
    private ChecklistSupervisionAdapter mAdapter;
    private TextView tvDevices;

    @Override
    protected int getLayoutId() {
        return R.layout.experience_table_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listview;
    }

    @Override
    protected int getEmpertyViewId() {
        // Returning 0 gives the base class no empty-view id.
        return 0;
    }

    @Override
    protected void initChildView() {
        commonTopView = (CommonTopView) findView(R.id.commontopview);
        tvDevices = (TextView) findView(R.id.tv_devices);
        commonTopView.init(this);
    }


    @Override
    protected void getListData() {
        JSONObject object = new JSONObject();
        // Posts an empty JSON body with request code 273 to the list endpoint, with the progress
        // dialog shown first.
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(ExperienceTableActivity.this, 273, object, "index/getTastIndexList");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        super.onRequestSucesss(requestCode, result);
        // Only code 120 is handled here: the entries under data.indexEntryInfoList go to
        // PreviewActivity as a Serializable extra named list, the key PreviewActivity reads.
        if (requestCode == 120) {
            List<IndexEntryInfo> mIndexEntryInfos = GsonUtils.getList(result.optJSONObject("data").optJSONArray("indexEntryInfoList").toString(),
                    IndexEntryInfo.class);
            Intent intent = new Intent();
            intent.setClass(ExperienceTableActivity.this, PreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) mIndexEntryInfos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject result) {
        // Replaces dataBeanList with the parsed data array, and the header text reports its size.
        dataBeanList = GsonUtils.getList(result.optJSONArray("data").toString(), TheUseBean.class);
        int count = dataBeanList.size();
        tvDevices.setText("可分别体验" + count + "种评价方式，注意体验数据将不保存");
        // The adapter is created and bound once; later loads only hand it the new list.
        if (mAdapter == null) {
            mAdapter = new ChecklistSupervisionAdapter(this, dataBeanList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.setList(dataBeanList);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are shifted down by one, so row 1 opens dataBeanList index 0.
                ToHosption(position - 1);
            }
        });
    }

    /**
     * Passes the chosen bean's library id, tool id, short tool code, name and context type to
     * CheckListSimpleActivity, and uses anim_no for both the enter and exit transitions.
     */
    public void ToHosption(int position) {
        TheUseBean mTheUseBean = dataBeanList.get(position);
        Intent intent = new Intent();
        intent.putExtra("indexLibId", mTheUseBean.getIndexLibId());
        intent.putExtra("toolsId", mTheUseBean.getToolsId());
        intent.putExtra("toolsCode", mTheUseBean.getToolsShort());
        intent.putExtra("title", mTheUseBean.getIndexName());
        intent.putExtra("ctx_type", mTheUseBean.getCtxType());
        intent.setClass(ExperienceTableActivity.this, CheckListSimpleActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }
}
