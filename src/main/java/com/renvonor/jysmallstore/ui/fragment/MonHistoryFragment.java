/*
 * Lists the seller's withdrawal history page by page inside MoneyManagerActivity. It fetches page
 * 1 when the view is created and later pages through a manual load-more footer. Fetched items are
 * appended to the list the adapter holds, and the page field follows the last page requested,
 * rolled back when a later page fails. The host activity keeps a flag that this fragment reads and
 * clears when it becomes visible; when the flag is set, forceRefresh empties the list and reloads
 * from page 1.
 */
package com.renvonor.jysmallstore.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.adapter.MonHistoryLvAdapter;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.model.MonHistoryItem;
import com.renvonor.jysmallstore.request.ListRequest;
import com.renvonor.jysmallstore.ui.activity.MoneyManagerActivity;
import com.renvonor.jysmallstore.util.HttpUtils;
import com.renvonor.jysmallstore.widget.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.views.loadmore.LoadMoreContainer;
import tso.farrywen.sdk.views.loadmore.LoadMoreHandler;
import tso.farrywen.sdk.views.loadmore.LoadMoreListViewContainer;

public class MonHistoryFragment extends Fragment {

    public static MonHistoryFragment newInstance() {
        return new MonHistoryFragment();
    }

    MultiStateView multiStateView;
    LoadMoreListViewContainer loadMoreListViewContainer;
    ListView listView;
    MonHistoryLvAdapter monHistoryLvAdapter;
    List<MonHistoryItem> monHistoryItems;
    int page;

    /**
     * Set in onAttach; null before attachment, which setUserVisibleHint checks for.
     */
    MoneyManagerActivity parentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast allows only MoneyManagerActivity as the host; attaching to any other Activity
        // throws ClassCastException here.
        parentActivity = (MoneyManagerActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mon_history, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        page = 1;
        getData(page);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared before refreshing, so one request from the activity causes one
        // reload even if visibility is reported again.
        if(isVisibleToUser && parentActivity != null){
            if(parentActivity.getIsNeedToRefreshWithdrawHis()){
                parentActivity.setNeedToRefreshWithdrawHis(false);
                forceRefresh();
            }
        }
    }

    //强制的刷新
    private void forceRefresh(){
        // Before initView the view state, list and adapter do not exist, so the refresh is
        // skipped; onViewCreated then loads page 1 itself.
        if(multiStateView != null){
            //清除数据，刷新UI,页面回到加载中状态，重新提交网络请求
            monHistoryItems.clear();
            // The adapter is told the list is empty before the loading state is set. setData or
            // the error handler later replaces that state.
            monHistoryLvAdapter.notifyDataSetChanged();
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
            // Resetting to 1 makes the empty-state and error checks treat the reload as a first
            // page.
            page = 1;
            getData(page);
        }
    }

    private void initView(View view){

        multiStateView = view.findViewById(R.id.multiStateView);
        loadMoreListViewContainer = multiStateView.findViewById(R.id.load_more_listview_container);
        listView = multiStateView.findViewById(R.id.listView);

        monHistoryItems = new ArrayList<>();
        monHistoryLvAdapter = new MonHistoryLvAdapter(getActivity(), monHistoryItems);
        listView.setAdapter(monHistoryLvAdapter);
        // Footer taps call loadMoreHandler; auto loading is turned off below.
        loadMoreListViewContainer.setLoadMoreHandler(loadMoreHandler);
        //关闭自动加载更多
        loadMoreListViewContainer.setAutoLoadMore(false);
        loadMoreListViewContainer.useDefaultFooter();
    }

    LoadMoreHandler loadMoreHandler = new LoadMoreHandler() {
        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            // Raised before the request so setData and isHasMoreData see the page being loaded.
            page = page+1;
            getData(page);
        }
    };

    /**
     * The parameter page shadows the field. The error callback reads the parameter and writes the
     * field through MonHistoryFragment.this.
     */
    private void getData(int page){
        Map<String ,String> map = new HashMap<>();
        map.put("sellerId",String.valueOf(UserInfoCache.getSellerId()));
        RequestQueue requestQueue = HttpUtils.getRequestQueue(getActivity().getApplicationContext());
        ListRequest<MonHistoryItem> listRequest =
                new ListRequest<>(API.getWithdrawHistory(page), map,
                        MonHistoryItem.class, new Response.Listener<List<MonHistoryItem>>() {
                    @Override
                    public void onResponse(List<MonHistoryItem> monHistoryItems) {
                        setData(monHistoryItems);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Example: the field is 2, a tap raises it to 3, and page 3 fails. The
                        // field returns to 2, and tapping the footer requests page 3 again. Only a
                        // failed page 1 switches to the error state.
                        if (page == 1) {
                            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        } else {
                            //加载更多失败：保留已有数据，回退页码，可再次加载
                            MonHistoryFragment.this.page = page - 1;
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                        }

                        volleyError.printStackTrace();
                    }
                });
        requestQueue.add(listRequest);
    }

    private void setData(List<MonHistoryItem> monHisItems){
        // An empty page ends paging, and on the first page it also shows the empty state. A
        // non-empty page shows content and appends to the adapter's list.
        if(monHisItems.size() > 0){
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);

            monHistoryItems.addAll(monHisItems);

            monHistoryLvAdapter.notifyDataSetChanged();

            loadMoreListViewContainer.loadMoreFinish(false,
                    isHasMoreData(monHisItems.size()));

        }else {
            if(page == 1){
                multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }

            loadMoreListViewContainer.loadMoreFinish(true,false);
        }
    }

    /**
     * 是否还有更多数据
     * @param dataSize 数据的大小
     * @return true:还有更多数据
     */
    private boolean isHasMoreData(int dataSize){
        // True only for a full page at page 5 or earlier. A full page 4 allows page 5, a full page
        // 6 does not, and any page shorter than DEFAULT_ITEM_NUM ends paging.
        return page <= 5 && dataSize >= API.DEFAULT_ITEM_NUM;
    }

}
