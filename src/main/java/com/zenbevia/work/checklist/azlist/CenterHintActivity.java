/*
 * Loads the staff of the user's hospital once, keeps them in allUsers and shows a filtered copy.
 * filter rebuilds shownUsers and names together, so a list position maps to the same person in
 * both lists. It runs on every text change in the search box, and once after the response arrives.
 * A tap returns the person at that position in shownUsers, not in allUsers, so the pick matches
 * the row while a filter is applied.
 */
package com.zenbevia.work.checklist.azlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.TopTitleView;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.search.view.SearchCanelView;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a person of the hospital: the hospital's staff, narrowed by a name keyword. The chosen
 * person comes back as the parcelable "data" with RESULT_OK.
 */
public class CenterHintActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * The full server result, replaced only by a new response; filtering never changes it.
     */
    private final List<UserPhoneBean> allUsers = new ArrayList<>();
    private final List<UserPhoneBean> shownUsers = new ArrayList<>();
    /**
     * The adapter's backing list: one display string per entry of shownUsers, in the same order.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_hint_activity);
        TopTitleView topView = findView(R.id.commontopview);
        topView.setTitle("选择人员");
        topView.setLeftClick(v -> finish());
        SearchCanelView searchView = findView(R.id.search_view);
        searchView.setEtSearchHint("输入姓名查找");
        searchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The view's button is shown only while the box holds text.
                searchView.setBtnSearchVisibility(s.length() > 0);
                filter(s.toString().trim());
            }
        });
        ListView listView = findView(R.id.listView);
        listView.setEmptyView(findView(R.id.tv_empty));
        adapter = new ArrayAdapter<>(this, R.layout.text_list_item, R.id.tv_text, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", shownUsers.get(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        showprocessdialog();
        // The request is keyed by the value stored under "hospital"; onRequestSucesss drops
        // responses that carry any other request code.
        ChecklistSeverUtils.getInstace().getComSupervisedUserList(tools.getValue("hospital"), this);
    }

    private void filter(String keyword) {
        shownUsers.clear();
        names.clear();
        for (UserPhoneBean user : allUsers) {
            // Matching is a plain substring test on the name, with a null name treated as empty,
            // and an empty keyword keeps everyone. The keyword "ab" keeps a name "xaby" but not
            // "xa b".
            if (AbStrUtil.isEmpty(keyword) || AbStrUtil.getNotNullStr(user.getCnName()).contains(keyword)) {
                shownUsers.add(user);
                // Each row shows the name, followed by two spaces and the department when there is
                // one.
                names.add(AbStrUtil.getNotNullStr(user.getCnName()) + (AbStrUtil.isEmpty(user.getDeptName()) ? "" : "  " + user.getDeptName()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        // The dialog is closed first, so it is closed even when the response is dropped.
        if (requestCode != ChecklistSeverUtils.GET_COMSUPERVISED_USERLIST) return;
        JSONArray array = jsonObject.optJSONArray("data");
        allUsers.clear();
        allUsers.addAll(GsonUtils.getList(array == null ? "[]" : array.toString(), UserPhoneBean.class));
        // An empty keyword shows every loaded person.
        filter("");
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
