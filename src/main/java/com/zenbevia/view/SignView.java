/*
 * A signature block that shows a signature image with edit and delete buttons, wired to a
 * SignListener. The two-argument constructor inflates sign_layout, and when the first signView
 * attribute is true it hides delete and shows the title. setIvSign loads the image with Glide, and
 * setListener routes the two button taps.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

public class SignView extends LinearLayout {

    LinearLayout layout;

    TextView tvTitle;
    ImageView ivDeleteSign,ivEditSign, ivSign;
    public SignView(Context context) {
        super(context);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);

        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sign_layout, this, true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.signView);
        // Index 0 is the first attribute of the signView styleable. It defaults to false, which
        // leaves delete visible and the title as laid out.
        boolean isBasic = array.getBoolean(0, false);

        ivEditSign = layout.findViewById(R.id.iv_edit_sign);
        ivDeleteSign = layout.findViewById(R.id.iv_delete_sign);
        ivSign = layout.findViewById(R.id.iv_sign);


        tvTitle = layout.findViewById(R.id.tv_title);


        if(isBasic){
            ivDeleteSign.setVisibility(GONE);
            tvTitle.setVisibility(VISIBLE);
        }

        array.recycle();
    }

    public void setIvSign(Context context,String url) {

        // A url without a slash is treated as a bare file name and prefixed with WebUrl.FULL_PIC,
        // so "a.png" becomes FULL_PIC + "a.png". Any other url is loaded as given.
        String mUrl = !url.contains("/")?WebUrl.FULL_PIC+url:url;
        Glide.with(context).asBitmap().load(mUrl).apply(AbViewUtil.getOptions(0)).into(ivSign);
    }

    public void setListener(SignListener listener) {
        // The listener passed here must not be null, since each tap calls it directly.
        ivDeleteSign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteListener();
            }
        });
        ivEditSign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditListener();
            }
        });
    }

    public interface SignListener {
        void onDeleteListener();

        void onEditListener();
    }
}
