// Stand-in for the iFlytek MSC SDK (not served): the SDK set-up call; the platform speech engine used by this stand-in needs no app id, so the parameters are only kept.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
