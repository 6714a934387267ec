/*
 * Decides whether content is already scrolled to its top, so that a pull-down may begin.
 */
package tso.farrywen.sdk.ptr;

import android.view.View;
import android.widget.AbsListView;

public class PtrDefaultHandler {

    /**
     * content是否已经在顶部，可以下拉
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content instanceof AbsListView) {
            AbsListView listView = (AbsListView) content;
            // && binds before ||: a list is at top when it has no children, or when its first item
            // is shown with its top not above the top padding.
            return listView.getChildCount() == 0 || listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        // Other views count as at top when they cannot scroll further up.
        return !content.canScrollVertically(-1);
    }
}
