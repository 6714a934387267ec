/*
 * Static helpers for showing common dialogs and toasts. The alert variants all build an
 * AlertFragmentDialog, configure it through setters and show it on the given FragmentManager. They
 * differ only in the first argument passed to getInstance and in which setters they call. The
 * progress methods share one static CusProgressDialog: a show call either creates and shows a
 * fresh dialog or updates the message of the one already visible, and closeProgressDialog
 * dismisses it and clears the reference.
 */
package tso.farrywen.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.List;

/**
 * 常用的Dialog
 */

public class DialogHelper {

    /**
     * This is the only progress dialog these helpers manage, so a second show call while one is
     * visible reuses it instead of stacking a new dialog. It keeps the Context it was built with
     * until it is dismissed or replaced.
     */
    private static CusProgressDialog cusProgressDialog;

    /**
     * 单选按钮Dialog
     *
     * @param title
     * @param message
     * @param isCancelable
     * @param dialogSelectListener
     * @param dialogId
     */
    public static void showSingleDialog(FragmentManager fragMan, String title, String message,
                                        boolean isCancelable, DialogSelectListener dialogSelectListener, int dialogId) {
        // The dialogId is passed to getInstance along with the variant code, presumably so the
        // listener can tell which dialog a callback came from.
        AlertFragmentDialog fragmentDialog = AlertFragmentDialog.getInstance(10001, dialogId);
        fragmentDialog.setTitleStr(title);
        fragmentDialog.setMessage(message);
        fragmentDialog.setIsCancelable(isCancelable);
        fragmentDialog.setDialogSelectListener(dialogSelectListener);
        fragmentDialog.show(fragMan, null);
    }

    /**
     * 单选按钮Dialog
     *
     * @param message
     * @param dialogSelectListener
     * @param dialogId
     */
    public static void showSingleDialog(FragmentManager fragMan, String message, DialogSelectListener dialogSelectListener, int dialogId) {
        // The shorter overload fixes the title to "提示" and makes the dialog cancelable.
        showSingleDialog(fragMan, "提示", message, true, dialogSelectListener, dialogId);
    }

    /**
     * 两个按钮Dialog
     *
     * @param title
     * @param message
     * @param isCancelable
     * @param dialogSelectListener
     * @param dialogId
     */
    public static void showDoubleDialog(FragmentManager fragMan, String title, String message, boolean isCancelable, DialogSelectListener dialogSelectListener, int dialogId) {
        AlertFragmentDialog fragmentDialog = AlertFragmentDialog.getInstance(10002, dialogId);
        fragmentDialog.setTitleStr(title);
        fragmentDialog.setMessage(message);
        fragmentDialog.setIsCancelable(isCancelable);
        fragmentDialog.setDialogSelectListener(dialogSelectListener);
        fragmentDialog.show(fragMan, null);
    }


    /**
     * 两个按钮Dialog
     *
     * @param message
     * @param dialogSelectListener
     * @param dialogId
     */
    public static void showDoubleDialog(FragmentManager fragMan, String message, DialogSelectListener dialogSelectListener, int dialogId) {
        // Like the single-button shorthand, this uses the "提示" title and makes the dialog
        // cancelable.
        showDoubleDialog(fragMan, "提示", message, true, dialogSelectListener, dialogId);
    }

    /**
     * 列表Dialog
     *
     * @param title
     * @param listItem
     * @param dialogListSelectListener
     * @param dialogId
     */
    public static void showListDialog(FragmentManager fragMan, String title, List<String> listItem, DialogListSelectListener dialogListSelectListener,
                                      int dialogId) {
        AlertFragmentDialog fragmentDialog = AlertFragmentDialog.getInstance(10003, dialogId);
        fragmentDialog.setTitleStr(title);
        fragmentDialog.setDialogList(listItem);
        // List dialogs are always created non-cancelable, whatever the caller needs, so the user
        // has to pick an item.
        fragmentDialog.setIsCancelable(false);
        fragmentDialog.setDialogListSelectListener(dialogListSelectListener);
        fragmentDialog.show(fragMan, null);
    }


    /**
     * 单选列表Dialog
     *
     * @param fragMan
     * @param adapter
     * @param singleSelectListener
     */
    public static void showSingleChoiceDialog(FragmentManager fragMan, BaseAdapter adapter, SingleSelectListener singleSelectListener) {
        // A null adapter silently shows nothing and never calls the listener.
        if (adapter != null) {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.getInstance(adapter);
            singleChoiceDialog.setCancelable(false);
            singleChoiceDialog.setDialogListSelectListener(singleSelectListener);
            singleChoiceDialog.show(fragMan, null);
        }
    }


    /**
     * 设置显示progressdialog
     *
     * @param context context
     * @param msg     dialog显示的msg
     */
    public static void showProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg, false, null);
    }

    /**
     * 设置progressdialog是否点击返回后可以取消
     *
     * @param context   context
     * @param msg       dialog显示的msg
     * @param cancelale true--可以取消,false--不可以取消
     */
    public static void showProgressDialog(Context context, String msg, boolean cancelale) {
        showProgressDialog(context, msg, cancelale, null);
    }

    /**
     * 设置显示progressdialog
     *
     * @param context          context
     * @param msg              msg
     * @param cancelale        是否可以取消
     * @param onCancelListener 取消的监听器
     */
    public static void showProgressDialog(Context context, String msg, boolean cancelale, DialogInterface.OnCancelListener onCancelListener) {
        // 已被取消或关闭的dialog不再复用
        if (cusProgressDialog == null || !cusProgressDialog.isShowing()) {
            // Any earlier reference that is no longer showing, for example after the user backed
            // out of it, is simply replaced here; the new dialog takes the cancelable flag and
            // cancel listener from this call.
            cusProgressDialog = new CusProgressDialog(context);
            cusProgressDialog.setMessage(msg);
            cusProgressDialog.setCancelable(cancelale);
            cusProgressDialog.setOnCancelListener(onCancelListener);
            cusProgressDialog.show();
        } else {
            if (cusProgressDialog.isShowing()) {
                // While a dialog is visible, only its message changes; the cancelable flag and
                // listener passed in this call are ignored.
                cusProgressDialog.setMessage(msg);
            }
        }
    }

    /**
     * 关闭progressdialog
     */
    public static void closeProgressDialog() {
        if (cusProgressDialog != null && cusProgressDialog.isShowing()) {
            // Clearing the reference after dismissing makes the next show call build a fresh
            // dialog with the current Context.
            cusProgressDialog.dismiss();
            cusProgressDialog = null;
        }
    }

    /**
     * 显示较短的Toast
     *
     * @param context
     * @param message
     */
    public static void shortToast(Context context, String message) {
        // Toasts are shown straight away through the given Context and are not tracked by this
        // class.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示较长的Toast
     *
     * @param context
     * @param message
     */
    public static void longToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


}
