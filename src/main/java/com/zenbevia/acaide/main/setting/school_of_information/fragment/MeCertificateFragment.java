/*
 * Lists the certificates of the stored user_id from education/getPersonCertList and opens a detail
 * screen when a row is tapped. The reply's data array is parsed into PersonCertModel objects that
 * fill the fragment's list. The adapter shows that list, and the whole list is passed with the
 * tapped position to InformationDetailActivity. The request goes out from onCreateView, so the
 * empty text shows until a non-empty reply arrives.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbevia.acaide.main.setting.school_of_information.InformationDetailActivity;
import com.zenbevia.acaide.main.setting.school_of_information.PersonCertModel;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的证书：证书列表，点击查看证书图片（可左右翻页）
 */
public class MeCertificateFragment extends BaseFragment {
    private static final int GET_LIST = 1;
    /**
     * Declared as an ArrayList because Bundle.putParcelableArrayList takes an ArrayList of
     * Parcelable items; it is also the list handed to the adapter's constructor.
     */
    private final ArrayList<PersonCertModel> list = new ArrayList<>();
    private CertAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record_list, container, false);
        ListView listView = findView(R.id.listview);
        listView.setEmptyView(findView(R.id.layout_empty));
        ((TextView) findView(R.id.tv)).setText("暂无证书");
        adapter = new CertAdapter();
        listView.setAdapter(adapter);
        // Sends the full current list under "m_list" and the tapped index under "position", so the
        // detail screen starts at the tapped certificate; tapping the third row sends 2.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("m_list", list);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        getData();
        return rootView;
    }

    private void getData() {
        JSONObject object = new JSONObject();
        try {
            // userId comes from the stored user_id; a JSONException is only logged and the request
            // still goes out.
            object.put("userId", tools.getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_LIST, object, "education/getPersonCertList");
    }

    @Override
    public void onRequestSucesss(int tag, JSONObject response) {
        // Cleared before parsing so each reply replaces the rows; with no data array the list
        // stays empty and the empty text shows.
        list.clear();
        JSONArray data = response.optJSONArray("data");
        if (data != null) {
            // The array is turned back into a string so GsonUtils can map each object onto a
            // PersonCertModel.
            list.addAll(GsonUtils.getList(data.toString(), PersonCertModel.class));
        }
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

    class CertAdapter extends DYSimpleAdapter<PersonCertModel> {
        CertAdapter() {
            super(getActivity(), MeCertificateFragment.this.list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_record;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; its texts are reset on every
            // bind.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            }
            // Title and sub-title come from the certificate's name and issue time; the right-hand
            // text is always the fixed prompt "查看".
            PersonCertModel cert = list.get(position);
            ((TextView) findView(convertView, R.id.tv_title)).setText(cert.getCertName());
            ((TextView) findView(convertView, R.id.tv_sub)).setText(cert.getIssueTime());
            ((TextView) findView(convertView, R.id.tv_right)).setText("查看");
            return convertView;
        }
    }
}
