package com.zenbevia.dialog;

import android.content.Context;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * The home banner pop-up: tapping the picture commits, the close button dismisses.
 */
public class BannerDialog extends BaseDialog {

    public BannerDialog(Context context, MyDialogInterface.Supervise supervise) {
        super(context);
        setContentView(R.layout.dialog_banner);
        findView(R.id.iv_banner).setOnClickListener(v -> supervise.commit(""));
        findView(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
