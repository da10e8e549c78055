/*
 * Per-source timeout check: when run, it looks at a shared response list, and if no upstream
 * callback has added to it, it posts the outcome to the main handler and records a tracking event.
 * The outcome is either advancing through the FallbackCallback or failing the source through
 * AdSdkFacade.failSource when no callback was given. The list is shared with the code that records
 * callbacks, so a response counts only if its entry lands before this runs.
 */
package com.tb.tb_lib;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.tb.mob.TbManager;
import com.tb.mob.bean.TbTag;
import com.tb.mob.enums.SdkEnum;
import com.tb.tb_lib.model.AdSource;
import com.tb.tb_lib.model.AdSourceItem;
import com.tb.tb_lib.network.EventTracker;

import java.util.List;

public class SourceTimeoutTask implements Runnable {

    public final AdSdkFacade.FallbackCallback fallback;

    public final AdSource adSource;

    public final Activity activity;

    public final List<Boolean> responses;

    public final SdkEnum sdk;

    public final AdSourceItem item;

    public SourceTimeoutTask(final List<Boolean> responses,
                             final AdSdkFacade.FallbackCallback fallback,
                             final AdSource adSource,
                             final Activity activity,
                             final SdkEnum sdk,
                             final AdSourceItem item) {
        this.responses = responses;
        this.fallback = fallback;
        this.adSource = adSource;
        this.activity = activity;
        this.sdk = sdk;
        this.item = item;
    }

    public void run() {
        // An empty list means no upstream callback arrived before this ran. Any entry
        // means a response came, and the task does nothing.
        if (responses.size() == 0) {
            // Posting to handlerMain runs the fallback or failure on the main thread, while the
            // event tracking below runs on whichever thread executed this task.
            TbManager.handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    if (fallback != null) {
                        Log.d(TbTag.QbManagerHolder, "___" + Process.myPid() + "___QbManagerHolder_checkCallbackList___请求超时，5秒内上游无响应(继续请求下一个源)");
                        fallback.onNext();
                    } else {
                        Log.d(TbTag.QbManagerHolder, "___" + Process.myPid() + "___QbManagerHolder_checkCallbackList___请求超时，5秒内上游无响应(返回app错误回调)");
                        AdSdkFacade.failSource("请求超时，5秒内上游无响应", adSource);
                    }
                }
            });

            // The tracked event sends the literal "7" and the timeout text together with the
            // position, sdk code, request id, extra info and the item's source and ad ids.
            EventTracker.trackEvent(activity,
                    adSource.getPositionId(),
                    sdk.getCode(),
                    "7",
                    "请求超时，5秒内上游无响应",
                    adSource.getRequestId(),
                    ",",
                    adSource.getExtraInfo(),
                    item.getSourceId(),
                    item.getAdId());
        }
    }

}
