package tso.farrywen.sdk.dialog;

public interface SingleSelectListener {
    /**
     * 某项被选中后调用的方法
     *
     * @param pos  选中项的position
     * @param item 该项的实体对象(当所传item为String类型时使用)
     */
    void onListItemSelected(int pos, Object item);
}
