/*
 * Starts an update check for a URL and turns its outcome into toasts or an update dialog. Each
 * entry point stores the context and whether the user asked, then hands the URL and checkCallback
 * to a VerifyTask. User checks show toasts for the begin, null and already-latest outcomes, and
 * are gated by the static isChecking flag, which onCheckFinish clears. Automatic checks stay
 * silent unless onFoundLatestVersion fires.
 */
package tso.farrywen.sdk.update.checker;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import tso.farrywen.sdk.R;
import tso.farrywen.sdk.update.UpdateDialogActivity;

public class AppUpdate {
    private Context context;
    private boolean isByUser;

    /**
     * Static, so it is shared by every AppUpdate instance. Only checkUpdateByUser sets it, so
     * automatic checks neither set nor consult it.
     */
    static boolean isChecking;
    private CheckCallback checkCallback = new CheckCallback() {
        @Override
        public void onCheckBegin() {
            if (isByUser) {
                Toast.makeText(context, context.getString(R.string.update_onChecking_note), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCheckFinish() {
            if (isChecking) {
                setIsChecking(false);
            }
        }

        @Override
        public void onVersionNull() {
            if (isByUser) {
                Toast.makeText(context, context.getString(R.string.update_versioninfo_isnull), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFoundLatestVersion(UpdateVersion latestVersion) {
            // Runs for automatic and user checks alike, unlike the toast outcomes.
            showLatestVersion(context, latestVersion);
        }


        @Override
        public void onCurrentIsLatest() {
            if (isByUser) {
                Toast.makeText(context, context.getString(R.string.update_latest_version_label), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 检测版本更新
     *
     * @param context
     */
    public void checkUpdate(Context context, String url) {
        if (NetUtil.isNetworkEnable(context)) {
            this.isByUser = false;
            this.context = context;
            onCheck(url);
        }
    }

    /**
     * 检测版本更新，用户操作
     *
     * @param context
     */
    public void checkUpdateByUser(Context context, String url) {
        if (!NetUtil.isNetworkEnable(context)) {
            Toast.makeText(context, context.getString(R.string.update_network_unenable), Toast.LENGTH_SHORT).show();
        } else {
            // A second user tap while a check runs is ignored until onCheckFinish resets the flag.
            if (!isChecking) {
                this.isByUser = true;
                this.context = context;
                setIsChecking(true);
                onCheck(url);
            }
        }
    }

    private void onCheck(String url) {
        VerifyTask task = new VerifyTask(context, checkCallback);
        task.execute(url);
    }


    private static void setIsChecking(boolean b) {
        isChecking = b;
    }

    private void showLatestVersion(Context context, UpdateVersion updateVersion) {
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        // SINGLE_TOP reuses an UpdateDialogActivity already on top of its task instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // UpdateVersion is Serializable so it can travel as an extra.
        intent.putExtra(UpdateDialogActivity.UPDATE_VERSION_TAG, updateVersion);

        context.startActivity(intent);


    }
}
