/*
 * Launch screen that, after a one-second delay, either opens MainActivity at once or shows a
 * splash ad inside rlContainer. From the ad, only a dismiss or a load failure moves on to
 * MainActivity. In parallel, loadData requests system config and ad config, and it stores the ad
 * config through ADUtils.setADConfig when the request succeeds. The permission request is issued
 * right away, before the delayed task runs.
 */
package com.torrino.zhuanzhuan;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.leibown.base.BaseActivity;
import com.leibown.base.R;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.utils.RequestPermission;

public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";
    @BindView(R.id.rl_container)
    public FrameLayout rlContainer;

    @Override
    public int getResId() {
        // The layout comes from a different R class than the one used for the view id and colour.
        return com.schunshang.bij.ququ.R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        View contentView = getContentView();
        contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        hideActionBar();
        //加载广告

        rlContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ADUtils.isShowSplashAd()) {
                    startMainActivity();
                    return;
                }
                TbSplashConfig tbSplashConfig = new TbSplashConfig.Builder()
                        .codeId(ADUtils.getSplashAdId())
                        .container(rlContainer)
                        .build();
                // Only onDismiss and onFail continue the flow, and each first clears the ad views
                // from the container. The other callbacks do nothing.
                TbManager.loadSplash(tbSplashConfig, SplashActivity.this, new TbManager.SplashLoadListener() {
                    @Override
                    public void onClicked() {

                    }

                    @Override
                    public void onExposure() {

                    }

                    @Override
                    public void onDismiss() {
                        rlContainer.removeAllViews();
                        startMainActivity();
                    }

                    @Override
                    public void onFail(String s) {
                        Log.e(TAG,"开屏广告加载失败:"+s);
                        rlContainer.removeAllViews();
                        startMainActivity();
                    }

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onSkip() {

                    }

                    @Override
                    public void onTimeOver() {

                    }
                });
            }
        }, 1000);
        RequestPermission.RequestPermissionIfNecessary(this);
    }

    @Override
    public void loadData() {
        SystemConfigUtils.loadSystemConfig();
        // HttpObserver's own error handling applies, because only onSuccess is overridden. A
        // failed request leaves the ad config unchanged.
        RetrofitManager.getInstance().create(HttpService.class).getAdConfig().compose(new HttpTransformer<>(this)).subscribe(new HttpObserver<ADConfigEntity>(this) {
            @Override
            public void onSuccess(Root<ADConfigEntity> root) {
                ADUtils.setADConfig(root.getData());
            }
        });

    }

    /**
     * finish removes the splash from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    public void startMainActivity() {
        startNext(MainActivity.class);
        finish();
    }
}
