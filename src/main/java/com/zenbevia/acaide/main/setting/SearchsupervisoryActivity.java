/*
 * Searches people by Chinese name and either returns the chosen person or starts a permission
 * check. A search runs only from the search button or the keyboard's search action. Both call
 * setAdapterData, which fills autolist from the getSonList results of every group whose getCnName
 * contains the key, then switches between the list and the empty view. Clearing the text empties
 * the results and hides both views. startChatActivity opens one of two information screens under
 * request 119. An OK result from that request sets isResult, so leaving through back() reports
 * RESULT_OK to this screen's caller.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.report.BaseSearchActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.report.UnitSupervisoryAdapter;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 搜尋
 *
 */
public class SearchsupervisoryActivity extends  BaseSearchActivity {

    private ListView listView;
    UnitSupervisoryAdapter autoAdapter;
    SearchView mSearchView;
    /**
     * isPostName picks the contact wording and enables the permission-check path. isResult records
     * an OK result from request 119 for back().
     */
    boolean isPostName,isResult;

    @Override
    public int getLayoutId() {
        return R.layout.search_sup_activity;
    }

    @Override
    public void initView() {
        mSearchView = (SearchView) findView(R.id.search_view);
        listView = (ListView) findView(R.id.auto_list);
        TextView tv=(TextView)findView(R.id.tv);
        ImageView imageView=(ImageView)findView(R.id.iv);
        mSearchView.setImgBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button goes through back() so that isResult is reported.
                back();
            }
        });
        int selectType = getIntent().getIntExtra("selectType", 0);
        isPostName = getIntent().getBooleanExtra("isPostName", false);
        tv.setText(isPostName ? "未搜索到相关联系人" : "未搜索到相关人员");
        // The list stays hidden until the first search.
        listView.setVisibility(View.GONE);

    }
    @Override
    public void startChatActivity(boolean isPerfect, String checkMessage, int position) {
        // 已完善且非 2/6 时进入完善信息页，否则进入认证信息页
        if (isPerfect && position != 2 && position != 6) {
            // Example: isPerfect true with position 3 opens PerfectInformationActivity, while
            // position 2 or 6 opens AuthorInformationActivity with isSh false.
            Intent intent = new Intent(this, PerfectInformationActivity.class);
            intent.putExtra("data", checkMessage);
            startActivityForResult(intent, 119);
        } else {
            Intent intent = new Intent(this, AuthorInformationActivity.class);
            intent.putExtra("data", checkMessage);
            // isSh is the negation of isPerfect, so it is true only on the not-perfected path.
            intent.putExtra("isSh", !isPerfect);
            startActivityForResult(intent, 119);
        }
    }
    @Override
    public void initDate() {
        //输入框改变事件
        mSearchView.setEtSearchHint("按姓名搜索");
        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing alone never searches; only emptying the text acts here, clearing results
                // and hiding both views.
                if (AbStrUtil.isEmpty(s.toString())) {
                    autolist.clear();
                    findView(R.id.layout_empty).setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button passes the text as SearchView returns it, while the keyboard path
                // below trims it first.
                String search = mSearchView.getEtSearch();
                setAdapterData(search);

            }
        });

        //搜索框监听
        mSearchView.setEtSearchOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String talk=v.getText().toString().trim();
                    setAdapterData(talk);
                    // Returning true consumes the search action. Any other action falls through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        // The adapter wraps autolist itself, so setAdapterData only needs to refill autolist and
        // notify.
        autoAdapter = new UnitSupervisoryAdapter(mcontext, autolist);
        listView.setAdapter(autoAdapter);

        //设置listview的点击事件
        listView.setOnItemClickListener((parent, view, position, id) -> {

            ChrangeTwoChildren item = autolist.get(position);

            // Only the isPostName plus isRadio case goes to the permission check. Every other tap
            // returns the item with code 111.
            if (isPostName) {
                if (isRadio) {
                    // Shows a progress dialog; the reply arrives under request code 259 through
                    // the callback passed as this.
                    checkAuthOrModRihgt(tools.getValue("user_id"), item); // 检查用户是否有权限修改
                } else {

                    Intent intent = new Intent();
                    Bundle bdl = new Bundle();
                    bdl.putSerializable("seleted", item);
                    intent.putExtras(bdl);
                    setResult(111, intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                Bundle bdl = new Bundle();
                bdl.putSerializable("seleted", item);
                intent.putExtras(bdl);
                setResult(111, intent);
                finish();
            }

        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The activity is finished here and false is returned, so the key is not handed to
                // the superclass.
                back();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void back() {
        // Without an OK from request 119, no result is set explicitly before finishing.
        if (isResult) setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 119:
                // Other request codes and non-OK results leave isResult unchanged.
                if (resultCode == RESULT_OK) isResult = true;
                break;
        }
    }

    // 呼叫Ts聊天
    public boolean callIM(ChrangeTwoChildren user) {
        List<String> usernameList = new ArrayList<>();
        usernameList.add(user.getUserName());
        // Sends a one-name list under request code 120 and returns whatever utils reports.
        return utils.callIMService(usernameList, 120, this);
    }

    // 验证用户是否有权限修改
    public void checkAuthOrModRihgt(String supervisorId, ChrangeTwoChildren tsUser) {
        showprocessdialog();
        utils.checkAuthOrModRihgt(supervisorId, tsUser.getId(), 259, this);
    }


    /**
     * A blank key returns before clearing, so the previous results stay on screen.
     */
    void setAdapterData(String key){  if(AbStrUtil.isEmpty(key)) return;
        autolist.clear();

        int index = 0;
        List<ChrangeTwoChildren> list;
        // A null or empty groupList skips the scan and shows the empty view.
        if (!ListUtils.isEmpty(groupList)) {
            for (ChrangeBean.ChrangeChildren model : groupList) {
                list = getSonList(model.getChildren(), getWhere(),null);

                for (ChrangeTwoChildren bean : list) {
                    if (!AbStrUtil.isEmpty(bean.getCnName()) && bean.getCnName().toLowerCase().contains(key.toLowerCase())) {
                        bean.setBranchName(model.getName());
                        bean.setIndex(index);
                        autolist.add(bean);
                    }
                }
                // Rises once per group, so each match records the position of its group in
                // groupList.
                index++;
            }
            setVisble(!ListUtils.isEmpty(autolist)?1:0);
            // The key is handed to the adapter along with the refreshed data.
            autoAdapter.setName(key);
            autoAdapter.notifyDataSetChanged();


        } else {
            setVisble(0);
        }

    }
    /**
     * Unlike the scope screen, zero results show the empty view here rather than hiding it.
     */
    void setVisble(int count){
        if(count>0){
            listView.setVisibility(View.VISIBLE);
            findView(R.id.layout_empty).setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.GONE);
            findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
