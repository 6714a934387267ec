/*
 * A cancelable popup that offers two delete actions for a list entry. The public constructor
 * chains to a private one, which inflates the layout and wires both buttons to one shared click
 * listener. On a tap, the dialog dismisses itself and reports a type code together with the
 * position it was created with, so the caller knows which entry and which action were chosen.
 */
package com.renvonor.jysmallstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvonor.jysmallstore.R;

public class PopDialog extends Dialog {

    private OnPopDialogSelectListener onPopDialogSelectListener;
    private int position;

    public PopDialog(Context context, int position, OnPopDialogSelectListener onPopDialogSelectListener) {
        // The chained constructor runs initView before the listener and position are assigned;
        // this is harmless because clicks arrive only after construction has finished.
        this(context, R.style.cus_normal_dialog);
        this.onPopDialogSelectListener = onPopDialogSelectListener;
        this.position = position;
    }

    private PopDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.setContentView(R.layout.mpopwindow_layout);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        TextView deleteItem = findViewById(R.id.pop_delete_item);
        TextView deleteAll = findViewById(R.id.pop_delete_all);
        deleteItem.setOnClickListener(onClickListener);
        deleteAll.setOnClickListener(onClickListener);
    }

    /**
     * As a field initializer, this runs right after the Dialog super constructor and before
     * initView, so the listener is non-null when initView attaches it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_delete_item:
                    // The dialog dismisses itself before the callback runs, so the callback can
                    // open another dialog without this one still showing.
                    dismiss();
                    if (onPopDialogSelectListener != null) {
                        // Type 1 means delete this item and type 2 means delete all, as the
                        // interface documents.
                        onPopDialogSelectListener.onSelect(1, position);
                    }
                    break;
                case R.id.pop_delete_all:
                    dismiss();
                    if (onPopDialogSelectListener != null) {
                        onPopDialogSelectListener.onSelect(2, position);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setOnPopDialogSelectListener(OnPopDialogSelectListener onPopDialogSelectListener) {
        this.onPopDialogSelectListener = onPopDialogSelectListener;
    }

    public interface OnPopDialogSelectListener {
        /**
         * 选择的方法
         *
         * @param type     1--删除单项, 2--删除全部
         * @param position
         */
        void onSelect(int type, int position);
    }

}
