/*
 * Pull-to-refresh container whose header is a plain centred TextView. It follows PtrFrameLayout's
 * state callbacks by showing pull, release or refreshing text. Once a key is set with
 * setLastUpdateTimeRelateObject, it stores in SharedPreferences the time each refresh completes
 * and appends that time below the text.
 */
package tso.farrywen.sdk.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 带文字header(下拉刷新/释放刷新/正在刷新... 及上次更新时间)的下拉刷新容器
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final TextView headerView;
    private String timeKey;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // 15dp of vertical padding turned into pixels, e.g. 30px at density 2.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setText("下拉刷新");
        setHeaderView(headerView);
    }

    /**
     * 按此对象的类名保存上次更新时间
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the class name, so all objects of one class share one stored time.
        timeKey = object.getClass().getName();
        // Redraws at once, so a time saved earlier shows before any pull.
        onHeaderState(IDLE);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("ptr_classic_last_update", Context.MODE_PRIVATE);
    }

    @Override
    protected void onHeaderState(int state) {
        // The time is stored before it is read back, so the text already shows the refresh that
        // just ended.
        if (state == COMPLETE && timeKey != null) {
            prefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
        }
        // IDLE, PULL and COMPLETE all fall through to the pull prompt.
        String text = state == RELEASE ? "释放刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新";
        // Zero means no time was ever stored, and then no time line is added.
        long time = timeKey == null ? 0 : prefs().getLong(timeKey, 0);
        if (time > 0) {
            text += "\n上次更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
        }
        headerView.setText(text);
    }
}
