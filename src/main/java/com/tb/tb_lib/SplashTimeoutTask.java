/*
 * Splash timeout check: when run it calls listener.onFail with a timeout message unless some entry
 * in the shared responses list is true, so an empty list and an all-false list both fail.
 */
package com.tb.tb_lib;

import com.tb.mob.TbManager;

import java.util.List;

public class SplashTimeoutTask implements Runnable {

    public final List<Boolean> responses;

    public final TbManager.SplashLoadListener listener;

    public SplashTimeoutTask(final List<Boolean> responses, final TbManager.SplashLoadListener listener) {
        this.responses = responses;
        this.listener = listener;
    }

    public void run() {
        boolean responded = false;

        for (final boolean response : responses) {
            if (response) {
                responded = true;
                break;
            }
        }

        if (!responded) {
            listener.onFail("请求超时");
        }
    }
}
