// Stand-in for the host SDK manager (support.sdk.core.manager.SdkManager): it accepts the init call.
package support.sdk.core.manager;

import android.content.Context;

public class SdkManager {
    public static void init(Context context, String key, boolean debug) {
    }
}
