/*
 * Robolectric tests of the base library against the app's own classes. One fills a
 * SwipeRecyclerView through HttpObserver page by page. One checks that UserManager's login gate
 * opens LoginActivity only while logged out, and that the login survives re-initialising
 * UserManager. One points RetrofitManager at a local HttpServer to read the query parameters every
 * request carries, and one checks the error code and toast of a refused answer and of no answer.
 * The last two swap the api.base.url system property and put it back in finally blocks.
 */
package com.leibown.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.manager.UserManager;
import com.leibown.base.widget.swipe.OnSimpleLoadListener;
import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.sun.net.httpserver.HttpServer;
import com.torrino.zhuanzhuan.AppTestBase;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.app.common.base.UserProvider;

public class BaseLibraryTest extends AppTestBase {

    /**
     * Builds a successful Root whose data is count strings numbered on from from, e.g. page(0, 3)
     * holds item 0, item 1 and item 2; going through Gson gives the same shape as a real answer.
     */
    private static Root<List<String>> page(int from, int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) items.add("item " + (from + i));
        return new Gson().fromJson("{\"code\":1,\"msg\":\"\",\"data\":" + new Gson().toJson(items) + "}",
                new TypeToken<Root<List<String>>>() {}.getType());
    }

    @Test
    public void pagingObserverFillsAppendsStopsAndShowsEmpty() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        SwipeRecyclerView list = new SwipeRecyclerView(activity);
        ((ViewGroup) activity.getContentView()).addView(list);
        RecyclerView rv = list.getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                    @Override
                    public void convert(BaseViewHolder helper, String item) {
                        helper.setText(android.R.id.text1, item);
                        // Tall rows make the first page longer than the screen, so only a scroll
                        // reaches the end and asks for more.
                        helper.itemView.setMinimumHeight(200);
                    }
                };
        rv.setAdapter(adapter);
        // An array because the anonymous listener can only capture effectively final locals.
        int[] loads = {0};
        list.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
                // Every load answers with four items following the first page, fewer than a full
                // page.
                Observable.just(page(HttpObserver.PAGE_SIZE, 4))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver(false, 2, list, adapter));
            }
        });

        // A full first page, emitted during subscribe with no observeOn.
        Observable.just(page(0, HttpObserver.PAGE_SIZE)).subscribe(new HttpObserver(true, 1, list, adapter));
        idle();
        assertEquals(HttpObserver.PAGE_SIZE, adapter.getData().size());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_swipe_empty).getVisibility());

        // Scrolling to the end asks for page 2, which is appended; it is short, so no page 3.
        rv.scrollBy(0, 100_000);
        idle();
        assertEquals(1, loads[0]);
        assertEquals(HttpObserver.PAGE_SIZE + 4, adapter.getData().size());
        // Both pages are numbered without a gap, so index i holds item i across both pages.
        assertEquals("item 13", adapter.getData().get(13));
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100_000);
        idle();
        // Still one load: the short page ended paging, so reaching the end again asks for nothing.
        assertEquals(1, loads[0]);

        // A refresh that finds nothing empties the list and shows the empty view.
        Observable.just(page(0, 0)).subscribe(new HttpObserver(false, 1, list, adapter));
        idle();
        assertTrue(adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_swipe_empty).getVisibility());
    }

    @Test
    public void loginGateOpensLoginOnlyWhenLoggedOut() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertFalse(UserManager.get().isLogin());
        assertFalse(UserManager.get().isLoginIfNotToLoginActivity());
        // Logged out, the gate starts LoginActivity as well as returning false.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        login();
        assertTrue(UserManager.get().isLoginIfNotToLoginActivity());
        // Logged in, no further screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The stored user is there again after a restart.
        UserManager.init(new UserProvider());
        assertTrue(UserManager.get().isLogin());
    }

    @Test
    public void commonParametersGoWithEveryRequest() throws Exception {
        login();
        String token = UserManager.get().getUserInfo().getToken();
        AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system pick a free port; the handler keeps the query of the last request
        // and answers with code 1 and no data.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = "{\"code\":1,\"msg\":\"\",\"data\":null}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        capture.start();
        String apiUrl = System.getProperty("api.base.url");
        try {
            System.setProperty("api.base.url", "http://127.0.0.1:" + capture.getAddress().getPort() + "/");
            // blockingFirst waits for the answer, so the query is set before the server stops.
            RetrofitManager.getInstance().create(HttpService.class).getAdConfig().blockingFirst();
        } finally {
            System.setProperty("api.base.url", apiUrl);
            capture.stop(0);
        }
        String q = query.get();
        assertTrue(q, q.contains("uuid="));
        assertTrue(q, q.contains("versionCode=8"));
        assertTrue(q, q.contains("versionName=1.0.7"));
        // The & or string bounds keep versionCode and versionName from matching; the value must be
        // eight hex digits.
        assertTrue(q, q.matches(".*(^|&)version=[0-9a-f]{8}(&|$).*"));
        assertTrue(q, q.contains("token=" + token));
    }

    @Test
    public void failedAnswerShowsItsMessage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The API is expected to refuse getUserInfo with 401 while logged out, and the observer
        // toasts its message.
        assertEquals(401, failedCode(activity));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // No answer at all: code -1 with the failure's message.
        String apiUrl = System.getProperty("api.base.url");
        try {
            // Nothing listens on port 1, so the connection fails before any answer.
            System.setProperty("api.base.url", "http://127.0.0.1:1/");
            assertEquals(-1, failedCode(activity));
        } finally {
            System.setProperty("api.base.url", apiUrl);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    private static int failedCode(WebViewActivity activity) {
        // 0 stands for no answer yet; waitFor polls until onError sets a code.
        int[] code = {0};
        RetrofitManager.getInstance().create(HttpService.class).getUserInfo()
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<UserInfoEntity>(activity) {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        code[0] = errorCode;
                        // super keeps the library's own handling, which shows the toast the test
                        // reads.
                        super.onError(errorCode, errorMessage);
                    }
                });
        waitFor("the answer", () -> code[0] != 0);
        return code[0];
    }
}
