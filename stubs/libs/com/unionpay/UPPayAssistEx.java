// Stand-in for the UnionPay payment SDK (not served): there is no payment plugin, so startPay pays nothing and answers that the plugin is not installed.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
