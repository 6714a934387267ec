/*
 * DialogFragment that builds a titled AlertDialog in one of three shapes chosen by type: a message
 * with OK, a message with OK and cancel, or a tappable list. Callers get it from getInstance(type,
 * dialogId) and then set title, message or list and a listener before showing it. These values
 * live only in fields, not in fragment arguments. Each button or item click reaches onClick, which
 * passes the dialogId and the click to the matching listener.
 */
package tso.farrywen.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.List;

import tso.farrywen.sdk.R;

/**
 * 单按钮(10001)、两个按钮(10002)、列表(10003)的Dialog
 */
public class AlertFragmentDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Zero when the system has recreated the fragment through its no-argument constructor, which
     * onCreate detects.
     */
    private int type;
    private int dialogId;
    private String titleStr;
    private String message;
    private List<String> dialogList;
    private DialogSelectListener dialogSelectListener;
    private DialogListSelectListener dialogListSelectListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建(如旋转)后类型、内容和listener已丢失，不再显示空的对话框
        if (type == 0) {
            // Turning showsDialog off keeps onCreateDialog from running, and dismiss then removes
            // the fragment.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleStr);
        // List mode uses no message and no buttons; dialogList must be set before showing, or
        // toArray fails on null.
        if (type == 10003) {
            builder.setItems(dialogList.toArray(new String[0]), this);
        } else {
            builder.setMessage(message);
            builder.setPositiveButton("确定", this);
            // Any type other than 10003 gets OK, and only 10002 adds cancel, so an unknown type
            // behaves like 10001.
            if (type == 10002) {
                builder.setNegativeButton(R.string.cancel, this);
            }
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For a list, which is the item index, used to look up its text; e.g. tapping the second
        // item passes 1 and dialogList.get(1).
        if (type == 10003) {
            if (dialogListSelectListener != null) {
                dialogListSelectListener.onListItemSelected(dialogId, which, dialogList.get(which));
            }
        } else if (dialogSelectListener != null) {
            // For buttons, which is a DialogInterface button constant such as BUTTON_POSITIVE, not
            // an index.
            dialogSelectListener.onDialogButtonClick(dialogId, which);
        }
    }

    /**
     * Fields are set directly rather than through setArguments, so they are lost when the fragment
     * is recreated, which is the case onCreate dismisses.
     */
    public static AlertFragmentDialog getInstance(int type, int dialogId) {
        AlertFragmentDialog fragmentDialog = new AlertFragmentDialog();
        fragmentDialog.type = type;
        fragmentDialog.dialogId = dialogId;
        return fragmentDialog;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
    }

    public void setDialogList(List<String> dialogList) {
        this.dialogList = dialogList;
    }

    public void setDialogSelectListener(DialogSelectListener dialogSelectListener) {
        this.dialogSelectListener = dialogSelectListener;
    }

    public void setDialogListSelectListener(DialogListSelectListener dialogListSelectListener) {
        this.dialogListSelectListener = dialogListSelectListener;
    }
}
