/*
 * Hands a new-version download to the system DownloadManager through one lazily created,
 * synchronized singleton. init must be called with a Context before beginDownLoad, because
 * beginDownLoad uses the manager that init fetches.
 */
package tso.farrywen.sdk.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 交给系统的DownloadManager下载新版本
 */
public class UpdateController {

    private static UpdateController instance;

    private DownloadManager downloadManager;

    private UpdateController() {
    }

    public static synchronized UpdateController getInstance() {
        if (instance == null) {
            instance = new UpdateController();
        }
        return instance;
    }

    public void init(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 开始下载
     *
     * @param url   下载地址
     * @param title 通知栏显示的标题
     */
    public void beginDownLoad(String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // The system notification shows progress and stays after the download completes; the id
        // that enqueue returns is not kept.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);
    }
}
