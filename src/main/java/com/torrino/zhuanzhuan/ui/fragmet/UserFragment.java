package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leibown.base.http.fragment.BaseFragment;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.glide.GlideUtils;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.ui.activity.HistoryActivity;
import com.torrino.zhuanzhuan.ui.activity.MyCollectActivity;

import lib.app.core.event.UserInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * User page: the avatar (moved by UserScrollViewBehavior as the page scrolls), the login state and
 * the entries to my collections and history.
 */
public class UserFragment extends BaseFragment {
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_user;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        showUserInfo();
    }

    @Override
    public void loadData() {
        if (UserManager.get().isLogin()) {
            UserManager.get().refreshUserInfo();
        }
    }

    /**
     * Logged in: the user's avatar and name; logged out: the placeholder and the login hint.
     */
    public void showUserInfo() {
        if (UserManager.get().isLogin()) {
            UserInfoEntity user = UserManager.get().getUserInfo();
            GlideUtils.showImageViewToCircle(getContext(), R.drawable.img_avatar_placeholder, user.getUser_portrait(), ivAvatar);
            tvName.setText(user.getUser_name());
        } else {
            ivAvatar.setImageResource(R.drawable.img_avatar_placeholder);
            tvName.setText(R.string.click_to_login);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        showUserInfo();
    }

    @Override
    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.ll_collect, R.id.ll_history})
    public void onClick(View view) {
        // Each entry first asks for a login; the login screen opens when there is no user.
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_collect:
                startNext(MyCollectActivity.class);
                break;
            case R.id.ll_history:
                startNext(HistoryActivity.class);
                break;
        }
    }
}
