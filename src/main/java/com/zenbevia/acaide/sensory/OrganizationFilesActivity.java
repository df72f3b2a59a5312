/*
 * Supplies the layout, the title and the search action to BaseOrganizationActivity, setting the
 * base-class fields isData, listView, searchStr, PAGE and bean that it uses. A search resets
 * paging and sends qcCenter/findOrganInfoList with a progress dialog showing.
 */
package com.zenbevia.acaide.sensory;

import android.widget.EditText;

import com.zenbevia.acaide.sensory.base.BaseOrganizationActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.acaide.sensory.server.SensoryServer;

/**
 * The directory of the regional QC centre: its organisations with their member counts, searchable
 * by name. An organisation opens its members.
 */
public class OrganizationFilesActivity extends BaseOrganizationActivity {

    @Override
    public int getLayout() {
        return R.layout.organization_files_activity;
    }

    @Override
    public void initView() {
        isData = true;
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        // An empty APP_CODE falls back to "hnhlzk"; only "chongqinggk" gets the title 通讯网, and
        // every other code gets 感控同行.
        String code = AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? "hnhlzk" : tools.getValue("APP_CODE");
        topView.setTitle(code.equals("chongqinggk") ? "通讯网" : "感控同行");
        listView = findView(R.id.listView);
        EditText etSearch = findView(R.id.et_search);
        // Each search restarts from page 1 with the trimmed text. searchStr and PAGE are set
        // before setBean is called and the request is sent.
        findView(R.id.tv_search).setOnClickListener(v -> {
            searchStr = etSearch.getText().toString().trim();
            PAGE = 1;
            setBean();
            showprocessdialog();
            SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", this);
        });
    }
}
