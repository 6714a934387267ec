/*
 * An activity that shows an available update, reading the version details from a Serializable
 * intent extra. It displays the title and feature text, or placeholder text if the extra is
 * missing. Ignore just closes it. Update hands a download address and title to the shared
 * UpdateController and then closes. onNewIntent reloads the extra and rebuilds the view, so a
 * second launch into the same instance shows the newer version.
 */
package tso.farrywen.sdk.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tso.farrywen.sdk.R;
import tso.farrywen.sdk.update.checker.UpdateVersion;
import tso.farrywen.sdk.util.FLog;

public class UpdateDialogActivity extends FragmentActivity {

    public static final String UPDATE_VERSION_TAG = "update_version";

    private UpdateVersion updateVersion;

    /**
     * Prefixed to the version's target URL to form the full download address in onUpdate.
     */
    private static final String TEST_DOWN_PORT = "https://www.downloads.example";

    private UpdateController updateController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        // An intent without this extra leaves updateVersion null, which initView and onUpdate both
        // handle.
        updateVersion = (UpdateVersion) getIntent().getSerializableExtra(UPDATE_VERSION_TAG);
        initView();
        // The controller is a singleton initialized with the application context, so it does not
        // hold on to this activity after finish.
        updateController = UpdateController.getInstance();
        updateController.init(getApplicationContext());
    }

    private void initView() {
        TextView updateTitleTv = findViewById(R.id.fsdk_update_title);
        TextView updateFeatureTv = findViewById(R.id.fsdk_update_feature);

        if (updateVersion != null) {
            // The app name is joined with a formatted string that takes the version name as its
            // argument; onUpdate builds the same text again to use as the download title.
            String updateTitle = getString(R.string.app_name) + getString(R.string.update_latest_version_title, updateVersion.getVersionName());
            updateTitleTv.setText(updateTitle);

            String updateFeature = updateVersion.getFeature();
            updateFeatureTv.setText(updateFeature);
        } else {
            updateTitleTv.setText(getString(R.string.update_versioninfo_isnull));
            updateFeatureTv.setText(getString(R.string.update_versioninfo_isnull));
        }
        Button ignoreBt = findViewById(R.id.fsdk_update_ignore);
        Button updateBt = findViewById(R.id.fsdk_update_update);
        ignoreBt.setOnClickListener(onClickListener);
        updateBt.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fsdk_update_ignore) {
                onIgnore();
            } else if (id == R.id.fsdk_update_update) {
                onUpdate();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls consistent with the version now
        // shown.
        setIntent(intent);
        updateVersion = (UpdateVersion) intent.getSerializableExtra(UPDATE_VERSION_TAG);
        // Calling initView again re-finds the views and re-sets their listeners; this is harmless
        // because each setter replaces the previous listener.
        initView();
    }

    private void onIgnore() {
        finish();
    }

    private void onUpdate() {
        // With no version information there is nothing to download, so Update acts the same as
        // Ignore.
        if (updateVersion == null) {
            finish();
        } else {
            FLog.i("UpdateDialogActivity", "onUpdate");
            String updateTitle = getString(R.string.app_name)
                    + getString(R.string.update_latest_version_title, updateVersion.getVersionName());

            updateController.beginDownLoad(TEST_DOWN_PORT + updateVersion.getTargetUrl(), updateTitle);
            // The activity closes right after the download is handed off, so the download's
            // progress is left to the controller.
            finish();
        }
    }
}
