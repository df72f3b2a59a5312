/*
 * The base class drives loading. getListData posts the channel id, the base class's page counter
 * and a page size to workCircle/getChannelInfoList. onGetDataSuc appends the returned rows to the
 * shared dataBeanList and hands that list to ArticleAdapter. A tap on a row maps the list position
 * back into dataBeanList to pick the article to open.
 */
package com.zenbevia.hospital.workcircle.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One channel of the work circle (extras channelID, channelName), e.g. the guide library or the open
 * classes: its articles, newest first, ten a page. An article opens in the web screen.
 */
public class WorkCiecleChannelActivity extends BasepulltorefreshActivity<JSONObject> {
    /**
     * Created in initChildView and returned by getAdapter; it draws from the same dataBeanList
     * that onGetDataSuc fills.
     */
    ArticleAdapter adapter;

    @Override
    protected void initChildView() {
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(AbStrUtil.getNotNullStr(getIntent().getStringExtra("channelName")));
        adapter = new ArticleAdapter(this, dataBeanList);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // The code treats position 0 as a header row, so position 1 is the first article; for
            // example, position 3 opens dataBeanList index 2. Positions outside 1..size are
            // ignored.
            if (position < 1 || position > dataBeanList.size()) return;
            JSONObject article = dataBeanList.get(position - 1);
            // An article without a url does nothing when tapped.
            if (AbStrUtil.isEmpty(article.optString("url"))) return;
            Intent intent = new Intent(this, WebMainActivity.class);
            intent.putExtra("url", article.optString("url"));
            intent.putExtra("title", article.optString("title"));
            startActivity(intent);
        });
    }

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog();
        JSONObject json = new JSONObject();
        try {
            // A missing channelID extra sends 0.
            json.put("channelId", getIntent().getIntExtra("channelID", 0));
            json.put("page", page);
            json.put("rows", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, json, "workCircle/getChannelInfoList");
    }

    @Override
    protected void onGetDataSuc(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // A reply without data or rows counts as zero rows instead of failing.
        JSONArray rows = data == null ? null : data.optJSONArray("rows");
        int size = rows == null ? 0 : rows.length();
        // New rows go after those already in dataBeanList, so earlier pages stay above them.
        for (int i = 0; i < size; i++) dataBeanList.add(rows.optJSONObject(i));
        // A full page of 10 means more rows may follow, so pulling up is enabled; a short page,
        // say 7 rows, leaves only pull-down refresh.
        listView.setMode(size >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        adapter.setList(dataBeanList);
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.problem_list_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    static class ArticleAdapter extends DYSimpleAdapter<JSONObject> {
        ArticleAdapter(Context context, List<JSONObject> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only overwritten; a new row is inflated only when
            // convertView is null.
            if (convertView == null) convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            // Here position indexes the list directly, with no header offset.
            JSONObject row = list.get(position);
            ((TextView) findView(convertView, R.id.tv_title)).setText(row.optString("title"));
            ((TextView) findView(convertView, R.id.tv_content)).setText(row.optString("author") + "  " + row.optString("addTimeStr"));
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.simple_two_line_item;
        }
    }
}
