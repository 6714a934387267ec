/*
 * Shows the seller's balance and a paged account list. The first page is requested once the view
 * exists. After that, pages load only when the user taps the load-more footer, because auto
 * loading is off. Each page's items are appended to the list the adapter was built on. The page
 * field tracks the last page requested and is rolled back if a later page fails. The balance text
 * is read again from UserInfoCache whenever the fragment is reported visible.
 */
package com.renvonor.jysmallstore.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.adapter.MonAccountLvAdapter;
import com.renvonor.jysmallstore.cache.UserInfoCache;
import com.renvonor.jysmallstore.constants.API;
import com.renvonor.jysmallstore.model.MonAccountItem;
import com.renvonor.jysmallstore.request.ListRequest;
import com.renvonor.jysmallstore.util.HttpUtils;
import com.renvonor.jysmallstore.widget.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.views.loadmore.LoadMoreContainer;
import tso.farrywen.sdk.views.loadmore.LoadMoreHandler;
import tso.farrywen.sdk.views.loadmore.LoadMoreListViewContainer;

public class MonAccountFragment extends Fragment {

    public static MonAccountFragment newInstance() {
        return new MonAccountFragment();
    }

    /**
     * Null until initView runs, which setUserVisibleHint checks for.
     */
    TextView totalBalanceTv;//余额

    MultiStateView multiStateView;
    LoadMoreListViewContainer loadMoreListViewContainer;
    ListView listView;
    MonAccountLvAdapter monAccountLvAdapter;
    /**
     * Backing list shared with the adapter; it is appended to and never replaced, so
     * notifyDataSetChanged picks up new rows.
     */
    List<MonAccountItem> monAccountItems;
    /**
     * Last page requested, starting at 1. onLoadMore raises it before the request, and a failed
     * later page lowers it again.
     */
    int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mon_account, container, false);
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
        // Visibility can be reported before onViewCreated, so the null check skips the update
        // until the view exists. After that, every time the page is shown it re-reads the cached
        // balance.
        if(isVisibleToUser && totalBalanceTv != null){
            totalBalanceTv.setText(UserInfoCache.getUserBalanceStr());
        }
    }

    private void initView(View view){
        totalBalanceTv = view.findViewById(R.id.mon_total_balance);
        totalBalanceTv.setText(UserInfoCache.getUserBalanceStr());

        multiStateView = view.findViewById(R.id.multiStateView);
        loadMoreListViewContainer = multiStateView.findViewById(R.id.load_more_listview_container);
        listView = multiStateView.findViewById(R.id.listView);

        monAccountItems = new ArrayList<>();
        monAccountLvAdapter = new MonAccountLvAdapter(getActivity(),monAccountItems);
        listView.setAdapter(monAccountLvAdapter);
        // Load-more is manual: tapping the footer calls loadMoreHandler.
        loadMoreListViewContainer.setLoadMoreHandler(loadMoreHandler);
        //关闭自动加载更多
        loadMoreListViewContainer.setAutoLoadMore(false);
        loadMoreListViewContainer.useDefaultFooter();
    }

    LoadMoreHandler loadMoreHandler = new LoadMoreHandler() {
        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            // The field is raised before the request so setData and isHasMoreData see the page
            // being loaded.
            page = page+1;
            getData(page);
        }
    };

    /**
     * The parameter page shadows the field. The callbacks capture the parameter and write the
     * field through MonAccountFragment.this.
     */
    private void getData(final int page){
        Map<String ,String> map = new HashMap<>();
        map.put("sellerId",String.valueOf(UserInfoCache.getSellerId()));
        RequestQueue requestQueue = HttpUtils.getRequestQueue(getActivity().getApplicationContext());
        ListRequest<MonAccountItem> listRequest =
                new ListRequest<>(API.getAccountOverview(page), map,
                        MonAccountItem.class, new Response.Listener<List<MonAccountItem>>() {
                    @Override
                    public void onResponse(List<MonAccountItem> monAccountItems) {
                        setData(monAccountItems);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Example: the field is at 3, load more raises it to 4, and the request
                        // fails. The field goes back to 3 and the footer stays loadable, so the
                        // next tap asks for page 4 again. A failed first page switches the whole
                        // view to the error state instead.
                        if (page == 1) {
                            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        } else {
                            //加载更多失败：保留已有数据，回退页码，可再次加载
                            MonAccountFragment.this.page = page - 1;
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                        }

                        volleyError.printStackTrace();
                    }
                });
        requestQueue.add(listRequest);
    }

    private void setData(List<MonAccountItem> monAccItems){
        // A non-empty page shows the content state and appends its items. An empty page ends
        // paging, and if it was the first page the empty state is shown.
        if(monAccItems.size() > 0){
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);

            monAccountItems.addAll(monAccItems);

            monAccountLvAdapter.notifyDataSetChanged();

            loadMoreListViewContainer.loadMoreFinish(false,
                    isHasMoreData(monAccItems.size()));

        }else {
            // Uses the field, not the requested page, to decide whether this was the first page.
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
        // More is offered only when the page just loaded was full and is page 5 or earlier. For
        // example, a full page 5 gives true and allows page 6, a full page 6 gives false, and a
        // short page 2 gives false.
        return page <= 5 && dataSize >= API.DEFAULT_ITEM_NUM;
    }
}
