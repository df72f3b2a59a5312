/*
 * Shows a non-cancelable centered dialog at 80% of screen width whose text and labels depend on
 * type: 0 shows the full notice with two tappable keywords, 1 a shorter prompt, and any other
 * value only the note. Exit and enter both dismiss before calling the PrivacyLiserter, so the
 * caller decides what happens next; back press and outside taps cannot close it.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbevia.gk.R;
import com.zenbevia.hospital.workcircle.knowledge.WebDocmentDetail;

/**
 * @description 隐私政策弹窗
 */
public class PrivacyDialog extends Dialog {

    public interface PrivacyLiserter {
        void exit(); //退出应用

        void enter();//同意并进入
    }

    /**
     * Layout is set and filled in the constructor rather than onCreate, so findViewById works at
     * once and the dialog is complete before show.
     */
    public PrivacyDialog(@NonNull Context context, int type, PrivacyLiserter liserter) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showPrivacy(context, type, liserter);
    }

    private void showPrivacy(Context context, int type, PrivacyLiserter liserter) {
        TextView tvPrivacyTips = findViewById(R.id.tv_privacy_tips);
        TextView tv_note = findViewById(R.id.tv_note);
        TextView tv_exit = findViewById(R.id.btn_exit);
        TextView tv_enter = findViewById(R.id.btn_enter);
        if (type==0){
            String privacyTips = "感谢您信任并使用"+context.getString(com.umeng.R.string.app_name)+ context.getResources().getString(R.string.privacy_tips);//正文

            String privacyTipsKey2 = context.getResources().getString(R.string.privacy_tips_key2); //第一个关键字2
            String privacyTipsKey3 = context.getResources().getString(R.string.privacy_tips_key3);//第二个关键字3
            // Each keyword is found at its first occurrence in the full text, after the app-name
            // prefix is joined on, so indexes already include that prefix. Example: key2 of length
            // 6 at index 30 gets color and click on characters 30 to 35.
            int key1Index = privacyTips.indexOf(privacyTipsKey2);
            SpannableString spannableString = new SpannableString(privacyTips);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.top_color));
            spannableString.setSpan(colorSpan2, key1Index, key1Index + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Opens the in-app web page screen with title and url extras; updateDrawState does not
            // call super, so the default link color is skipped and the ForegroundColorSpan color
            // shows without an underline.
            ClickableSpan key1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, WebDocmentDetail.class);
                    intent.putExtra("title", "用户服务协议");//用户服务协议
                    intent.putExtra("url", "https://docs.example/agreement.html");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(key1, key1Index, key1Index + privacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Same as key1, but for the second keyword and the privacy page.
            ClickableSpan key2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, WebDocmentDetail.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://docs.example/privacy.html");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            int key2Index = privacyTips.indexOf(privacyTipsKey3);
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(context.getResources().getColor(R.color.top_color));
            spannableString.setSpan(colorSpan3, key2Index, key2Index + privacyTipsKey3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(key2, key2Index, key2Index + privacyTipsKey3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //将设置好的 span 设置到 tv_privacy_tips,
            tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
            // With the transparent highlight set just above, taps show no press background, and
            // LinkMovementMethod routes them to the ClickableSpans.
            tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrivacyTips.setText(spannableString);


        }else if (type==1){
            // Only the texts change here; the listeners below are the same for every type, so exit
            // and enter keep their roles under the new labels.
            String tips1 = context.getResources().getString(R.string.privacy_tips1);
            String tips2 = context.getResources().getString(R.string.users_note1);
            tvPrivacyTips.setText(tips1);
            tv_note.setText(tips2);
            tv_exit.setText("仍不同意");
            tv_enter.setText("查看协议");
        }else {
            // Any type other than 0 or 1, negatives included, lands here: the tips view is hidden
            // and only the note shows.
            tv_note.setText(context.getResources().getString(R.string.privacy_tips2));
            tvPrivacyTips.setVisibility(View.GONE);
            tv_exit.setText("退出应用");
            tv_enter.setText("再次查看");
        }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen in pixels, truncated to an int; 1080 pixels gives 864.
        lp.width = (int) (d.widthPixels * 0.8f);
        window.setAttributes(lp);

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when exit runs.
                dismiss();
                liserter.exit();
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                liserter.enter();
            }
        });
    }
}
