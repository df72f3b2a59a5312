/*
 * Base fragment for a paged pull-to-refresh list that shows its own empty layout when no rows are
 * loaded. onCreateView inflates the root once and reuses it, so init and initView run only on the
 * first call. After a GET_LSIT_DATA success, the rows are cleared on page 1, parsed by the
 * subclass, checked by setEmperty, and page is advanced. setEmperty attaches the empty layout and
 * styles its text: text with the feedback phrase gets a tappable span that opens the customer web
 * page, and the report schedule text gets a colored span. Errors and failures also end in
 * setEmperty, so an empty list always gets a hint after a request.
 */
package com.zenbevia.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 基础-下拉刷新列表，无数据时显示空布局
 *
 * @param <T> the type parameter
 */
public abstract class BasepulltorefreshFragment<T> extends BaseFragment implements RequestInterface {
    /**
     * 第几页
     */
    public int page = 1;
    /**
     * The Data bean list . 数据 集合
     */
    public List<T> dataBeanList = new ArrayList<>();


    /**
     * Assigned in initView from getListViewId; every request callback uses it.
     */
    public PullToRefreshListView listView;

    /**
     * 状态码
     */
    public static final int GET_LSIT_DATA = 0x111;


    /**
     * 没有数据的时候显示的空局
     */
    View empertyLay;
    /**
     * Both views come from the empty layout inflated in initView, so setSmlepeClick must not be
     * called before onCreateView.
     */
    TextView empertyTxt;
    TextView tv_sample;
    /**
     * 没有数据的时候显示的图片
     */
    ImageView iv;
    /**
     * While this is not empty, onRequestErro shows this text; only an empty value lets the
     * server's error text be shown instead.
     */
    String empertyStr = "抱歉,未查询到相关数据";
    /**
     * -1 means no image was set, so the empty layout keeps the image it was inflated with.
     */
    int drawable = -1;
    /**
     * 初始化
     */
    private void init() {

    }

    /**
     * Inflated once in initView and then handed to the list as its empty view.
     */
    private int getEmpertyView() {
        return R.layout.layout_empty;
    }

    /**
     * 设置空局的文字提示
     */
    public void setEmpertyTxt(String empertyStr) {
        this.empertyStr = empertyStr;
    }
    /**
     * 设置空局的图标提示
     */
    public void setEmpertyIv( int drawable) {
        this.drawable = drawable;
    }
    /**
     * 设置底部点击事件
     */
    public void setSmlepeClick(View.OnClickListener listener ) {
        // The bottom text stays hidden until a listener is given.
        tv_sample.setVisibility(View.VISIBLE);
        tv_sample.setOnClickListener(listener);
    }
    /**
     * 设置底部点击事件
     */
    public void setSmlepeClick(View.OnClickListener listener ,String title) {
        tv_sample.setVisibility(View.VISIBLE);
        tv_sample.setOnClickListener(listener);
        tv_sample.setText(title);
    }
    /**
     * The colored span runs from the last "如" to the last "告"; the +1 is needed because span ends
     * are exclusive, so the "告" itself is included.
     */
    private SpannableString getSmapSpan(String str) {
        SpannableString spanString = new SpannableString(str);
        //然后就是颜色了
        if (str.contains("数据将在每日6:00、14:30、20:00生成及更新报告")) {
            int zs=  str.lastIndexOf("如");
            int e = str.lastIndexOf("告")+1;
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_f66c7d)), zs, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 平台新功能指引弹窗
     *
     */
    public void showPlatGuideDialog(PlatGuideDialog dialog, List<String> data, String url) {
        // A null dialog is replaced by a new one here; the new one is not handed back to the
        // caller.
        if (dialog == null) dialog = new PlatGuideDialog(getActivity());
        dialog.show();
        dialog.setContentView(data, url);
        WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
        // The width is the screen width less 60dp converted to pixels, which leaves 30dp on each
        // side of a centered dialog.
        params.width = AbViewUtil.getScreenWidth(getActivity())-AbViewUtil.dp2Px(getActivity(), 60);
        dialog.getWindow().setAttributes(params);

    }

    /**
     * Only the range from the last "请" to the last "馈" is underlined, colored and made tappable; a
     * tap opens WorkWebActivity on the customer service URL.
     */
    private SpannableString getClickableSpan(String str) {
        SpannableString spanString = new SpannableString(str);
        //然后就是颜色了
        if (str.contains("请反馈")) {
            int zs=  str.lastIndexOf("请");
            int e = str.lastIndexOf("馈")+1;
            spanString.setSpan(new UnderlineSpan(), zs, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan=new ClickableSpan() {
                @Override
                public void onClick( View view) {
                    //跳转到客服页面
                    Intent intent = new Intent(getActivity(), WorkWebActivity.class);
                    intent.putExtra("url", WebUrl.MY_CUSTOMER_URL);
                    getActivity().startActivity(intent);
                }
            };
            spanString.setSpan(clickableSpan, zs, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.top_color)), zs, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }
    /**
     * Runs only when no rows are loaded. An empty str keeps the text already in the layout, and
     * even plain text goes through getClickableSpan so a feedback phrase becomes a link.
     */
    public void setEmperty(String str) {
        //获取dataBeanList.size()作为判断数据是否为空的标准
        if (dataBeanList.size() <= 0) {
            //注意：涉及到UI线程的操作要执行在主线程中，所以这里使用listView.post()方法
            listView.post(() -> {
                listView.setEmptyView(empertyLay);
                if (!AbStrUtil.isEmpty(str)) {
                    empertyTxt.setText(getClickableSpan(str));
                }
                if (drawable!=-1) {
                    iv.setImageResource(drawable);
                }
            });        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept by the fragment, so view lookups and listeners set in initView survive
        // later calls that only reuse the view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            //初始化控件
            init();
            //初始化数据
            initView();
        } else {
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so the cached root is detached before it is
            // returned to be attached again.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    protected abstract int getLayoutId();


    /**
     * 初始化 view
     */
    private void initView() {
        listView = findView(getListViewId());
        // It is inflated with no parent and becomes the list's empty view only when setEmperty
        // runs.
        empertyLay = LayoutInflater.from(getActivity()).inflate(getEmpertyView(), null);
        empertyTxt = empertyLay.findViewById(R.id.tv);
        iv = empertyLay.findViewById(R.id.iv);
        tv_sample = empertyLay.findViewById(R.id.tv_sample);
        // Without LinkMovementMethod the ClickableSpan set by getClickableSpan would not get taps.
        empertyTxt.setMovementMethod(LinkMovementMethod.getInstance());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike pull-up, this resets the page; old rows stay visible until the page-1
                // success clears them.
                page = 1;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }
        });
        //初始化子布局
        initChildView();
    }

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
                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl(false);
                }
                //解析
                onGetDataSuc(reuslt);
                // This runs after parsing so the empty check sees the newly added rows.
                setEmperty();
                page++;
                break;
        }
    }

    /**
     * Text choice in order: any text with "反馈" goes through getClickableSpan, the schedule text
     * gets the colored span, and other non-empty text is shown as it is. Text with "反馈" but no
     * "请反馈" is shown with no spans.
     */
    public void setEmperty() {
        //获取dataBeanList.size()作为判断数据是否为空的标准
        if (dataBeanList.size() <= 0) {
            //注意：涉及到UI线程的操作要执行在主线程中，所以这里使用listView.post()方法
            listView.post(() -> {
                listView.setEmptyView(empertyLay);
                // The list's own background is not inherited by the separately inflated empty
                // layout, so it is set here.
                empertyLay.setBackgroundResource(R.color.main_bg);
                if (empertyStr.contains("反馈")) {
                    empertyTxt.setText(getClickableSpan(empertyStr));
                } else if (empertyStr.contains("数据将在每日6:00、14:30、20:00生成及更新报告")) {
                    empertyTxt.setText(getSmapSpan(empertyStr));
                } else if (!AbStrUtil.isEmpty(empertyStr)) {
                    empertyTxt.setText(empertyStr);
                }
                if (drawable!=-1) {
                    iv.setImageResource(drawable);
                }
            });        }
    }

    protected abstract void onGetDataSuc(JSONObject reuslt);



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
        // This runs for every request type. Because empertyStr starts non-empty, the default hint
        // is shown unless a subclass sets it to an empty string; then the error text is shown.
        onRefreshAdapter();
        dismissdialog(listView);
        ToastUtils.showToast(getActivity(), erro);
        listView.onRefreshComplete();
        if (!AbStrUtil.isEmpty(empertyStr)) {
            setEmperty();
        } else {
            setEmperty(erro);
        }
    }

    @Override
    public void onRequestFail(int what) {
        dismissdialog(listView);
        onRefreshAdapter();
        switch (what) {
            case GET_LSIT_DATA:
                // Only page 1 drops the old rows; a failed later page keeps what is already shown.
                if (page == 1) {
                    dataBeanList.clear();
                }
                // The adapter may be null, for example before the subclass builds it.
                if (getAdapter() != null)
                    getAdapter().notifyDataSetChanged();
                listView.onRefreshComplete();
                setEmperty();
                break;
        }
    }

    /**
     * Called first by both onRequestErro and onRequestFail, before the list is updated.
     */
    public abstract void onRefreshAdapter();
}
