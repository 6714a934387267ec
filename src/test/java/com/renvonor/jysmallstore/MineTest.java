/*
 * Tests the rows of the Mine tab against ShopBackend: the hotline dial intent, password change,
 * feedback, and posting the device position. openMine signs in, switches to the tab and clicks a
 * row, which leaves the launched activity for open() to pick up.
 */
package com.renvonor.jysmallstore;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.renvonor.jysmallstore.ui.activity.FeedbackActivity;
import com.renvonor.jysmallstore.ui.activity.MainActivity;
import com.renvonor.jysmallstore.ui.activity.ModifyPwActivity;
import com.renvonor.jysmallstore.ui.activity.UpdatePositionActivity;
import com.renvonor.jysmallstore.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.Map;

import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    @Test
    public void hotlineDialsTheNumber() {
        Intent dial = shadowOf(openMine(R.id.mine_hotline_ly)).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the mine_hotline_num string, so the test follows the resource.
        assertEquals(Uri.parse("tel:" + RuntimeEnvironment.getApplication().getString(R.string.mine_hotline_num)), dial.getData());
    }

    @Test
    public void changePasswordSendsTheMd5s() {
        UserInfoActivity info = open(UserInfoActivity.class, openMine(R.id.mine_account_ly));
        // The password screen is reached from the account page by its text.
        tap(info, "修改密码");
        ModifyPwActivity modify = open(ModifyPwActivity.class, info);
        // The old password is the backend's seeded one. The backend stores the MD5 of the new
        // password, and success finishes the screen.
        fill(modify, ShopBackend.PASSWORD, "654321", "654321");
        settle();
        assertEquals("修改成功", toast());
        assertEquals(ShopBackend.md5("654321"), backend.passwordMd5);
        assertTrue(modify.isFinishing());
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        signIn();
        ModifyPwActivity modify = Robolectric.setupActivity(ModifyPwActivity.class);
        // Each empty or mismatched field is rejected locally, in this order, and no settle is
        // needed for these toasts.
        fill(modify, "", "", "");
        assertEquals("请输入旧密码", toast());
        fill(modify, "old", "", "");
        assertEquals("请输入新密码", toast());
        fill(modify, "old", "new1", "");
        assertEquals("请确认新密码", toast());
        fill(modify, "old", "new1", "new2");
        assertEquals("新密码不匹配", toast());
        // A wrong old password reaches the backend, which refuses it and keeps the stored hash.
        fill(modify, "wrong", "new1", "new1");
        settle();
        assertEquals("原密码错误", toast());
        assertEquals(ShopBackend.md5(ShopBackend.PASSWORD), backend.passwordMd5);
        assertFalse(modify.isFinishing());
    }

    @Test
    public void feedbackIsStored() {
        FeedbackActivity feedback = open(FeedbackActivity.class, openMine(R.id.mine_feedback_ly));
        // Empty content is rejected before any request is sent.
        tap(feedback, "提交");
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.feedback_content, "希望增加导出功能");
        tap(feedback, "提交");
        settle();
        assertEquals("提交成功", toast());
        assertEquals(List.of("希望增加导出功能"), backend.feedbacks);
    }

    @Test
    public void updatePositionPostsTheLastKnownLocation() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The posted values are these coordinates as strings, 113.25 and 23.125.
        location.setLongitude(113.25);
        location.setLatitude(23.125);
        grantLocation().setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        open(UpdatePositionActivity.class, openMine(R.id.mine_position_ly));
        settle();
        assertEquals("位置更新成功", toast());
        Map<String, Object> posted = backend.positions.get(0);
        assertEquals(List.of("113.25", "23.125"), List.of(posted.get("longitude"), posted.get("latitude")));
    }

    @Test
    public void withoutPermissionOrLocationNothingIsPosted() {
        signIn();
        UpdatePositionActivity denied = Robolectric.setupActivity(UpdatePositionActivity.class);
        // The screen asks for fine location when it is set up, and a denied answer only shows a
        // toast.
        ShadowActivity.PermissionsRequest asked = shadowOf(denied).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有定位权限", toast());

        // Having the permission but no last known location posts nothing.
        grantLocation();
        Robolectric.setupActivity(UpdatePositionActivity.class);
        settle();
        assertEquals("无法获取位置", toast());
        assertEquals(List.of(), backend.positions);
    }

    /**
     * Returns MainActivity, and the caller opens the activity it launched.
     */
    private Activity openMine(int row) {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.main_tab_mine);
        click(main.getWindow().getDecorView(), row);
        return main;
    }

    /**
     * Types the three password fields and taps the submit text.
     */
    private static void fill(Activity modify, String old, String pw, String confirm) {
        type(modify, R.id.modify_old_password, old);
        type(modify, R.id.modify_new_password, pw);
        type(modify, R.id.modify_confirm_password, confirm);
        tap(modify, "提交");
    }

    /**
     * Grants fine location to the application and returns the LocationManager shadow, so a test
     * can set a last known location.
     */
    private static ShadowLocationManager grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }
}
