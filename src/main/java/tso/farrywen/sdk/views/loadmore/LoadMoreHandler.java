/*
 * Asked for the next page; it gets the container so it can report loadMoreFinish.
 */
package tso.farrywen.sdk.views.loadmore;

public interface LoadMoreHandler {

    /**
     * 加载下一页
     */
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
