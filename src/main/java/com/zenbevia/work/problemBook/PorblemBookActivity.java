/*
 * Builds two list pages in a tabbed ViewPager, one for each search tag in TAGS, and loads each
 * page with its own request. Index i owns filters[i], rows.get(i) and adapters[i]. The request
 * code is GET_BOOK plus i, so the response callback subtracts GET_BOOK to find the page to fill.
 * Both requests start in onCreate, and each callback lets the base class run first before a page
 * is updated or a toast is shown.
 */
package com.zenbevia.work.problemBook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ProblemBookActivityBinding;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.task.statistics.StatisticsBean;
import com.zenbevia.work.task.statistics.xh.StatisticsXhAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The problem book ("问题台账本") of the PDCA supervision book: the problems found and how many are
 * improved, by unit and by problem type, one tab each. Extra wardId limits it to that unit.
 */
public class PorblemBookActivity extends BaseServerActivity {
    /**
     * The order here sets the page order: index 0 is the unit tab and index 1 is the problem type
     * tab, matching getPageTitle.
     */
    private static final String[] TAGS = {"WARD", "ANSWER_TYPE"};
    /**
     * Base request code: the pages use 0x7200 and 0x7201, and the response handler reads any code
     * in that range as a page index.
     */
    private static final int GET_BOOK = 0x7200;
    private ProblemBookActivityBinding binding;
    /**
     * Sized for the two tags and filled in onCreate before any request reads them.
     */
    private final ComonFilterVo[] filters = new ComonFilterVo[2];
    /**
     * Each inner list is handed to its adapter when the adapter is built and refilled in place on
     * every response.
     */
    private final List<List<StatisticsBean.Rows>> rows = new ArrayList<>();
    private final StatisticsXhAdapter[] adapters = new StatisticsXhAdapter[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.problem_book_activity);
        binding.topview.init(this);
        binding.topview.setTitle("问题台账本");
        // The ListViews are created once and kept for the life of the activity; the pager adapter
        // only attaches and detaches them.
        final List<ListView> pages = new ArrayList<>();
        for (int i = 0; i < TAGS.length; i++) {
            filters[i] = new ComonFilterVo();
            filters[i].setSearchTag(TAGS[i]);
            rows.add(new ArrayList<>());
            adapters[i] = new StatisticsXhAdapter(this, rows.get(i), filters[i]);
            ListView listView = new ListView(this);
            listView.setAdapter(adapters[i]);
            pages.add(listView);
        }
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is returned as its own key, so a view matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the ListView that is already held; destroyItem removes it so it can be
                // added again when the page comes back.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "按单元" : "按问题类型";
            }
        });
        // The tab labels come from getPageTitle.
        binding.tabMain.setupWithViewPager(binding.viewPager);
        for (int i = 0; i < TAGS.length; i++) getBook(i);
    }

    private void getBook(int index) {
        showprocessdialog();
        try {
            // Starts from the page's filter serialised by Gson, so its search tag and any other
            // fields that are set become request keys before the fixed keys are added.
            JSONObject json = new JSONObject(TaskUtils.gson.toJson(filters[index]));
            json.put("comId", tools.getValue("hospital"));
            json.put("postId", tools.getValue("postid"));
            // The query is narrowed to one unit only when the caller passed wardId; the value is
            // sent as a string.
            if (getIntent().hasExtra("wardId")) json.put("wardIds", getIntent().getIntExtra("wardId", 0) + "");
            json.put("page", 1);
            // For example, index 1 sends request code 0x7201.
            MainBizImpl.getInstance().onComomReq(this, GET_BOOK + index, json, "pdcaFlow/getEvaFeedbackStastic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        // Maps the code back to a page, for example 0x7201 - 0x7200 = 1; any code outside 0 to 1,
        // or a response with no data object, is ignored.
        int index = requestCode - GET_BOOK;
        if (index < 0 || index >= TAGS.length || json.optJSONObject("data") == null) return;
        StatisticsBean bean = TaskUtils.gson.fromJson(json.optJSONObject("data").toString(), StatisticsBean.class);
        List<StatisticsBean.Rows> list = rows.get(index);
        // Refills the list object the adapter already holds and hands it back through setList; a
        // null rows field leaves that page empty.
        list.clear();
        if (bean.getRows() != null) list.addAll(bean.getRows());
        adapters[index].setList(list);
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
