/*
 * A DialogFragment that shows the caller's adapter as a pick-one list with a cancel button and
 * reports the tapped row to a SingleSelectListener. The adapter and listener are held only in
 * fields set by getInstance and the setter, not in the arguments Bundle. So after the fragment is
 * recreated they are null, and onCreate then suppresses and dismisses the dialog.
 */
package tso.farrywen.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.BaseAdapter;

import tso.farrywen.sdk.R;

public class SingleChoiceDialog extends DialogFragment {

    /**
     * The adapter is set only through getInstance, so a null value here means the fragment was
     * rebuilt by the system.
     */
    private BaseAdapter adapter;
    private SingleSelectListener dialogListSelectListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建(如旋转)后adapter和listener已丢失，不再显示空的对话框
        if (adapter == null) {
            // Turning off showsDialog stops the fragment from building a dialog around the null
            // adapter before dismiss removes it.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder singleChoiceListDialog =
                new AlertDialog.Builder(getActivity());
        singleChoiceListDialog.setTitle("请选择");
        // Set the cancel button
        singleChoiceListDialog.setPositiveButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );
        // AlertDialog closes itself after an item is tapped; the listener gets the index and the
        // adapter's item at that index.
        singleChoiceListDialog.setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListSelectListener != null) {
                            dialogListSelectListener.onListItemSelected(which, adapter.getItem(which));
                        }
                    }
                }
        );
        singleChoiceListDialog.setCancelable(false);
        return singleChoiceListDialog.create();
    }

    /**
     * Construct instances through this factory rather than the bare constructor, otherwise the
     * adapter stays null and onCreate dismisses the fragment.
     */
    public static SingleChoiceDialog getInstance(BaseAdapter adapter) {
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog();
        singleChoiceDialog.setMlistAdapter(adapter);
        return singleChoiceDialog;
    }

    public void setDialogListSelectListener(SingleSelectListener dialogListSelectListener) {
        this.dialogListSelectListener = dialogListSelectListener;
    }

    private void setMlistAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
