/*
 * Builds a home screen panel inside a FrameLayout from one inflated layout. The panel holds a
 * collapsible app bar with a banner pager, a paged icon grid with a line indicator, a four-column
 * chart grid, and three tab strips, the main one driving a fragment ViewPager. Callers construct
 * it with a FragmentActivity and call initView to create the banner and fragments. They then feed
 * data through setGridViewData, setIconNumber, setAnnularChartData and setBannerLogic. Grid taps,
 * badge long presses and circle-tab changes go out through CoordinatorLiserter, while shared state
 * includes moduleBeanList, the fragments list indexed by vpContent's current page, and
 * mVerticalOffset tracked from the app bar.
 */
package com.zenbevia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.adapter.CagegoryViewPagerAdapter;
import com.zenbevia.acaide.main.adapter.GroupItemAdapter;
import com.zenbevia.acaide.main.adapter.HomeFragemtsAdapter;
import com.zenbevia.acaide.main.adapter.TableItemAdapter;
import com.zenbevia.acaide.main.fragment.DepartFragment;
import com.zenbevia.acaide.main.fragment.TableFragment;
import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.acaide.main.fragment.model.IconBageBean;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.BannerVo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

/**
 * Implements BannerUtils.OnTypeLiseter so the banner helper created in initView can call back into
 * this view.
 */
public class CoordinatorView extends FrameLayout implements BannerUtils.OnTypeLiseter {


    AppBarLayout appbar;
    TabLayout tabLayout;
    private View contentView;
    private ViewPager viewPager;
    private Context context;
    private FragmentActivity fActivity;
    MagicIndicator magicIndicator;
    ImageView tv_screen;
    GridView gridTable;
    Button btnSetting;
    ViewPager topViewpager;
    LinearLayout indicator;
    ImageView image_wenhao, image_close, ivClose;
    TabLayout tabCicle;
    TabLayout tlTab;
    ViewPager vpContent;
    TextView tvRepotSearch;
    TableItemAdapter adapter;
    HomeFragemtsAdapter myadapter;
    BannerUtils bannerLogic;
    /**
     * Labels for tlTab, tabCicle and tabLayout in that order; status must not be longer than the
     * tab count that setupWithViewPager creates for vpContent.
     */
    String[] status = {"表格", "单元"};
    String[] status1 = {"我的数据", "上月"};
    String[] strings = {"平台表格", "院内表格", "最近使用"};
    /**
     * Last offset reported by the app bar: 0 when fully expanded and negative as it collapses.
     */
    public int mVerticalOffset = 0;
    /**
     * Fragments for vpContent in page order; after initView index 0 is a TableFragment and index 1
     * a DepartFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CoordinatorLiserter mCoordinatorLiserter;
    /**
     * Icons for the paged grid; setGridViewData replaces this reference without copying it.
     */
    private List<ModuleBean> moduleBeanList = new ArrayList<>();


    /**
     * Callbacks the host supplies for grid taps, badge long presses and circle-tab selection.
     */
    public interface CoordinatorLiserter {


        /**
         * Called with the tapped module from any grid page.
         */
        void onListItem(ModuleBean moduleBean);


        //长按操作(红点显示)
        void onLongListItem(int mark_show_type, ModuleBean moduleBean);

        //圆形加载数据
        void onLoadcicleData(int tab);

    }

    /**
     * Only a FragmentActivity context fills fActivity, which initView and initViewPager use to
     * build views and fragments, so the context must be one for those paths to work.
     */
    public CoordinatorView(Context context) {
        super(context);
        this.context = context;
        if (context instanceof FragmentActivity) {
            fActivity = (FragmentActivity) context;
        }
        init();
    }

    /**
     * Banner callback from BannerUtils; this view takes no action on it.
     */
    @Override
    public void onOmliDetails(String status) {

    }

    private void init() {
        // Inflated with no parent, so the XML root's layout params are dropped and MATCH_PARENT is
        // set explicitly before adding it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_cv, null);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentView);
        // findViewById searches the content just added, so these lookups must follow addView.
        magicIndicator = findViewById(R.id.tab_layout);
        appbar = findViewById(R.id.appbar);
        tlTab = findViewById(R.id.tab_main);
        viewPager = findViewById(R.id.view_pager);
        image_wenhao = findViewById(R.id.image_wenhao);
        image_close = findViewById(R.id.image_close);
        ivClose = findViewById(R.id.iv_set_close);
        tv_screen = findViewById(R.id.tv_screen);
        tabCicle = findViewById(R.id.tab_cicle);
        tabLayout = findViewById(R.id.tablayout);
        tvRepotSearch = findViewById(R.id.tv_repot_search);
        vpContent = findViewById(R.id.viewpager);
        gridTable = findViewById(R.id.grid_table);
        btnSetting = findViewById(R.id.btn_setting);
        topViewpager = findViewById(R.id.top_viewpager);
        indicator = findViewById(R.id.indicator);

        // Records the offset so the host can read it through getmVerticalOffset, for example
        // checking for 0 to tell that the header is fully expanded.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                mVerticalOffset = i;
            }
        });
        // The app bar must carry an AppBarLayout.Behavior in the layout; the cast and
        // setDragCallback depend on it being present.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // Returning true lets the app bar be dragged directly, even when no scrolling child could
        // move it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }

        });

        // On a finger down over the app bar, any nested scroll still running in RecyclerView
        // children of vpContent is stopped so the two do not drive the bar at once; returning
        // false leaves the touch to normal handling.
        appbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int i = 0; i < vpContent.getChildCount(); i++) {
                        View childAt = vpContent.getChildAt(i);
                        if (childAt instanceof RecyclerView) {
                            ViewCompat.stopNestedScroll(childAt);
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Splits moduleBeanList into pages of row_content*col_count icons, each page a RecyclerView
     * grid, and binds them to viewPager with a MagicIndicator. Both counts must be positive or the
     * page-size division fails; setGridViewData passes 2 and 4.
     */
    private void initViewPager(int row_content, int col_count) {
        int eachPageAdNumerMax = row_content * col_count;
        // Ceiling division: 13 icons at 8 per page give 13/8 = 1 plus one for the remainder of 5,
        // so 2 pages; an empty list gives 0 pages.
        int pagesize = moduleBeanList.size() / eachPageAdNumerMax;
        if (moduleBeanList.size() % eachPageAdNumerMax > 0) {
            pagesize++;
        }
        ArrayList<RecyclerView> list = new ArrayList<>();
        for (int i = 0; i < pagesize; i++) {
            RecyclerView default_recycler = new RecyclerView(fActivity);
            GridLayoutManager layoutManager = new GridLayoutManager(fActivity, col_count);
            default_recycler.setLayoutManager(layoutManager);
            int startnum = i * eachPageAdNumerMax;
            // The last page is clipped to the list size: with 13 icons, page 1 covers indexes 8 up
            // to 13.
            int endnum = (i + 1) * eachPageAdNumerMax;
            if (endnum > moduleBeanList.size()) {
                endnum = moduleBeanList.size();
            }
            // Each page gets its own list, but it holds the same ModuleBean objects, so badge
            // updates in setIconNumber also change the beans in moduleBeanList.
            List<ModuleBean> moduleBeans = new ArrayList<>(moduleBeanList.subList(startnum, endnum));
            GroupItemAdapter itemAdapter = new GroupItemAdapter(fActivity, moduleBeans, new GroupItemAdapter.OnItemClickListenr() {
                @Override
                public void setOnItemClickListener(int position, ModuleBean iconBadge) {
                    // mCoordinatorLiserter must be set before the first tap.
                    mCoordinatorLiserter.onListItem(iconBadge);
                }

                @Override
                public void setOnLongItemClickListener(int position, ModuleBean iconBadge) {

                    // Long presses reach the host only for modules whose mark show type is present
                    // and positive; the adapter position is passed as the first argument.
                    if (iconBadge.getMarkShowType() != null) {
                        if (iconBadge.getMarkShowType() > 0) {
                            mCoordinatorLiserter.onLongListItem(position, iconBadge);
                        }
                    }

                }
            });
            default_recycler.setAdapter(itemAdapter);
            list.add(default_recycler);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        // Each row gets a fixed height from AbViewUtil.dip2px for 76.
        int maxshowLen = AbViewUtil.dip2px(fActivity, 76.0f);
        // A list longer than one row gets room for row_content rows: 13 icons in 4 columns give 2
        // rows, while 3 icons get a single row.
        int gridviewHeight = moduleBeanList.size() > col_count ? maxshowLen * row_content : maxshowLen;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridviewHeight);
        viewPager.setLayoutParams(params);
        // Asks the pager to retain all other pages; with one page this is 0, which ViewPager
        // raises to its default of 1.
        viewPager.setOffscreenPageLimit(pagesize - 1);
        CommonNavigator commonNavigator = new CommonNavigator(fActivity);
        // Adjust mode spreads the titles across the indicator width; the titles are dummy views,
        // so only the line shows.
        commonNavigator.setAdjustMode(true);
        // Copied to a final local because the anonymous adapter below cannot capture pagesize,
        // which was changed after assignment.
        int finalPagesize = pagesize;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalPagesize;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                DummyPagerTitleView simplePagerTitleView = new DummyPagerTitleView(context);
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                // A width of 44 is shared among pages by integer division, so 2 pages give 22 each
                // and 3 give 14; Math.max prevents dividing by zero.
                indicator.setLineWidth(UIUtil.dip2px(context, 44 / Math.max(finalPagesize, 1)));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // With one page or none there is nothing to switch between, so the indicator is hidden.
        magicIndicator.setVisibility(pagesize <= 1 ? GONE : VISIBLE);
    }

    /**
     * For each module on every grid page, the first entry in iconBageBeans with an equal code sets
     * its badge number and mark show type, and then that page's adapter is refreshed. Modules with
     * no match keep their previous values, and nothing happens until setGridViewData has set the
     * pager adapter.
     */
    public void setIconNumber(List<IconBageBean> iconBageBeans) {
        if (viewPager.getAdapter() != null) {
            if (viewPager.getAdapter() instanceof CagegoryViewPagerAdapter) {
                CagegoryViewPagerAdapter pagerAdapter = (CagegoryViewPagerAdapter) viewPager.getAdapter();
                List<RecyclerView> list = pagerAdapter.getmList();
                if (!ListUtils.isEmpty(list)) {
                    for (RecyclerView itemRv : list) {
                        if (itemRv.getAdapter() != null) {
                            if (itemRv.getAdapter() instanceof GroupItemAdapter) {
                                GroupItemAdapter groupItemAdapter = (GroupItemAdapter) itemRv.getAdapter();
                                List<ModuleBean> moduleBeans = groupItemAdapter.getList();
                                for (ModuleBean moduleBean : moduleBeans) {
                                    for (IconBageBean iconBean : iconBageBeans) {
                                        // The comparison calls equals on the module's code, so
                                        // each module needs a non-null code.
                                        if (moduleBean.getCode().equals(iconBean.getCode())) {
                                            moduleBean.setIconBadgeNumber(iconBean.getMarkCnt());
                                            moduleBean.setMarkShowType(iconBean.getMarkShowType());
                                            break;
                                        }
                                    }
                                }
                                groupItemAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        }
    }


    public CoordinatorLiserter getmCoordinatorLiserter() {
        return mCoordinatorLiserter;
    }

    /**
     * Set this before the user touches grid icons or the circle tabs, whose handlers call it
     * directly.
     */
    public void setmCoordinatorLiserter(CoordinatorLiserter mCoordinatorLiserter) {
        this.mCoordinatorLiserter = mCoordinatorLiserter;
    }

    /**
     * Hides the whole circle-chart section.
     */
    public void setInitView() {
        findViewById(R.id.ll_cicle).setVisibility(GONE);

    }


    /**
     * 环形图的Adapter
     */
    public void setAnnularChartData(List<DataBean> listData, AdapterView.OnItemClickListener listener) {
        // Binds the items into a four-column grid, either through a new TableItemAdapter or, when
        // the adapter field is already set, by replacing its list; the click listener is attached
        // again on every call.
        gridTable.setNumColumns(4);
        if (adapter == null) {
            TableItemAdapter itemAdapter = new TableItemAdapter(fActivity, listData);
            gridTable.setAdapter(itemAdapter);
        } else {
            adapter.setList(listData);
        }
        gridTable.setOnItemClickListener(listener);
    }

    /**
     * Hands the banners to bannerLogic, which initView creates, so initView must run first.
     */
    public void setBannerLogic(List<BannerVo.DataBean> listBanner) {
        bannerLogic.startBanner(listBanner, "customised");
    }

    /**
     * Index of the selected category tab in tabLayout, the strip labelled by strings.
     */
    public int getTabSelectedTabPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    /**
     * Sets up the banner, the fragment pager and all three tab strips; it needs fActivity and must
     * run before setBannerLogic and reReshchData.
     */
    public void initView() {
        int wh[] = AbViewUtil.getDeviceWH(fActivity);
        // Banner height keeps a 200:720 ratio to the first value from getDeviceWH, so 1080 gives
        // 300.
        LayoutParams paramsss = new LayoutParams(wh[0], wh[0] * 200 / 720);
        topViewpager.setLayoutParams(paramsss);
        bannerLogic = new BannerUtils(fActivity, topViewpager, this);
        bannerLogic.setIndicator(indicator);
        // The banner receives an empty list before init; real data arrives later through
        // setBannerLogic.
        setBannerLogic(new ArrayList<>());
        bannerLogic.init();

        fragments = setFragmentList();
        myadapter = new HomeFragemtsAdapter(fActivity.getSupportFragmentManager(), fragments);
        vpContent.setAdapter(myadapter);
        // setupWithViewPager creates one tab per fragment, so the next call restyles those
        // existing tabs with isAdd false instead of adding new ones.
        tlTab.setupWithViewPager(vpContent);
        initTabView(status, tlTab, false);


        // tabCicle and tabLayout start empty here, so their tabs are created.
        initTabView(status1, tabCicle, true);
        initTabView(strings, tabLayout);
        vpContent.setCurrentItem(0);
    }


    /**
     * This order fixes the page indexes used elsewhere: 0 is the table page and 1 the department
     * page.
     */
    private List<Fragment> setFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(TableFragment.newInstance());
        fragmentList.add(DepartFragment.newInstance());
        return fragmentList;
    }

    /**
     * 刷新数据
     */
    public void reReshchData(List<Integer> type) {
        // A refresh is broadcast only while the visible page is the table fragment: the type list
        // goes through EventManager with the tag "updata", and on the department page nothing
        // happens.
        int currentItem = vpContent.getCurrentItem();
        Fragment fragment = fragments.get(currentItem);
        if (fragment instanceof TableFragment) {
            EventManager.getInstance().notify(type, "updata");
        }
    }


    public int getmVerticalOffset() {
        return mVerticalOffset;
    }

    /**
     * @param str 状态内容
     **/
    private void initTabView(String[] str, TabLayout tab, boolean isAdd) {
        // A one-element array lets the anonymous listener below reassign the holder, since inner
        // classes may only capture effectively final locals.
        final ViewHolder[] holder = {null};
        for (int i = 0; i < str.length; i++) {
            TabLayout.Tab s = null;
            // With isAdd the tabs are created; otherwise tab i must already exist, as it does for
            // tlTab after setupWithViewPager.
            if (isAdd) {
                s = tab.newTab();
            } else {
                s = tab.getTabAt(i);
            }
            s.setCustomView(R.layout.tab_item);
            holder[0] = new ViewHolder(s.getCustomView());
            // The first tab is styled as selected by hand because the listener is attached only
            // after the loop and so sees no initial selection.
            if (i == 0) {
                holder[0].mTabItemName.setSelected(true);
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.new_blue));

            } else {
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.black));
            }
            holder[0].mTabItemName.setText(str[i]);
            if (isAdd) {
                tab.addTab(s);
            }
        }


        // Selection turns the label blue and unselection turns it black.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                holder[0] = new CoordinatorView.ViewHolder(tabs.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.new_blue));
                // Circle tabs report a 1-based index to the host, so the second tab sends 2.
                if (isAdd) {
                    mCoordinatorLiserter.onLoadcicleData(tabs.getPosition() + 1);

                } else {
                    // For the main tabs, the category strip and the search row show only on the
                    // first page.
                    tabLayout.setVisibility(tabs.getPosition() == 0 ? VISIBLE : GONE);
                    findViewById(R.id.ll_search).setVisibility(tabs.getPosition() == 0 ? VISIBLE : GONE);
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {
                holder[0] = new CoordinatorView.ViewHolder(tabs.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Pill-style variant that always adds new tabs: each label gets a width of 90 and vertical
     * padding of 5 from AbViewUtil.dp2Px, with white text on the blue drawable when selected and
     * black text on white otherwise.
     */
    public void initTabView(String[] str, TabLayout tab) {
        final ViewHolder[] holder = {null};
        for (int i = 0; i < str.length; i++) {
            TabLayout.Tab s = null;
            s = tab.newTab();

            s.setCustomView(R.layout.tab_item);
            holder[0] = new ViewHolder(s.getCustomView());
            LinearLayout.LayoutParams btn = new LinearLayout.LayoutParams(AbViewUtil.dp2Px(context, 90), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder[0].mTabItemName.setLayoutParams(btn);
            holder[0].mTabItemName.setPadding(0, AbViewUtil.dp2Px(context, 5), 0, AbViewUtil.dp2Px(context, 5));
            if (i == 0) {
                holder[0].mTabItemName.setSelected(true);
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.anser_bule_sel);


            } else {
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.white_bg);
            }
            holder[0].mTabItemName.setText(str[i]);
            tab.addTab(s);
        }

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                holder[0] = new CoordinatorView.ViewHolder(tabs.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.anser_bule_sel);

                // The search prompt follows the selected category: positions 0 and 1 have their
                // own text, and any later position gets the recent-use prompt.
                if (tabs.getPosition() == 0) {
                    tvRepotSearch.setText("搜索平台表格");
                } else if (tabs.getPosition() == 1) {
                    tvRepotSearch.setText("搜索院内表格");
                } else {
                    tvRepotSearch.setText("搜索最近使用表格");
                }
                // The category switch goes to the table fragment only while it is the visible page
                // of vpContent; on the department page only the labels change.
                if (fragments.get(vpContent.getCurrentItem()) instanceof TableFragment) {
                    TableFragment tableFragment = (TableFragment) fragments.get(vpContent.getCurrentItem());
                    tableFragment.swcthFragement(tabs.getPosition());
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {
                holder[0] = new CoordinatorView.ViewHolder(tabs.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.white_bg);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Wraps the tab_item layout's text view so the tab styling code can reach it.
     */
    class ViewHolder {

        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * Stores the list and rebuilds the grid pages at 2 rows by 4 columns, which is 8 icons per
     * page.
     */
    public void setGridViewData(List<ModuleBean> data) {
        this.moduleBeanList = data;
        initViewPager(2, 4);
    }

    /**
     * Type 2 hides the tips row, and any other value hides kb_lay.
     */
    public void setDataCloseGone(int type) {
        if (type == 2) {
            findViewById(R.id.ll_set_tips).setVisibility(GONE);
        } else {
            findViewById(R.id.kb_lay).setVisibility(GONE);
        }

    }

    /**
     * One listener serves all six views, so it must tell them apart by view id.
     */
    public void setOnclick(OnClickListener onclick) {
        btnSetting.setOnClickListener(onclick);
        tvRepotSearch.setOnClickListener(onclick);
        image_wenhao.setOnClickListener(onclick);
        image_close.setOnClickListener(onclick);
        ivClose.setOnClickListener(onclick);
        tv_screen.setOnClickListener(onclick);
    }
}
