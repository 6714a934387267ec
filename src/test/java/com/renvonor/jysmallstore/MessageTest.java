/*
 * Tests the message tab against ShopBackend: paging, pull-to-refresh, deleting by long press,
 * retrying after refused requests, toasts that appear after the screen is gone, and filtering by
 * the notice settings. Expected titles come straight from backend.messages, so page boundaries are
 * checked by sublist indexes; for example, the first page is messages 0 to 9.
 */
package com.renvonor.jysmallstore;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.config.NoticeConfig;
import com.renvonor.jysmallstore.ui.activity.MainActivity;
import com.renvonor.jysmallstore.ui.activity.NoticeSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

    @Test
    public void messagesPageRefreshAndDelete() {
        ListView list = openMessages();
        // The first page holds 10 messages, and one load-more brings all 16 with nothing left.
        assertEquals(expected(0, 10), titles(list));

        footer(list).performClick();
        settle();
        assertEquals(expected(0, 16), titles(list));
        assertEquals("没有更多了", footer(list).getText());

        // A new message at the head shifts everything down, and a pull refresh shows the first 10
        // again and resets the footer.
        backend.messages.add(0, Map.of("title", "新通知", "createDate", 1800000000000L, "content", "新", "msgType", 0));
        pull(list);
        assertEquals(expected(0, 10), titles(list));
        assertEquals("点击加载更多", footer(list).getText());

        // Deleting row 2 removes exactly that title, and deleting all empties the list.
        List<String> left = titles(list);
        left.remove(2);
        longPress(list, 2, R.id.pop_delete_item);
        assertEquals(left, titles(list));
        longPress(list, 0, R.id.pop_delete_all);
        assertEquals(List.of(), titles(list));
    }

    @Test
    public void aFailedLoadMoreOrRefreshCanBeTriedAgain() {
        ListView list = openMessages();
        UserInfoCache.setSellerId(2); // the server refuses once
        footer(list).performClick();
        settle();
        assertEquals("商家不存在", toast());
        // A refused load leaves the footer offering another tap, and that tap then succeeds.
        assertEquals("点击加载更多", footer(list).getText());
        UserInfoCache.setSellerId(ShopBackend.SELLER_ID);
        footer(list).performClick();
        settle();
        assertEquals(expected(0, 16), titles(list));

        UserInfoCache.setSellerId(2);
        // A refused refresh must still allow a later pull.
        pull(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the indicator's least time
        UserInfoCache.setSellerId(ShopBackend.SELLER_ID);
        backend.messages.add(0, Map.of("title", "新通知", "createDate", 1800000000000L, "content", "新", "msgType", 0));
        pull(list);
        assertEquals(expected(0, 10), titles(list));
    }

    @Test
    public void answersAfterTheScreenIsGoneStillToast() {
        signIn();
        UserInfoCache.setSellerId(2);
        // MainActivity is destroyed before settle, so the toasts come from requests it started
        // during its startup.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        settle();
        assertEquals("商家不存在", toast());
        UserInfoCache.setSellerId(ShopBackend.SELLER_ID);
        backend.messages.clear();
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        settle();
        assertEquals("暂无数据", toast());
    }

    @Test
    public void noticeSettingsLimitTheMessageTypes() {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.main_tab_mine);
        click(main.getWindow().getDecorView(), R.id.mine_notice_ly);
        NoticeSettingActivity settings = open(NoticeSettingActivity.class, main);
        ((CheckBox) settings.findViewById(R.id.setting_finance_cb)).performClick();
        ((CheckBox) settings.findViewById(R.id.setting_others_cb)).performClick();
        assertFalse(NoticeConfig.isFinanceNoticeEnable() || NoticeConfig.isOthersNoticeEnable());
        assertTrue(NoticeConfig.isReviewNoticeEnable() && NoticeConfig.isPlatformNoticeEnable());

        ListView list = openMessages();
        List<String> shown = new ArrayList<>();
        // Only messages of msgType 1 or 2 are expected, and the footer shows that nothing more
        // remains.
        for (Map<String, Object> m : backend.messages)
            if ((int) m.get("msgType") == 1 || (int) m.get("msgType") == 2) shown.add((String) m.get("title"));
        assertEquals(shown, titles(list));
        assertEquals("没有更多了", footer(list).getText());
    }

    @Test
    public void withNoTypeEnabledTheListSaysNoData() {
        // The settings are set directly in NoticeConfig before the screen opens.
        NoticeConfig.setFinanceNoticeEnable(false);
        NoticeConfig.setReviewNoticeEnable(false);
        NoticeConfig.setPlatformNoticeEnable(false);
        NoticeConfig.setOthersNoticeEnable(false);
        ListView list = openMessages();
        // Even with every type switched off, the screen shows a no-data toast and an empty,
        // finished list.
        assertEquals("暂无数据", toast());
        assertEquals(List.of(), titles(list));
        assertEquals("没有更多了", footer(list).getText());
    }

    /**
     * Signs in, opens the message tab and returns its list, which is found in the second fragment.
     */
    private ListView openMessages() {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.main_tab_msg);
        settle();
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listview);
    }

    private List<String> expected(int from, int to) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> m : backend.messages.subList(from, to)) titles.add((String) m.get("title"));
        return titles;
    }

    /**
     * Rows without a msg_title view, such as the footer, are skipped.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.msg_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static TextView footer(ListView list) {
        // The footer is the last adapter row.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    private void pull(ListView list) {
        list.setSelection(0); // scrolled back to the top, where a pull refreshes
        shadowOf(Looper.getMainLooper()).idle();
        View ptr = list.getRootView().findViewById(R.id.ptr_classlayout);
        // A drag from y=10 to y=1000 on the refresh layout, sent as down, move and up events.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1000, 0));
        settle();
    }

    private static void longPress(ListView list, int row, int choice) {
        // Calls the long-click listener directly for the row, then clicks the chosen item in the
        // dialog it shows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }
}
