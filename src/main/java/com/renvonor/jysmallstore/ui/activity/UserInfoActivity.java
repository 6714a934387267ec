/*
 * Account screen with two actions wired as layout click handlers: opening ModifyPwActivity, and
 * logging out.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.StoreApplication;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.config.NoticeConfig;

public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
    }

    public void leftClick(View view) {
        finish();
    }

    public void onModifyPw(View view) {
        startActivity(new Intent(this, ModifyPwActivity.class));
    }

    /**
     * Both UserInfoCache and NoticeConfig are cleared before the login screen is started, and
     * StoreApplication is asked to close the other tracked screens only after that start.
     */
    public void onExitCurrent(View view) {
        UserInfoCache.clear();
        NoticeConfig.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        /** 注销后关闭除登录界面LoginActivity外的所有界面 */
        StoreApplication.getInstance().popAllActivityExceptOne(LoginActivity.class);
    }
}
