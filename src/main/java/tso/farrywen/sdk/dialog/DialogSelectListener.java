package tso.farrywen.sdk.dialog;

public interface DialogSelectListener {
    /**
     * 按钮被点击后调用的方法
     *
     * @param dialogId 该dialog的id
     * @param which    被点击的按钮(DialogInterface.BUTTON_POSITIVE/BUTTON_NEGATIVE)
     */
    void onDialogButtonClick(int dialogId, int which);
}
