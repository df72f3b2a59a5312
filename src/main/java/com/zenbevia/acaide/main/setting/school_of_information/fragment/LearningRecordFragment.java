/*
 * Shows the learning records of the stored user_id in a list, with one row for each object in the
 * reply's data array and an empty-state text when there are none. The constructor fixes the empty
 * text and the request path. onCreateView builds the list and sends the request straight away.
 * onRequestSucesss refills the list and tells the adapter to redraw. Subclasses change only the
 * constructor arguments and rowTexts.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习记录：课程名称、学习时间、学习进度
 * TestRecordFragment and RegistrationRecordFragment are this list with their own empty text, request and row texts.
 */
public class LearningRecordFragment extends BaseFragment {
    /**
     * Tag sent with the request; onRequestSucesss never checks it, since this is the only request
     * the fragment makes.
     */
    private static final int GET_LIST = 1;
    private final List<JSONObject> list = new ArrayList<>();
    private RecordAdapter adapter;
    /**
     * Both are set once by a constructor: the text shown while the list is empty, and the path the
     * list is requested from.
     */
    private final String emptyText, url;

    public LearningRecordFragment() {
        this("暂无学习记录", "education/getLearningRecordList");
    }

    /**
     * Package-private, so classes in this package such as the record subclasses can choose another
     * empty text and path; the public constructor passes the learning-record values.
     */
    LearningRecordFragment(String emptyText, String url) {
        this.emptyText = emptyText;
        this.url = url;
    }

    /**
     * The title, sub-title and right-hand texts of a record's row.
     */
    String[] rowTexts(JSONObject item) {
        // The three texts go to title, sub-title and right in that order. A missing field gives an
        // empty string and a missing progress gives 0, so progress 75 shows "75%" and a record
        // without one shows "0%".
        return new String[]{item.optString("courseName"), item.optString("studyTime"), item.optInt("progress") + "%"};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record_list, container, false);
        ListView listView = findView(R.id.listview);
        // The ListView shows layout_empty whenever the adapter has no rows, so the empty text is
        // visible until data arrives and whenever the reply holds none.
        listView.setEmptyView(findView(R.id.layout_empty));
        ((TextView) findView(R.id.tv)).setText(emptyText);
        adapter = new RecordAdapter(list);
        listView.setAdapter(adapter);
        // Sent each time the view is created, so the list is loaded again whenever the fragment's
        // view is rebuilt.
        getData();
        return rootView;
    }

    private void getData() {
        JSONObject object = new JSONObject();
        try {
            // A JSONException here is only logged, and the request is still sent.
            object.put("userId", tools.getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_LIST, object, url);
    }

    @Override
    public void onRequestSucesss(int tag, JSONObject response) {
        // Cleared first so that a repeated reply replaces the rows instead of adding to them; a
        // reply with no data array leaves the list empty.
        list.clear();
        JSONArray data = response.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                list.add(data.optJSONObject(i));
            }
        }
        // Needed after every change to the list so the ListView redraws and shows or hides the
        // empty view.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestErro(String str, int requesCode) {
        ToastUtils.showToast(getActivity(), str);
    }

    @Override
    public void onRequestFail(int requesCode) {
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    /**
     * Binds each record through rowTexts, so a subclass that overrides it gets its own row texts
     * without needing its own adapter.
     */
    class RecordAdapter extends DYSimpleAdapter<JSONObject> {
        RecordAdapter(List<JSONObject> list) {
            super(getActivity(), list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_record;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; all three texts are set on
            // every call, so a reused row never keeps an old record's text.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            }
            String[] texts = rowTexts(list.get(position));
            ((TextView) findView(convertView, R.id.tv_title)).setText(texts[0]);
            ((TextView) findView(convertView, R.id.tv_sub)).setText(texts[1]);
            ((TextView) findView(convertView, R.id.tv_right)).setText(texts[2]);
            return convertView;
        }
    }
}
