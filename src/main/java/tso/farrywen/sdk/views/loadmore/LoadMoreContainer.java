package tso.farrywen.sdk.views.loadmore;

public interface LoadMoreContainer {

    /**
     * 滑到底部时是否自动加载更多
     */
    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * 使用默认的footer(文字提示，点击加载更多)
     */
    void useDefaultFooter();

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * 加载结束
     *
     * @param emptyResult 本次结果是否为空
     * @param hasMore     是否还有更多数据
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
