// Stand-in for the Umeng push SDK (not served): handles pushed messages; the defaults build no notification and ignore custom messages.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
