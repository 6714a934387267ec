/*
 * Horizontal LinearLayout of tabs that draws a ColorBar under the selected tab. addTab applies the
 * width mode: with splitAuto each tab gets zero width and weight 1 so the row is divided evenly,
 * otherwise tabs wrap their content. select marks one child as selected and redraws, and
 * dispatchDraw then paints the bar between that child's left and right edges at the bottom of the
 * view.
 */
package tso.farrywen.sdk.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import tso.farrywen.sdk.indicator.slidebar.ColorBar;

/**
 * 一行tab，选中的tab下方画出滑块
 */
public class ScrollIndicatorView extends LinearLayout {

    private ColorBar scrollBar;
    private boolean splitAuto;
    /**
     * Index of the tab under the bar; starts at 0.
     */
    private int selected;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param splitAuto true:tab平分宽度
     */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        // Tabs already added are re-split, so the mode can change after the tabs exist.
        for (int i = 0; i < getChildCount(); i++) {
            split(getChildAt(i));
        }
        requestLayout();
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    private void split(View tab) {
        // The cast holds because split only runs on children, whose params addView has already
        // made LinearLayout params.
        LayoutParams params = (LayoutParams) tab.getLayoutParams();
        params.width = splitAuto ? 0 : LayoutParams.WRAP_CONTENT;
        params.weight = splitAuto ? 1 : 0;
    }

    /**
     * Added before splitting, since the params are only of the right type once the tab is a child.
     */
    void addTab(View tab) {
        addView(tab);
        split(tab);
    }

    void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips the bar when the selected index is past the last tab, e.g. before any tabs are
        // added.
        if (scrollBar != null && selected < getChildCount()) {
            View tab = getChildAt(selected);
            // The bar spans the tab's own bounds, so with wrap-content tabs it follows each tab's
            // width.
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
