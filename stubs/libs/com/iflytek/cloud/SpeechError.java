// Stand-in for the iFlytek MSC SDK (not served): why speaking failed.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean includeCode) {
        return includeCode ? getMessage() + ".(错误码:" + errorCode + ")" : getMessage();
    }
}
