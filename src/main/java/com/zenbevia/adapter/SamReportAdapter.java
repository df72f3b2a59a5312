/*
 * Lists sample report templates, each with a button that opens a web preview and a button that
 * starts the matching hand-hygiene task. The perform button routes by getIndexLibId to one of
 * three task screens, passing originTaskBean and logging an analytics event. When there is no
 * library id it asks the hosting HandHygieneActivity to start sampling instead. A one-time bubble
 * tip is anchored to the first row's preview button; popupWindow stays set once shown, which stops
 * later binds from showing it again, and getPopupWindow exposes it.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.SamoleBean;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.handwash.dialog.BubblePopupWindow;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽样报告适配器
 *
 */
public class SamReportAdapter extends DYSimpleAdapter<SamoleBean> {

	/**
	 * 气泡提示
	 */
	BubblePopupWindow popupWindow;
	
	View.OnClickListener onDismiss;

	/**
	 * Below 2, the bubble tip may be shown on the first row.
	 */
	int is_buddle;
	
	public Context context;

	//手卫传过去的数据源
	OriginTaskBean originTaskBean;
	

	public SamReportAdapter(Context context, List<SamoleBean> mDatas, View.OnClickListener onDismiss, OriginTaskBean originTaskBean, int is_buddle) {
		super(context, mDatas);
		this.context = context;
		this.onDismiss = onDismiss;
		this.is_buddle = is_buddle;
		this.originTaskBean = originTaskBean;
	}

	@Override
	public int getLayoutId() {
		return R.layout.sam_report_item;
	}

	@Override
	protected View setView(final  int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		final SamoleBean report = list.get(position);
		
		if (convertView == null) {
			convertView = layoutInflater.inflate(getLayoutId(), parent, false);
			holder = new ViewHolder();
			holder.tvIdentity = (TextView) findView(convertView, R.id.tv_identity);
			holder.tvExistingName = (TextView) findView(convertView, R.id.tv_existing_name);
			holder.tvPerform = (TextView) findView(convertView, R.id.tv_perform);
			holder.tvLookSample = (Button) findView(convertView, R.id.tv_look_sample);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvExistingName.setText(report.getRptTitle());//设置项目名称
		holder.tvIdentity.setText("适用于" + report.getApplyRole());//设置岗位[职务]
		holder.tvLookSample.setOnClickListener(onDismiss);
		holder.tvPerform.setOnClickListener(onDismiss);

		//查看样例的点击事件
		holder.tvLookSample.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Map map = new HashMap<>();
				// Concatenating with an empty string turns a null id or title into the text null.
				map.put("id", report.getId() + "");
				//标题
				map.put("title", report.getRptTitle() + "");
				//预览
				map.put("preview", "1");
				// preview=1 is a fixed parameter; the resulting URL goes to WebMainActivity under
				// the url extra.
				String url = AbStrUtil.getUrl(WebUrl.SAMPLE_REPORT, map, false);
				Intent intent = new Intent(context, WebMainActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		});

		/**
		 * 执行任务的点击事件
		 */
		holder.tvPerform.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only a positive library id opens a task screen; null, 0 or a negative id falls
				// through to the sampling path below.
				if(report.getIndexLibId()!=null&&report.getIndexLibId()>0) {
					Intent intent = new Intent();
					Map maps = AbViewUtil.getMapSign();
					maps.put("Um_Key_SourcePage", "报告执行/生成");
					// 2 opens the supply room screen, 3 the all-hospital screen and any other
					// positive id the general task screen; each receives taskType set to the id.
					if(report.getIndexLibId()==2){
						maps.put("Um_Key_HandTools", "供应室");
						intent.putExtra("taskType", report.getIndexLibId());
						intent.setClass(context, HandApplyRoomActivity.class);
					}else if(report.getIndexLibId()==3){
						maps.put("Um_Key_HandTools", "实验室");
						intent.putExtra("taskType", report.getIndexLibId());
						intent.setClass(context, HandWashTasksAllHosActivity.class);
					}else {
						maps.put("Um_Key_HandTools", "WHO通用");
						intent.putExtra("taskType", report.getIndexLibId());
						intent.setClass(context, HandWashTasksActivity.class);
					}
					if(report!=null){
						intent.putExtra("originTaskBean",originTaskBean);
					}
					MobclickAgent.onEvent(context, "Um_Event_HandCheck", maps);
					context.startActivity(intent);
				}else{
					// With no library id and a host that is not HandHygieneActivity, the tap does
					// nothing.
					if(context instanceof HandHygieneActivity)
					((HandHygieneActivity)context).startSmple(2);
				}
				
			}
		});
		// Shown at most once per adapter instance, because the popupWindow check fails after
		// showBubblesDialog creates it.
		if(position==0&&is_buddle<2&&popupWindow==null)showBubblesDialog(context, holder.tvLookSample,onDismiss);
		return convertView;	
	}

	/**
	 * 显示气泡提示
	 */
	protected void showBubblesDialog(Context context, View view, View.OnClickListener onDismiss) {
		// An existing window is reused and only its content view is rebuilt.
		if(popupWindow==null)
		{
			popupWindow = new BubblePopupWindow(context);
		}
		View content = LayoutInflater.from(context)
				.inflate(R.layout.bubbles_dialog, null);
		final TextView tv = (TextView) content.findViewById(R.id.tv_content);
		ImageView ivClose = (ImageView) content.findViewById(R.id.iv_close);

		// The close icon runs the host's onDismiss listener, and this is the only place in the
		// adapter where that listener stays in effect.
		ivClose.setOnClickListener(onDismiss);
		// 设置气泡内容
		tv.setText("执行任务，按样例生成督查报告");
		popupWindow.setBubbleView(content);
		//设置显示位置
		popupWindow.show(view, Gravity.BOTTOM,
				popupWindow.getMeasuredWidth()-popupWindow.getMeasuredWidth()/7);

	}


	class ViewHolder {
		//适用
		TextView tvIdentity;
		// 名称
		TextView tvExistingName;
		// 执行
		TextView tvPerform;
		// 查看样例
		Button tvLookSample;
	}

	/**
	 * Null until the first row's bubble has been shown.
	 */
	public BubblePopupWindow getPopupWindow() {
		return popupWindow;
	}
	
}
