/*
 * A progress dialog built from the SDK's own layout and style, centered in its window, whose note
 * text can be changed through setMessage.
 */
package tso.farrywen.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tso.farrywen.sdk.R;

/**
 * 自定义的Progress {@link Dialog}
 */
public class CusProgressDialog extends Dialog {

    private TextView msgView;

    public CusProgressDialog(Context context) {
        this(context, R.style.farrywen_sdk_progress_dialog);
    }

    public CusProgressDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        // The gravity is written into the window's attributes object before the content view is
        // set.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        this.setContentView(R.layout.fsdk_cusprogress_dialog);
        // msgView stays null if the layout has no view with this id, which is why setMessage
        // checks it before use.
        this.msgView = findViewById(R.id.cusProgress_note);
    }


    /**
     * 设置显示的progress信息
     *
     * @param msg progress提示文字
     */
    public void setMessage(String msg) {
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    /**
     * 触发cancel事件的时候会调用此方法
     *
     * @param listener DialogInterface.OnCancelListener
     */
    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }


}
