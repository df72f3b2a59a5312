/*
 * Shows one CommonInfo's problem and suggestion, both parsed as HTML, in a dialog without a title
 * and with a close button.
 */
package com.zenbevia.work.checklist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.model.CommonInfo;

/**
 * Shows one offered problem and its suggestion in full.
 */
public class LookProblemDialog extends Dialog {
    private final CommonInfo item;

    public LookProblemDialog(Context context, CommonInfo item) {
        super(context);
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it
        // at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.look_problem_dialog);
        ((TextView) findViewById(R.id.tv_problem)).setText(Html.fromHtml(item.getCommonProblem()));
        ((TextView) findViewById(R.id.tv_suggest)).setText(Html.fromHtml(item.getStandderOrigin()));
        // Closing only dismisses the dialog; the item is neither changed nor returned.
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }
}
