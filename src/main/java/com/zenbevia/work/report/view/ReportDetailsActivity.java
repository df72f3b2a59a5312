/*
 * Shows the result screen for the report identified by arId and lets the user poll the server for
 * its state. A refresh posts arId to the record query endpoint. The success callback parses a
 * DetailBean, starts a 30-second cooldown on the refresh button and acts on the state, while the
 * error and failure callbacks re-enable the button. Leaving through back finishes this screen
 * together with the report creation activity and broadcasts an update_content event.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.FinishActivityManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.model.DetailBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsActivity  extends BaseFragmentActivity
		implements View.OnClickListener, RequestInterface {

	CommonTopView commonTopView;
	Button btnRedata;
	private TimeCount time;
	Button btn_back;

	private int arId;
	private final static int SUCESS = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_detils_activity);
		arId =getIntent().getIntExtra("arId",0);
		// When a reportLab extra is present, an analytics event is logged with that label, with 常用
		// used if the label is empty.
		if(getIntent().hasExtra("reportLab")){
			Map<String ,String> map = AbViewUtil.getMapSign();
			map.put("Um_Key_ReportLab",AbStrUtil.isEmpty(getIntent().getStringExtra("reportLab"))?"常用" :getIntent().getStringExtra("reportLab"));
			MobclickAgent.onEvent(this, "Um_Event_AddReportSuc",map);
		}
		commonTopView = (CommonTopView) findView(R.id.commontopview);
		// Thirty seconds with one-second ticks; it starts only after a successful query.
		time = new TimeCount(30000L, 1000);
		btnRedata = (Button) findView(R.id.btn_redata);
		btn_back=(Button) findView(R.id.btn_back);
		commonTopView.setLeftClick(this);
		btn_back.setOnClickListener(this);
		btnRedata.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_back:
			case R.id.btn_back:
				back();
				break;
			// The button stays disabled while the request is in flight and any running cooldown is
			// cancelled; success restarts the cooldown and errors restore the button.
			case R.id.btn_redata:
				queryReportApplyRecordByArId(arId);
				btnRedata.setEnabled(false);
				btnRedata.setText("刷新中...");
				time.cancel();
				break;
		}

	}
	/**
	 * Also closes the report creation screen so the user does not land back on it, and tells
	 * update_content listeners to reload.
	 */
	private void back(){
		FinishActivityManager.getManager().finishActivity(CreatReportActivity.class);
		finish();
		EventManager.getInstance().notify("","update_content");
	}
	/**
	 *获取汇报详情
	 */
	public void queryReportApplyRecordByArId(int arId) {
		showprocessdialog();
		try {
			JSONObject requestMap = new JSONObject();
			requestMap.put("arId",arId);
			MainBizImpl.getInstance().onComomReq(this, SUCESS, requestMap, "reportApply/queryReportApplyRecordByArId");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onRequestSucesss(int tag, JSONObject requestCode) {
		dismissdialog();
		switch (tag) {
			case SUCESS:
				DetailBean bean=(DetailBean) GsonUtils.JsonToObject(requestCode.optJSONObject("data").toString(),DetailBean.class);
				time.start();
				statrtActivity(bean);
				break;
		}
	}
	/**
	 * Only states 3 and 4 are handled: 3 opens the returned openUrl in the web page activity, 4
	 * closes this flow, and any other state leaves the screen waiting for another refresh.
	 */
	private void statrtActivity(DetailBean bean){
		int state=bean.getState();
		switch (state){
			case 3:
				Intent intent=new Intent(this, WebMainActivity.class);
				intent.putExtra("url",bean.getOpenUrl());
				startActivity(intent);
				break;
			case 4:
				back();
				break;
		}
	}


	@Override
	public void onRequestErro(String erro, int tag) {
		dismissdialog();
		btnRedata.setText("刷新");
		btnRedata.setEnabled(true);
		ToastUtils.showToast(this, erro);
	}

	@Override
	public void onRequestFail(int erro) {
		dismissdialog();
		btnRedata.setText("刷新");
		btnRedata.setEnabled(true);
		ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
	}

	/**
	 * Cooldown for the refresh button: each tick keeps it disabled and shows the remaining whole
	 * seconds, and finishing re-enables it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnRedata.setText("刷新");
			btnRedata.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnRedata.setEnabled(false);
			// Integer division truncates, so 12500 ms remaining is passed to the second_num format
			// as 12.
			String btnStr = "刷新" + "("
					+ String.format(getString(R.string.second_num), millisUntilFinished / 1000) + ")";
			btnRedata.setText(btnStr);
		}
	}
}
