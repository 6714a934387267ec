/*
 * Base for the app's screens: registers each instance with StoreApplication through pushActivity
 * right after super.onCreate, and removes it through popActivity before super.onDestroy.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvonor.jysmallstore.StoreApplication;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreApplication.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        StoreApplication.getInstance().popActivity(this);
        super.onDestroy();
    }
}
