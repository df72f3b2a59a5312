package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;

/**
 * Shown after a sheet was added to the hospital. "Edit" hands over to the listener; the check box
 * stores "preview_no_add" so the notice is not shown again.
 */
public class AddHosedDialog extends Dialog {
    private final AddHosedLiserter liserter;

    public AddHosedDialog(Context context, AddHosedLiserter liserter) {
        super(context);
        this.liserter = liserter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_hosed_dialog);
        CheckBox cbNoShow = findViewById(R.id.cb_no_show);
        findViewById(R.id.btn_edit).setOnClickListener(v -> {
            dismiss();
            liserter.edit();
        });
        findViewById(R.id.btn_know).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> {
            if (cbNoShow.isChecked()) MyAppliaction.getTools().putValue("preview_no_add", true);
        });
    }

    public interface AddHosedLiserter {
        void edit();
    }
}
