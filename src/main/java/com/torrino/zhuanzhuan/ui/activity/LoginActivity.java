/*
 * Takes a user name and a password, refuses either one when empty with a toast, and otherwise
 * sends both to the login service. The request shows a progress bar and passes through
 * HttpTransformer. On success the returned user becomes UserManager's current user and the
 * activity finishes.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.ProgressTransformer;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;

/**
 * Login screen: user name and password; on success the user is stored and the screen closes.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_user_name)
    public EditText etUserName;
    @BindView(R.id.et_password)
    public EditText etPassword;

    @Override
    public int getResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        setTitle(R.string.login);
    }

    @Override
    public void loadData() {

    }

    @Override
    @OnClick({R.id.tv_login})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_login) {
            login();
        }
    }

    private void login() {
        // The name is trimmed, so a name of only spaces counts as empty; the password is used as
        // typed, spaces included.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        // An empty field is refused before any call.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, R.string.hint_user_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.hint_password, Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress transformer is applied before HttpTransformer, and only onSuccess is
        // overridden, so failures are left to HttpObserver.
        RetrofitManager.getInstance().create(HttpService.class)
                .login(userName, password)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<UserInfoEntity>() {
                    @Override
                    public void onSuccess(Root<UserInfoEntity> root) {
                        // The user is stored before finish, so it is already in place when this
                        // screen closes.
                        UserManager.get().setUserInfo(root.getData());
                        finish();
                    }
                });
    }
}
