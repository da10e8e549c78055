/*
 * Hosts a web page in a WebView and bridges it to the rewarded-video ad SDK. onCreate binds the
 * layout, configures settings and clients, registers an IBridge under the script name jriad, then
 * loads a launch URL built from the subclass's getters. Page script calls showRewardVideoAd
 * through the bridge; the activity sets the shared loading flag, starts an ad load through
 * TbManager, and turns listener events into JavaScript calls back into the page, each posted to
 * the UI thread. Navigation to http(s) links is reloaded inside the WebView with an extra header,
 * and other schemes are handed to the system as VIEW intents.
 */
package com.tb.mob.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.tb.mob.R;
import com.tb.mob.TbManager;
import com.tb.mob.bean.RewardPosition;
import com.tb.mob.bean.TbTag;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the user id, game app id, callExtraData and ad code id; the public view fields
 * are bound in onCreate, and webView is set back to null in onDestroy.
 */
public abstract class BaseWebActivity extends AppCompatActivity {
    public WebView webView;
    /**
     * Null when the layout has no web_progressbar view; the chrome client reads it only through
     * getProgressBar and checks for null on every progress event.
     */
    public ProgressBar progressBar;

    public ImageView imageView;//关闭页面的按钮

    /**
     * Becomes true when showRewardVideo starts a load and returns to false on the listener's
     * onFail or onClose, or when the bridge catches an exception; while it is true, further show
     * requests only raise a toast.
     */
    public boolean loading = false;

    /**
     * 获取 appId
     *
     * @return appId
     */
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    /**
     * 获取 appSecret
     *
     * @return appSecret
     */
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    /**
     * 获取用户 id
     *
     * @return appUserId
     */
    public abstract String getUserId_2();

    /**
     * 获取渠道号
     *
     * @return 渠道id
     */
    public String getChannelId() {
        // This value goes into the channelId query parameter of the launch URL as-is; override it
        // to send a different channel.
        return "32";
    }

    /**
     * 游戏 app id
     *
     * @return 游戏app id
     */
    public abstract String getGameAppId();

    /**
     * 获取 callExtraData
     *
     * @return callExtraData
     */
    public abstract String getCallExtraData();

    /**
     * 获取激励视频广告代码位
     *
     * @return codeId
     */
    public abstract String getCodeId();

    /**
     * 1, 初始化 WebView 配置
     * 2，配置 WebView Client
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise all
        // return null.
        setContentView(R.layout.layout_base_webview);

        imageView = findViewById(R.id.a_webView_iv);
        // The close button finishes the activity at once, without stepping back through WebView
        // history the way the back key does.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        webView = findViewById(R.id.web_webView);
        progressBar = findViewById(R.id.web_progressbar);
        // Settings and clients are applied only when the layout supplies a WebView.
        if (webView != null) {
            configureWebSettings();
            setupWebClients();
        }
        // The launch page is loaded after the clients are installed, so link clicks on it already
        // pass through handleUrlLoading.
        loadLaunchPage();
    }

    /**
     * 配置webview
     */
    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "HQWebview");
        // The second call reads the agent already extended by the first, so the final string is
        // the default agent followed directly by both tokens, with no separator between them.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "jriad-1.0.0");

        // Guarded because setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // setMediaPlaybackRequiresUserGesture exists from API 17; false lets page media start
        // without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setSupportZoom(false);  //设置缩放
        webSettings.setSupportMultipleWindows(true);  //支持多窗口
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);      //缓存模式


        webSettings.setAllowUniversalAccessFromFileURLs(false);//file 页面中的 js 不获得跨域权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js自动打开窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持自适应

        webSettings.setDomStorageEnabled(true);//DOM Storage
        webSettings.setAllowFileAccess(false);//不访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);//开启数据库存储
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);//开启定位

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        //注意这里添加了Js接口
        webView.addJavascriptInterface(new IBridge(), "jriad");
    }


    /**
     * 配置Client
     */
    private void setupWebClients() {
        // Every link click is routed through handleUrlLoading; onPageStarted, onPageFinished and
        // onReceivedError here only call super.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            // This overload is used on API 24 and later, where the request's headers can be
            // forwarded. Any exception is logged and true is returned, which cancels that
            // navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = String.valueOf(request.getUrl());
                    Map<String, String> header = request.getRequestHeaders();
                    return handleUrlLoading(view.getContext(), view, url, header);
                } catch (Exception ex) {
                    Log.e(TbTag.BaseWebActivity, ex.getMessage());
                    return true;
                }
            }

            // The older String overload, called below API 24; no request headers are available, so
            // only the added sdkver header is sent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return handleUrlLoading(view.getContext(), view, url, null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // Progress 100 hides the bar; any other value, for example 40, makes it visible and sets
        // it to 40, so the bar comes back whenever a new load begins.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getProgressBar(BaseWebActivity.this) != null) {
                    if (newProgress == 100) {
                        getProgressBar(BaseWebActivity.this).setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        getProgressBar(BaseWebActivity.this).setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        getProgressBar(BaseWebActivity.this).setProgress(newProgress);//设置进度值
                    }
                }
            }

        });
    }

    /**
     * Static accessor used from the anonymous chrome client; it returns the field directly, so the
     * result may be null.
     */
    public static ProgressBar getProgressBar(BaseWebActivity activity) {
        return activity.progressBar;
    }

    /**
     * 处理跳转过程
     *
     * @param context 上下文
     * @param webView webview
     * @param url     请求的 url
     * @param header  请求的头部
     * @return 是否已经处理
     */
    private boolean handleUrlLoading(Context context, WebView webView, String url, Map<String, String> header) {
        Log.d("shouldOverrideUrl", url);


        if (isUrl(url)) {  //判断url

            // Headers are copied into a map this method owns, so sdkver can be added without
            // writing into the request's own map; with header null only sdkver is sent.
            Map<String, String> headerNew = new HashMap<>();
            if (header != null) {
                headerNew.putAll(header);
            }
            // Put after the copy, so it replaces any incoming header of the same name.
            headerNew.put("sdkver", "1.0.0");

            webView.loadUrl(url, headerNew);
        } else {
            handleIntent(context, url);
        }
        // True is returned for every URL, so the WebView never performs the navigation itself:
        // http(s) loads restart through loadUrl with the header, and for other schemes the result
        // of handleIntent is ignored, so a scheme nothing can open simply does nothing.
        return true;
    }

    private void loadLaunchPage() {
        // getUserId_2 and getGameAppId are abstract and are called here during onCreate, so a
        // subclass must have their values ready before its own code after super.onCreate runs.
        String homeUrl = "https://games.example/games/launch/?" +
                "appSecret=" + getAppSecret() +
                "&appId=" + getAppId() +
                "&channelId=" + getChannelId() +
                "&appUserId=" + getUserId_2() +
                "&gameAppId=" + getGameAppId();
        webView.loadUrl(homeUrl);
    }


    /**
     * 加载自定义接口
     *
     * @param extraData 参数
     */
    public void loadRewardVideo(String extraData) {
        // Parses the page's JSON into a map and reads placeId; an exception here propagates to
        // IBridge.loadRewardVideoAd, which logs it.
        Map<String, Object> extraDataMap = JSON.parseObject(extraData, Map.class);
        int placeId = ValueUtils.getInt(extraDataMap.get("placeId"));
    }

    /**
     * 加载自定义回调
     * 失败回调
     *
     * @param placeId 广告位置id
     * @param status  加载广告的状态 0-成功 1-失败
     * @param code    表示具体的错误
     */
    public void loadRewardVideoCallBack(final int placeId, final int status, final int code) {
        // Sends the page loadRewardVideoAdCallBack with placeId, status and errorCode, a call such
        // as loadRewardVideoAdCallBack({"placeId":7,"status":1,"errorCode":1}) for a failure on
        // place 7. It is posted to the UI thread because evaluateJavascript must run there, while
        // callers are SDK listeners or bridge threads.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // webView is null after onDestroy, so a runnable that runs late drops the
                    // message instead of touching a destroyed view.
                    if (webView == null) return;
                    JSONObject param = new JSONObject();
                    try {
                        param.put("placeId", placeId);
                        param.put("status", status);
                        param.put("errorCode", code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String paramString = param.toString();
                    Log.d(TbTag.BaseWebActivity, "call loadRewardVideoAdCallBack(" + paramString + ")");
                    // The result callback ignores whatever the page function returns, so delivery
                    // is fire-and-forget.
                    webView.evaluateJavascript(
                            "javascript:loadRewardVideoAdCallBack(" + paramString + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            }
                    );
                }
            });
        } catch (Exception ex) {
            Log.e(TbTag.BaseWebActivity, ex.getMessage());
        }
    }

    /**
     * 展示自定义接口
     *
     * @param extraData 参数
     */
    public void showRewardVideo(String extraData) {
        // A second request while loading is true gets only the toast and is dropped, not queued.
        if (loading) {
            Toast.makeText(this, "正在加载中，请稍等片刻！", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is set before the JSON is parsed, so if parsing throws, the catch in
            // IBridge.showRewardVideoAd resets it to false.
            loading = true;
            Map<String, Object> extraDataMap = JSON.parseObject(extraData, Map.class);
            int placeId = ValueUtils.getInt(extraDataMap.get("placeId"));

            /*
            先销毁加载的视频，再重新加载
             */
            TbManager.destroyRewardVideoAll();

            // 这里的Activity请写当前Activity
            final BaseWebActivity activity = this;

            // The config takes getCodeId, getUserId_2 and getCallExtraData from the subclass; the
            // listener below maps SDK events to page callbacks for this placeId.
            TbManager.loadRewardVideo(new TbRewardVideoConfig.Builder()
                            // 激励视频广告代码位
                            .codeId(getCodeId())
                            .channelNum("")// 渠道号，可以不设置
                            .channelVersion("")// 渠道名字，可以不设置
                            .userId(getUserId_2())
                            .callExtraData(getCallExtraData())
                            .orientation(TbManager.Orientation.VIDEO_VERTICAL) //竖屏
                            .build()
                    , activity, new TbManager.RewardVideoLoadListener() {


                        @Override
                        public void getSDKID(Integer sdkId, String id) {

                        }

                        // A verified reward is the only event that reports show success (status
                        // 0); skipping or closing without it sends no showRewardVideoAdCallBack.
                        @Override
                        public void onRewardVerify() {
                            //奖励验证通过
                            showRewardVideoCallBack(placeId, 0, 0);
                        }

                        @Override
                        public void onRewardVideoCached(RewardPosition position) {
                            //广告数据请求成功，缓存成功
                        }

                        // A failure clears the flag so the page can retry, and reports status 1
                        // with errorCode 1 on both the load and the show callbacks.
                        @Override
                        public void onFail(String error) {
                            //广告数据请求失败
                            setLoading(activity, false);
                            loadRewardVideoCallBack(placeId, 1, 1);
                            showRewardVideoCallBack(placeId, 1, 1);
                        }

                        @Override
                        public void onSkippedVideo() {
                            //用户跳过视频
                        }

                        // Closing clears the flag, which is what lets the next showRewardVideo
                        // through; if neither onClose nor onFail arrives, loading stays true.
                        @Override
                        public void onClose() {
                            //广告关闭
                            setLoading(activity, false);
                        }

                        // Exposure counts as load success: the page first gets
                        // loadRewardVideoAdCallBack with status 0, then
                        // onRewardVideoStartShowCallBack, in that order.
                        @Override
                        public void onExposure(String creativeId) {
                            //广告曝光
                            loadRewardVideoCallBack(placeId, 0, 0);
                            onRewardVideoStartShowCallBack(placeId);
                        }

                        @Override
                        public void onClick() {
                            // 接入方通过此回调，获取用户点击了广告
                            onRewardVideoUserClickedCallBack(placeId);
                        }
                    }
            );
        }
    }

    /**
     * 广告点击
     *
     * @param placeId 广告位置id
     */
    public void onRewardVideoUserClickedCallBack(int placeId) {
        // Posts onRewardVideoUserClickedCallBack({"placeId":n}) to the page, under the same
        // UI-thread and null-webView rules as loadRewardVideoCallBack.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) return;
                    JSONObject param = new JSONObject();
                    try {
                        param.put("placeId", placeId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String paramString = param.toString();
                    Log.d(TbTag.BaseWebActivity, "call onRewardVideoUserClickedCallBack(" + paramString + ")");
                    webView.evaluateJavascript(
                            "javascript:onRewardVideoUserClickedCallBack(" + paramString + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            }
                    );
                }
            });
        } catch (Exception ex) {
            Log.e(TbTag.BaseWebActivity, ex.getMessage());
        }
    }

    /**
     * 广告播出
     *
     * @param placeId 广告位置id
     */
    public void onRewardVideoStartShowCallBack(int placeId) {
        // Posts onRewardVideoStartShowCallBack({"placeId":n}) to the page when the ad is exposed,
        // with the same UI-thread and null-webView handling.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) return;
                    JSONObject param = new JSONObject();
                    try {
                        param.put("placeId", placeId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String paramString = param.toString();
                    Log.d(TbTag.BaseWebActivity, "call onRewardVideoStartShowCallBack(" + paramString + ")");
                    webView.evaluateJavascript(
                            "javascript:onRewardVideoStartShowCallBack(" + paramString + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            }
                    );
                }
            });
        } catch (Exception ex) {
            Log.e(TbTag.BaseWebActivity, ex.getMessage());
        }

    }

    /**
     * 结束展示广告
     * 自定义结束回调
     *
     * @param placeId 广告位置id
     * @param status  展示广告的状态 0-成功 1-失败
     * @param code    表示具体的错误
     */
    public void showRewardVideoCallBack(final int placeId, final int status, final int code) {
        // Status 0 with code 0 comes from onRewardVerify and status 1 with code 1 from onFail; the
        // page function called is showRewardVideoAdCallBack, whose name differs from this
        // method's.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) return;
                    JSONObject param = new JSONObject();
                    try {
                        param.put("placeId", placeId);
                        param.put("status", status);
                        param.put("errorCode", code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String paramString = param.toString();
                    Log.d(TbTag.BaseWebActivity, "call showRewardVideoAdCallBack(" + paramString + ")");
                    webView.evaluateJavascript(
                            "javascript:showRewardVideoAdCallBack(" + paramString + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            }
                    );
                }
            });
        } catch (Exception ex) {
            Log.e(TbTag.BaseWebActivity, ex.getMessage());
        }
    }

    /**
     * Static so the anonymous listener and the bridge can write the flag through an explicit
     * activity reference; it returns the value it stored.
     */
    public static boolean setLoading(BaseWebActivity baseWebActivity, boolean loading){
        baseWebActivity.loading = loading;
        return loading;
    }

    /**
     * JS 接口
     */
    public class IBridge {
        /**
         * Page script reaches these methods as jriad.loadRewardVideoAd(json) and
         * jriad.showRewardVideoAd(json); they run on a WebView background thread rather than the
         * UI thread, which is why each callback into the page goes through runOnUiThread.
         */
        public final BaseWebActivity activity = BaseWebActivity.this;

        @JavascriptInterface
        public void loadRewardVideoAd(String jsonString) {

            // Unlike showRewardVideoAd, a failure here does not touch loading, since
            // loadRewardVideo never sets it.
            Log.d("BaseWebActivity_IBridge", "loadRewardVideo: " + jsonString);

            try {
                activity.loadRewardVideo(jsonString);
            } catch (Exception ex) {
                Log.e(TbTag.BaseWebActivity, "loadRewardVideo", ex);
            }
        }

        @JavascriptInterface
        public void showRewardVideoAd(String jsonString) {
            Log.d("BaseWebActivity_IBridge", "showRewardVideo: " + jsonString);

            try {
                activity.showRewardVideo(jsonString);
            } catch (Exception ex) {
                Log.e(TbTag.BaseWebActivity, "showRewardVideo", ex);
                // Undoes the loading = true set at the start of showRewardVideo when it throws
                // before the SDK listener exists, for example on JSON that fastjson cannot parse;
                // without it every later request would only show the toast.
                setLoading(activity, false);
            }
        }
    }

    /**
     * 处理跳转uri
     * tel:xxxx
     * mqq://
     * weixin://
     *
     * @param context 上下文
     * @param url     链接
     * @return 是否已经处理
     */
    public static boolean handleIntent(Context context, String url) {
        // Returns false both when no installed activity resolves the URI and when parsing or
        // starting throws; the exception is logged and never rethrown.
        final Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setData(Uri.parse(url));
            if (i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
                return true;
            }
        } catch (Exception ex) {
            Log.e(TbTag.BaseWebActivity, ex.getMessage());
        }
        return false;
    }

    public static boolean isNullOrEmpty(String text) {
        // Whitespace-only text such as " " counts as non-empty here.
        return (text == null || text.length() == 0);
    }

    /**
     * 判断是否是 url
     *
     * @param url 链接
     * @return true 是 url
     */
    public static boolean isUrl(String url) {
        if (isNullOrEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and finishes only when none is left; returning true
        // consumes the key so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //goBack()表示返回WebView的上一页面
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming and pausing the WebView with the activity lets it suspend and restart its own
        // processing in step with the activity lifecycle.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源
        if (webView != null) {
            // Clients are detached before destroy so no late page callbacks reach this activity,
            // and webView is nulled so pending callback runnables return early.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

}
