/*
 * Builds a confirm dialog with a title, a body text and one or two buttons, passing button taps to
 * a ButtomClick and taps on a highlighted tail of the body to a TextClick. The view fields are set
 * in onCreate, so setContentView, setTitleTvVisi and setLineVisi must be called after the dialog
 * has been created, and setButtomClick before any button is tapped.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

public class FristDialog extends BaseDialog implements View.OnClickListener{
	private Button btn_first,btn_query;
	private TextView titleTv;
	private TextView tv_content;
	public FristDialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_maib_frist);

		titleTv = (TextView) findView(R.id.titleTv);
		btn_first = (Button) findView(R.id.btn_first);
		btn_query =  (Button) findView(R.id.btn_query);
		tv_content =  (TextView) findView(R.id.tv_content);
		initListener();
		setCanceledOnTouchOutside(true);//点击外部可关闭
	}
	/**
	 * An empty lef hides the left button and its divider, leaving one button. If the text contains
	 * the fixed confirmation phrase, the part from its last '4' to the end becomes a colored
	 * clickable span; for a 20-character text whose last '4' is at index 15, characters 15 to 19
	 * are linked.
	 */
	public void setContentView(String text,String lef, String right) {
		if (AbStrUtil.isEmpty(lef)){ // 只有一个提交按钮了
			btn_first.setVisibility(View.GONE);
			findView(R.id.conter_line).setVisibility(View.GONE);
		}
		if (text.contains("确认申请体验？")){
			int start = text.lastIndexOf("4");
			int end = text.length();
			SpannableStringBuilder spannableStringBuilder= new SpannableStringBuilder(text);
			spannableStringBuilder.setSpan(new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (textClick!=null){
						textClick.onTextLienster();
					}
				}
			}),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.top_color)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			// LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan;
			// without it the span is only colored.
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			tv_content.setText(spannableStringBuilder);
		}else {
			tv_content.setText(text);
		}
		// Visibility is only ever set to GONE here, so a later call with a non-empty lef sets the
		// text but does not show the button again.
		btn_first.setText(lef);
		btn_query.setText(right);
	}
	public void setContentView(String title, String text,String lef, String right) {
		if (AbStrUtil.isEmpty(lef)){ // 只有一个提交按钮了
			btn_first.setVisibility(View.GONE);
			findView(R.id.conter_line).setVisibility(View.GONE);
		}
		titleTv.setText(title);
		tv_content.setText(text);
		btn_first.setText(lef);
		btn_query.setText(right);
	}

	/**
	 * Takes a View visibility constant and applies it to the title and the line view together;
	 * setLineVisi changes the line view alone.
	 */
	public void setTitleTvVisi(int visil){
	titleTv.setVisibility(visil);
		findView(R.id.line).setVisibility(visil);
}
	public void setLineVisi(int visil){
		findView(R.id.line).setVisibility(visil);
	}

	public void initListener() {
		btn_first.setOnClickListener(this);
		btn_query.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Button taps do not dismiss the dialog; the ButtomClick implementation decides whether to
		// close it.
		switch (v.getId()) {
			case R.id.btn_first:
				buttomClick.onLeftLienster();
				break;
			case R.id.btn_query:
				buttomClick.onRightLienster();
				break;
			default:
				break;
		}
	}

	public interface ButtomClick{
		void onLeftLienster();
		void onRightLienster();
	}
	public interface TextClick{
		void onTextLienster();
	}

	ButtomClick buttomClick;
	TextClick textClick;
	public void setButtomClick(ButtomClick buttomClick) {
		this.buttomClick = buttomClick;
	}
	public void setTextClick(TextClick textClick) {
		this.textClick = textClick;
	}


	/**
	 * Wraps a plain click listener as a span; updateDrawState paints the text in the paint's link
	 * color and removes the underline.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;
		public Clickable(View.OnClickListener l) {
			mListener = l;
		}
		/**
		 * 重写父类点击事件
		 */
		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}
		/**
		 * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			//取消下划线
			ds.setUnderlineText(false);
		}
	}


}
