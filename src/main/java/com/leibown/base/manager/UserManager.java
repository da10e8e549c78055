package com.leibown.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.leibown.base.http.HttpManager;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.Root;
import com.leibown.base.utils.SPUtils;
import com.leibown.base.utils.Utils;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lib.app.core.event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;

import support.app.common.base.UserProvider;

/**
 * The logged-in user. It is kept in SPUtils across starts; while there is one, its token goes with
 * every request as the common parameter "token". Every change posts UserInfoEvent.
 */
public class UserManager {
    private static final String KEY_USER_INFO = "userInfo";
    private static final UserManager INSTANCE = new UserManager();
    private UserProvider provider;
    private UserInfoEntity userInfo;

    public static void init(UserProvider provider) {
        INSTANCE.provider = provider;
        String json = SPUtils.getInstance().getString(KEY_USER_INFO);
        INSTANCE.userInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoEntity.class);
        INSTANCE.updateToken();
    }

    public static UserManager get() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    /**
     * True when logged in; otherwise opens the login screen and answers false.
     */
    public boolean isLoginIfNotToLoginActivity() {
        if (isLogin()) {
            return true;
        }
        Context context = ActivityStackManager.getInstance().getTopActivity();
        provider.toLoginActivity(context != null ? context : Utils.getContext());
        return false;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public int getUserId() {
        return userInfo == null ? 0 : userInfo.getUser_id();
    }

    /**
     * Stores the user the login screen got (null logs out), sets the token parameter and posts
     * UserInfoEvent.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        SPUtils.getInstance().put(KEY_USER_INFO, userInfo == null ? "" : new Gson().toJson(userInfo));
        updateToken();
        EventBus.getDefault().post(new UserInfoEvent());
    }

    /**
     * Reloads the logged-in user from the server, keeping the token it was stored with.
     */
    public void refreshUserInfo() {
        if (!isLogin()) {
            return;
        }
        provider.loadUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserInfoEntity>() {
                    @Override
                    public void onSuccess(Root<UserInfoEntity> root) {
                        UserInfoEntity user = root.getData();
                        if (TextUtils.isEmpty(user.getToken()) && userInfo != null) {
                            user.setToken(userInfo.getToken());
                        }
                        setUserInfo(user);
                    }
                });
    }

    private void updateToken() {
        if (userInfo != null) {
            HttpManager.getInstance().addParameter("token", userInfo.getToken());
        } else {
            HttpManager.getInstance().removeParameter("token");
        }
    }
}
