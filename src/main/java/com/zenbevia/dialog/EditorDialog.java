/*
 * Asks for a line of text with a title, optional hint and optional length limit. 确定 trims the
 * input. When setMandatory(true) is set, blank input shows a toast and keeps the dialog open.
 * Otherwise the dialog closes and the trimmed text goes to onEditorConfirm. 取消 just closes it.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;

/**
 * A text input dialog. "确定" hands the text to the listener; when the input is mandatory an
 * empty text is refused.
 */
public class EditorDialog extends BaseDialog {

    private final EditText etContent;
    /**
     * False by default, so an empty answer is accepted unless setMandatory(true) is called.
     */
    private boolean mandatory;

    public EditorDialog(Context context, String title, MyDialogInterface.OnEditorConfirm listener) {
        super(context);
        setContentView(R.layout.dialog_editor);
        TextView tvTitle = findView(R.id.tv_title);
        etContent = findView(R.id.et_content);
        tvTitle.setText(title);
        findView(R.id.btn_exit).setOnClickListener(v -> dismiss());
        findView(R.id.btn_enter).setOnClickListener(v -> {
            // Trimmed before the check, so "  " counts as empty and the listener never gets
            // surrounding spaces.
            String text = etContent.getText().toString().trim();
            if (mandatory && AbStrUtil.isEmpty(text)) {
                ToastUtils.showToast(getContext(), "请输入内容");
                return;
            }
            // The dialog closes before the callback, so the listener may open another dialog.
            dismiss();
            listener.onEditorConfirm(text);
        });
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * Zero or a negative value leaves the input unlimited.
     */
    public void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            // setFilters replaces every filter on the field, including any set in the layout.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }
}
