package com.renvonor.jysmallstore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvonor.jysmallstore.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tso.farrywen.sdk.dialog.DialogHelper;
import tso.farrywen.sdk.dialog.DialogSelectListener;
import tso.farrywen.sdk.update.UpdateDialogActivity;
import tso.farrywen.sdk.update.checker.AppUpdate;
import tso.farrywen.sdk.update.checker.UpdateVersion;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SdkTest extends AppTestBase {

    private String versionUrl() {
        return "http://127.0.0.1:" + backend.port + "/appSeller/version.do";
    }

    private static AlertDialog latestAlert() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogWhoseUpdateEnqueuesTheDownload() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        new AppUpdate().checkUpdate(login, versionUrl());
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((UpdateVersion) intent.getSerializableExtra("update_version")).getVersionCode());

        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        assertEquals(backend.releases.get(1).get("content"),
                ((TextView) dialog.findViewById(tso.farrywen.sdk.R.id.fsdk_update_feature)).getText().toString());
        tap(dialog, "更新");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) dialog.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://www.downloads.example/download/store-1.1.apk", request.getUri().toString());
        assertEquals("店铺商家发现新版本1.1", request.getTitle().toString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aUserCheckToastsWhenCurrentWhenTheAnswerIsEmptyAndWithoutNetwork() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        backend.releases.remove(1);
        new AppUpdate().checkUpdateByUser(login, versionUrl());
        assertEquals("正在检查更新...", toast());
        await(() -> "当前已是最新版本".equals(toast()));

        backend.releases.clear(); // answered with flag 1 and no data
        new AppUpdate().checkUpdateByUser(login, versionUrl());
        await(() -> "版本信息为空".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        ShadowToast.reset();
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new AppUpdate().checkUpdateByUser(login, versionUrl());
        assertEquals("网络不可用，请检查网络", toast());
        assertEquals(1, ShadowToast.shownToastCount()); // no check began
    }

    @Test
    public void alertDialogsReportTheButtonOrItemChosen() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        List<String> picked = new ArrayList<>();
        DialogSelectListener buttons = (id, which) -> picked.add(id + ":" + which);

        DialogHelper.showSingleDialog(fm, "已保存", buttons, 1);
        AlertDialog dialog = latestAlert();
        assertEquals("已保存", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        DialogHelper.showDoubleDialog(fm, "确认退出？", buttons, 2);
        latestAlert().getButton(BUTTON_NEGATIVE).performClick();
        DialogHelper.showListDialog(fm, "选择", Arrays.asList("a", "b"), (id, pos, item) -> picked.add(id + ":" + item), 3);
        latestAlert().getListView().performItemClick(null, 1, 1);
        DialogHelper.showSingleChoiceDialog(fm, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("x", "y")), (pos, item) -> picked.add(pos + ":" + item));
        dialog = latestAlert();
        dialog.getListView().performItemClick(null, 1, 1);
        latestAlert();
        assertEquals(Arrays.asList("1:" + BUTTON_POSITIVE, "2:" + BUTTON_NEGATIVE, "3:b", "1:y"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theProgressDialogIsReusedWhileShownAndClosesAndShortToastShows() {
        DialogHelper.closeProgressDialog(); // one left by an earlier test would be reused
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        DialogHelper.showProgressDialog(activity, "正在登录...");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        DialogHelper.showProgressDialog(activity, "正在提交");
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals("正在提交", ((TextView) progress.findViewById(tso.farrywen.sdk.R.id.cusProgress_note)).getText().toString());
        DialogHelper.closeProgressDialog();
        assertFalse(progress.isShowing());
        DialogHelper.shortToast(activity, "提交成功");
        assertEquals("提交成功", toast());
    }
}
