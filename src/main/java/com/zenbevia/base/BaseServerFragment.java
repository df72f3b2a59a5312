package com.zenbevia.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Base of the tab fragments: the layout of getLayoutId() is inflated once and kept, then
 * initBaseView() and initView() run. Messages sent to myHandler arrive in onRecieveMessage on the
 * main thread.
 */
public abstract class BaseServerFragment extends BaseFragment {

    public final Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isAdded()) {
                onRecieveMessage(msg);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initBaseView();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initBaseView() {
    }

    public void onRecieveMessage(Message msg) {
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
