/*
 * Lists supervision index items and opens a check screen for the tapped one. onCreateView reads
 * type, toolsId and an optional OriginTaskBean from the arguments, builds a non-pullable list and
 * calls getData. getData uses getYcxSettingInfos with toolsId for type 2 and getHandSettingInfos
 * otherwise. Replies go to setSupervisionData, which replaces the list and, except for type 2,
 * caches the raw array under whohh_data. On error or failure outside type 2 that cached copy is
 * shown instead. An EventManager listener reloads the list on an "update" event and is removed in
 * onDestroy.
 */
package com.zenbevia.acaide.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.adapter.SupervisionAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.resource.MySupervisorActivity;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.SupervisionBean;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionInstituteFragment extends BaseFragment implements
		RequestInterface {
	/**
	 * GET_MESSAGE_SUC is the request code getData sends, and the three callbacks match on it.
	 */
	public static final int GET_MESSAGE_SUC = 0x1;
	public static final int SUPERVISIONINSTITUTE_SUC = 0x2;
	private PullToRefreshListView listView;
	private SupervisionAdapter adapter;
	private List<SupervisionBean> list;
	Bundle bundle;
	int toolsId,type;
	OriginTaskBean bean;
	public SupervisionInstituteFragment() {
		// Required empty public constructor
	}

	public static SupervisionInstituteFragment newInstance(Bundle bundle) {
		SupervisionInstituteFragment fragment = new SupervisionInstituteFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.platform_institute_fragment,
				container, false);
		bundle = getArguments();
		// Missing values default to 0, so type 0 uses getHandSettingInfos and falls to the default
		// branch on a tap, which does nothing.
		type=bundle.getInt("type",0);
		toolsId=bundle.getInt("toolsId",0);
		if (bundle.getSerializable("originTaskBean")!=null) {
			bean=(OriginTaskBean) bundle.getSerializable("originTaskBean");
		}
		list = new ArrayList<>();
		listView = (PullToRefreshListView) findView(R.id.listView);
		listView.setEmptyView(findViewById(R.id.layout_empty));
		// Pulling is disabled, so the list reloads only when the view is created or an "update"
		// event arrives.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.getRefreshableView()
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int position, long arg3) {
						// With no stored token, the tap opens login instead, with request code 0x2
						// started from the host activity, and return skips navigation.
						if (AbStrUtil.isEmpty(tools.getValue("token"))) {
							Intent intent = new Intent(getActivity(),
									LoginPhoneActivity.class);
							intent.putExtra("institute", "institute");
							getActivity().startActivityForResult(intent, 0x2);
							return;
						}
						Intent intent = new Intent();
						Map map =AbViewUtil.getMapSign();
						map.put("Um_Key_SourcePage", "本院督查工具");
						// Tap positions run one ahead of list indexes, so position 1 reads list
						// index 0.
						intent.putExtra("title", list.get(position - 1)
								.getIndexName());
						String indexName=list.get(position - 1).getIndexName();
						switch (type) {
							case 1: //手卫生
								// The substring tests run in order and the first match wins; a
								// name matching neither test goes to HandWashTasksActivity. Each
								// branch also records a tool tag in the analytics map.
								if (indexName.contains("供应室")){
									map.put("Um_Key_HandTools", "供应室");
									intent.putExtra("taskType", list.get(position - 1).getIndexId());
									intent.setClass(getActivity(), HandApplyRoomActivity.class);
								}else if (indexName.contains("实验室")){
									map.put("Um_Key_HandTools", "实验室");
									intent.putExtra("taskType", list.get(position - 1).getIndexId());
									intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);
								}else {
									map.put("Um_Key_HandTools", "WHO通用");
									intent.putExtra("taskType", list.get(position - 1).getIndexId());
									intent.setClass(getActivity(), HandWashTasksActivity.class);
								}
								if (bean!=null) {
									intent.putExtra("originTaskBean",bean);
								}
								// The analytics event is sent only for type 1, with the source
								// page and tool tag gathered above.
								MobclickAgent.onEvent(getActivity(), "Um_Event_HandCheck", map);
								startActivity(intent);
								break;
							case 2:
								// Type 2 passes toolsId but neither the bean nor an analytics
								// event.
								intent.putExtra("taskType", list.get(
										position - 1).getIndexId());
								intent.putExtra("toolsId", toolsId);
								intent.setClass(getActivity(), HandWashTasksActivity.class);
								startActivity(intent);
								break;
							case 7:
								// Type 7 opens MySupervisorActivity whatever item was tapped.
								StartActivity(MySupervisorActivity.class);
								break;
							default:
								break;
						}
					}
				});
		adapter = new SupervisionAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		getData();
		// Any earlier listener is removed before a new one is made, so a re-created view does not
		// leave two listeners each reloading on "update".
		if (notifyLis != null) {
			EventManager.getInstance().unRegisterListener(notifyLis);
		}
		notifyLis = (obj, id) -> {
			switch (id) {
				case "update":
					getData();
					break;
			}
		};
		EventManager.getInstance().registerListener(notifyLis);
		return rootView;
	}
	EventManager.OnNotifyListener notifyLis;
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventManager.getInstance().unRegisterListener(notifyLis);
	}
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
	  super.onActivityResult(requestCode, resultCode, data);
	 }
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void getData() {
		showprocessdialog();
		try {
			JSONObject params=new JSONObject();
			// indexIds is sent only when a bean exists and its toolsIds is non-empty.
			if (bean!=null&&!AbStrUtil.isEmpty(bean.getToolsIds())) {
				params.put("indexIds",bean.getToolsIds());
			}
			if (type==2) {
				params.put("toolsId", toolsId);
				MainBizImpl.getInstance().onComomReq(this, 0x1, params, "handHygiene/getYcxSettingInfos");
			}else {
				MainBizImpl.getInstance().onComomReq(this, 0x1, params, "handHygiene/getHandSettingInfos");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void setSupervisionData(JSONObject jsonObject) {
		List<SupervisionBean> tasks = new ArrayList<>();
		// The list is cleared and redrawn first, so a reply with no data, or a null reply with no
		// cache, ends with an empty list.
		list.clear();
		adapter.notifyDataSetChanged();
		// A null reply with a cache present loads the cached array; a null reply with no cache
		// falls into the else branch, where the null check skips everything.
		if (jsonObject==null&&!AbStrUtil.isEmpty(tools.getValue("whohh_data"))) {
			tasks = TaskUtils.gson.fromJson(tools.getValue("whohh_data"),
					new TypeToken<List<SupervisionBean>>() {
					}.getType());
			if (!ListUtils.isEmpty(tasks)) {
				list.addAll(tasks);
				adapter.notifyDataSetChanged();
			}
		}else {
			if (jsonObject != null && jsonObject.has("data")) {
				JSONArray arr=jsonObject.optJSONArray("data");
				tasks = TaskUtils.gson.fromJson(arr.toString(),
						new TypeToken<List<SupervisionBean>>() {
						}.getType());
				if (!ListUtils.isEmpty(tasks)) {
					// The cache is written only when the reply holds items and is not type 2. An
					// empty reply leaves the earlier copy in place.
					if (type != 2) {
						tools.putValue("whohh_data", arr.toString());
					}
					list.addAll(tasks);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject response) {
		// Only GET_MESSAGE_SUC is handled, and the progress dialog is dismissed only on that code.
		switch (requestCode) {
		case GET_MESSAGE_SUC:
			dismissdialog();
			setSupervisionData(response);
			break;

		}
	}

	@Override
	public void onRequestErro(String result, int requestCode) {
		dismissdialog();
		switch (requestCode) {
		case GET_MESSAGE_SUC:
			// Type 2 never writes the cache, so its list keeps what it already showed; other types
			// fall back to the cached copy through a null reply.
			if (type!=2) {
				setSupervisionData(null);
			}
			break;
		}
	}

	@Override
	public void onRequestFail(int requestCode) {
		dismissdialog();
		switch (requestCode) {
		case GET_MESSAGE_SUC:
			if (type!=2) {
				setSupervisionData(null);
			}
			break;
		}
	}

}
