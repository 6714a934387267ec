/*
 * Feedback screen that sends the text typed into one field, together with the cached seller id, to
 * the feedback API through Volley. onSubmit validates the text, builds the parameter map, shows a
 * progress dialog and queues a SimpleRequest. Both the success and error callbacks close that
 * dialog, and only success finishes the screen.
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
import com.renvonor.jysmallstore.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;

public class FeedbackActivity extends BaseActivity {
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentEt = findViewById(R.id.feedback_content);
    }

    /**
     * Public with a single View argument, the shape android:onClick handlers need; closes the
     * screen without sending anything.
     */
    public void leftClick(View view) {
        finish();
    }

    public void onSubmit(View view) {
        String content = contentEt.getText().toString();
        // Text that StringUtils.isEmpty treats as empty only shows a toast, and no request is
        // built.
        if (StringUtils.isEmpty(content)) {
            DialogHelper.shortToast(this, "请输入反馈内容");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("sellerId", String.valueOf(UserInfoCache.getSellerId()));
            map.put("content", content);

            RequestQueue requestQueue = HttpUtils.getRequestQueue(getApplicationContext());
            SimpleRequest simpleRequest = new SimpleRequest(API.FEEDBACK, map, new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse) {
                    DialogHelper.closeProgressDialog();
                    DialogHelper.shortToast(FeedbackActivity.this, "提交成功");
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogHelper.closeProgressDialog();
                    DialogHelper.shortToast(FeedbackActivity.this, volleyError.getMessage());
                    volleyError.printStackTrace();
                }
            });

            // Shown before queuing and closed by whichever callback runs; on error the screen
            // stays open with the text, so it can be sent again.
            DialogHelper.showProgressDialog(FeedbackActivity.this, "正在提交");
            requestQueue.add(simpleRequest);
        }
    }
}
