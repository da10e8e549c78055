package com.tb.tb_lib;

import android.content.Context;

import com.netease.nis.sdkwrapper.Utils;

// The body runs inside the protection runtime; the trailing values select the method.
public class NativeBridge {
    /**
     * Passes the context to the runtime without checking it here, and uses no return value.
     */
    public static void initNative(Context context) {
        Utils.rL(new Object[]{null, context, 386, 1676431626500L});
    }
}
