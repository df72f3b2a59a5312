/*
 * Shows one opinion section: a title, its content as either read-only text or an input box, and a
 * signature block. The constructor reads the title, hint and an editable flag from XML attributes
 * and shows exactly one of the two content views. After that, setText switches to the read-only
 * view, getEdittext reads the input, and setPerpleVisibility forwards to the embedded
 * SignLookView.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

/**
 * 一段流程意见: 标题、内容(可编辑时为输入框)和签名信息
 */
public class TheProblemView extends LinearLayout {
    TextView tvTitle;
    TextView tvContent;
    EditText etContent;
    SignLookView signLookView;

    public TheProblemView(Context context) {
        this(context, null);
    }

    public TheProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.the_problem_view, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        etContent = findViewById(R.id.et_content);
        signLookView = findViewById(R.id.sign_look_view);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        tvTitle.setText(array.getString(R.styleable.theProblemView_problemTitle));
        etContent.setHint(array.getString(R.styleable.theProblemView_problemHint));
        // Without the attribute, the section defaults to read-only, so the input box stays hidden.
        boolean editable = array.getBoolean(R.styleable.theProblemView_problemEditable, false);
        // Recycled as soon as the three values are read, which returns the array to the
        // framework's pool.
        array.recycle();
        etContent.setVisibility(editable ? VISIBLE : GONE);
        tvContent.setVisibility(editable ? GONE : VISIBLE);
    }

    /**
     * 显示内容并转为只读
     */
    public void setText(String text) {
        tvContent.setText(AbStrUtil.getNotNullStr(text));
        tvContent.setVisibility(VISIBLE);
        etContent.setVisibility(GONE);
    }

    public String getEdittext() {
        // Returns whatever is in the input box even while it is hidden, for example after setText
        // has switched to read-only.
        return etContent.getText().toString();
    }

    /**
     * 显示签名人、时间和签名
     */
    public void setPerpleVisibility(Context context, Fragment fragment, int visibility, String name, String time, String signature) {
        signLookView.setVisibility(visibility);
        signLookView.setData(context, fragment, name, time, signature);
    }
}
