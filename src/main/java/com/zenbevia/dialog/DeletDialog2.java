/*
 * Asks the user to confirm a delete and reports which item it was for. The caller stores the
 * item's position with setDeletPosition before showing the dialog. The right button passes that
 * position to DeletInter.onDelet, and the left button only closes the dialog.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 删除确认,回调时带上要删除的位置
 */
public class DeletDialog2 extends Dialog {
    private final String content;
    private final DeletInter deletInter;
    /**
     * Stays 0 until setDeletPosition is called, so a dialog shown without setting it reports
     * position 0.
     */
    private int deletPosition;

    public DeletDialog2(Context context, String content, DeletInter deletInter) {
        super(context);
        this.content = content;
        this.deletInter = deletInter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delet_dialog2);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_left).setOnClickListener(v -> dismiss());
        // The dialog is not dismissed here; it stays open unless onDelet closes it.
        findViewById(R.id.btn_right).setOnClickListener(v -> deletInter.onDelet(deletPosition));
    }

    /**
     * The dialog can be reused for many rows by setting the position again before each show.
     */
    public void setDeletPosition(int deletPosition) {
        this.deletPosition = deletPosition;
    }

    public interface DeletInter {
        void onDelet(int position);
    }
}
