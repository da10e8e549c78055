/*
 * Supplies UserManager's app-specific parts: opening LoginActivity from any context, and building
 * the user-info request through RetrofitManager.
 */
package support.app.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;

import io.reactivex.Observable;

/**
 * What UserManager needs from the app: its login screen and its user-info request.
 */
public class UserProvider {

    public void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public Observable<Root<UserInfoEntity>> loadUserInfo() {
        return RetrofitManager.getInstance().create(HttpService.class).getUserInfo();
    }
}
