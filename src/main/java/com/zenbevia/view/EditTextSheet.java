/*
 * Wraps a titled multi-line EditText with a live "length/max" counter, an optional answer view and
 * an optional tv_can view, plus a TextView that replaces the editor when disabled. XML attributes
 * are read into fields before init inflates the layout, so they take effect when the views are
 * built. The maxLength constructor skips attributes, which leaves hint and title unset. Text
 * setters write to both the editor and the read-only view, so either state shows the same content.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class EditTextSheet extends LinearLayout {
    private EditText et;
    private TextView textView;
    private String hint;
    private String title;
    private int maxLength = 200;
    private TextView tv, tv_answer, tvTitle, tvCan;
    private int minLines = 5;
    boolean isEditorble = false;
    boolean isCan;
    private Context mContext;

    public EditTextSheet(Context context, int maxLength) {
        super(context);
        this.mContext = context;
        this.maxLength = maxLength;
        init(context);
    }

    public EditTextSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        if (attrs != null) {
            setCustomAttributes(attrs);
        }
        init(context);
    }

    public EditTextSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Reads attributes by position in R.styleable.MyEditText, with defaults of 200 characters, 5
     * lines and both flags false; the TypedArray is recycled once read.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        maxLength = a.getInt(4, 200);
        minLines = a.getInt(5, 5);
        hint =  a.getString(1);
        title = a.getString(2);
        isCan = a.getBoolean(0, false);
        isEditorble = a.getBoolean(3, false);
        a.recycle();

    }

    public void hint(String hint) {
        et.setHint(hint);
    }


    private void init(Context context) {
        View view = inflate(context, R.layout.edittext_sheet, null);
        et = view.findViewById(R.id.et);
        tvCan = view.findViewById(R.id.tv_can);
        textView = view.findViewById(R.id.textView);
        tv_answer = view.findViewById(R.id.tv_answer);
        tvTitle = view.findViewById(R.id.tv_title);
        et.setMinLines(minLines);
        et.setHint(hint);
        tvTitle.setText(title);
        tv_answer.setVisibility(isEditorble ? VISIBLE : GONE);
        tvCan.setVisibility(isCan ? VISIBLE : INVISIBLE);
        // The LengthFilter is the actual input cap; a later setFilters call replaces it, because
        // EditText keeps only the last filter array it was given.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tv = view.findViewById(R.id.tv);
        // The counter starts at the current length, for example "0/200", and is refreshed after
        // every edit.
        int length = et.getText().toString().length();
        tv.setText(length + "/" + maxLength);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = et.getText().toString().length();
                tv.setText(length + "/" + maxLength);
            }
        });
        addView(view);
    }

    public EditText getEt() {
        return et;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//重写该方法，令LinearLayout能够自动适应ScrollView的尺寸
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold
        // the mode, so children may take any height they need.
        final int NO_ANY_MEASURE = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, NO_ANY_MEASURE);
    }

    /**
     * 将文本按HTML显示, 换行转为<br/>
     */
    public void setTextHtml(String body) {
        // Html.fromHtml ignores raw newlines, which is why they are swapped for <br/>; a null body
        // would throw.
        et.setText(Html.fromHtml(body.replaceAll("\n", "<br/>")));
        textView.setText(Html.fromHtml(body.replaceAll("\n", "<br/>")));
    }

    public void setText(CharSequence body) {
        et.setText(body);
        textView.setText(body);
    }

    /**
     * Changes only the counter's maximum, not the LengthFilter installed in init; when the field
     * is not editable, the counter is hidden instead.
     */
    public void setTvTile(int input) {
        this.maxLength = input;
        int length = et.getText().toString().length();
        if (isEditorble)
            tv.setText(length + "/" + maxLength);
        else {
            tv.setVisibility(GONE);
        }

    }

    public void setAnswerListener(OnClickListener onClickListener) {
        tv_answer.setOnClickListener(onClickListener);
    }

    /**
     * Visibility requests are honoured only when isEditorble is set; otherwise the answer view
     * stays hidden.
     */
    public void setAnswerVisibility(int visibility) {
        if (isEditorble)
            tv_answer.setVisibility(visibility);
        else {
            tv_answer.setVisibility(GONE);
        }

    }

    public Editable getText() {
        return et.getText();
    }


    /**
     * Disabling shows the read-only TextView and hides the editor and counter; only the inner
     * EditText's enabled flag changes, and getEnabled reports that flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        et.setEnabled(enabled);
        if (!enabled) {
            textView.setVisibility(VISIBLE);
            et.setVisibility(GONE);
            tv.setVisibility(GONE);
        } else {
            textView.setVisibility(GONE);
            et.setVisibility(VISIBLE);
            tv.setVisibility(VISIBLE);
        }
    }

    public boolean getEnabled() {
        return et.isEnabled();
    }

    public void setFilters(InputFilter[] filters) {
        et.setFilters(filters);
    }

    public void setHint(CharSequence hint) {
        et.setHint(hint);
    }
}
