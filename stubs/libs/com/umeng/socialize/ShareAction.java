// Stand-in for the Umeng share SDK (not served): shares text and a web page to one target app as an ACTION_SEND text/plain intent, and reports start, then result or error, to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Sends the share as one plain-text ACTION_SEND intent to the target app's package and calls
 * onResult as soon as that app starts, unlike the Umeng SDK, which shares through each platform's
 * own SDK and reports that platform's outcome; onCancel is never called here.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        String title = web == null ? null : web.getTitle();
        append(body, text);
        append(body, title);
        if (web != null) {
            append(body, web.getDescription());
            append(body, web.toUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (platform != null) {
            intent.setPackage(platform.getPackageName());
        }
        try {
            activity.startActivity(intent);
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    private static void append(StringBuilder body, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }
}
