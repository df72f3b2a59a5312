/*
 * Shows a paged, pull-to-refresh list of users whose authorization state is "2" or "6", loaded
 * from the "user/getUserByAuthorState" endpoint ten rows at a time. getData builds the request
 * from the current PAGE plus the stored user and hospital values. onRequestSucesss clears the list
 * on page one, appends the new rows, enables pull-up only after a full page, and advances PAGE.
 * Tapping a row opens AuthorInformationActivity for that user. An OK result from that screen
 * reloads from page one and marks the screen updated, so back() reports RESULT_OK to its own
 * caller.
 */
package com.zenbevia.acaide.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.sensory.bean.ReviewedBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelReviewedActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * PAGE is the 1-based number of the next page to request; each successful response increments
     * it, and a pull-down or an OK result from the detail screen resets it to 1.
     */
    int PAGE = 1;
    /**
     * SUCCUE serves both as the network request code and as the startActivityForResult request
     * code; the two arrive through different callbacks, so they do not collide.
     */
    public static final int SUCCUE = 0x01;
    /**
     * mList is handed to the adapter on first load and is only cleared and appended afterwards, so
     * notifyDataSetChanged is enough to show new rows.
     */
    List<ReviewedBean> mList = new ArrayList<>();
    private PullToRefreshListView mListView;
    Adapter adapter;
    private String userId;
    /**
     * isUpdate becomes true once any detail screen returns RESULT_OK, and nothing resets it for
     * the life of this activity.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel_reviewed_activity);
        userId = tools.getValue("user_id");
        CommonTopView topview = (CommonTopView) findView(R.id.commontopview);
        topview.setLeftClick(v -> back());
        topview.setBackgroupColor(R.color.new_blue);
        topview.setLeftImageResouce(R.drawable.btn_back_style);
        topview.setTitleColor(this, R.color.white);
        mListView = (PullToRefreshListView) findView(R.id.listview);
        mListView.setEmptyView(findView(R.id.layout_empty));
        ImageView iv = (ImageView) findView(R.id.iv);
        TextView tv = (TextView) findView(R.id.tv);
        tv.setText("无数据");
        iv.setImageResource(R.drawable.iv_kong);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the success handler clear mList before adding rows, so
                // a refresh replaces the list rather than appending duplicates.
                PAGE = 1;
                getData(userId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: PAGE already points one past the last loaded page, so this
                // fetches the next page.
                getData(userId);
            }
        });
        // positions are shifted by one because of the pull-to-refresh header
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, AuthorInformationActivity.class);
            intent.putExtra("data", mList.get(position - 1).getId() + "");
            startActivityForResult(intent, SUCCUE);
        });
        // Initial load with PAGE still at 1.
        getData(userId);
    }

    private void getData(String userId) {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("comId", tools.getValue("hospital"));
            // The two states requested here are the same two that the adapter labels in setView.
            jsonObject.put("isAuth", "2,6");
            jsonObject.put("page", PAGE);
            jsonObject.put("rows", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response comes back through onRequestSucesss, onRequestFail or onRequestErro with
        // SUCCUE as the request code.
        MainBizImpl.getInstance().onComomReq(this, SUCCUE, jsonObject, "user/getUserByAuthorState");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        switch (requestCode) {
            case SUCCUE:
                mListView.onRefreshComplete();
                // On page 1 the old rows are dropped before the new ones are added; on later pages
                // the new rows are appended.
                if (PAGE == 1) mList.clear();
                JSONObject jsonObject = json.optJSONObject("data");
                List<ReviewedBean> list = GsonUtils.getList(jsonObject.optJSONArray("rows").toString(), ReviewedBean.class);
                // A full page means more may exist: 10 rows enables pull-up, while 7 rows allows
                // only pull-down, so no further page is requested.
                if (list!=null&&list.size() >= 10) {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }
                if (list != null) {
                    mList.addAll(list);
                }
                // The adapter is created on the first successful response and reused for every
                // later one.
                if (adapter == null) {
                    adapter = new Adapter(this, mList);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // PAGE advances even when the page came back empty.
                PAGE++;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SUCCUE:
                if (resultCode == Activity.RESULT_OK) {
                    // Example: the user is handled on the detail screen, which returns OK; the
                    // list reloads from page 1 and a later back() passes RESULT_OK upward.
                    isUpdate = true;
                    PAGE = 1;
                    getData(userId);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The result is set before finish() so the calling activity receives it.
     */
    public void back() {
        if (isUpdate) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        // The refresh indicator is stopped so the list is not left spinning; PAGE is unchanged, so
        // a retry asks for the same page.
        mListView.onRefreshComplete();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String erromsg, int erroCode) {
        dismissdialog();
        mListView.onRefreshComplete();
        ToastUtils.showToast(this, erromsg);
    }

    class Adapter extends DYSimpleAdapter<ReviewedBean> {

        public Adapter(Context context, List<ReviewedBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ReviewedBean bean = list.get(position);
            ViewHolder holder;
            // A new row view is inflated only when no recycled view is supplied, and its child
            // views are cached in the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.headImg = (ImageView) findView(convertView, R.id.head_img);
                holder.name = (TextView) findView(convertView, R.id.name);
                holder.tvState = (TextView) findView(convertView, R.id.tv_state);
                holder.tvModtime = (TextView) findView(convertView, R.id.tv_modtime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A non-empty avatar is loaded as a path appended to WebUrl.PIC_DOWNLOAD_URL;
            // otherwise the default image is shown.
            if (!AbStrUtil.isEmpty(bean.getAvatar())) {
                Glide.with(PersonnelReviewedActivity.this).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAvatar()).apply(AbViewUtil.getOptions(0)).into(holder.headImg);
            } else {
                holder.headImg.setImageResource(R.drawable.men_defult);
            }
            holder.name.setText(bean.getCnName());
            // getNotNullStr keeps a null state from throwing on equals; state "2" is shown as
            // pending review and "6" as modification pending review.
            if (AbStrUtil.getNotNullStr(bean.getIsAuth()).equals("2")) {
                holder.tvState.setText("待审核");
            } else if (AbStrUtil.getNotNullStr(bean.getIsAuth()).equals("6")) {
                holder.tvState.setText("修改待审核");
            }
            holder.tvModtime.setText("申请认证时间：" + bean.getModTime());

            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.personnel_reviewed_item;
        }

        /**
         * Holds a row's looked-up child views so recycled rows skip repeated findView calls.
         */
        class ViewHolder {
            ImageView headImg;
            TextView name;
            TextView tvState;
            TextView tvModtime;
        }
    }
}
