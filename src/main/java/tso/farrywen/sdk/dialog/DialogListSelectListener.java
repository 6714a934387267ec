package tso.farrywen.sdk.dialog;

public interface DialogListSelectListener {
    /**
     * 列表某项被选中后调用的方法
     *
     * @param dialogId 该dialog的id
     * @param pos      选中项的position
     * @param item     选中项的文字
     */
    void onListItemSelected(int dialogId, int pos, String item);
}
