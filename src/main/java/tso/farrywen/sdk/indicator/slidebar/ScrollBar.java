package tso.farrywen.sdk.indicator.slidebar;

import android.graphics.Canvas;

/**
 * 选中tab下方的滑块
 */
public interface ScrollBar {

    /**
     * 在选中tab的left到right之间、指示器底部bottom之上画出滑块
     */
    void draw(Canvas canvas, int left, int right, int bottom);
}
