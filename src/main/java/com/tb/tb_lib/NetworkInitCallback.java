/*
 * Handles the init config request: on success it decrypts the payload, caches it with a timestamp
 * keyed by app id, and starts initialization from it through AdSdkFacade.initFromConfig; on
 * failure it falls back to a cached config or reports to the listener. The listener gets onFail
 * only when no config is used, and it is null-checked each time.
 */
package com.tb.tb_lib;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.tb.mob.TbManager;
import com.tb.mob.bean.TbTag;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.utils.TToast;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.network.NetworkCallback;
import com.tb.tb_lib.util.CacheStore;
import com.tb.tb_lib.util.CryptoUtil;

import java.util.Date;
import java.util.Map;

public class NetworkInitCallback implements NetworkCallback {

    public final Context context;

    public final TbInitConfig config;

    public final TbManager.IsInitListener listener;

    public NetworkInitCallback(final Context context,
                               final TbInitConfig config,
                               final TbManager.IsInitListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onFailure(final int code, final String msg) {
        Log.d(TbTag.Network, "___" + Process.myPid() + "___QbManagerHolder_init_Network.get_onFailure___" + code + "," + msg);
        // Only code -1 tries the cache: a non-empty cached string is used as is and the listener
        // is left to initFromConfig, while an empty cache falls through to onFail without a toast.
        // Any other code shows msg as a toast first.
        if (code == -1) {
            final String localConfig = CacheStore.getInitConfig(context.getApplicationContext());
            if (!TextUtils.isEmpty(localConfig)) {
                Log.d(TbTag.Network, "___" + Process.myPid() + "___QbManagerHolder_init___初始化get接口请求失败,继续使用本地缓存");
                AdSdkFacade.initFromConfig(localConfig, config, context, listener);
                return;
            }
        } else {
            TToast.show(msg);
        }

        if (listener != null) {
            listener.onFail(msg);
        }
    }

    @Override
    public void onResponse(Map<String, Object> map) {
        // Only a response code of exactly 1 counts as success; the cache is written before init,
        // so a later -1 failure can reuse this decrypted config.
        if (1 == ValueUtils.getInt(map.get("code"))) {
            String data = ValueUtils.getString(map.get("data"));

            Log.d(TbTag.Network, "___" + Process.myPid() + "___QbManagerHolder_init_Network.get_onResponse___map.data=" + data);
            String decryptedData = CryptoUtil.decrypt(data);

            Log.d(TbTag.Network, "___" + Process.myPid() + "___QbManagerHolder_init_Network.get_onResponse___decryptData=" + decryptedData);
            CacheStore.saveInitConfig(context.getApplicationContext(), decryptedData);
            CacheStore.saveInitTime(context, new Date().getTime(), config.getAppId());
            AdSdkFacade.initFromConfig(decryptedData, config, context, listener);
        } else {
            Log.d(TbTag.Network, "___" + Process.myPid() + "___QbManagerHolder_init_Network.get_onResponse___code==1,msg=" + ValueUtils.getString(map.get("msg")));
            TToast.show(ValueUtils.getString(map.get("msg")));
            if (listener != null) {
                listener.onFail(ValueUtils.getString(map.get("msg")));
            }
        }
    }
}
