/*
 * Suggests a report title from the parts in the strings map and lets the user edit it and
 * optionally mark it as a common template. A special report gets only the "one" part. Other
 * reports join "one" to "four" and tpName with no separator. The views exist only after onCreate.
 * Before that, setStrings just stores the map, getTpTitle returns "" and getIsCommonTp returns 0.
 * The buttons only forward to ButtomClick; the dialog never dismisses itself.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.Map;

/**
 * 设置报告标题: 按周期、单元、工具、督查类型拼出建议标题,可修改;可设为常用模板
 */
public class ReportSetTitleDialog extends Dialog {
    private final String tpName;
    /**
     * Must be non-null, since the title is built by calling get on it.
     */
    private Map<String, String> strings;
    private final boolean isSpecial;
    private final boolean canSetCommon;
    private EditText etTitle;
    private CheckBox cbCommon;
    private ButtomClick buttomClick;

    public ReportSetTitleDialog(Context context, String tpName, Map<String, String> strings, boolean isSpecial, boolean canSetCommon) {
        super(context);
        this.tpName = tpName;
        this.strings = strings;
        this.isSpecial = isSpecial;
        this.canSetCommon = canSetCommon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_set_title_dialog);
        etTitle = findViewById(R.id.et_title);
        cbCommon = findViewById(R.id.cb_common);
        cbCommon.setVisibility(canSetCommon ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_left).setOnClickListener(v -> {
            // Taps are ignored when no ButtomClick has been set.
            if (buttomClick != null) buttomClick.onLeftLienster();
        });
        findViewById(R.id.btn_right).setOnClickListener(v -> {
            if (buttomClick != null) buttomClick.onRightLienster();
        });
        setTitleText();
    }

    /**
     * 专项报告只给出"专项-",其余拼出完整建议标题
     */
    private void setTitleText() {
        // Skips the build when called before onCreate; onCreate builds the title later.
        if (etTitle == null) return;
        // Each part goes through AbStrUtil.getNotNullStr before joining. For example, "one"="A"
        // and "two"="B" give "A" for a special report, and "AB" followed by the rest otherwise.
        String title = AbStrUtil.getNotNullStr(strings.get("one"));
        if (!isSpecial) {
            title += AbStrUtil.getNotNullStr(strings.get("two")) + AbStrUtil.getNotNullStr(strings.get("three"))
                    + AbStrUtil.getNotNullStr(strings.get("four")) + AbStrUtil.getNotNullStr(tpName);
        }
        etTitle.setText(title);
        // Places the cursor at the end so the user can append to the suggestion.
        etTitle.setSelection(etTitle.getText().length());
    }

    public void setStrings(Map<String, String> strings) {
        this.strings = strings;
        // Rebuilds the text when the view exists, overwriting any edit the user has made.
        setTitleText();
    }

    public String getTpTitle() {
        // Trimmed; returns "" before onCreate.
        return etTitle == null ? "" : etTitle.getText().toString().trim();
    }

    public int getIsCommonTp() {
        // 1 only when the box exists and is checked.
        return cbCommon != null && cbCommon.isChecked() ? 1 : 0;
    }

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }

    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }
}
