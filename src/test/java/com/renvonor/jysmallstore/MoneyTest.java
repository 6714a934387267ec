package com.renvonor.jysmallstore;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.ui.activity.MainActivity;
import com.renvonor.jysmallstore.ui.activity.MoneyManagerActivity;
import com.renvonor.jysmallstore.ui.fragment.MonAccountFragment;
import com.renvonor.jysmallstore.ui.fragment.MonHistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import shopstub.ShopBackend;
import tso.farrywen.sdk.dialog.SingleChoiceDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoneyTest extends AppTestBase {

    private MoneyManagerActivity money() {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        settle();
        click(main.getWindow().getDecorView(), R.id.home_money_manager);
        MoneyManagerActivity money = open(MoneyManagerActivity.class, main);
        settle();
        return money;
    }

    private static View page(MoneyManagerActivity money, Class<? extends Fragment> cls) {
        for (Fragment f : money.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls);
    }

    private static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the card field and picks a row of the card dialog. */
    private void chooseCard(MoneyManagerActivity money, int row) {
        click(money.getWindow().getDecorView(), R.id.monwithdraw_cardnum);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        settle();
    }

    private void more(ListView list) {
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        settle();
    }

    /** The money screen on its withdrawal tab, held by its controller. */
    private ActivityController<MoneyManagerActivity> withdrawTab() {
        signIn();
        ActivityController<MoneyManagerActivity> controller = Robolectric.buildActivity(MoneyManagerActivity.class).setup();
        settle();
        tap(controller.get(), "提现申请");
        settle();
        return controller;
    }

    private static String state(View page) {
        ViewGroup msv = page.findViewById(R.id.multiStateView);
        TextView state = (TextView) msv.getChildAt(msv.getChildCount() - 1);
        return state.getVisibility() == View.VISIBLE ? state.getText().toString() : "CONTENT";
    }

    @Test
    public void overviewShowsTheBalanceAndPagesTheSignedAccountLog() {
        View account = page(money(), MonAccountFragment.class);
        assertEquals("5000", ((TextView) account.findViewById(R.id.mon_total_balance)).getText().toString());
        ListView list = account.findViewById(R.id.listView);
        assertEquals(10, list.getCount() - 1);
        assertEquals("-1000", row(list, 0, R.id.monaccount_differnum));
        assertEquals("+100", row(list, 1, R.id.monaccount_differnum));
        more(list);
        assertEquals(20, list.getCount() - 1);
        more(list);
        assertEquals(24, list.getCount() - 1);
        assertEquals("没有更多了", ((TextView) list.getAdapter().getView(24, null, list)).getText().toString());
    }

    @Test
    public void overviewShowsEmptyAndErrorStates() {
        signIn();
        backend.accountLog.clear();
        MoneyManagerActivity money = Robolectric.setupActivity(MoneyManagerActivity.class);
        settle();
        assertEquals("暂无数据", state(page(money, MonAccountFragment.class)));

        backend.stop();
        money = Robolectric.setupActivity(MoneyManagerActivity.class);
        settle();
        assertEquals("加载失败", state(page(money, MonAccountFragment.class)));
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndRefreshesTheHistory() {
        MoneyManagerActivity money = money();
        tap(money, "提现申请");
        settle();
        chooseCard(money, 0);
        assertEquals("6222021234567890123", ((TextView) money.findViewById(R.id.monwithdraw_cardnum)).getText().toString());
        assertEquals("张三", ((TextView) money.findViewById(R.id.monwithdraw_name)).getText().toString());

        type(money, R.id.monwithdraw_tyuanbao, "1000");
        assertEquals("¥50", ((TextView) money.findViewById(R.id.monwithdraw_tmoney)).getText().toString());
        click(money.getWindow().getDecorView(), R.id.mon_withdraw_submit);
        settle();
        assertEquals("申请成功", toast());
        assertEquals(new BigDecimal(4000), backend.balance);
        assertEquals("4000", UserInfoCache.getUserBalanceStr());
        assertFalse(money.findViewById(R.id.mon_withdraw_submit).isEnabled());
        assertTrue(money.getIsNeedToRefreshWithdrawHis());

        tap(money, "提现记录");
        settle();
        ListView list = page(money, MonHistoryFragment.class).findViewById(R.id.listView);
        assertEquals(10, list.getCount() - 1);
        assertEquals("审核中", row(list, 0, R.id.monhistory_status));
        assertEquals("1000", row(list, 0, R.id.monhistory_tyuanbao));
        assertFalse(money.getIsNeedToRefreshWithdrawHis());
    }

    @Test
    public void withdrawalChecksRunInOrderAndTheServersRefusalIsShown() {
        MoneyManagerActivity money = money();
        tap(money, "提现申请");
        settle();
        View submit = money.findViewById(R.id.mon_withdraw_submit);
        submit.performClick();
        assertEquals("输入金元宝数量", toast());
        String[][] checks = {{"990", "元宝1000起提,提取元宝必须是20的整数倍"},
                {"1010", "元宝1000起提,提取元宝必须是20的整数倍"}, {"5020", "可用元宝不足"}, {"5000", "请选择银行卡号"}};
        for (String[] c : checks) {
            type(money, R.id.monwithdraw_tyuanbao, c[0]);
            submit.performClick();
            assertEquals(c[0], c[1], toast());
        }
        chooseCard(money, 1);
        backend.balance = new BigDecimal(100);
        submit.performClick();
        settle();
        assertEquals("余额不足", toast());
        assertEquals(12, backend.withdrawals.size());
        assertTrue(submit.isEnabled());
    }

    @Test
    public void withdrawalHistoryPagesWithStatusText() {
        MoneyManagerActivity money = money();
        tap(money, "提现记录");
        settle();
        ListView list = page(money, MonHistoryFragment.class).findViewById(R.id.listView);
        assertEquals(10, list.getCount() - 1);
        assertEquals("不通过", row(list, 0, R.id.monhistory_status));
        assertEquals("审核中", row(list, 1, R.id.monhistory_status));
        assertEquals("已处理", row(list, 2, R.id.monhistory_status));
        more(list);
        assertEquals(12, list.getCount() - 1);
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsAndLoadsThatPageAgain() {
        MoneyManagerActivity money = money();
        tap(money, "提现记录");
        settle();
        for (Class<? extends Fragment> cls : List.of(MonAccountFragment.class, MonHistoryFragment.class)) {
            View page = page(money, cls);
            ListView list = page.findViewById(R.id.listView);
            UserInfoCache.setSellerId(2); // the server refuses the next page once
            more(list);
            assertEquals("CONTENT", state(page));
            assertEquals("点击加载更多", ((TextView) list.getAdapter().getView(10, null, list)).getText().toString());
            UserInfoCache.setSellerId(ShopBackend.SELLER_ID);
            more(list);
            assertEquals(cls == MonAccountFragment.class ? 20 : 12, list.getCount() - 1);
        }
    }

    @Test
    public void aWithdrawalAnsweredAfterTheScreenIsGoneStillCompletes() {
        ActivityController<MoneyManagerActivity> controller = withdrawTab();
        MoneyManagerActivity money = controller.get();
        chooseCard(money, 0);
        type(money, R.id.monwithdraw_tyuanbao, "1000");
        click(money.getWindow().getDecorView(), R.id.mon_withdraw_submit);
        controller.pause().stop().destroy(); // before the answer is delivered
        settle();
        assertEquals("申请成功", toast());
        assertEquals(new BigDecimal(4000), backend.balance);
    }

    @Test
    public void aCardDialogRecreatedWithoutItsCardsIsClosed() {
        ActivityController<MoneyManagerActivity> controller = withdrawTab();
        click(controller.get().getWindow().getDecorView(), R.id.monwithdraw_cardnum);
        controller.recreate();
        settle();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments())
            assertFalse(f instanceof SingleChoiceDialog);
        chooseCard(controller.get(), 1);
        assertEquals("6217001234567890", ((TextView) controller.get().findViewById(R.id.monwithdraw_cardnum)).getText().toString());
    }
}
