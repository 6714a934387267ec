/*
 * Callbacks a PtrFrameLayout calls to ask whether a pull may start and to begin the refresh.
 */
package tso.farrywen.sdk.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * 是否可以开始下拉刷新
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * 开始刷新
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
