/*
 * Solid-colour bar drawn as a rectangle of fixed pixel height whose bottom edge is given by the
 * caller.
 */
package tso.farrywen.sdk.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 纯色的滑块
 */
public class ColorBar {

    private final Paint paint = new Paint();
    private final int height;

    /**
     * @param color  颜色
     * @param height 高度(px)
     */
    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /**
     * 在选中tab的left到right之间、指示器底部bottom之上画出滑块
     */
    public void draw(Canvas canvas, int left, int right, int bottom) {
        // e.g. height 6 and bottom 120 fill from y 114 to 120 between left and right.
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
