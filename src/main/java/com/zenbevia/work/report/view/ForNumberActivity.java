/*
 * Shows the selections passed in by the caller as an expandable grouped list and lets the user
 * remove entries before returning them. initView reads the selection map, a mode value and a ward
 * id from the intent. setData then turns the map into header-plus-children groups in mDatas for
 * the adapter. deleteData keeps the map, mDatas and removeList in step. Every exit returns the map
 * as a RESULT_OK result, and exits other than confirm also return the removed entries.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.report.adapter.FordepteAdepter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import drawthink.expandablerecyclerview.bean.GroupItem;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForNumberActivity extends BaseActivity
        implements View.OnClickListener, FordepteAdepter.DeleteLisrter {

	RecyclerView mRecyclerview;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Caller's selection map; deleteData edits its lists in place and back sends the same map
	 * back.
	 */
	Map<String, List<ChrangeTwoChildren>> maps;
	CommonTopView topView;
	Button btnNext;
	List<RecyclerViewData> mDatas = new ArrayList<>();
	/**
	 * Values of 2 or more group people by unit, lower values give one group per map key, and 4
	 * caps the confirmed selection at ten.
	 */
	int type;
	FordepteAdepter adapter;
	/**
	 * Entries removed through deleteData, each recorded once.
	 */
	List<ChrangeTwoChildren> removeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_number_dept);
		initView();
	}

	int wardId;

	private void initView() {
		// maps, type and wardId are read only when the data extra is present; type and wardId
		// default to 0.
		if(getIntent().getExtras().getSerializable("data") !=null) {
			Bundle bu = getIntent().getExtras();
			maps= ((BundleParData)bu.getSerializable("data")).getMaps();
			type = bu.getInt("type", 0);
			wardId = bu.getInt("wardId", 0);
		}
		removeList=new ArrayList<>();
		mRecyclerview = (RecyclerView) findView(R.id.list);
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerview.setLayoutManager(linearLayoutManager);
		topView = (CommonTopView) findView(R.id.topView);
		btnNext = (Button) findView(R.id.btn_next);
		topView.setLeftClick(this);
		String dep = type >= 2 ? "已选人员" : "已选单元";
		btnNext.setText("确定");
		topView.setTitle(dep);
		topView.setRigtext("添加");
		topView.setRightColor(this,R.color.top_color);
		topView.onRightClick(this, this);
		setData(maps);
		btnNext.setOnClickListener(this);
	}

	private void setData(Map<String, List<ChrangeTwoChildren>> maps) {
		// Each map list is split into runs of consecutive entries sharing a unitId, each run
		// headed by its first entry's branch name. For units [A, A, B], i=0 opens header A and i=1
		// just joins it. i=2 is last and differs, so group A with two children is flushed, then
		// header B opens and a one-child group B is flushed before the loop breaks.
		if (type >= 2) {
			for (List<ChrangeTwoChildren> group : maps.values()) {
				ChrangeTwoChildren bean = null;
				List<ChrangeTwoChildren> childSpes = null;
				int i = 0;
				for (ChrangeTwoChildren ext : group) {
					//第二个不一样的节点
					if (i == 0 || group.get(i - 1).getUnitId() != ext.getUnitId() ||
							i == group.size() - 1) {
						if (bean == null) {
							bean = setFristBean(ext.getBranchName(), ext);
							childSpes = new ArrayList<>();
						}else {
							if(  !ListUtils.isEmpty(childSpes)){
								// Nothing after the loop flushes the final run, so it is done
								// here: a last entry of the same unit joins the run, otherwise it
								// gets its own one-child group.
								if(i == group.size()-1) {
									if(group.get(i-1).getUnitId() == ext.getUnitId()) {
										childSpes.add(ext);
										addList(childSpes,bean);
									}else {
										addList(childSpes,bean);
										childSpes.clear();
										bean = setFristBean(ext.getBranchName(), ext);
										childSpes.add(ext);
										addList(childSpes,bean);
									}

									break;
								}else {
									addList(childSpes,bean);
									childSpes.clear();
									bean = setFristBean(ext.getBranchName(), ext);
								}
							}
						}
					}
					childSpes.add(ext);
					// A one-entry list opens its header but never reaches the last-index flush
					// above, so its group is added here.
					if(group.size() ==1){
						bean.setUserNum(childSpes.size());
						mDatas.add(
								new RecyclerViewData(bean,
										childSpes, true));
					}
					i++;
				}
			}
		} else {
			// Each key becomes one group titled by the key, and empty or absent lists are skipped;
			// the loop variable hides the type field only inside this loop.
			for (String type : maps.keySet()) {
				List<ChrangeTwoChildren> childSpes = maps.get(type);
				if(!ListUtils.isEmpty(childSpes)) {
					ChrangeTwoChildren bean = setFristBean(type, childSpes.get(0));
					bean.setUserNum(maps.get(type).size());
					mDatas.add(
							new RecyclerViewData(bean,
									maps.get(type), true));
				}
			}
		}

		if (adapter == null) {
				adapter = new FordepteAdepter(this, mDatas,wardId,this);
				mRecyclerview.setAdapter(adapter);
		}else {
			adapter.notifyRecyclerViewData();
		}
	}

	private ChrangeTwoChildren setFristBean(String name, ChrangeTwoChildren ext) {
		ChrangeTwoChildren bean = new ChrangeTwoChildren();
		bean.setName("" + name);
		if (!AbStrUtil.isEmpty(ext.getCnName())) {
			bean.setCnName(ext.getCnName());
		}
		bean.setUnitName(AbStrUtil.getNotNullStr(ext.getUnitName()));
		return bean;
	}

	/**
	 * Copies the run before adding it because setData clears and reuses childSpes for the next
	 * run; the header count is the run size.
	 */
	private void addList(List<ChrangeTwoChildren> childSpes,ChrangeTwoChildren bean) {
		List<ChrangeTwoChildren> temp=new ArrayList<>();
		temp.addAll(childSpes);
		bean.setUserNum(temp.size());
		mDatas.add(new RecyclerViewData(bean,temp, true));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		     back(false);
		     return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * isNext is true only for the confirm button, and only the other exits add removeList.
	 */
	private void back(boolean isNext) {
		Intent intent = new Intent();
		Bundle bu=new Bundle();
		BundleParData bundleParData=new BundleParData();
		bundleParData.setMaps(maps);
		bu.putSerializable("maps", bundleParData);
		if(!isNext)
			bu.putSerializable("removeList",(Serializable) removeList);
		intent.putExtras(bu);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				// In mode 4, confirming is refused while getMapSize reports more than ten
				// selections.
				if(type == 4 && AbStrUtil.getMapSize(maps)>10){
					ToastUtils.showToast(this,"最多选择10个联合督导人！");
				}else
					back(true);
				break;
			case R.id.rl_back:
			case R.id.submit:
				back(false);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void deleteData(ChrangeTwoChildren changeTwoChild,int posit,int childPos) {
		ChrangeTwoChildren groupBean = (ChrangeTwoChildren) mDatas.get(posit).getGroupData();
		List<ChrangeTwoChildren> temp = maps.get(groupBean.getName());
		GroupItem<ChrangeTwoChildren, ChrangeTwoChildren> groupItem =mDatas.get(posit).getGroupItem();
		List<ChrangeTwoChildren> mchild = groupItem.getChildDatas();
		if (ListUtils.isEmpty(temp)){
			return;
		}
		temp.remove(changeTwoChild);
		if(!this.removeList.contains(changeTwoChild))
		this.removeList.add(changeTwoChild);
		mchild.remove(changeTwoChild);
		if(groupItem.getGroupData() instanceof
				ChrangeTwoChildren){
			ChrangeTwoChildren groupch = (ChrangeTwoChildren) groupItem.getGroupData();
			groupch.setUserNum(groupch.getUserNum()-1);
		}
		if (ListUtils.isEmpty(mchild)){
			mDatas.remove(posit);
		}
		adapter.setmList(mDatas);

	}
}
