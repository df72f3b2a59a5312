/*
 * Shows a custom centered toast with the points and the event name. It is built and shown on the
 * main thread whichever thread calls it.
 */
package com.zenbevia.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;

/**
 * The "积分 +N" toast shown when an action earns points.
 */
public class AddScoreToast {

    public static void showToast(String score, String eventName) {
        // Without the application context nothing can be inflated, so the call is dropped.
        if (MyAppliaction.getContext() == null) {
            return;
        }
        Runnable r = () -> {
            View view = LayoutInflater.from(MyAppliaction.getContext()).inflate(R.layout.toast_add_score, null);
            TextView tvScore = view.findViewById(R.id.tv_score);
            TextView tvEvent = view.findViewById(R.id.tv_event);
            // score is appended as given. Example: "+5" gives "积分+5".
            tvScore.setText("积分" + score);
            tvEvent.setText(eventName);
            Toast toast = new Toast(MyAppliaction.getContext());
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        };
        // On the main thread it runs at once. From any other thread it is posted to the main
        // looper, because the view and toast must be built there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
