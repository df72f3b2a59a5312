// Stand-in for Umeng share's share action: instead of a platform SDK it hands the page's title,
// description and address to Android's own share sheet (ACTION_SEND chooser) and reports the result
// to the listener (onStart, then onResult, or onError when nothing can take the share).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMShareListener listener;
    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        StringBuilder text = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) text.append(web.getTitle()).append('\n');
            if (web.getDescription() != null) text.append(web.getDescription()).append('\n');
            text.append(web.toUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null && web.getTitle() != null) send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, null));
            if (listener != null) listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}
