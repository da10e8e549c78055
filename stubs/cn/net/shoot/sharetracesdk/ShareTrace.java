// Stand-in for the ShareTrace install attribution SDK: no install trace is ever known, so
// getInstallTrace answers onError.
package cn.net.shoot.sharetracesdk;

import android.app.Application;

public class ShareTrace {
    public static void init(Application application) {
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        listener.onError(-1, "no install trace");
    }
}
