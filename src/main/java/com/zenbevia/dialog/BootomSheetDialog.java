/*
 * Shows a full-width sheet at the bottom of the window with two action rows and a cancel row; each
 * action row calls the caller's BottomDialogInter and then dismisses, while cancel only dismisses.
 * Views exist only after onCreate runs initView, so the constructor just stores the callback and
 * the flag.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 底部带确定取消
 *
 */
public class BootomSheetDialog extends BaseDialog implements View.OnClickListener{
	TextView textView1;
	LinearLayout textView2;
	/**
	 * Must be non-null, because onClick calls it directly for either action row.
	 */
	BottomDialogInter inter;
	TextView cancleTv;
	boolean isH5Edit;//h5编辑传true，隐藏第二项
	public interface BottomDialogInter{
		void onClick1();
		void onClick2();
	}

	View view_1;

	public BootomSheetDialog(Context context, BottomDialogInter inter,boolean isH5Edit) {
		super(context);
		this.inter = inter;
		this.isH5Edit = isH5Edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_sheet_dialog);
		initView();
	}

	private void initView() {

		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (LinearLayout)findViewById(R.id.textView_2);
		cancleTv = (TextView)findViewById(R.id.cancleTv);
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		cancleTv.setOnClickListener(this);
		view_1 = findViewById(R.id.view_1);
		// Hiding comes after the listener is attached, so the second row keeps its listener but
		// cannot be tapped while gone.
		if (isH5Edit){
			textView2.setVisibility(View.GONE);
		}

		// Sizing is applied during onCreate so the sheet spans the width, grows with its content
		// and sits at the bottom edge.
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			inter.onClick1();
			dismiss();
			break;
		case R.id.textView_2:
			inter.onClick2();
			dismiss();
			break;
		case R.id.cancleTv:
			dismiss();
			break;
		default:
			break;
		}
	}



}
