/*
 * Shows one supervision record as a stepped progress screen, where a TabLayout of custom step tabs
 * mirrors a ViewPager of fragment pages. setView builds both from the current ProblemDataXhVo,
 * matching tab index to page index, so the last page is the current step and later tabs are steps
 * not yet reached. The record first comes from the intent; later server replies replace it and
 * rebuild or extend the pages. Fragments send EventManager actions (TO_NEXT, TO_END, TO_COMIT,
 * TO_COMPLETE, TO_COMPLETE_DEPRT) that restyle the tabs, fetch the detail again or close the
 * screen. Leaving goes through showSaveTips, which in detail-only mode offers to save first.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView2;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.zenbevia.work.checklist.MoreDataActivity;
import com.zenbevia.work.problems_xh.adapter.MyAdapter;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc： 识别问题进展
 */
public class ProblemProgressXHAcivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, RequestInterface {
    /**
     * Step tabs: tab i stands for page i of list. Tabs past list.size() - 1 are shown as unreached
     * and can't stay selected.
     */
    TabLayout tableLay;
    ViewPager viewpager;

    /**
     * Built over the same titles and list objects the activity mutates, so changing them and
     * calling notifyDataSetChanged updates the pager.
     */
    MyAdapter adapter;
    /**
     * Pages for the steps reached so far, in tab order. setView clears and refills it, and reply
     * code 131077 appends to it.
     */
    List<Fragment> list;
    /**
     * Stays null until a reply is parsed as SettingsBean. It is handed to each fragment's
     * newInstance, so pages built after a failed settings reply get null.
     */
    SettingsBean settingsBean;

    /**
     * Starts as the intent's "data" extra and is replaced by each parsed detail reply. Each
     * fragment keeps the instance it was created with.
     */
    ProblemDataXhVo problemDataXhVo;
    LayoutInflater inflater;

    /**
     * Taken from the intent record so every later parsed record can be stamped with the same tools
     * id.
     */
    int toolsId;

    /**
     * getTab appends one title per tab it builds, which keeps the adapter's titles in tab order.
     */
    List<String> titles;
    CommonTopView2 topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_layout_progress);
        initView();
    }

    private void initView() {
        topView = findView(R.id.topView);
        // The top-bar back arrow takes the same save-prompt path as the hardware back key.
        topView.onbackClick(this, v -> showSaveTips());
        topView.setRigtext("分享");
        // The right-hand text view, whose text also serves as the mode flag read by the click
        // handler below.
        sumit = topView.getRightTextView();
        topView.onRightClick(this, v -> {
            // Only setView's detail-only branch sets the text to "找资料". That mode opens
            // MoreDataActivity; the default "分享" text opens a web page for the record.
            if (AbStrUtil.getNotNullStr(sumit.getText().toString()).contains("找资料")) {
                MobclickAgent.onEvent(ProblemProgressXHAcivity.this, "Um_Event_PdcaFindData", AbViewUtil.getMapSign());
                Intent intent = new Intent(ProblemProgressXHAcivity.this, MoreDataActivity.class);
                // Uses the fixed id 400341 when the record's tools id is zero or negative.
                intent.putExtra("toolsId", problemDataXhVo.getToolsId() > 0 ? problemDataXhVo.getToolsId() : 400341);
                startActivity(intent);
            } else {
                Map<String, String> map = new HashMap<>();
                // The record id goes into the page URL as the entryTaskId parameter, and the same
                // id is also passed on as the "id" extra.
                map.put("entryTaskId", problemDataXhVo.getId() + "");
                String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
                Intent intent = new Intent(ProblemProgressXHAcivity.this, WebMainActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", problemDataXhVo.getId() + "");
                startActivity(intent);
            }
        });
        list = new ArrayList<>();
        titles = new ArrayList<>();
        inflater = LayoutInflater.from(mcontext);
        tableLay = findView(R.id.tablelay);
        tableLay.setWillNotCacheDrawing(true);

        tableLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Blocks unreached steps: with 2 pages, tapping tab 3 gives 3 > 1, so the tab at
                // lastTabPos is selected again and no page change happens.
                if (tab.getPosition() > list.size() - 1) {
                    tableLay.getTabAt(lastTabPos).select();
                    return;
                }

                // Highlights the chosen step (yellow, 18sp, progress_after dot) and moves the
                // pager. onPageSelected selects the tab in turn, which keeps the two in step.
                View view = tab.getCustomView();
                if (view != null) {
                    ImageView imageView = view.findViewById(R.id.dian);
                    TextView text = (TextView) view.findViewById(R.id.text);
                    text.setTextColor(ContextCompat.getColor(mcontext, R.color.color_FFFF0B));
                    text.setTextSize(18);
                    imageView.setImageResource(R.drawable.progress_after);
                    viewpager.setCurrentItem(tab.getPosition());
                }
                // Remembers the last accepted tab for the snap-back above. setView resets it to 0.
                lastTabPos = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Unreached tabs keep the look setTableLay gave them, so unselecting one changes
                // nothing.
                if (tab.getPosition() > list.size() - 1) {
                    return;
                }
                View view = tab.getCustomView();
                ImageView imageView = view.findViewById(R.id.dian);
                TextView text = (TextView) view.findViewById(R.id.text);
                // Returns the tab to the plain style: white, 14sp, progress_before dot.
                imageView.setImageResource(R.drawable.progress_before);
                text.setTextColor(ContextCompat.getColor(ProblemProgressXHAcivity.this, R.color.white));
                text.setTextSize(14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewpager = findView(R.id.viewpager);
        // Swiping the pager feeds back into tab selection through onPageSelected.
        viewpager.addOnPageChangeListener(this);
        adapter = new MyAdapter(getSupportFragmentManager(), titles, list);

        viewpager.setAdapter(adapter);

        // Requires the starting intent to carry the record as the serializable "data" extra, since
        // its tools id is read at once.
        problemDataXhVo = (ProblemDataXhVo) getIntent().getSerializableExtra("data");
        toolsId = problemDataXhVo.getToolsId();
        // The progress dialog stays up until one of the three RequestInterface callbacks runs, and
        // each of them dismisses it first.
        showprocessdialog();
        SensoryServer.selectPdcaSettings(this, tools.getValue("hospital"));

        // Each action's work is posted to tableLay, so it runs later on the UI thread rather than
        // inside the sender's call.
        notifyLis = (sender, action) -> {
            switch (action) {
                // Refreshes the pager and restyles every tab to fit the current size of list.
                case TO_NEXT:
                    tableLay.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            setTableLay();
                        }
                    });

                    break;
                // Passes RESULT_OK back when the record's isRuselut flag is set. It then prompts
                // in detail-only mode and finishes in every other mode.
                case TO_END:
                    tableLay.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            if (problemDataXhVo.isRuselut()) {
                                setResult(RESULT_OK);
                            }

                            if (topView.getTitle().equals("问题详情")) {
                                showSaveTips();
                            } else {
                                finish();
                            }

                        }
                    });

                    break;
                // Restyles the tabs, then fetches the record's flow detail again by its id.
                case TO_COMIT:
                    tableLay.post(new Runnable() {
                        @Override
                        public void run() {
                            setTableLay();
                            ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemDataXhVo.getId(), ProblemProgressXHAcivity.this);
                        }
                    });

                    break;
                // Shows the progress dialog and fetches the detail again. TO_COMPLETE_DEPRT below
                // does the same.
                case TO_COMPLETE:
                    tableLay.post(new Runnable() {
                        @Override
                        public void run() {
                            showprocessdialog();
                            ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemDataXhVo.getId(), ProblemProgressXHAcivity.this);
                        }
                    });
                    break;

                case TO_COMPLETE_DEPRT:
                    tableLay.post(new Runnable() {
                        @Override
                        public void run() {
                            showprocessdialog();
                            ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemDataXhVo.getId(), ProblemProgressXHAcivity.this);
                        }
                    });
                    break;
                default:
                    break;
            }
        };
        // Paired with unRegisterListener in onDestroy, which needs this same instance; that is why
        // it is kept in a field.
        EventManager.getInstance().registerListener(notifyLis);

        // Save prompt used in detail-only mode. Confirm saves the current page when it is a
        // ProblemDetailFragment and leaves the screen open; cancel finishes without saving.
        baseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onEnter() {
                try {

                    // An exception from the page lookup or from saveData is only printed, so the
                    // activity stays open.
                    Fragment fragment = list.get(viewpager.getCurrentItem());
                    if (fragment instanceof ProblemDetailFragment) {
                        ProblemDetailFragment fragment1 = (ProblemDetailFragment) list.get(viewpager.getCurrentItem());
                        fragment1.saveData();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancle() {
                finish();
            }

            @Override
            public void onItemSelect(int i) {

            }
        });
    }


    /**
     * Handles only the first back-key event (repeat count 0); repeats from a held key go to super.
     * The result is set before prompting, so it is in place however the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (problemDataXhVo.isRuselut()) {
                setResult(RESULT_OK);
            }
            showSaveTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private TipsDialogRigister baseTipsDialog;

    /**
     * The title "问题详情" is set only by setView's detail-only branch, so it marks that mode. There
     * the user is asked whether to keep the unsubmitted record; in other modes the screen closes
     * at once.
     */
    private void showSaveTips() {

        if (topView.getTitle().equals("问题详情")) {
            baseTipsDialog.show();
            baseTipsDialog.setContent("当前督导未提交，是否暂存");
            baseTipsDialog.setButton("确认");
            baseTipsDialog.setCancleButton("取消");

        } else {
            if (problemDataXhVo.isRuselut()) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Restyles all tabs from the size of list. Earlier tabs count as done (white, 13sp), tab
     * list.size() - 1 is current (yellow, 18sp), and later tabs are unreached (guide icon). For
     * example, 5 tabs and 3 pages give tabs 0 and 1 done, tab 2 current, and tabs 3 and 4
     * unreached. It needs a non-empty list and tabs built by getTab, which have custom views.
     */
    public void setTableLay() {
        for (int i = 0; i < tableLay.getTabCount(); i++) {
            View view = tableLay.getTabAt(i).getCustomView();
            ImageView imageView = view.findViewById(R.id.dian);
            TextView text = (TextView) view.findViewById(R.id.text);
            View rightLine = view.findViewById(R.id.right_line);
            if (i < (list.size() - 1)) {
                if (view != null) {
                    text.setTextColor(ContextCompat.getColor(this, R.color.white));
                    text.setTextSize(13);
                    imageView.setImageResource(R.drawable.progress_before);
                }
            } else if (i == list.size() - 1) {
                imageView.setImageResource(R.drawable.progress_after);
                text.setTextColor(ContextCompat.getColor(this, R.color.color_FFFF0B));
                text.setTextSize(18);
            } else {
                imageView.setImageResource(R.drawable.icon_supervisor_guide_button_current);
                text.setTextColor(ContextCompat.getColor(this, R.color.white));
                text.setTextSize(13);
            }
            // The last tab has no following step, so its right connector line is hidden.
            if (i == tableLay.getTabCount() - 1) {
                rightLine.setVisibility(View.GONE);
            }

            // Selecting the current step's tab runs onTabSelected, which moves the pager to that
            // page.
            tableLay.getTabAt(list.size() - 1).select();

            tableLay.setSelected(true);
        }
    }

    LinearLayout.LayoutParams layoutParams;

    /**
     * Builds one step tab from tab_progress and records its title. The connector lines are a share
     * of the screen width set by title length: more than 6 chars gives 1/5, 5 or 6 gives 1/7,
     * otherwise 1/8. On a 1080px-wide screen, the 4-char "发现问题" gets 1080 / 8 = 135px per line,
     * each 1dp high.
     */
    private TabLayout.Tab getTab(String str) {
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TabLayout.Tab tab = tableLay.newTab();
        titles.add(str);
        // Clears the default text and icon so only the custom view shows.
        tab.setText("");
        tab.setIcon(null);
        View view = inflater.inflate(R.layout.tab_progress, null);
        View leftLine = view.findViewById(R.id.left_line);
        View rightLine = view.findViewById(R.id.right_line);
        int metrics[] = AbViewUtil.getDeviceWH(mcontext);
        int bfb = 8;
        if (str.length() > 6) {
            bfb = 5;
        } else if (str.length() > 4) {
            bfb = 7;
        }
        layoutParams.width = metrics[0] / bfb;
        layoutParams.height = AbViewUtil.dip2px(mcontext, 1.0F);
        leftLine.setLayoutParams(layoutParams);
        rightLine.setLayoutParams(layoutParams);
        // The first tab added has nothing before it, so its left line is made invisible while
        // still taking up its space.
        if (tableLay.getTabCount() == 0) {
            leftLine.setVisibility(View.INVISIBLE);
        }
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(str);
        tab.setCustomView(view);
        return tab;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * getTabAt returns null for a position with no tab; the exception that follows is caught and
     * printed.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            tableLay.getTabAt(position).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The dialog is dismissed for every code. A reply with no "data" object is reported as a
     * deleted record, whatever its request code.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject obj) {
        dismissdialog();
        if (obj != null && obj.has("data") && obj.optJSONObject("data") != null) {
            switch (requestCode) {
                // Code 131073 replaces the record, stamps it with the original toolsId and
                // rebuilds everything through setView, posted to the pager. It returns early once
                // onDestroy has set viewpager to null.
                case 131073:
                    problemDataXhVo = (ProblemDataXhVo) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), ProblemDataXhVo.class);
                    problemDataXhVo.setToolsId(toolsId);
                    if (viewpager == null) {
                        return;
                    }
                    viewpager.post(new Runnable() {
                        @Override
                        public void run() {
                            setView();
                        }
                    });


                    break;
                // Code 131077 replaces the record and appends one ProblemConfirmationFragment
                // page, then moves the pager one page forward. Tabs are not rebuilt here.
                case 131077:
                    problemDataXhVo = (ProblemDataXhVo) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), ProblemDataXhVo.class);
                    problemDataXhVo.setToolsId(toolsId);
                    if (viewpager == null) {
                        return;
                    }
                    list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
                    adapter.notifyDataSetChanged();
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    break;

                // Code 489313 stores the settings. A saved record (id > 0) then fetches its flow
                // detail; a record with id <= 0 builds its pages straight away.
                case 489313:
                    settingsBean = (SettingsBean) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), SettingsBean.class);
                    if (problemDataXhVo.getId() > 0) {
                        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemDataXhVo.getId(), this);
                    } else {
                        setView();
                    }
                    break;

            }
        } else {
            ToastUtils.showToast(this, "该记录已被删除!");
        }
    }


    /**
     * Rebuilds tabs and pages from scratch. list, titles and tabs must be cleared first, because
     * getTab appends to titles and tabs match pages by index. Tools type 1 uses setTable(true),
     * and any other type uses setTable(false). superState sets how many steps have pages.
     */
    void setView() {
        list.clear();
        titles.clear();
        lastTabPos = 0;
        tableLay.removeAllTabs();
        tableLay.setVisibility(View.VISIBLE);
        topView.setRigtext("分享");
        sumit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        int superState = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState());
        // Only a record with both tools type <= 0 and id <= 0 stops here. Tabs and pages are
        // already cleared, so the screen is left empty.
        if (problemDataXhVo.getToolsType() <= 0 && problemDataXhVo.getId() <= 0) {
            ToastUtils.showToast(this, "该记录已被删除!");
            return;
        }

        // Default title "督导本-<ward name>". The detail-only branches replace it.
        topView.setTitle(AbStrUtil.strContactStr("督导本", "-", problemDataXhVo.getWardName()));
        if (problemDataXhVo.getToolsType() == 1) {
            switch (superState) {
                // Marks the record editable for its creator at sub-state 201 who is not among the
                // reform users. The analysis page is left out only at sub-state 201 when the user
                // is a reform user, or when the reform list is empty, isPostId(postId) is false
                // and wardIds contains the ward id.
                case 2:
                    if (isEditor(problemDataXhVo) &&
                            !AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).contains(tools.getValue("user_id"))) {
                        problemDataXhVo.setIsEditor(1);
                    }
                    setTable(true);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
                    String wardIds = tools.getValue("wardIds");
                    if (!AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).contains(tools.getValue("user_id"))
                            && (!ListUtils.isEmpty(problemDataXhVo.getReformList()) ||
                            AbStrUtil.isPostId(postId)
                            || !wardIds.contains(problemDataXhVo.getWardId() + ""))
                            || AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState()) != 201) {
                        list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));

                    }
                    break;
                // States 3, 4 and 6 add pages in tab order. The confirmation page needs
                // isDirectorConfirm == 1, the same test setTable(true) uses for its tab. At state
                // 6 with no confirmation there are 4 tabs and 4 pages.
                case 3:
                    setTable(true);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                    break;
                case 4:
                    setTable(true);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                    if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                        list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
                    }
                    break;
                case 6:
                    setTable(true);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                    if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                        list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
                    }
                    list.add(EndingSupervisionXHFragment.newInstance(problemDataXhVo));
                    break;
                // Sub-state 102 shows the tab bar with the detail page as step one. Any other
                // sub-state hides the tabs and switches the top bar to detail-only mode ("找资料",
                // "问题详情"), which the click handler and showSaveTips check.
                default:
                    int superSubState = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState());
                    if (superSubState == 102) {
                        setTable(true);
                    } else {
                        tableLay.setVisibility(View.GONE);
                        topView.setRigtext("找资料");
                        topView.setTitle("问题详情");
                        topView.setRightColor(this, R.color.top_color);
                        sumit.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.iv_shousuo), null, null, null);
                    }
                    list.add(ProblemDetailFragment.newInstance(problemDataXhVo, settingsBean));
                    break;
            }
        } else {
            // Mirrors the type-1 branch, except that the evaluation and confirmation pages both
            // depend on isDirectorConfirm. Trace for state 6: with the flag set, 6 tabs and 6
            // pages; without it, 4 of each, with SenseEvaluationFragment under "改进评价".
            switch (superState) {
                case 2:
                    if (isEditor(problemDataXhVo) &&
                            !AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).contains(tools.getValue("user_id"))) {
                        problemDataXhVo.setIsEditor(1);
                    }
                    setTable(false);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
                    String wardIds = tools.getValue("wardIds");
                    if (!AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).contains(tools.getValue("user_id"))
                            && (!ListUtils.isEmpty(problemDataXhVo.getReformList()) ||
                            AbStrUtil.isPostId(postId)
                            || !wardIds.contains(problemDataXhVo.getWardId() + ""))
                            || AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState()) != 201) {
                        list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));

                    }
                    break;
                case 3:
                    setTable(false);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                    break;
                case 4:
                    setTable(false);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
                    if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                        list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                        list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
                    }
                    break;
                case 5:
                    setTable(false);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
                    if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                        list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                        list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
                    }
                    list.add(SenseEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                    break;
                case 6:
                    setTable(false);
                    list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
                    if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                        list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                        list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
                    }
                    list.add(SenseEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                    list.add(EndingSupervisionXHFragment.newInstance(problemDataXhVo));
                    break;
                default:
                    // Same detail-only switch as the type-1 default, but with the new_blue colour.
                    int superSubState = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState());
                    if (superSubState == 102) {
                        setTable(false);
                    } else {
                        tableLay.setVisibility(View.GONE);
                        topView.setRigtext("找资料");
                        topView.setTitle("问题详情");
                        topView.setRightColor(this, R.color.new_blue);
                        sumit.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.iv_shousuo), null, null, null);
                    }
                    list.add(ProblemDetailFragment.newInstance(problemDataXhVo, settingsBean));
                    break;
            }
        }

        // The pager is updated before a tab is selected, so onTabSelected's setCurrentItem finds
        // the page. The scroll is posted to run after layout. When the tab bar is hidden, the
        // pager just shows the single detail page.
        adapter.notifyDataSetChanged();
        if (tableLay.getVisibility() == View.VISIBLE) {
            tableLay.getTabAt(list.size() - 1).select();
            if (tableLay == null) return;
            tableLay.post(new Runnable() {
                @Override
                public void run() {
                    if (list != null && list.size() > 0) {
                        tableLay.setScrollPosition(list.size() - 1, 0, false);
                    }

                }
            });
            setTableLay();
        }
    }


    /**
     * Adds step tabs in a fixed order; setView passes true for tools type 1. true gives 4 tabs, or
     * 5 with director confirmation. false gives 4, or 6 with confirmation, and the last evaluation
     * tab's label also depends on the flag.
     */
    protected void setTable(boolean isRelush) {
        if (isRelush) {
            tableLay.addTab(getTab("发现问题"));
            tableLay.addTab(getTab("分析改进"));
            tableLay.addTab(getTab("单元评价"));
            if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                tableLay.addTab(getTab("负责人确认"));
            }
            tableLay.addTab(getTab("结束"));
        } else {
            tableLay.addTab(getTab("发现问题"));
            tableLay.addTab(getTab("分析改进"));
            if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                tableLay.addTab(getTab("单元评价"));
                tableLay.addTab(getTab("负责人确认"));
            }
            if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                tableLay.addTab(getTab("院感评价"));
            } else {
                tableLay.addTab(getTab("改进评价"));
            }
            tableLay.addTab(getTab("结束"));
        }
    }

    private boolean isEditor(ProblemDataXhVo vo) {
        // 当前登录用户是该记录的创建人，且子状态为201
        return AbStrUtil.getNotNullInt(tools.getValue("user_id")) == AbStrUtil.getNotNullInt(vo.getUserId())
                && AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 201;
    }

    /**
     * Shows the server's status text. Only for code 489313 with a record present does it still
     * build the pages, using whatever settingsBean holds.
     */
    @Override
    public void onRequestErro(String bstrStatuCode, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, bstrStatuCode);
        if (requestCode == 489313 && problemDataXhVo != null) {
            setView();
        }
    }

    /**
     * Network failure takes the same fallback for code 489313, so the screen still gets pages
     * without settings.
     */
    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        if (requestCode == 489313 && problemDataXhVo != null) {
            setView();
        }
    }

    EventManager.OnNotifyListener notifyLis;

    /**
     * Action names fragments send through EventManager; notifyLis above handles them.
     */
    public static final String TO_NEXT = "to_next";
    public static final String TO_END = "to_end";
    TextView sumit;


    public static final String TO_COMIT = "to_comit";
    public static final String TO_COMPLETE = "to_complete";

    public static final String TO_COMPLETE_DEPRT = "to_complete_deprt";
    /**
     * Index of the last tab accepted by onTabSelected, used to undo a tap on an unreached step.
     */
    int lastTabPos;

    /**
     * Unregisters first so no later event reaches the fields that are then nulled. The 131073 and
     * 131077 reply branches return when viewpager is null.
     */
    @Override
    protected void onDestroy() {

        EventManager.getInstance().unRegisterListener(notifyLis);
        this.viewpager.removeAllViews();
        this.viewpager = null;
        this.list.clear();
        this.list = null;
        super.onDestroy();
    }
}
