/*
 * Wraps a ListView child and loads further pages when the end of the list comes into view or the
 * footer is tapped. tryLoadMore starts a load only when none is running, more data remains and a
 * handler is set. loadMoreFinish clears the loading flag and records the outcome, and the footer
 * text follows these flags.
 */
package tso.farrywen.sdk.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 包着一个ListView，在列表底部加载更多
 */
public class LoadMoreListViewContainer extends FrameLayout implements LoadMoreContainer {

    private ListView listView;
    private TextView footer;
    private LoadMoreHandler loadMoreHandler;
    private boolean autoLoadMore = true;
    //第一页由页面自己加载，第一次loadMoreFinish之前视为加载中
    private boolean loading = true;
    private boolean hasMore = true;
    private boolean emptyResult;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a ListView child; if there are several, the last one found is
        // used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
            }
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires repeatedly while the end is visible, and the loading flag in
                // tryLoadMore keeps this to one onLoadMore per page. Once the footer has been
                // added it counts in totalItemCount, so the footer coming into view counts as
                // reaching the end.
                if (autoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryLoadMore();
                }
            }
        });
    }

    private void tryLoadMore() {
        if (loading || !hasMore || loadMoreHandler == null) {
            return;
        }
        loading = true;
        updateFooter();
        loadMoreHandler.onLoadMore(this);
    }

    private void updateFooter() {
        if (footer != null) {
            // Loading takes priority over the other states. After loadMoreFinish(false, true) the
            // text asks for a tap, and after loadMoreFinish(true, true) it reports no data.
            footer.setText(loading ? "加载中..." : emptyResult ? "暂无数据" : hasMore ? "点击加载更多" : "没有更多了");
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void useDefaultFooter() {
        // Repeated calls keep the first footer.
        if (footer != null) {
            return;
        }
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        // 15 dp in pixels, for example 30 px at density 2.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        // A tap loads the next page whether or not autoLoadMore is set.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
        updateFooter();
        listView.addFooterView(footer);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.loading = false;
        this.emptyResult = emptyResult;
        this.hasMore = hasMore;
        updateFooter();
    }
}
