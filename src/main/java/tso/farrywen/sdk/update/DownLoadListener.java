package tso.farrywen.sdk.update;

public interface DownLoadListener {

    /**
     * 当前进度的回调
     * @param progress
     */

    void onPercentUpdate(int progress);

    /**
     * 通知下载的状态
     * @param isSuccess
     * @param errorNum
     */

    void onDone(boolean isSuccess,int errorNum);

    void onCancel();

}
