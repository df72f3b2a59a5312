/*
 * Asks the user to confirm logging out; confirming clears stored login data, turns off push
 * messages, opens the phone login screen, broadcasts an action to close other screens and finishes
 * the current and main activities, while cancel only dismisses. The context must be an Activity,
 * because confirm casts it to one to finish it.
 */
package com.zenbevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.utils.FinishActivityManager;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class MyDialog extends Dialog {
	
	private TextView deletBtn, cancleBtn, showBtn;
	
	Context context;
	
	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delet);
		
		showBtn = (TextView)findViewById(R.id.show);
		showBtn.setText("退出登录？");
		
		deletBtn = (TextView)findViewById(R.id.yes);
		deletBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// 清除登陆数据
				UserUtis.clearEditorRes(context);
				// 关闭推送
				PushAgent.getInstance(context.getApplicationContext()).disable(new IUmengCallback() {
					@Override
					public void onSuccess() {
						Log.d("pushAgent","推送已关闭");
					}

					@Override
					public void onFailure(String s, String s1) {
						
					}
				});
				Intent intent = new Intent(context, LoginPhoneActivity.class);
					context.startActivity(intent);
				// The action is set after startActivity, so it affects only the broadcast and not
				// the launched login screen.
				intent.setAction("authent_lose");
				context.sendBroadcast(intent);	//关闭所有页面(包括mian)
				((Activity)context).finish();
				FinishActivityManager.getManager().finishActivity(MainActivity.class);	//关闭主页
			}
		});
		
		cancleBtn = (TextView)findViewById(R.id.cacle);
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	
}
