package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * Bottom sheet: take a photo, pick from the gallery or shoot a video. The type handed to the
 * listener, and kept for getType, is 0 for photos, 1 for video, or the type set with
 * setTypeVedio (3 is a single photo, with no video choice).
 */
public class TakePhotoDialog extends Dialog {
    private final MyDialogInterface.PhotoListener listener;
    private int typeVedio;
    private int type;

    public TakePhotoDialog(Context context, MyDialogInterface.PhotoListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTypeVedio(int typeVedio) {
        this.typeVedio = typeVedio;
        View video = findViewById(R.id.tv_video);
        if (video != null) video.setVisibility(typeVedio == 3 ? View.GONE : View.VISIBLE);
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.take_photo_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_video).setVisibility(typeVedio == 3 ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            type = typeVedio;
            listener.takePhoto(type);
        });
        findViewById(R.id.tv_select_local).setOnClickListener(v -> {
            dismiss();
            type = typeVedio;
            listener.selectloacl(type);
        });
        findViewById(R.id.tv_video).setOnClickListener(v -> {
            dismiss();
            type = 1;
            listener.takePhoto(type);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
