// Replacement for Luban (top.zibin.luban.OnCompressListener), which no registry serves here:
// told on the main thread when compression starts and then of its result.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
