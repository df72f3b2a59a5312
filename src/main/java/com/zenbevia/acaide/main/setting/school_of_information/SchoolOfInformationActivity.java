/*
 * Shows four record sections, with a grid of radio-button labels and a ViewPager of fragments kept
 * on the same index. initMList builds the label models with the first one checked, and
 * initFragment builds the fragments in the same order. initData binds both adapters. A grid tap
 * and a page swipe both go through notifyDataAdapter, which moves the checked flag, switches the
 * page, redraws the grid and logs an analytics event. itemNum is the shared index of the selected
 * section.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.setting.school_of_information.fragment.LearningRecordFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.MeCertificateFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.RegistrationRecordFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.TestRecordFragment;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.SmartFragmentStatePagerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolOfInformationActivity extends BaseFragmentActivity {
	CommonTopView mCommontopview;
	
	private ViewPager mViewpager;
	
	PageAdapter mPageAdapter;
	GridViewAdapter gridViewAdapter;
	
	private GridView mGridView;
	
	/**
	 * Index of the checked label and the current page; it starts at 0 to match the first model,
	 * which is created checked.
	 */
	private int itemNum=0;
	
	private List<InformationModel>mList;
	
	/**
	 * Must stay in the same order as mList, because index i in both lists means the same section.
	 */
	private List<Fragment>mFragmentList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_information_activity);
		// initView and initFragment must run before initData, which uses the views and
		// mFragmentList.
		initView();
		initFragment();
		initData();
	}

	
	private void initFragment(){
		mFragmentList=new ArrayList<Fragment>();
		mFragmentList.add(new LearningRecordFragment());
		mFragmentList.add(new TestRecordFragment());
		mFragmentList.add(new MeCertificateFragment());
		mFragmentList.add(new RegistrationRecordFragment());
	}
	

	private void initView() {
		mViewpager=(ViewPager)findView(R.id.viewpager);
		mGridView=(GridView)findView(R.id.gridView);
		mCommontopview=(CommonTopView)findView(R.id.commontopview);
		mCommontopview.init(this);
	}

	
	private void initData() {
		initMList();
		gridViewAdapter=new GridViewAdapter(this, mList);
		mGridView.setAdapter(gridViewAdapter);
		// The grid position is used directly as the page index.
		mGridView.setOnItemClickListener((parent, view, position, id) -> notifyDataAdapter(position));
		
		mPageAdapter=new PageAdapter(getSupportFragmentManager(), this);
		mViewpager.setAdapter(mPageAdapter);
		mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// When notifyDataAdapter calls setCurrentItem, this listener fires again with the
				// same index, and the early return ends that loop.
				notifyDataAdapter(position);
			}
		});
	}

	// 更新UI
		public void notifyDataAdapter(int position) {
			// Returning on an unchanged index prevents the re-entry loop from the page listener
			// and avoids logging duplicate events.
			if (itemNum == position)
				return;
			// The old entry is cleared before itemNum moves, so exactly one model stays checked.
			// For example, going from 0 to 2 unchecks model 0 and checks model 2.
			mList.get(itemNum).setChecked(false);
			itemNum = position;
			mList.get(itemNum).setChecked(true);
			mViewpager.setCurrentItem(itemNum);
			// Passes the same list back so setList can call notifyDataSetChanged and redraw the
			// radio states.
			gridViewAdapter.setList(mList);

			// Logs the selected label's title under Um_Key_LabType.
			Map<String, String> maps = AbViewUtil.getMapSign();
			maps.put("Um_Key_LabType", mList.get(itemNum).getTitle());
			MobclickAgent.onEvent(this, "Um_Event_CollegeInfo", maps);
		}

	
	
	
	private void initMList(){
		mList=new ArrayList<>();
		mList.add(new InformationModel("学习记录", true));
		mList.add(new InformationModel("考试记录", false));
		mList.add(new InformationModel("我的证书", false));
		mList.add(new InformationModel("报名记录", false));
	}
	
	
	/**
	 * 适配器
	 *
	 */
	class GridViewAdapter   extends DYSimpleAdapter<InformationModel>{

		/**
		 * setView reads this field, and setList swaps it, so the grid always draws the latest list
		 * passed in.
		 */
		List<InformationModel>list ;
		public GridViewAdapter(Context context, List<InformationModel> list) {
			super(context, list);
			this.list=list ;
		}

		@Override
		protected View setView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Inflates a view only when none can be reused, and caches its RadioButton in the tag
			// for reuse.
			if (convertView == null) {
				convertView = layoutInflater.inflate(getLayoutId(), parent,
						false);
				mViewHolder = new ViewHolder();
				mViewHolder.mRadioButton=BaseViewHolder.get(convertView, R.id.radio_button);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Checked state and text are set on every bind, because a recycled view still carries
			// the state of its previous item.
			mViewHolder.mRadioButton.setChecked(list.get(position).isChecked());
			mViewHolder.mRadioButton.setText(list.get(position).getTitle());
			return convertView;
		}

		@Override
		public void setList(List<InformationModel> list) {
			this.list=list;
			notifyDataSetChanged();
		}

		class ViewHolder {
			RadioButton mRadioButton;
		}

		@Override
		public int getLayoutId() {
			return R.layout.information_gridview_item;
		}
		
	}
	
	
	
	/**
	 * Returns the prebuilt fragments from mFragmentList, not new ones, so each page keeps the same
	 * instance; the count is the list size, four here.
	 */
	class PageAdapter extends SmartFragmentStatePagerAdapter
	{
		private Context context;
		public PageAdapter(FragmentManager fm,Context context)
		{
			super(fm);
			this.context =context;
		}
		@Override
		public Fragment getItem(int position)
		{
		 return mFragmentList.get(position);
		}
		@Override
		public int getCount()
		{
			return mFragmentList.size();
		}
	}
	
}
