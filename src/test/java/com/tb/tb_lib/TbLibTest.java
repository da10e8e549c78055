/*
 * Tests the ad library's network-init callback and its timing tasks, with AdSdkFacade replaced by
 * ShadowAdSdkFacade. Whatever a piece hands onward then shows up as strings in
 * ShadowAdSdkFacade.calls, and listener answers land in the answers list. setUp builds a fresh
 * NetworkInitCallback with the application context, an init config for app id "a" and the
 * recording listener. Listener answers, toasts and fallbacks are read only after the main looper
 * has been idled.
 */
package com.tb.tb_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.tb.mob.TbManager;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.enums.SdkEnum;
import com.tb.tb_lib.model.AdSource;
import com.tb.tb_lib.model.AdSourceItem;
import com.tb.tb_lib.util.CacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdSdkFacade.class, instrumentedPackages = "com.tb.tb_lib")
public class TbLibTest {
    private final List<String> answers = new ArrayList<>();
    private final TbManager.IsInitListener listener = new TbManager.IsInitListener() {
        public void onSuccess() { answers.add("success"); }
        public void onFail(String s) { answers.add("fail " + s); }
    };
    private NetworkInitCallback callback;

    @Before
    public void setUp() {
        // Clearing the static list keeps calls from earlier tests out of this test's comparisons.
        ShadowAdSdkFacade.calls.clear();
        callback = new NetworkInitCallback(RuntimeEnvironment.getApplication(),
                new TbInitConfig.Builder().appId("a").build(), listener);
    }

    /**
     * Builds the map the callback reads as a server reply, from the keys code, msg and data.
     */
    private static Map<String, Object> answer(int code, String msg, String data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    @Test
    public void configFromServerIsDecryptedCachedAndUsedAgainWhenTheNetworkFails() {
        String config = "{\"sources\":[1]}";
        // Code 1 with Base64 data: the callback decodes it, stores the plain text through
        // CacheStore and hands it to initFromConfig.
        callback.onResponse(answer(1, "ok", Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
        assertEquals(config, CacheStore.getInitConfig(RuntimeEnvironment.getApplication()));

        // A failure with code -1 reuses the cached config for a second initFromConfig, so calls
        // holds the same line twice and the listener hears nothing.
        callback.onFailure(-1, "timeout");
        assertEquals(Arrays.asList("initFromConfig " + config, "initFromConfig " + config), ShadowAdSdkFacade.calls);
        assertTrue(answers.isEmpty());

        // another code never falls back to the cache
        callback.onFailure(500, "server error");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("fail server error"), answers);
        assertEquals("server error", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowAdSdkFacade.calls.size());
    }

    @Test
    public void failuresReachTheListener() {
        // Nothing was cached in this test, so this -1 failure goes to onFail instead of
        // initFromConfig.
        callback.onFailure(-1, "no network");
        // Code 0 counts as a refusal: its msg goes to onFail and to a toast, and no init is
        // attempted.
        callback.onResponse(answer(0, "app closed", null));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("fail no network", "fail app closed"), answers);
        assertEquals("app closed", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAdSdkFacade.calls.isEmpty());
    }

    @Test
    public void sourceTimeoutMovesOnOrFailsOnlyWithoutAResponse() {
        List<String> next = new ArrayList<>();
        AdSdkFacade.FallbackCallback fallback = () -> next.add("next");
        AdSource source = new AdSource();
        AdSourceItem item = new AdSourceItem();
        // A list holding true means a response came, so the first task does nothing. The second
        // has an empty list and a fallback, so it posts the fallback, which runs only once the
        // looper is idled. The third has no fallback, so it reports the timeout message through
        // failSource.
        new SourceTimeoutTask(new ArrayList<>(Arrays.asList(true)), fallback, source, null, SdkEnum.TYPE_CSJ, item).run();
        new SourceTimeoutTask(new ArrayList<>(), fallback, source, null, SdkEnum.TYPE_CSJ, item).run();
        new SourceTimeoutTask(new ArrayList<>(), null, source, null, SdkEnum.TYPE_KS, item).run();
        assertTrue(next.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("next"), next);
        assertEquals(Arrays.asList("failSource 请求超时，5秒内上游无响应"), ShadowAdSdkFacade.calls);
    }

    @Test
    public void nextSourceTriesTheFollowingIndexAndSplashRetryStartsOver() {
        // NextSourceTask created at index 2 loads index 3, while SplashRetryTask loads from index
        // 0 again.
        new NextSourceTask(2, null, new AdSource()).onNext();
        new SplashRetryTask(null, new AdSource()).run();
        assertEquals(Arrays.asList("loadSourceAt 3", "loadSourceAt 0"), ShadowAdSdkFacade.calls);
    }

    @Test
    public void splashTimeoutFailsUnlessSomeSourceAnswered() {
        List<String> fails = new ArrayList<>();
        TbManager.SplashLoadListener splash = new TbManager.SplashLoadListener() {
            public void onClicked() {}
            public void onExposure() {}
            public void onDismiss() {}
            public void onFail(String s) { fails.add(s); }
            public void onTick(long l) {}
            public void onSkip() {}
            public void onTimeOver() {}
        };
        // An empty list and an all-false list both fail with the timeout message; a list with any
        // true entry is left alone.
        new SplashTimeoutTask(new ArrayList<>(), splash).run();
        new SplashTimeoutTask(Arrays.asList(false, false), splash).run();
        new SplashTimeoutTask(Arrays.asList(false, true), splash).run();
        assertEquals(Arrays.asList("请求超时", "请求超时"), fails);
    }

    @Test
    public void sourcesSortByDescendingPriority() {
        List<AdSourceItem> items = new ArrayList<>();
        for (int p : new int[]{2, 5, 3}) {
            AdSourceItem item = new AdSourceItem();
            item.priority = p;
            items.add(item);
        }
        // Higher priority comes first, so priorities 2, 5, 3 sort to 5, 3, 2.
        Collections.sort(items, new SourcePriorityComparator());
        assertEquals(Arrays.asList(5, 3, 2), Arrays.asList(items.get(0).priority, items.get(1).priority, items.get(2).priority));
    }
}
