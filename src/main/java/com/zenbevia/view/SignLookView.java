/*
 * Shows a signer's name, the time and the signature image. The constructor inflates the layout and
 * finds the three views, and setData fills them, loading the image through Glide.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;

/**
 * 签名查看: 签名人、时间和签名图片
 */
public class SignLookView extends LinearLayout {
    TextView tvName;
    TextView tvTime;
    ImageView ivSign;

    public SignLookView(Context context) {
        this(context, null);
    }

    public SignLookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sign_look_view, this, true);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        ivSign = findViewById(R.id.iv_sign);
    }

    public void setData(Context context, Fragment fragment, String name, String time, String signature) {
        tvName.setText(AbStrUtil.getNotNullStr(name));
        tvTime.setText(AbStrUtil.getNotNullStr(time));
        // An empty signature hides the image and skips the load, but the name and time set above
        // still show.
        if (AbStrUtil.isEmpty(signature)) {
            ivSign.setVisibility(GONE);
            return;
        }
        ivSign.setVisibility(VISIBLE);
        // A value with no slash is treated as a bare file name and prefixed with WebUrl.FULL_PIC.
        // A value containing a slash is loaded as given.
        String url = !signature.contains("/") ? WebUrl.FULL_PIC + signature : signature;
        Glide.with(fragment).load(url).into(ivSign);
    }
}
