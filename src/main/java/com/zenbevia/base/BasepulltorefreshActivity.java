/*
 * Base screen for a paged pull-to-refresh list. After onCreate sets the layout and finds the list,
 * each resume reloads from page 1 while isUpdate holds, and pulling down or up calls the
 * subclass's getListData. The RequestInterface callbacks stop the refresh spinner, clear
 * dataBeanList on page 1, let onGetDataSuc parse the JSON and advance page. When the list ends up
 * empty they show an inflated empty layout.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BasepulltorefreshActivity<T> extends BaseFragmentActivity implements RequestInterface {
    public static final int GET_LSIT_DATA_AND_NO_DATA = 272;
    public static final int GET_LSIT_DATA = 273;
    public static final int FULL_TEXT_DATA = 275;
    public PullToRefreshListView listView;

    /**
     * Next page to request; 1 means reload, and each successful list response adds one.
     */
    public int page = 1;
    public List<T> dataBeanList = new ArrayList<>();
    public View empertyLay;
    TextView empertyTxt; //空布局;
    String empertyStr = "抱歉,未查询到相关数据";
    /**
     * When false, onResume does not reload, so the list stays as it was on return.
     */
    public boolean isUpdate = true;
    ImageView iv;
    TextView tvSample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        LocationUtils.setStatusBar(this, false, false);
        init();
        initView();

    }
    protected abstract int getLayoutId();


    private void initView() {
        listView = (PullToRefreshListView) findView(getListViewId());
        // Inflated once with no parent; it appears only after setEmperty hands it to the list as
        // its empty view.
        empertyLay = LayoutInflater.from(mcontext).inflate(getEmpertyView(), null);
        empertyTxt = empertyLay.findViewById(R.id.tv);
        iv = empertyLay.findViewById(R.id.iv);
        tvSample = empertyLay.findViewById(R.id.tv_sample);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }
        });
        initChildView();
    }

    private int getEmpertyView() {
        // 0 from getEmpertyViewId selects the default layout_empty.
        return getEmpertyViewId() == 0 ? R.layout.layout_empty : getEmpertyViewId();
    }

    public void setEmpertyTxt(String empertyStr) {
        this.empertyStr = empertyStr;
        // Before initView the text is only stored.
        if (empertyTxt != null) {
            empertyTxt.setText(empertyStr);
        }
    }

    /**
     * Needs initView to have run and the empty layout to contain tv_sample, because tvSample is
     * looked up there.
     */
    public void setSmlepeClick(View.OnClickListener sp) {
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(sp);
    }

    public void setSmlepeClick(View.OnClickListener sp, String message) {
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(sp);
        tvSample.setText(message);
    }

    /**
     * -1 keeps what the empty layout defines; other values are a drawable id and a colour resource
     * id, applied at the next setEmperty.
     */
    int drawable = -1;
    int color = -1;


    public void setEmpertyIv(int drawable) {
        this.drawable = drawable;
    }

    public void setEmpertyLayBg(int color) {
        this.color = color;
    }

    public void setEmperty(String msg) {
        // Does nothing while the list holds items; an empty msg keeps the text already shown.
        if (ListUtils.isEmpty(dataBeanList)) {
            listView.setEmptyView(empertyLay);
            if (!AbStrUtil.isEmpty(msg)) {
                empertyTxt.setText(msg);
            }
            if (drawable != -1) {
                iv.setImageResource(drawable);
            }
            if (color != -1) {
                empertyLay.setBackgroundColor(ContextCompat.getColor(this, color));
            }
        }
    }



    @Override
    public void showPlatGuideDialog(PlatGuideDialog dialog, List<String> stringList, String mustTip) {
        // A dialog created here stays local, so the caller's reference is not filled in.
        if (dialog == null) {
            dialog = new PlatGuideDialog(this);
        }
        // Shown before its content is set; its width then becomes the screen width less
        // AbViewUtil.dp2Px(this, 60).
        dialog.show();
        dialog.setContentView(stringList, mustTip);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = AbViewUtil.getScreenWidth(this) - AbViewUtil.dp2Px(this, 60);
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onRequestSucesss(int type, JSONObject jsonObject) {
        dismissdialog(listView);
        switch (type) {
            case GET_LSIT_DATA_AND_NO_DATA:
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                // Example: a pull down sets page to 1, so this response replaces the list and page
                // becomes 2; a pull up then requests page 2, onGetDataSuc adds its items, and page
                // becomes 3. Page advances even when nothing new arrives.
                if (page == 1) {
                    dataBeanList.clear();
                }
                onGetDataSuc(jsonObject);
                // GET_LSIT_DATA_AND_NO_DATA lets a subclass load without the empty layout being
                // shown.
                if (type != GET_LSIT_DATA_AND_NO_DATA) {
                    setEmperty("");
                }
                page++;
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int type) {
        dismissdialog(listView);
        ToastUtils.showToast(this, msg);
        listView.onRefreshComplete();
        // The error text goes into the empty layout, which appears only if no items are kept.
        if (type != GET_LSIT_DATA_AND_NO_DATA) {
            setEmperty(msg);
        }
    }

    @Override
    public void onRequestFail(int type) {
        // Only plain list requests are handled on failure; other types, GET_LSIT_DATA_AND_NO_DATA
        // included, are ignored here.
        switch (type) {
            case GET_LSIT_DATA:
                dismissdialog(listView);
                if (page == 1) {
                    dataBeanList.clear();
                }
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
                listView.onRefreshComplete();
                if (type != GET_LSIT_DATA_AND_NO_DATA) {
                    setEmperty("亲,您的网络不顺畅哦!");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate, which is where the first page gets loaded.
        if (isUpdate) {
            page = 1;
            getListData();
        }
    }

    public abstract BaseAdapter getAdapter();

    protected abstract void onGetDataSuc(JSONObject jsonObject);

    protected abstract void getListData();

    protected abstract int getEmpertyViewId();

    protected abstract int getListViewId();

    protected abstract void initChildView();

    private void init() {
    }


}
