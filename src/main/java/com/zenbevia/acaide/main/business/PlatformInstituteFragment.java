/*
 * Loads the platform's hand-hygiene settings list, where each entry is a HandWhohhData, and opens
 * the matching task screen when a row is tapped. onCreateView reads toolsId and an optional
 * OriginTaskBean from the arguments, sets up the list, calls getData and registers an event
 * listener. getData picks one of two endpoints based on toolsId, and onRequestSucesss passes the
 * response to setPlatformData, which replaces the list. The list is fetched again after an
 * UPDATE_ONE event or after a task screen returns RESULT_OK for request 110.
 */
package com.zenbevia.acaide.main.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenbevia.adapter.PlatformInstituteAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.handwash.bean.HandWhohhData;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInstituteFragment extends BaseFragment implements RequestInterface {
	int toolsId;
	private List<HandWhohhData> list;
	private PullToRefreshListView listView;
	private PlatformInstituteAdapter adapter;
	Bundle bundle;
	public static final String UPDATE_ONE = "update";


	/**
	 * The request code sent by getData; it equals the 0x01 case in onRequestSucesss.
	 */
	public final int GET_MESSAGE_SUC = 1;
	OriginTaskBean bean;

	public static PlatformInstituteFragment newInstance(Bundle bundle) {
		PlatformInstituteFragment fragment = new PlatformInstituteFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.platform_institute_fragment, container, false);
		list = new ArrayList<>();
		bundle = getArguments();
		// The arguments must be non-null; newInstance has to be given a real Bundle.
		toolsId = bundle.getInt("toolsId", 0);
		if(bundle.getSerializable("originTaskBean")!=null){
			bean = (OriginTaskBean) bundle.getSerializable("originTaskBean");
		}
		listView = (PullToRefreshListView) findView(R.id.listView);
		listView.setEmptyView(findViewById(R.id.layout_empty));
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new PlatformInstituteAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts the pull-to-refresh header row, so position - 1 indexes
				// list; the result is also stored in the index field.
				index = position - 1;
				HandWhohhData handWashData = list.get(index);
				Intent intent = new Intent();
				intent.putExtra("title", handWashData.getIndexName());
				intent.putExtra("taskType", handWashData.getIndexId());
				intent.putExtra("isComAdded", handWashData.getIsComAdded());
				intent.putExtra("isForbidden", handWashData.getIsForbidden());

				// An indexId of 3 opens the all-hospital task screen and 2 opens the apply-room
				// screen; any other id opens the plain task screen, and it receives toolsId only
				// for tool 400520.
				switch (handWashData.getIndexId()) {

					case 3:
						intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);
						break;
					case 2:
						intent.setClass(getActivity(), HandApplyRoomActivity.class);
						break;
					default:
						if (toolsId == 400520) {
							intent.putExtra("toolsId", toolsId);
						}
						intent.setClass(getActivity(), HandWashTasksActivity.class);
						break;
				}
				if(bean!=null){
					intent.putExtra("originTaskBean", bean);
				}
				startActivityForResult(intent, 110);
			}
		});
		getData();
		// If the view is built again while the fragment lives on, the listener from the earlier
		// build is removed first, so only one listener stays registered.
		if (notifyLis != null) {
			EventManager.getInstance().unRegisterListener(notifyLis);
		}
		notifyLis= (type, val) -> {
            switch (val) {
				case UPDATE_ONE:
					getData();
					break;
            }
        };
		EventManager.getInstance().registerListener(notifyLis);
		return rootView;
	}

	EventManager.OnNotifyListener notifyLis;
	int index=-1;

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventManager.getInstance().unRegisterListener(notifyLis);

	}

	private void getData() {
		try {
			showprocessdialog();
			JSONObject params = new JSONObject();
			// indexIds narrows the query only when an OriginTaskBean with non-empty tool ids was
			// passed.
			if(bean!=null&&!AbStrUtil.isEmpty(bean.getToolsIds())){
				params.put("indexIds", bean.getToolsIds());
			}
			// Tool 400520 queries getYcxSettingInfos and also sends its toolsId; every other tool
			// queries getHandSettingInfos. Both send isPlatform 1.
			if (toolsId == 400520) {
				params.put("isPlatform", 1);
				params.put("toolsId", toolsId);
				MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, params, "handHygiene/getYcxSettingInfos");
			} else {
				params.put("isPlatform", 1);
				MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, params, "handHygiene/getHandSettingInfos");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	protected void setPlatformData(JSONObject json) {
		Log.i("search",json.toString());
		// Clears before adding, so each response replaces the list; a response without "data"
		// leaves the list empty.
		list.clear();
		if (json.has("data")) {
			JSONArray array=json.optJSONArray("data");
			List<HandWhohhData> mList = TaskUtils.gson.fromJson(array.toString(), new TypeToken<List<HandWhohhData>>() {}.getType());
				list.addAll(mList);

		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onRequestSucesss(int type, JSONObject resultJson) {
		switch (type) {
			case 0x01:
				dismissdialog();
				setPlatformData(resultJson);
				break;

		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 110:
				// Only a RESULT_OK from a task screen opened here triggers a fetch again; a
				// cancelled return leaves the list unchanged.
				if(resultCode==Activity.RESULT_OK){
					 getData();
				}
				break;
		}
	}

	@Override
	public void onRequestErro(String errMessage, int erroType) {
		dismissdialog();
		ToastUtils.showToast(getActivity(), errMessage);
	}

	@Override
	public void onRequestFail(int erroType) {
		// Network failures show a fixed message; server errors at onRequestErro show the server's
		// own message instead.
		dismissdialog();
		ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
	}




}
