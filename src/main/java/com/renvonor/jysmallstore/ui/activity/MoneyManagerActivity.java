/*
 * Money screen with three tabs, driven by a ScrollIndicatorView over a ViewPager. initView builds
 * the indicator with a colour bar and hands MyAdapter a fixed list of three fragments, one per
 * CONTENT title, in matching order. onCreate also sends a Volley request for the seller's info and
 * stores the result in UserInfoCache; failures are only printed. A boolean flag is held here and
 * exposed through public accessors; the activity itself never reads it.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.request.ContentRequest;
import com.renvonor.jysmallstore.response.LoginRes;
import com.renvonor.jysmallstore.ui.fragment.MonAccountFragment;
import com.renvonor.jysmallstore.ui.fragment.MonHistoryFragment;
import com.renvonor.jysmallstore.ui.fragment.MonWithDrawFragment;
import com.renvonor.jysmallstore.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.indicator.IndicatorViewPager;
import tso.farrywen.sdk.indicator.ScrollIndicatorView;
import tso.farrywen.sdk.indicator.slidebar.ColorBar;

public class MoneyManagerActivity extends BaseActivity {
    /**
     * Tab titles. Its length is the page count, so it must stay in step with genFragments.
     */
    private static final String[] CONTENT = new String[]{"账户总览", "提现申请", "提现记录"};
    private boolean isNeedToRefreshWithdrawHis = false;
    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        initView();
        getsellerInfo();
    }

    public void leftClick(View view) {
        finish();
    }

    private void initView() {
        ViewPager viewPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.moretab_indicator);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.app_base_color), 3));

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicator.setSplitAuto(true);
        // Set before setAdapter because MyAdapter.getViewForTab reads this field and would fail on
        // null.
        inflater = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), genFragments()));
        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 are
        // both within reach, so switching tabs does not recreate fragments.
        indicatorViewPager.setPageOffscreenLimit(2);
    }

    /**
     * The order here fixes the page order: MonAccountFragment at 0, MonWithDrawFragment at 1,
     * MonHistoryFragment at 2, matched to CONTENT by position.
     */
    private List<Fragment> genFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MonAccountFragment.newInstance());
        fragments.add(MonWithDrawFragment.newInstance());
        fragments.add(MonHistoryFragment.newInstance());

        return fragments;
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        List<Fragment> frags;

        public MyAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            frags = fragments;
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a passed-in tab view; the cast below assumes the root of tab_top is a
            // TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView;
            // The modulo keeps the index in range, so a position of 4 would map to 1. Because
            // getCount equals CONTENT.length, positions are already 0 to 2.
            textView.setText(CONTENT[position % CONTENT.length]);
            textView.setPadding(10, 0, 10, 0);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return frags.get(position % CONTENT.length);
        }
    }

    /**
     * 获取商家信息
     */
    private void getsellerInfo() {
        // Runs once per onCreate. Success replaces the cached user info, so later reads of
        // UserInfoCache see it; on error the cache is left as it was.
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", String.valueOf(UserInfoCache.getSellerId()));
        RequestQueue requestQueue = HttpUtils.getRequestQueue(getApplicationContext());
        ContentRequest<LoginRes> contentRequest = new ContentRequest<>(API.GET_USERINFO, map, LoginRes.class, new Response.Listener<LoginRes>() {
            @Override
            public void onResponse(LoginRes info) {
                UserInfoCache.setUserInfoModel(info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        requestQueue.add(contentRequest);
    }

    public void setNeedToRefreshWithdrawHis(boolean bool) {
        isNeedToRefreshWithdrawHis = bool;
    }

    public boolean getIsNeedToRefreshWithdrawHis() {
        return isNeedToRefreshWithdrawHis;
    }
}
