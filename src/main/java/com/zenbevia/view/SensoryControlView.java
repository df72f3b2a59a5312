/*
 * A home panel with a banner pager, a grid of section entries and a list of provinces, whose taps
 * are passed on to a SensoryLiserter. The constructor stores context and calls init, which
 * inflates the layout, sets up the banner through BannerUtils and fills the grid. setAdapter and
 * setBannerLogic load list and banner data later. The grid entries depend on the APP_CODE value
 * read from the app's Tools store, and the more row opens a web page in WorkWebActivity.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.sensory.adapter.ListOfProvincesAdapter;
import com.zenbevia.acaide.sensory.adapter.TypeGvAdapter;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.web.WorkWebActivity;

import java.util.ArrayList;
import java.util.List;

public class SensoryControlView extends FrameLayout implements AdapterView.OnItemClickListener, BannerUtils.OnTypeLiseter, View.OnClickListener {
    private View sensoryView;
    private Context context;
    ListView listOfProvincesLv;
    GridView typeGv;
    ListOfProvincesAdapter adapter;
    TypeGvAdapter typeGvAdapter;
    ImageView ivBack;
    private LinearLayout group;
    SensoryLiserter liserter = null;
    ViewPager viewPager;
    BannerUtils bannerLogic;
    ViewGroup.LayoutParams layoutParams;
    List<String> gvList;
    LinearLayout moreLl;

    public SensoryControlView(Context context) {
        super(context);
        // context must be set before init, because initViewPage and setGvData pass it to
        // BannerUtils and the adapters.
        this.context = context;
        init();
    }

    private void init() {
        sensoryView = LayoutInflater.from(getContext()).inflate(R.layout.sensory_control_view, null);
        sensoryView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(sensoryView);
        listOfProvincesLv = findViewById(R.id.list_of_provinces_lv);
        typeGv = findViewById(R.id.type_gv);
        ivBack = findViewById(R.id.iv_back);
        moreLl = findViewById(R.id.more_ll);
        initViewPage();
        setGvData();
        listOfProvincesLv.setOnItemClickListener(this);
        moreLl.setOnClickListener(this);
    }


    public void initViewPage() {
        viewPager = findViewById(R.id.supervision_image_vp);
        group = (LinearLayout) findViewById(R.id.group);
        int[] deviceWH = AbViewUtil.getDeviceWH(context);
        // The banner width is the device width and its height keeps a 720:200 ratio. For example,
        // a 1080 px wide screen gives a 300 px tall banner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deviceWH[0], deviceWH[0] * 200 / 720);
        viewPager.setLayoutParams(layoutParams);
        bannerLogic = new BannerUtils(context, viewPager, this);
        bannerLogic.setIndicator(group);
        // The banner starts with an empty list. setBannerLogic relies on bannerLogic created
        // above, so it can only be called after construction.
        setBannerLogic(new ArrayList<>());
        bannerLogic.init();
    }

    /**
     * The adapter is created on the first call and reused afterwards, with later lists handed to
     * setList.
     */
    public void setAdapter(List<ProvincesBean> list) {
        if (adapter == null) {
            adapter = new ListOfProvincesAdapter(context, list);
            listOfProvincesLv.setAdapter(adapter);

        } else {
            adapter.setList(list);
        }
    }

    public ListOfProvincesAdapter getAdapter() {
        return adapter;
    }

    public void setLiserter(SensoryLiserter liserter) {
        this.liserter = liserter;
        // Setting the listener also rebuilds the grid, which reads APP_CODE again.
        setGvData();
    }

    private void setGvData() {
        // gvList is created once and cleared on later calls, so the same list object is handed to
        // the grid adapter each time.
        if (gvList == null) {
            gvList = new ArrayList<>();
        } else {
            gvList.clear();
        }
        Tools tool = MyAppliaction.getTools();
        // An empty APP_CODE falls back to hnhlzk. Only chongqinggk gets the five entries; every
        // other value gets the two defaults.
        String region = AbStrUtil.isEmpty(tool.getValue("APP_CODE")) ? "hnhlzk" : tool.getValue("APP_CODE");
        if (region.equals("chongqinggk")) {
            gvList.add("通讯网");
            gvList.add("培训坊");
            gvList.add("上报台");
            gvList.add("督查站");
            gvList.add("知识库");
        } else {
            gvList.add("感控学院");
            gvList.add("感控同行");

        }
        // There is one column per entry, so the grid is a single row of 5 or 2 items.
        typeGv.setNumColumns(gvList.size());
        if (typeGvAdapter == null) {
            typeGvAdapter = new TypeGvAdapter(context, gvList);
            typeGv.setAdapter(typeGvAdapter);
        } else {
            typeGvAdapter.setList(gvList);
        }
        typeGv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long pos) {

        // Both views share this handler, so the parent id decides the route. A list tap passes the
        // tapped ProvincesBean, and a grid tap passes type 1 with the position. Taps that arrive
        // before a listener is set are ignored.
        switch (parent.getId()) {

            case R.id.list_of_provinces_lv:
                if (liserter != null) {
                    liserter.onListSensoryItem((ProvincesBean) adapter.getList().get(position));
                }
                break;

            case R.id.type_gv:
                if (liserter != null) {
                    liserter.onStartGrid(1, position);
                }
                break;
        }
    }


    @Override
    public void onOmliDetails(String pageCode) {

    }

    public void setBannerLogic(List<BannerVo.DataBean>  list) {
        bannerLogic.startBanner(list, "sensory_contol");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_ll) {
            Intent intent = new Intent();
            intent.setClass(context, WorkWebActivity.class);
            intent.putExtra("url", WebUrl.SDGK_URL);
            context.startActivity(intent);
        }
    }

    /**
     * onStartGrid always receives type 1 from this view along with the grid position.
     * onListSensoryItem receives the tapped province.
     */
    public interface SensoryLiserter {
        public void onStartGrid(int type, int position);

        public void onListSensoryItem(ProvincesBean provincesBean);
    }
}
