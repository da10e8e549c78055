/*
 * Drives MainActivity under Robolectric. The first test taps the rank and user tabs and checks
 * which fragment is shown, which is hidden and which tab is selected. The second goes from the
 * avatar tap to the login screen, tries empty fields and a wrong and a right password against the
 * server, then checks the user page and its collect and history rows.
 */
package com.torrino.zhuanzhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.leibown.base.manager.UserManager;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.ui.activity.HistoryActivity;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.MyCollectActivity;
import com.torrino.zhuanzhuan.ui.fragmet.HomeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.RankFragment;
import com.torrino.zhuanzhuan.ui.fragmet.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainAndUserTest extends ScreenTestBase {

    @Test
    public void tabsSwitchBetweenHomeRankAndUserPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.fragments[0] instanceof HomeFragment);
        assertTrue(main.fragments[0].isVisible());
        // The rank fragment is expected to be added only when its tab is first tapped, not during
        // setup.
        assertFalse(main.fragments[1].isAdded());

        main.tvRank.performClick();
        // idle() after each tap lets the fragment switch that the tap starts run before the
        // visibility checks.
        idle();
        assertTrue(main.fragments[1] instanceof RankFragment);
        assertTrue(main.fragments[1].isVisible());
        assertTrue(main.fragments[0].isHidden());

        main.tvUser.performClick();
        idle();
        assertTrue(main.fragments[2].isVisible());
        assertTrue(main.fragments[1].isHidden());
        assertTrue(main.tvUser.isSelected());
        assertFalse(main.tvRank.isSelected());
    }

    @Test
    public void userPageLogsInThroughTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tvUser.performClick();
        idle();
        UserFragment user = (UserFragment) main.fragments[2];
        assertEquals("点击登录", user.tvName.getText().toString());
        user.ivAvatar.performClick();
        // next() takes the intent that the avatar tap started and checks that it names
        // LoginActivity; building the login screen from that intent keeps any extras the user page
        // put in it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        View go = login.findViewById(R.id.tv_login);

        // an empty field is refused before any call
        go.performClick();
        idle();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login.etUserName.setText("test");
        go.performClick();
        idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        login.etPassword.setText("654321");
        go.performClick();
        // The server refuses a wrong password, not the screen, so the test waits for the server's
        // toast.
        waitFor("server message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.get().isLogin());
        assertFalse(login.isFinishing());

        login.etPassword.setText("123456");
        go.performClick();
        // A successful login shows as the login screen finishing.
        waitFor("login", login::isFinishing);
        assertEquals("test", UserManager.get().getUserInfo().getUser_name());
        // UserInfoEvent reached the user page
        assertEquals("test", user.tvName.getText().toString());

        // next() takes started intents in order, so a row that starts nothing, or starts another
        // screen, fails here.
        main.findViewById(R.id.ll_collect).performClick();
        next(MyCollectActivity.class);
        main.findViewById(R.id.ll_history).performClick();
        next(HistoryActivity.class);
    }
}
