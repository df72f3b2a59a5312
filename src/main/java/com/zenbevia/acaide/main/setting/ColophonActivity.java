/*
 * Shows a paged, pull-to-refresh list of version-log entries fetched from "version/getVersionLog",
 * and opens a web page for the tapped entry. onCreate wires the views and starts the first
 * request. Each successful response appends rows to the shared list, refreshes the adapter and
 * advances PAGE. Pull-down resets PAGE to 1, so the next response replaces the list instead. The
 * error and failure callbacks only stop the refresh indicator and dialog, leaving PAGE unchanged
 * so the same page is requested again.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.bean.ColophonBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.olive_mall.ColophonAdapter;
import com.zenbevia.work.olive_mall.OnCheckUpdate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ColophonActivity extends BaseFragmentActivity implements RequestInterface, OnCheckUpdate {

    private final static int KNOWLEDGEINFO_SUCESS = 0x100;
    /**
     * Backing list handed to the adapter by reference, so clearing or appending here and then
     * calling notifyDataSetChanged is what the list view shows.
     */
    public List<ColophonBean> list = new ArrayList<>();
    public PullToRefreshListView listView;
    /**
     * Next page number to request, counted from 1; it is incremented only after a successful
     * response.
     */
    public int PAGE = 1;
    TextView tv;
    ImageView iv;
    private ColophonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colophon_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        initView();
        initDate();
    }

    private void initDate() {
        // The progress dialog shown here is dismissed in whichever request callback runs first.
        showprocessdialog();
        getIntegralLogList();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PAGE = 1;
                getIntegralLogList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps PAGE as the last success left it, so after page 1 loads this asks
                // for page 2.
                getIntegralLogList();
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tap is acted on only when ClickUtils.isFastClick(500) returns true, which
            // throttles repeated taps.
            if (ClickUtils.isFastClick(500)) {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("deviceType", "2");
                stringMap.put("appCode", "hnhlzk");
                // Positions reported by the refreshable list are one higher than the matching list
                // index because of its own header row, e.g. the first entry arrives as position 1
                // and maps to list.get(0).
                stringMap.put("id", list.get(position - 1).getId() + "");
                String url = AbStrUtil.getUrl(WebUrl.APP_UPDATE, stringMap, false);
                Intent intent = new Intent(this, WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    public void initView() {
        listView = (PullToRefreshListView) findView(R.id.colophon_elv);
        // While the list has no rows, the layout_empty view is shown, filled in below with the "no
        // data" text and image.
        listView.setEmptyView(findViewById(R.id.layout_empty));
        iv = (ImageView) findView(R.id.iv);
        tv = (TextView) findView(R.id.tv);
        tv.setText("无数据");
        iv.setImageResource(R.drawable.iv_kong);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getIntegralLogList() {
        JSONObject object = new JSONObject();
        try {
            // Page size is fixed at 10 rows, matching the >= 10 check in onRequestSucesss that
            // decides whether more pages may exist.
            object.put("rows", "10");
            object.put("page", PAGE + "");
            MainBizImpl.getInstance().onComomReq(this, KNOWLEDGEINFO_SUCESS, object, "version/getVersionLog");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject response) {
        dismissdialog();
        switch (code) {
            case KNOWLEDGEINFO_SUCESS:
                listView.onRefreshComplete();
                // PAGE == 1 means a first load or a pull-down refresh, so old rows are dropped
                // before the new ones are added.
                if (PAGE == 1)
                    list.clear();
                // Each newline wrapped in single quotes inside the data string is replaced by a
                // bare newline before parsing into beans.
                List<ColophonBean> list1 = GsonUtils.getList(response.optString("data").replaceAll("'\\n'", "\n"), ColophonBean.class);
                // A full page, e.g. 10 rows, enables pull-up to load more; a short page, e.g. 7
                // rows, or a null result leaves pull-down only, since nothing further is expected.
                if (list1 != null && list1.size() >= 10)
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                else
                    listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                list.addAll(list1);
                // The adapter is created once on the first response, with this activity as its
                // OnCheckUpdate callback; later responses only notify it.
                if (adapter == null) {
                    adapter = new ColophonAdapter(this, list, this);
                    listView.setAdapter(adapter);
                } else
                    adapter.notifyDataSetChanged();
                PAGE++;
                break;
            // Responses with this code are copied into a new JSONObject and passed to setUpdate.
            case 4177:
                if (response != null) {
                    try {
                        setUpdate(new JSONObject(response.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestErro(String code, int requestCode) {
        listView.onRefreshComplete();
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        listView.onRefreshComplete();
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void checkUpdate() {
        checkUpdate(this);
    }
}
