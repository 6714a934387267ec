/*
 * Tests the home screen against ShopBackend: refreshing the cached seller, verifying coupon codes
 * that are typed or scanned, and paging the verification history. Balance checks start from 5000,
 * which is the value left after refused codes.
 */
package com.renvonor.jysmallstore;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.ui.activity.MainActivity;
import com.renvonor.jysmallstore.ui.activity.MoneyManagerActivity;
import com.renvonor.jysmallstore.ui.activity.VerifyHistoryActivity;
import com.zxing.scanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Signs in, opens MainActivity and waits for its startup requests.
     */
    private MainActivity home() {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        return main;
    }

    /**
     * Clicks id on from, expects cls to have been launched, opens it and waits for its requests.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from.getWindow().getDecorView(), id);
        T opened = open(cls, from);
        settle();
        return opened;
    }

    /**
     * Taps the scan button, checks that CaptureActivity was launched, then returns the code under
     * scanResult as the result of that launch.
     */
    private void scan(MainActivity main, String code) {
        click(main.getWindow().getDecorView(), R.id.home_scan_verify);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(main).receiveResult(started, 222, new Intent().putExtra("scanResult", code));
        settle();
    }

    private static TextView footer(ListView list) {
        // The load-more footer is the last adapter row, so getCount() - 1 is the number of data
        // rows.
        return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    @Test
    public void homeAndMoneyManagerRefreshTheCachedSeller() {
        // The backend's values change after sign-in, so the asserts show that MainActivity fetched
        // them and overwrote the cache; MoneyManagerActivity must do the same again.
        signIn();
        backend.storeName = "新店";
        backend.realName = "李四";
        backend.balance = new BigDecimal(6000);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        assertEquals("新店", UserInfoCache.getStoreName());
        assertEquals("李四", UserInfoCache.getRealname());
        assertEquals("6000", UserInfoCache.getUserBalanceStr());

        backend.storeName = "再改";
        backend.balance = new BigDecimal(7000);
        open(main, R.id.home_money_manager, MoneyManagerActivity.class);
        assertEquals("再改", UserInfoCache.getStoreName());
        assertEquals("7000", UserInfoCache.getUserBalanceStr());
    }

    @Test
    public void eightTypedDigitsVerifyTheCouponAndCreditTheSeller() {
        MainActivity main = home();
        // No submit button is clicked, because eight digits alone trigger verification. The
        // balance goes from 5000 to 5100.
        type(main, R.id.home_verifycode_input, "12345678");
        settle();
        assertEquals("验证成功", toast());
        assertTrue(backend.usedCodes.contains("12345678"));
        assertEquals(new BigDecimal(5100), backend.balance);
    }

    @Test
    public void shortUnknownAndUsedCodesAreNotCredited() {
        MainActivity main = home();
        // Seven digits send nothing, so no toast appears at all.
        type(main, R.id.home_verifycode_input, "2345678");
        settle();
        assertEquals(null, toast());
        type(main, R.id.home_verifycode_input, "99999999");
        settle();
        assertEquals("飞券不存在", toast());
        type(main, R.id.home_verifycode_input, "87000001");
        settle();
        assertEquals("飞券已被使用", toast());
        assertEquals(new BigDecimal(5000), backend.balance);
    }

    @Test
    public void aCodeVerifiedAfterTheScreenIsGoneStillToasts() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        type(controller.get(), R.id.home_verifycode_input, "34567890");
        controller.pause().stop().destroy(); // before the answer is delivered
        settle();
        assertEquals("验证成功", toast());
        assertTrue(backend.usedCodes.contains("34567890"));
    }

    @Test
    public void aScannedCodeIsVerified() {
        MainActivity main = home();
        // A scanned code is credited the same way: 23456789 takes the balance from 5000 to 5200.
        scan(main, "23456789");
        assertEquals("验证成功", toast());
        assertTrue(backend.usedCodes.contains("23456789"));
        assertEquals(new BigDecimal(5200), backend.balance);
    }

    @Test
    public void anEmptyOrMalformedScanIsNotSent() {
        MainActivity main = home();
        scan(main, "");
        assertEquals("扫描结果为空", toast());
        // A letter or a ninth digit makes the code invalid. The final check shows that the
        // nine-digit code was not cut to its first eight digits and sent.
        scan(main, "2345678a");
        assertEquals("无效的飞券串码", toast());
        scan(main, "234567890");
        assertEquals("无效的飞券串码", toast());
        assertFalse(backend.usedCodes.contains("23456789"));
    }

    @Test
    public void verifyHistoryPagesUntilThereIsNoMore() {
        VerifyHistoryActivity history = open(home(), R.id.home_verify_history, VerifyHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview);
        // The first page holds 10 rows, newest first.
        assertEquals(10, list.getCount() - 1);
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.verhis_item_code);
        assertEquals("87000012", first.getText().toString());
        assertEquals("点击加载更多", footer(list).getText().toString());

        footer(list).performClick();
        settle();
        // The second page adds the last 2 rows. Once hasMore is false the footer says there is no
        // more, and a further tap loads nothing.
        assertEquals(12, list.getCount() - 1);
        assertEquals("没有更多了", footer(list).getText().toString());
        footer(list).performClick();
        settle();
        assertEquals(12, list.getCount() - 1);
    }

    @Test
    public void verifyHistoryToastsWhenEmptyOrRefused() {
        signIn();
        // With no verifications, the page both shows a toast and shows the empty-result footer.
        backend.verifications.clear();
        VerifyHistoryActivity history = Robolectric.setupActivity(VerifyHistoryActivity.class);
        settle();
        assertEquals("暂无数据", toast());
        ListView list = history.findViewById(R.id.listview);
        assertEquals("暂无数据", footer(list).getText().toString());

        // The backend refuses seller id 2.
        UserInfoCache.setSellerId(2);
        Robolectric.setupActivity(VerifyHistoryActivity.class);
        settle();
        assertEquals("商家不存在", toast());
    }
}
