/*
 * Login screen. If UserInfoCache already reports a login, onCreate goes straight to MainActivity
 * without inflating the layout. Otherwise onLogin, a click handler taking the clicked View, checks
 * that account and password are non-empty. It then posts the account with the MD5 of the password
 * through the shared Volley queue under a progress dialog. On success it stores the LoginRes in
 * UserInfoCache and opens MainActivity; on failure it closes the dialog and shows the error
 * message in a toast.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.request.ContentRequest;
import com.renvonor.jysmallstore.response.LoginRes;
import com.renvonor.jysmallstore.util.HttpUtils;
import com.renvonor.jysmallstore.util.MD5Util;
import com.renvonor.jysmallstore.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;

public class LoginActivity extends BaseActivity {
    private EditText accountEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserInfoCache.isLogin()) {
            toMain();
            // The early return leaves the layout and both fields unset, which holds up only
            // because toMain finishes this activity at once.
            return;
        }
        setContentView(R.layout.activity_login);
        accountEt = findViewById(R.id.login_account);
        passwordEt = findViewById(R.id.login_password);
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    public void onLogin(View view) {
        String account = accountEt.getText().toString();
        // Only a zero-length entry is rejected; an account of spaces still passes.
        if (StringUtils.isEmpty(account)) {
            DialogHelper.shortToast(this, "请输入账号");
            return;
        }
        String password = passwordEt.getText().toString();
        if (StringUtils.isEmpty(password)) {
            DialogHelper.shortToast(this, "请输入密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        // Only the 32-character lowercase hex MD5 of the UTF-8 password is sent, never the typed
        // text.
        map.put("password", MD5Util.MD5(password));

        RequestQueue requestQueue = HttpUtils.getRequestQueue(getApplicationContext());
        // Passing a map selects the POST form of the request, and LoginRes.class tells
        // ContentRequest which type to produce for the success listener.
        ContentRequest<LoginRes> contentRequest = new ContentRequest<>(API.LOGIN, map, LoginRes.class, new Response.Listener<LoginRes>() {
            @Override
            public void onResponse(LoginRes loginRes) {
                // Both callbacks close the progress dialog first, so it is closed whether the
                // login succeeds or fails.
                DialogHelper.closeProgressDialog();
                UserInfoCache.setUserInfoModel(loginRes);
                toMain();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogHelper.closeProgressDialog();
                DialogHelper.shortToast(LoginActivity.this, volleyError.getMessage());
                volleyError.printStackTrace();
            }
        });

        DialogHelper.showProgressDialog(LoginActivity.this, "正在登录...");
        requestQueue.add(contentRequest);
    }
}
