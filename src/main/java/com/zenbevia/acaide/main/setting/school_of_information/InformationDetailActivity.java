/*
 * Shows a swipeable, full-screen image viewer for the PersonCertModel list passed in the launching
 * intent. onCreate binds the views first. initData then reads the "m_list" and "position" extras
 * and builds the file-id array, and initAdapter loads that array into a fragment pager and opens
 * the start page. imageurl always holds the file id of the page on screen, and the save and share
 * buttons build the full picture URL from it. Activity results and teardown are also passed on to
 * UMShareAPI.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.SmartFragmentStatePagerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImageDetailFragment;
import com.zenbevia.server.ImageDownLoad;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class InformationDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Selects ImagePagerAdapter's data source, the fileList strings.
	 */
	public static final int IMAGE_LOAD_TYPE_NET = 1;
	
	/**
	 * Selects ImagePagerAdapter's data source, the ress int array; it is set only by the int[]
	 * constructor.
	 */
	public static final int IMAGE_LOAD_TYPE_NATIVE_RES = 2;

	
	private ViewPager mViewPager;

	CommonTopView commontopview;
	
	private TextView tvSave,tvShare,indicator;
	
	/**
	 * File id of the visible page, set in initAdapter and on every page change, and appended to
	 * WebUrl.FULL_PIC for save and share.
	 */
	private String imageurl ;
	/**
	 * Start page index from the intent; it stays 0 when the extra is absent.
	 */
	private int position = 0;
	/** 网络传递图片集合 */
	private String[] imageResIds;  
	
	/**
	 * One entry per page in pager order, so page index i maps to mList.get(i) and imageResIds[i].
	 */
	private List<PersonCertModel>mList;                 // 读取数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_detail_activity);
		
		initView();
		// initData must run before initAdapter, because the adapter and the start page read
		// imageResIds, mList and position.
		initData();
		initAdapter();
	}
	
	
	
	private void initView() {
		mViewPager =  (ViewPager) findView(R.id.viewpager);
		commontopview= (CommonTopView) findView(R.id.commontopview);
		tvSave=  (TextView) findView(R.id.tv_save);
		indicator= (TextView) findViewById(R.id.indicator);
		tvShare=  (TextView) findView(R.id.tv_share);
		tvSave.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		commontopview.init(this);
		commontopview.setBackgroupColor(R.color.color_191719);
		commontopview.setLeftImageResouce(R.drawable.back);
	}

	
	
	private void initAdapter() {
		mViewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageResIds));

		
		mViewPager.setCurrentItem(position);
		// Needs position to be a valid index into mList; initData supplies both the list and the
		// index.
		imageurl  =mList.get(position).getFileId();
		// The indicator is 1-based: start position 2 of 5 pages formats as arguments 3 and 5.
		String text = getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int arg0) {
				
				// Keeps imageurl in step with the visible page, so save and share act on what the
				// user sees.
				imageurl= mList.get(arg0).getFileId();
				String text = getString(R.string.viewpager_indicator, arg0 + 1, mViewPager.getAdapter().getCount());
				indicator.setText(text);
			}
		});
		
		
	}
 
	private void initData() {
		// On any exception the trace is printed and unassigned fields keep their defaults, for
		// example mList null and position 0.
		try {
			Bundle ex = getIntent().getExtras();
			if (ex.containsKey("m_list")) {
				mList = ex.getParcelableArrayList("m_list");
		
			}else {
				// Without "m_list" the list is empty, so imageResIds has length 0 and the pager
				// gets no pages.
				mList = new ArrayList<>();
			}

			// For example, three items give a length-3 array whose element i is item i's file id.
			imageResIds = new String[mList.size()];
			for (int i = 0; i < mList.size(); i++) {
				imageResIds[i] = mList.get(i).getFileId();
			}
			position=ex.getInt("position");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also handed to UMShareAPI for the share flow.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	protected void onDestroy(){
		super.onDestroy();
		UMShareAPI.get(this).release();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(this,  CommonUtils.getString(R.string.common_start_download)+"...", 0).show();
			// The download URL is WebUrl.FULL_PIC followed by the current page's file id.
			new ImageDownLoad(this, WebUrl.FULL_PIC+imageurl, CommonUtils.getString(com.umeng.R.string.app_name), CommonUtils.getString(R.string.common_save_local) );
			break;
		case R.id.tv_share:
		     showShare(WebUrl.FULL_PIC+imageurl,"" );
			break;
		default:
			break;
		}
		
	}
	/**
	 * Uses a fixed title and an empty target URL; the picture URL is the only thing that changes
	 * per page.
	 */
	private void showShare(String picUrl,String content) {
		String title="我的";
		String targetUrl = "";
		showShareDialog(title, targetUrl, content, picUrl, false);
	}





	/**
	 * Serves one ImageDetailFragment per page. Depending on the constructor used, pages come from
	 * file-id strings or from int resource ids.
	 */
	public class ImagePagerAdapter extends SmartFragmentStatePagerAdapter {

		public String[] fileList;
		public int[] ress;
		/**
		 * Defaults to network ids; only the int[] constructor switches to native resources.
		 */
		int type = IMAGE_LOAD_TYPE_NET;
		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		public ImagePagerAdapter(FragmentManager fm, int[] ress) {
			super(fm);
			this.type = IMAGE_LOAD_TYPE_NATIVE_RES;
			this.ress = ress;
		}

		@Override
		public int getCount() {
			if (type == IMAGE_LOAD_TYPE_NET) {
				// A null array reports zero pages instead of failing.
				return fileList == null ? 0 : fileList.length;
			} else {
				return ress == null ? 0 : ress.length;
			}
		}

		@Override
		public Fragment getItem(int position) {
			if (type == IMAGE_LOAD_TYPE_NET) {
				return ImageDetailFragment.newInstance(fileList[position]);
			} else {
				return ImageDetailFragment.newInstance(ress[position]);
			}
		}

	}


}
