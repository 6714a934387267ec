/*
 * Fetches version information on a background thread and compares its version code with the
 * installed app's, reporting through CheckCallback. The callback gets onCheckBegin on start, then
 * onCheckFinish, then one of onVersionNull, onFoundLatestVersion or onCurrentIsLatest. The URL is
 * the first argument passed to execute.
 */
package tso.farrywen.sdk.update.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台获取版本信息，再与已安装的版本比较，结果通过{@link CheckCallback}回调
 */
public class VerifyTask extends AsyncTask<String, Void, String> {

    private Context context;
    private CheckCallback callback;

    public VerifyTask(Context context, CheckCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onCheckBegin();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A non-200 status, like an IOException below, yields null, which onPostExecute
            // reports as onVersionNull.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onCheckFinish();
        // An empty body is not parsed, and a null from the parser is treated the same way.
        UpdateVersion latest = TextUtils.isEmpty(result) ? null : new SimpleJSONParser().parser(result);
        if (latest == null) {
            callback.onVersionNull();
            return;
        }
        // If the package lookup fails, the installed code stays 0, so any positive remote code
        // counts as newer.
        int currentCode = 0;
        try {
            currentCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The comparison is strict: remote 5 against installed 5 gives onCurrentIsLatest, while
        // remote 6 gives onFoundLatestVersion.
        if (latest.getVersionCode() > currentCode) {
            callback.onFoundLatestVersion(latest);
        } else {
            callback.onCurrentIsLatest();
        }
    }
}
