/*
 * Notification settings screen whose four check boxes mirror flags in NoticeConfig. initView loads
 * each box from its getter. It then attaches one shared listener, which routes a toggle by view id
 * to the matching NoticeConfig setter, so each change is written as soon as it happens.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.config.NoticeConfig;

public class NoticeSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_setting);
        initView();
    }

    public void leftClick(View view) {
        finish();
    }

    private void initView() {
        CheckBox financeCb = findViewById(R.id.setting_finance_cb);
        CheckBox reviewCb = findViewById(R.id.setting_review_cb);
        CheckBox platformCb = findViewById(R.id.setting_platform_cb);
        CheckBox othersCb = findViewById(R.id.setting_others_cb);
        // The states are set before the listener is attached, so loading them does not call the
        // setters back.
        financeCb.setChecked(NoticeConfig.isFinanceNoticeEnable());
        reviewCb.setChecked(NoticeConfig.isReviewNoticeEnable());
        platformCb.setChecked(NoticeConfig.isPlatformNoticeEnable());
        othersCb.setChecked(NoticeConfig.isOthersNoticeEnable());

        financeCb.setOnCheckedChangeListener(onCheckedChangeListener);
        reviewCb.setOnCheckedChangeListener(onCheckedChangeListener);
        platformCb.setOnCheckedChangeListener(onCheckedChangeListener);
        othersCb.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * A field initializer, so it exists from construction and is non-null when onCreate calls
     * initView. Any id other than the four boxes is ignored.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.setting_finance_cb) {
                NoticeConfig.setFinanceNoticeEnable(isChecked);
            } else if (id == R.id.setting_review_cb) {
                NoticeConfig.setReviewNoticeEnable(isChecked);
            } else if (id == R.id.setting_platform_cb) {
                NoticeConfig.setPlatformNoticeEnable(isChecked);
            } else if (id == R.id.setting_others_cb) {
                NoticeConfig.setOthersNoticeEnable(isChecked);
            }
        }
    };
}
