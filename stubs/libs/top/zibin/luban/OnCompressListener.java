// Stand-in for the Luban library (not served): reports the start, the compressed file or the failure of an image compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
