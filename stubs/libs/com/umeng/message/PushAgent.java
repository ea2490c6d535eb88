// Stand-in for the Umeng push SDK (not served): there is no push service; register() gives this install a device token kept on the device, a singleton keeps the message handler, and deliverCustom() hands a custom message to the handler on the main thread (how a pushed message, e.g. text to be spoken, reaches the app here).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private Context context;
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        sInstance.context = context.getApplicationContext();
        return sInstance;
    }

    /** Registers this install for push; the callback gets its device token on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** Hands a custom message with this payload to the message handler, on the main thread. */
    public void deliverCustom(String custom) {
        final UMessage message = new UMessage();
        message.custom = custom;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (messageHandler != null) {
                    messageHandler.dealWithCustomMessage(context, message);
                }
            }
        });
    }
}
