/*
 * Lets the user narrow one of two candidate lists by typed text and sends the tapped entry back to
 * the caller. When the "data" extra holds a non-empty JobListVo list, each text change refills
 * `list` with entries whose name contains the text, shown through UnitTypeAdapter. Otherwise it
 * filters the inherited childList into the inherited autolist by name or word name, shown through
 * UnitAutoAdapter. initView must run before initDate, because the watcher and listener use the
 * views and intent data it sets up. A tap returns the entry under "seleted" with RESULT_OK, unless
 * "more" is on and the entry is already in "str_list".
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

import com.zenbevia.dialog.UnitAutoAdapter;
import com.zenbevia.dialog.UnitTypeAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述: 搜尋单元
 *
 */
public class SearchCellActivity extends BaseCellActivity {

    private EditText et_search;
    private ListView listView;
    /**
     * Filtered subset of alllist that backs unitTypeAdapter. It is created only when the intent
     * has extras, and it is cleared and refilled on every text change.
     */
    private List<JobListVo> list;
    UnitTypeAdapter unitTypeAdapter;
    UnitAutoAdapter autoAdapter;
    CommonTopView commontopview;
    /**
     * When true (the default), tapping an entry that is already in sList is refused. The caller
     * can turn this off through the "more" extra.
     */
    boolean more=true;
    /**
     * Entries the caller already holds, read from "str_list". It stays null when that extra is
     * absent, which turns off the duplicate check.
     */
    private List<JobListVo> sList;
    /**
     * Full source list from "data". Whether it is empty decides, once in initDate, which list and
     * adapter the screen uses.
     */
    private List<JobListVo> alllist;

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
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            alllist = (List<JobListVo>) extras.getSerializable("data");
            if(extras.getSerializable("str_list")!=null){
                sList = (List<JobListVo>) extras.getSerializable("str_list");
            }
            if (getIntent().hasExtra("more"))
                more = extras.getBoolean("more", true);
            list = new ArrayList<>();
            if (!AbStrUtil.isEmpty(extras.getString("title"))) commontopview.setTitle(extras.getString("title"));
        }

        listView.setEmptyView(findView(R.id.layout_empty));
        TextView tv=(TextView)findView(R.id.tv);
        ImageView iv=(ImageView)findView(R.id.iv);
        // Any title containing "单元" gets the unit-specific no-result message. A missing title or
        // any other title gets the generic one.
        tv.setText(!AbStrUtil.isEmpty(commontopview.getTitle())&&commontopview.getTitle().contains("单元")?"未搜索到相关物理单元": "无数据");
        iv.setImageResource(R.drawable.iv_kong);

        //开启虚拟键盘
        AbViewUtil.openVirtualKeyboard(this,et_search);
    }

    @Override
    public void initDate() {
        //输入框改变事件

        et_search.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The list is made visible before every edit, so its empty view can take over once
                // the data changes.
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the same condition as the adapter choice below, so the adapter notified
                // here is always the one that was created.
                if(!ListUtils.isEmpty(alllist)){
                    list.clear();

                    // Blank text leaves `list` empty. The match is a case-insensitive substring
                    // test, so "ar" matches "Area".
                    if(!AbStrUtil.isEmpty(s.toString()))
                        for (JobListVo vo : alllist) {
                            if (vo.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                list.add(vo);
                            }
                        }

                    unitTypeAdapter.notifyDataSetChanged();

                }else {
                    autolist.clear();
                    // Whitespace-only input is treated as blank here, but matching uses the
                    // untrimmed text, so " a" only matches names that contain " a".
                    if ((s.toString().trim()).length() > 0) {

                        for (NewDepartVos.DataBean.ChildrenBean bean : childList) {

                            // An entry is kept if either its name or its word name contains the
                            // text.
                            if (bean.getName().toLowerCase().contains(s.toString().toLowerCase())||
                                    bean.getWordName().toLowerCase().contains(s.toString().toLowerCase())) {
                                autolist.add(bean);
                            }

                        }
                    }

                    autoAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The mode is fixed here and does not change when the text changes.
        if(alllist!=null&&alllist.size()>0) {

            unitTypeAdapter = new UnitTypeAdapter(mcontext, list);
            listView.setAdapter(unitTypeAdapter);

        }else {
            autoAdapter = new UnitAutoAdapter(mcontext, autolist);
            listView.setAdapter(autoAdapter);
        }
        //设置listview的点击事件
        listView.setOnItemClickListener((parent, view, position, id) -> {

            //选择了重复类别
            if (more&& sList != null && !ListUtils.isEmpty(list) && isrepeat(sList, list.get(position))) {
                ToastUtils.showToast(SearchCellActivity.this, "不能选择重复类别！");
                return;
            }

            Intent intent = new Intent();
            Bundle bdl = new Bundle();
            // A non-empty `list` means the position refers to it; otherwise the position indexes
            // autolist.
            if (!ListUtils.isEmpty(list)) {
                bdl.putSerializable("seleted", list.get(position));
            } else {
                bdl.putSerializable("seleted", autolist.get(position));
            }
            intent.putExtras(bdl);
            setResult(RESULT_OK, intent);
            finish();

        });


    }

    /**
     * Scans the list in order using JobListVo.equals and returns on the first match. An empty
     * slist gives false.
     */
    public boolean isrepeat(List<JobListVo> slist, JobListVo bean) {
        for (JobListVo item : slist) {
            if (bean.equals(item)) return true;
        }
        return false;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {

        // The response body is ignored; only the progress dialog is closed.
        dismissdialog();


    }

    @Override
    public void onRequestErro(String erromsg, int requestCode) {
        dismissdialog();

        ToastUtils.showToast(this, erromsg);

    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        // Used when the request failed without a server message, as opposed to onRequestErro,
        // which shows the server's text.
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
