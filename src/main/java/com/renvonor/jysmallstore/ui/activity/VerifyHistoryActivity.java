/*
 * Paged list of verification history for the cached seller. onCreate sets up a load-more container
 * with auto loading off and requests page 1. Each load-more trigger from the container runs
 * loadMoreHandler, which advances page and requests the next one. Results are appended to
 * verifyHistories, the list the adapter was built with, and the container is told whether to offer
 * more. The page field is shared by the handler, the error callback in getData and setData.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.adapter.VerifyHistoryLvAdapter;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.model.VerifyHistory;
import com.renvonor.jysmallstore.request.ListRequest;
import com.renvonor.jysmallstore.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.dialog.DialogHelper;
import tso.farrywen.sdk.views.loadmore.LoadMoreContainer;
import tso.farrywen.sdk.views.loadmore.LoadMoreHandler;
import tso.farrywen.sdk.views.loadmore.LoadMoreListViewContainer;

public class VerifyHistoryActivity extends BaseActivity {
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private ListView listView;
    private RequestQueue requestQueue;
    private VerifyHistoryLvAdapter verifyHistoryLvAdapter;
    private List<VerifyHistory> verifyHistories;
    /**
     * The 1-based page last requested. It is advanced before a request and rolled back if that
     * request fails.
     */
    private int page;

    LoadMoreHandler loadMoreHandler = new LoadMoreHandler() {
        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            page++;
            getData(page);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_history);
        initView();
        // The queue is fetched before getData because getData adds its request to it.
        requestQueue = HttpUtils.getRequestQueue(getApplicationContext());
        page = 1;
        getData(page);
    }

    public void leftClick(View view) {
        finish();
    }

    private void initView() {
        loadMoreListViewContainer = findViewById(R.id.load_more_listview_container);
        loadMoreListViewContainer.setAutoLoadMore(false);
        loadMoreListViewContainer.useDefaultFooter();
        loadMoreListViewContainer.setLoadMoreHandler(loadMoreHandler);

        listView = findViewById(R.id.listview);
        // setData appends to this list and then notifies the adapter built with it.
        verifyHistories = new ArrayList<>();
        verifyHistoryLvAdapter = new VerifyHistoryLvAdapter(this, verifyHistories);
        listView.setAdapter(verifyHistoryLvAdapter);
    }

    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", String.valueOf(UserInfoCache.getSellerId()));
        ListRequest<VerifyHistory> listRequest = new ListRequest<>(API.getVerifyHistory(page), map, VerifyHistory.class, new Response.Listener<List<VerifyHistory>>() {
            @Override
            public void onResponse(List<VerifyHistory> verifyHistories) {
                setData(verifyHistories);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Rolls page back to the one before the failed request. A failed page 3 leaves 2,
                // so the next load-more asks for 3 again; a failed first page leaves 0.
                VerifyHistoryActivity.this.page = page - 1;
                loadMoreListViewContainer.loadMoreFinish(false, true);
                DialogHelper.shortToast(VerifyHistoryActivity.this, volleyError.getMessage());
                volleyError.printStackTrace();
            }
        });
        requestQueue.add(listRequest);
    }

    private void setData(List<VerifyHistory> verHistories) {
        // An empty page ends loading. The no-data toast appears only when page 1 itself is empty,
        // not when a later page runs out.
        if (verHistories.size() > 0) {
            verifyHistories.addAll(verHistories);
            verifyHistoryLvAdapter.notifyDataSetChanged();
            loadMoreListViewContainer.loadMoreFinish(false, isHasMoreData(verHistories.size()));
        } else {
            if (page == 1) {
                DialogHelper.shortToast(VerifyHistoryActivity.this, "暂无数据");
            }
            loadMoreListViewContainer.loadMoreFinish(true, false);
        }
    }

    /**
     * 判断是否要继续加载更多
     * 若请求到的记录少于10条或者page超过给定的最大值，则表明没有更多数据，不再加载更多
     */
    private boolean isHasMoreData(int size) {
        // Loading stops after page 5 or after a short page. Page 5 with a full
        // API.DEFAULT_ITEM_NUM items returns true; page 6, or any smaller count, returns false.
        return page <= 5 && size >= API.DEFAULT_ITEM_NUM;
    }
}
