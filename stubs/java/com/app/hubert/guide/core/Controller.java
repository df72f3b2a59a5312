// Stand-in for NewbieGuide's controller: show() lays the pages one after another over the activity's
// window (once per label, remembered in SharedPreferences "NewbieGuide"); remove() takes the guide away.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        // With no pages this returns silently, while the library throws IllegalStateException and
        // lays out the first page from a post to its parent view.
        if (current != null || builder.guidePages.isEmpty()) return;
        int shown = prefs.getInt(builder.label, 0);
        if (shown >= 1) return;
        prefs.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    private void showPage(int page) {
        Activity activity = builder.activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (current != null) decor.removeView(current);
        index = page;
        GuidePage guidePage = builder.guidePages.get(page);
        // A plain tinted overlay: the library's guide layout also cuts the page's highlighted
        // areas out of the background.
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.setBackgroundColor(guidePage.getBackgroundColor());
        if (guidePage.isEverywhereCancelable()) overlay.setOnClickListener(v -> next());
        if (guidePage.getLayoutResId() != 0) {
            View content = LayoutInflater.from(activity).inflate(guidePage.getLayoutResId(), overlay, false);
            overlay.addView(content);
            for (int id : guidePage.getClickToDismissIds()) {
                View v = content.findViewById(id);
                if (v != null) v.setOnClickListener(x -> next());
            }
            if (guidePage.getOnLayoutInflatedListener() != null) guidePage.getOnLayoutInflatedListener().onLayoutInflated(content);
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (guidePage.getEnterAnimation() != null) overlay.startAnimation(guidePage.getEnterAnimation());
        current = overlay;
        if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(page);
    }

    private void next() {
        if (index + 1 < builder.guidePages.size()) showPage(index + 1);
        else remove();
    }

    public void remove() {
        if (current == null) return;
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent != null) parent.removeView(current);
        current = null;
        index = -1;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }
}
