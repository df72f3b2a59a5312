/*
 * Asks for a supervisee's name, rejects an empty entry with a toast and passes a non-empty name to
 * Supervise.commit. The dialog stays open after commit, so closing it is up to the caller.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * 手动填写被督导人姓名
 */
public class SupervisePeopleDialog extends Dialog {

    private final MyDialogInterface.Supervise supervise;

    public SupervisePeopleDialog(Context context, MyDialogInterface.Supervise supervise) {
        super(context, R.style.SelectDialog);
        this.supervise = supervise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_supervise_people);
        EditText etName = findViewById(R.id.et_name);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            // Because the text is trimmed first, input made only of spaces counts as empty.
            if (name.length() == 0) {
                Toast.makeText(getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            supervise.commit(name);
        });
    }
}
