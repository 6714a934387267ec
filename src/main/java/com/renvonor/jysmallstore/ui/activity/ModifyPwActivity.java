/*
 * Password change screen: onSubmit checks the old, new and confirmation fields in that order and
 * stops at the first problem with a toast. When all checks pass, both passwords are run through
 * MD5Util.MD5 and sent with the cached seller id to the modify-password API as a Volley
 * SimpleRequest. A progress dialog covers the request; both callbacks close it, and only success
 * finishes the screen.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.request.SimpleRequest;
import com.renvonor.jysmallstore.response.BaseResponse;
import com.renvonor.jysmallstore.util.HttpUtils;
import com.renvonor.jysmallstore.util.MD5Util;
import com.renvonor.jysmallstore.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;

public class ModifyPwActivity extends BaseActivity {
    private EditText oldPasswordEt;
    private EditText newPasswordEt;
    private EditText confirmPasswordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw);
        initView();
    }

    /**
     * Must run after setContentView, otherwise findViewById finds nothing and the three fields
     * stay null.
     */
    private void initView() {
        oldPasswordEt = findViewById(R.id.modify_old_password);
        newPasswordEt = findViewById(R.id.modify_new_password);
        confirmPasswordEt = findViewById(R.id.modify_confirm_password);
    }

    public void leftClick(View view) {
        finish();
    }

    /**
     * The checks run in a fixed order, so with the old field empty and the new one filled, only
     * the old-password toast shows. Each failing branch returns to the user without a request.
     */
    public void onSubmit(View view) {
        String oldPassword = oldPasswordEt.getText().toString();
        if (StringUtils.isEmpty(oldPassword)) {
            DialogHelper.shortToast(this, "请输入旧密码");
        } else {
            String newPassword = newPasswordEt.getText().toString();
            if (StringUtils.isEmpty(newPassword)) {
                DialogHelper.shortToast(this, "请输入新密码");
            } else {
                String confirmPassword = confirmPasswordEt.getText().toString();
                if (StringUtils.isEmpty(confirmPassword)) {
                    DialogHelper.shortToast(this, "请确认新密码");
                } else {
                    // Only the new password and its confirmation are compared, by exact
                    // String.equals, so a trailing space makes them differ; the old password is
                    // never compared locally.
                    if (!newPassword.equals(confirmPassword)) {
                        DialogHelper.shortToast(this, "新密码不匹配");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        // Only the MD5Util.MD5 results go into the map, not the typed text.
                        map.put("oldPass", MD5Util.MD5(oldPassword));
                        map.put("newPass", MD5Util.MD5(newPassword));
                        map.put("sellerId", String.valueOf(UserInfoCache.getSellerId()));

                        RequestQueue requestQueue = HttpUtils.getRequestQueue(getApplicationContext());
                        SimpleRequest simpleRequest = new SimpleRequest(API.MODIFY_PASSWORD, map, new Response.Listener<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse baseResponse) {
                                DialogHelper.closeProgressDialog();
                                DialogHelper.shortToast(ModifyPwActivity.this, "修改成功");
                                finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On failure the dialog closes and the screen stays open with the
                                // typed values, so the user can submit again.
                                DialogHelper.closeProgressDialog();
                                DialogHelper.shortToast(ModifyPwActivity.this, volleyError.getMessage());
                                volleyError.printStackTrace();
                            }
                        });

                        DialogHelper.showProgressDialog(ModifyPwActivity.this, "正在提交...");
                        requestQueue.add(simpleRequest);
                    }
                }
            }
        }
    }
}
