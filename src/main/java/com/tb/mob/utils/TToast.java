/*
 * Shows a short toast from any thread by posting to the main handler, using the context
 * TbManager.init stored.
 */
package com.tb.mob.utils;

import android.widget.Toast;

import com.tb.mob.TbManager;

public class TToast {
    public static void show(final String msg) {
        TbManager.handlerMain.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TbManager.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
