// Stand-in for the iFlytek MSC SDK (not served): told when the speech engine is ready (code 0) or failed (any other code).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
