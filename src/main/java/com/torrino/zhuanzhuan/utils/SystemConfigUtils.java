/*
 * Loads the server's system config in the background and keeps it in a static field. Readers call
 * getSystemConfig, which answers a fresh default until the request has succeeded.
 */
package com.torrino.zhuanzhuan.utils;

import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.SystemConfigEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The system config from the server, kept in memory once loaded. Until then a default config
 * (show_video 1) is answered.
 */
public class SystemConfigUtils {
    /**
     * Null until the request in loadSystemConfig succeeds; its observer writes it on the main
     * thread.
     */
    public static SystemConfigEntity CONFIG_ENTITY;

    public static void loadSystemConfig() {
        // The request runs on the io scheduler and its answer is observed on the main thread; only
        // success is handled here, so after a failure the default keeps being answered.
        RetrofitManager.getInstance().create(HttpService.class)
                .getSystemConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<SystemConfigEntity>() {
                    @Override
                    public void onSuccess(Root<SystemConfigEntity> root) {
                        CONFIG_ENTITY = root.getData();
                    }
                });
    }

    /**
     * Each call before the load builds a new default object, so changes made to it are not kept.
     */
    public static SystemConfigEntity getSystemConfig() {
        if (CONFIG_ENTITY == null) {
            SystemConfigEntity entity = new SystemConfigEntity();
            entity.setShow_video(1);
            return entity;
        }
        return CONFIG_ENTITY;
    }
}
