/*
 * Searches scope entries as the user types and returns the chosen one with result code 110. Each
 * text change walks the inherited groupList and asks getSonList for each group's children,
 * filtered by getWhere() and the "wardTypes" extra. It keeps children whose department or unit
 * name contains the text, tags each with its group's name and position, and collects them into
 * autolist for UnitScopeAdapter. The caller can cap selections through "num" and
 * "produceBatchNum": once num reaches the limit, taps are refused with a toast.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.report.BaseSearchActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.report.adapter.UnitScopeAdapter;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/**
 * 描述: 搜索范围
 *
 */
public class SearchScopeActivity extends BaseSearchActivity {

    private EditText et_search;
    private ListView listView;
    UnitScopeAdapter autoAdapter;
    CommonTopView commontopview;
    /**
     * Number of units the caller has already chosen. It is read only when "produceBatchNum" is
     * present.
     */
    int num;
    /**
     * Selection limit. A value of 0, the default, turns the limit check off.
     */
    int produceBatchNum;
    /**
     * Passed straight to getSonList; it is null when the extra is absent.
     */
    String wardTypes;

    @Override
    public int getLayoutId() {
        return R.layout.search_cell_activity;
    }

    @Override
    public void initView() {
        et_search = (EditText) findView(R.id.et_search);
        listView = (ListView) findView(R.id.auto_list);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        commontopview.init(this);
        //开启虚拟键盘
        AbViewUtil.openVirtualKeyboard(this,et_search);
        listView.setEmptyView(findView(R.id.layout_empty));
        TextView tv=(TextView)findView(R.id.tv);
        ImageView imageView=(ImageView)findView(R.id.iv);
        tv.setText("未搜索到相关物理单元");
        // The empty view starts hidden, so nothing is shown before the first search.
        findView(R.id.layout_empty).setVisibility(View.GONE);
        if(getIntent().hasExtra("produceBatchNum")){
            // Without "produceBatchNum" both values stay 0, and the limit check in the click
            // listener never fires.
            num=getIntent().getIntExtra("num",0);
            produceBatchNum=getIntent().getIntExtra("produceBatchNum",0);
        }
        if(getIntent().hasExtra("wardTypes")){
            wardTypes=getIntent().getStringExtra("wardTypes");
        }
        listView.setVisibility(View.GONE);
    }
    @Override
    public void startChatActivity(boolean isPerfect, String checkMessage, int position) {

    }
    @Override
    public void initDate() {
        //输入框改变事件
        et_search.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared first so the results only ever reflect the current text.
                autolist.clear();

                // Counts groups, not matches. It rises for every group, matched or not, so a hit
                // in the third group always gets index 2.
                int index = 0;
                List<ChrangeTwoChildren> list1;
                if ((s.toString().trim()).length() > 0) {
                    // Non-blank text shows the list. Blank text hides the list and the empty view
                    // and leaves autolist empty.
                    setVisble(1);
                    for (ChrangeBean.ChrangeChildren chrangeChildren:groupList) {
                        list1 = getSonList(chrangeChildren.getChildren(),getWhere(),wardTypes);

                        for (ChrangeTwoChildren bean : list1) {
                            // A case-insensitive substring test on either name, using the
                            // untrimmed text.
                            if (bean.getDeptName().toLowerCase().contains(s.toString().toLowerCase()) || bean.getUnitName().toLowerCase().contains(s.toString().toLowerCase())) {
                                // Tags are written onto the bean objects returned by getSonList.
                                bean.setBranchName(chrangeChildren.getName());
                                bean.setIndex(index);
                                autolist.add(bean);
                            }
                        }

                        index++;
                    }

                } else {
                    setVisble(0);

                }

                autoAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter wraps autolist itself, so the clear-and-refill plus notifyDataSetChanged in
        // the watcher is enough to refresh it.
        autoAdapter = new UnitScopeAdapter(mcontext, autolist);
        listView.setAdapter(autoAdapter);

        //设置listview的点击事件
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Example: produceBatchNum 5 and num 5 shows the toast and keeps the screen open,
            // while num 4 returns the item.
            if(produceBatchNum>0&&num>=produceBatchNum){
                ToastUtils.showToast(this,"最多一次可选择"+produceBatchNum+"个单元生成报告");
                return;
            }

            ChrangeTwoChildren item = autolist.get(position);

            Intent intent = new Intent();
            Bundle bdl = new Bundle();
            bdl.putSerializable("seleted", item);
            intent.putExtras(bdl);
            // The caller receives 110, not RESULT_OK, and has to check for that code.
            setResult(110, intent);
            finish();
        });
    }

    public boolean isrepeat(List<JobListVo> slist, JobListVo bean) {
        for (JobListVo item : slist) {
            if (bean.equals(item)) return true;
        }
        return false;
    }


    /**
     * A positive count shows the list. Zero hides both the list and the empty view.
     */
    void setVisble(int count){
        if(count>0){
            listView.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.GONE);
            findView(R.id.layout_empty).setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
