/*
 * Sends the device's last known location for the logged-in seller to the server and closes once
 * the server replies with success. onCreate calls updatePosition at once if fine-location
 * permission is already granted; otherwise it asks for it, and onRequestPermissionsResult calls
 * updatePosition only when the first result is a grant. updatePosition takes a cached fix from
 * GPS, falls back to the network provider, then posts sellerId, longitude and latitude through the
 * shared Volley queue. A toast reports a missing fix, a denied permission, an error or success,
 * and only success finishes the screen.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.request.SimpleRequest;
import com.renvonor.jysmallstore.response.BaseResponse;
import com.renvonor.jysmallstore.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;

public class UpdatePositionActivity extends BaseActivity {
    /**
     * Request code that comes back in onRequestPermissionsResult, so this request is told apart
     * from any other.
     */
    private static final int REQUEST_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_position);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            updatePosition();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode == REQUEST_LOCATION) {
            // An empty result array, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updatePosition();
            } else {
                DialogHelper.shortToast(this, "没有定位权限");
            }
        }
    }

    /**
     * Closes the screen; a request already in the queue is not cancelled here.
     */
    public void leftClick(View view) {
        finish();
    }

    private void updatePosition() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only cached fixes are read and no fresh update is requested, so the position can be old
        // or missing.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // With no cached fix from either provider nothing is sent and the screen stays open.
        if (location == null) {
            DialogHelper.shortToast(this, "无法获取位置");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // All values are sent as strings, e.g. a longitude of 116.4 goes as "116.4".
        map.put("sellerId", String.valueOf(UserInfoCache.getSellerId()));
        map.put("longitude", String.valueOf(location.getLongitude()));
        map.put("latitude", String.valueOf(location.getLatitude()));

        RequestQueue requestQueue = HttpUtils.getRequestQueue(getApplicationContext());
        SimpleRequest simpleRequest = new SimpleRequest(API.UPDATE_POSITION, map, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                DialogHelper.shortToast(UpdatePositionActivity.this, "位置更新成功");
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogHelper.shortToast(UpdatePositionActivity.this, volleyError.getMessage());
                volleyError.printStackTrace();
            }
        });
        requestQueue.add(simpleRequest);
    }
}
