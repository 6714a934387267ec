package com.renvonor.jysmallstore;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.ui.activity.LoginActivity;
import com.renvonor.jysmallstore.ui.activity.MainActivity;
import com.renvonor.jysmallstore.ui.activity.UserInfoActivity;
import com.renvonor.jysmallstore.ui.fragment.HomeFragment;
import com.renvonor.jysmallstore.ui.fragment.MineFragment;
import com.renvonor.jysmallstore.ui.fragment.MsgFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    @Test
    public void signInCachesTheSellerAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_account, ShopBackend.ACCOUNT);
        type(login, R.id.login_password, ShopBackend.PASSWORD);
        tap(login, "登录");
        settle();

        assertEquals(ShopBackend.SELLER_ID, UserInfoCache.getSellerId());
        assertEquals("示例小店", UserInfoCache.getStoreName());
        assertEquals("5000", UserInfoCache.getUserBalanceStr());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordToastAndStay() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(login, "登录");
        assertEquals("请输入账号", toast());
        type(login, R.id.login_account, ShopBackend.ACCOUNT);
        tap(login, "登录");
        assertEquals("请输入密码", toast());

        type(login, R.id.login_password, "wrong");
        tap(login, "登录");
        settle();
        assertEquals("账号或密码错误", toast());
        assertFalse(UserInfoCache.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSignedInSellerGoesStraightToTheMainScreen() {
        signIn();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theMainScreenHostsTheThreeTabs() {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof HomeFragment);
        assertTrue(fragments.get(1) instanceof MsgFragment);
        assertTrue(fragments.get(2) instanceof MineFragment);
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(2).isHidden());

        click(main.getWindow().getDecorView(), R.id.main_tab_mine);
        settle();
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(2).isHidden());
    }

    @Test
    public void signOutClearsTheCachesAndFinishesTheOtherScreens() {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        UserInfoActivity userInfo = Robolectric.setupActivity(UserInfoActivity.class);
        tap(userInfo, "退出");

        assertFalse(UserInfoCache.isLogin());
        Intent next = shadowOf(userInfo).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(userInfo.isFinishing());
        assertTrue(main.isFinishing());
    }
}
