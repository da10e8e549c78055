// Stand-in for the NetEase protection runtime (com.netease.nis.sdkwrapper.Utils.rL), behind every
// AdSdkFacade and NativeBridge body. It decodes nothing and keeps no table of the hidden methods:
// it answers as an ad service with no fill. A TbManager init listener among the arguments gets
// onSuccess, any other TbManager listener gets onFail with a no-fill message; the result is
// Boolean.FALSE.
package com.netease.nis.sdkwrapper;

import com.tb.mob.TbManager;

import java.lang.reflect.Method;

public class Utils {
    public static final String NO_FILL = "暂无广告填充(no fill)";

    public static Object rL(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof TbManager.IsInitListener) {
                ((TbManager.IsInitListener) arg).onSuccess();
            } else if (arg != null && tbManagerListener(arg.getClass()) != null) {
                try {
                    Method onFail = tbManagerListener(arg.getClass()).getMethod("onFail", String.class);
                    onFail.invoke(arg, NO_FILL);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return Boolean.FALSE;
    }

    private static Class<?> tbManagerListener(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (i.getEnclosingClass() == TbManager.class) {
                    return i;
                }
            }
        }
        return null;
    }
}
