/*
 * Base activity for a paged pull-to-refresh list on a filter screen. onCreate sets the layout,
 * runs the init hook, then finds the list and wires its refresh gestures. Pull-down resets the
 * page and list before calling the subclass's getListData, while pull-up asks for the page already
 * stored. The request callbacks share page and dataBeanList with those gestures: a GET_LSIT_DATA
 * success completes the refresh, clears on page 1, hands the JSON to onGetDataSuc and advances
 * page. Errors and failures stop the refresh, call onGetDataErr for anything but CHECK_SUCESS, and
 * show a toast.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 基础-下拉刷新列表（筛选）
 *
 * @param <T> the type parameter
 */
public abstract class BasepulltorefreshFilterActivity<T> extends BaseFilterActivity implements RequestInterface {

    /**
     * 状态码
     */
    public static final int CHECK_SUCESS = 0x110;
    /**
     * 状态码
     */
    public static final int GET_LSIT_DATA = 0x111;
    /**
     * 第几页
     */
    public int page = 1;

    /**
     * Assigned in initView; the request callbacks use it, so they rely on onCreate having run
     * first.
     */
    public PullToRefreshListView listView;


    /**
     * The Data bean list. 数据 集合
     */
    public List<T> dataBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init and initView, because initView looks up the list and
        // empty views inside it.
        setContentView(getLayoutId());
        init();
        initView();
    }


    /**
     * 初始化 view
     */
    private void initView() {
        dataBeanList = new ArrayList<>();
        listView = findView(getListViewId());
        listView.setEmptyView(findView(R.id.layout_empty));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset before getListData so the subclass requests page 1, and the
                // list is cleared and the adapter notified so old rows vanish while loading.
                page = 1;
                dataBeanList.clear();
                getAdapter().notifyDataSetChanged();
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves page alone; it relies on the increment after the last success.
                // For example, after page 1 loads, page is 2 and this requests page 2.
                getListData();
            }
        });
        //初始化子布局
        initChildView();
    }

    /**
     * 初始化
     */
    public void init() {
    }


    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * Gets list view id.
     *
     * @return the list view id
     */
    protected abstract int getListViewId();

    /**
     * Initialize child view.
     */
    protected abstract void initChildView();


    /**
     * Gets list data.
     * listData请求
     */
    protected abstract void getListData();


    @Override
    public void onRequestSucesss(int what, JSONObject reuslt) {
        dismissdialog(listView);
        switch (what) {
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                // Page 1 means a first load, a pull-down or resetData, so rows are replaced rather
                // than appended; addLoacl(false) lets a subclass add its own rows after the clear.
                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl(false);
                }
                //解析
                onGetDataSuc(reuslt);
                // The page only advances after a success, so a failed page is requested again on
                // the next pull.
                page++;
                break;
        }
    }


    protected abstract void onGetDataSuc(JSONObject reuslt);


    /**
     * The list is not cleared here; the page-1 branch in onRequestSucesss clears it once the
     * response arrives.
     */
    public void resetData() {
        page = 1;
        getListData();
    }

    public void addLoacl(boolean isFail) {

    }

    /**
     * Gets adapter.
     *
     * @return the adapter
     */
    public abstract BaseAdapter getAdapter();

    @Override
    public void onRequestErro(String erro, int what) {
        // CHECK_SUCESS requests skip all list handling and only dismiss the dialog and show the
        // error text.
        if (what != CHECK_SUCESS) {
            onGetDataErr();
            if (page == 1) {
                dataBeanList.clear();
                addLoacl(true);
            }
            listView.onRefreshComplete();
        }
        dismissdialog(listView);
        ToastUtils.showToast(this, erro);
    }

    /**
     * On get data err.
     * 请求失败的操作
     */
    public abstract void onGetDataErr();


    @Override
    public void onRequestFail(int what) {
        dismissdialog(listView);
        if (what != CHECK_SUCESS) {
            onGetDataErr();
        }
        // onGetDataErr runs for any request except CHECK_SUCESS, but only GET_LSIT_DATA resets the
        // rows and stops the refresh animation.
        switch (what) {
            case GET_LSIT_DATA:
                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl(true);
                }
                getAdapter().notifyDataSetChanged();
                listView.onRefreshComplete();
                break;
        }
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
