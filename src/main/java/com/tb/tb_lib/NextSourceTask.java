/*
 * Continues a fallback chain: holding the index that just timed out plus its activity and source,
 * onNext asks AdSdkFacade.loadSourceAt for the next index, so repeated timeouts walk the sources
 * one step at a time.
 */
package com.tb.tb_lib;

import android.app.Activity;

import com.tb.tb_lib.model.AdSource;

public class NextSourceTask implements AdSdkFacade.FallbackCallback {

    public final int index;

    public final AdSource source;

    public final Activity activity;

    public NextSourceTask(final int index,
                          final Activity activity,
                          final AdSource source) {
        this.index = index;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onNext() {
        AdSdkFacade.loadSourceAt(index + 1, activity, source);
    }
}
