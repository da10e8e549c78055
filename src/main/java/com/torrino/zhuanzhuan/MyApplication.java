/*
 * Sets up process-wide services once when the app process starts: multidex in attachBaseContext,
 * then a fixed sequence in onCreate. onCreate stores an invite code from install-trace data in
 * shared preferences and registers fixed parameters (device id, version code, version name and a
 * version hash) on the shared HttpManager. It then creates the download folder, points the video
 * DownloadManager at it, and starts the identifier and ad SDKs, whose results are only logged.
 */
package com.torrino.zhuanzhuan;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.duoyou.task.sdk.xutils.common.util.MD5;
import com.leibown.base.Constants;
import com.leibown.base.http.HttpManager;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.IpUtils;
import com.leibown.base.utils.SPUtils;
import com.leibown.base.utils.Utils;
import com.torrino.zhuanzhuan.download.DownloadTask;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbInitConfig;

import support.app.common.base.UserProvider;
import support.app.common.cache.CacheManager;
import com.liulishuo.filedownloader.FileDownloader;
import support.sdk.core.manager.SdkManager;
import support.startup.core.AppInitializer;
import support.videodownload.core.DownloadConfig;
import support.videodownload.core.DownloadManager;

import java.io.File;

import org.litepal.LitePal;

public class MyApplication extends Application {
    public final String tag = MyApplication.class.getSimpleName();
    @Override
    public void attachBaseContext (Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded by the rest of startup.
        MultiDex.install(this);
    }
    /**
     * The listener ignores the identifier result, and any exception is printed and swallowed so
     * the rest of onCreate still runs.
     */
    public final void initIdentifierSdk() {
        try {
            MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        SdkManager.init(getApplicationContext(), "", true);

        Constants.BASE_URL = "";
        UserManager.init(new UserProvider());
        FileDownloader.setup(this);
        LitePal.initialize(this);
        CacheManager.getInstance().init(this);
        ShareTrace.init(this);
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                Log.i(tag, "appData=" + appData.toString());
                // The params string is expected as key=value, for example "inviteCode=AB12", which
                // splits into ["inviteCode","AB12"] and stores "AB12". A string with no '=' or
                // more than one gives a length other than 2, and nothing is stored. The key before
                // '=' is not checked.
                if (appData.getParamsData()==null)return;
                String[] split = appData.getParamsData().split("=");
                if (split!=null&&split.length==2){
                    Log.i(tag,"inviteCode="+split[1]);
                    SPUtils.getInstance().put("inviteCode",split[1]);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.e(tag, "Get install trace info error. code=" + errorCode + ",msg=" + msg);
            }
        });
        // AppInitializer is configured with init before start is called on it.
        AppInitializer.init(this,false);
        AppInitializer.start(this);
        HttpManager.getInstance().addParameter("uuid", IpUtils.getIMEI());

        HttpManager.getInstance().addParameter("versionCode", String.valueOf(8));
        HttpManager.getInstance().addParameter("versionName", "1.0.7");
        // The hash input is the version name with commas removed followed by the code, here
        // "1.0.78". substring(1,9) sends eight characters starting at the second one. These
        // literals must change together with the two parameters above.
        String version = MD5.md5("1.0.7".replace(",", "") + "8");
        Log.d(tag,"version:"+version);
        HttpManager.getInstance().addParameter("version", version.substring(1,9));
        // The folder is created before the DownloadManager below is given the same path as its
        // cache root. The mkdirs result is not checked.
        File downloadFileDir = new File(DownloadTask.DOWNLOAD_PATH);
        if (!downloadFileDir.exists()) {
            downloadFileDir.mkdirs();
        }

        DownloadManager.Builder builder = new DownloadManager.Builder(this);
        builder.setCacheRoot(DownloadTask.DOWNLOAD_PATH);
        // Both timeouts are 2*60*1000 = 120000 ms, two minutes, and at most three downloads run at
        // once.
        builder.setTimeOut(2*60*1000, 2*60*1000);
        builder.setConcurrentCount(3);
       builder.setAutoPermission(true);
        builder.setDebug(true);
        DownloadConfig downloadConfig = builder.build();
        DownloadManager.getInstance().initConfig(downloadConfig);


        //广告初始化
        TbInitConfig initConfig = new TbInitConfig.Builder()
                .appId("")
                .build();
        // The identifier SDK is started just before the ad SDK is initialised.
        initIdentifierSdk();
        TbManager.init(this, initConfig, new TbManager.IsInitListener() {
            @Override
            public void onSuccess() {
                Log.e("appdev","广告初始化成功");
            }

            @Override
            public void onFail(String s) {
                Log.e("appdev",""+s);
            }
        });

    }
}
