/*
 * FrameLayout that overlays its inflated children with a centred TextView for the loading, empty
 * and error states. The TextView is created in the constructor but only added after inflation, on
 * top of the XML children, and the view then starts in LOADING. setViewState shows the other
 * children only for CONTENT, and for the other states hides them and shows the message.
 */
package com.renvonor.jysmallstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示内容(xml里的子view)或者加载中/暂无数据/加载失败的状态，初始为加载中
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private final TextView stateView;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added last, so it is drawn above the content children.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setViewState(ViewState.LOADING);
    }

    public void setViewState(ViewState viewState) {
        //内容view只是隐藏，仍在本view里
        for (int i = 0; i < getChildCount(); i++) {
            // Any child that is not the state view counts as content, including children added
            // later at runtime.
            if (getChildAt(i) != stateView) {
                getChildAt(i).setVisibility(viewState == ViewState.CONTENT ? VISIBLE : GONE);
            }
        }
        stateView.setVisibility(viewState == ViewState.CONTENT ? GONE : VISIBLE);
        // CONTENT also gets the failure text, which does no harm since the state view is then
        // GONE.
        stateView.setText(viewState == ViewState.LOADING ? "加载中..." : viewState == ViewState.EMPTY ? "暂无数据" : "加载失败");
    }
}
