/*
 * FrameLayout that implements pull-to-refresh over one content child by moving a header and the
 * content down together. dispatchTouchEvent takes over a gesture once the PtrHandler reports the
 * content at its top and the finger moves down. It then cancels the child's touch and tracks the
 * pull offset, and starts a refresh on reaching the header height or on release past it, as
 * pullToRefresh selects. refreshComplete hides the header no sooner than loadingMinTime after the
 * refresh began. Subclasses supply the header with setHeaderView and follow state changes in
 * onHeaderState.
 */
package tso.farrywen.sdk.ptr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉刷新的容器，包着唯一的content(xml里的子view)，下拉时在content上方露出header
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * State codes passed to onHeaderState; state starts at IDLE.
     */
    protected static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3, COMPLETE = 4;

    private View header;
    private View content;
    private PtrHandler ptrHandler;
    private boolean pullToRefresh;
    private boolean pulling;
    private boolean refreshing;
    private int state;
    /**
     * Current downward shift in pixels of header and content together; it never goes below 0.
     */
    private int offset;
    private int loadingMinTime;
    private long refreshBeginTime;
    private float lastY;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Clears refreshing, reports COMPLETE and moves both views back to offset 0.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
            setState(COMPLETE);
            setOffset(0);
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setHeaderView(View view) {
        header = view;
        // Kept invisible until the offset is above 0.
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * header状态变化时调用，子类据此更新header
     */
    protected void onHeaderState(int state) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child except the header is checked, and the last one becomes content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                content = getChildAt(i);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        // The header ends where the content begins, so at offset 0 it sits just above the top
        // edge; e.g. header height 90 and offset 40 show its bottom 40px.
        int t = getPaddingTop() + offset;
        if (header != null) {
            header.layout(l, t - header.getMeasuredHeight(), l + header.getMeasuredWidth(), t);
        }
        if (content != null) {
            content.layout(l, t, l + content.getMeasuredWidth(), t + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (header == null || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // The down event still reaches the children, but returning true keeps the rest of
                // the gesture coming here.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // The move goes to the children while refreshing, or when no pull is active and
                // the finger moves up or stays level, no handler is set, or the handler refuses.
                if (refreshing || !pulling && (dy <= 0 || ptrHandler == null
                        || !ptrHandler.checkCanDoRefresh(this, content, header))) {
                    break;
                }
                if (!pulling) {
                    //开始下拉，取消子view的触摸
                    pulling = true;
                    // The children get a cancel copy of the event, so a pressed row or inner
                    // scroll stops once the pull takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // Clamped at 0, e.g. offset 80 with dy -100 gives 0.
                setOffset(Math.max(0, offset + Math.round(dy)));
                if (offset >= headerHeight()) {
                    // In pull-to-refresh mode reaching the header height starts the refresh
                    // mid-gesture; later moves are then ignored because refreshing is true.
                    if (pullToRefresh) {
                        startRefresh();
                    } else {
                        setState(RELEASE);
                    }
                } else {
                    setState(PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no pull in progress goes to the children as usual.
                if (!pulling) {
                    break;
                }
                pulling = false;
                if (!refreshing) {
                    // A release past the header height starts a refresh; a shorter pull springs
                    // back to 0.
                    if (offset >= headerHeight()) {
                        startRefresh();
                    } else {
                        setState(IDLE);
                        setOffset(0);
                    }
                }
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int headerHeight() {
        // A header not yet measured is measured unconstrained, so the threshold is known before
        // the first layout pass.
        if (header.getMeasuredHeight() == 0) {
            header.measure(0, 0);
        }
        return header.getMeasuredHeight();
    }

    private void setOffset(int newOffset) {
        // Both views move by the difference, e.g. going from 30 to 50 shifts each by 20.
        header.offsetTopAndBottom(newOffset - offset);
        content.offsetTopAndBottom(newOffset - offset);
        offset = newOffset;
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    private void setState(int newState) {
        // Repeated states are dropped, so onHeaderState runs only on a change, not on every move.
        if (state != newState) {
            state = newState;
            onHeaderState(newState);
        }
    }

    private void startRefresh() {
        refreshing = true;
        refreshBeginTime = SystemClock.uptimeMillis();
        // The header is shown in full for the whole refresh.
        setOffset(headerHeight());
        setState(REFRESHING);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * 刷新结束，收起header(至少显示loadingMinTime)
     */
    public void refreshComplete() {
        // Does nothing when no refresh is running.
        if (!refreshing) {
            return;
        }
        // e.g. loadingMinTime 1000 and 300ms elapsed give 700, so the hide is posted 700ms later;
        // with no minimum it runs at once.
        long delay = loadingMinTime - (SystemClock.uptimeMillis() - refreshBeginTime);
        // A pending hide is dropped first, so repeated calls leave only one scheduled.
        handler.removeCallbacks(hideRunnable);
        if (delay > 0) {
            handler.postDelayed(hideRunnable, delay);
        } else {
            hideRunnable.run();
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * @param pullToRefresh true:下拉超过header高度即刷新; false:释放时刷新
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * 刷新状态最少显示的时间(ms)
     */
    public void setLoadingMinTime(int loadingMinTime) {
        this.loadingMinTime = loadingMinTime;
    }
}
