// Stand-in for the zxing camera scanner screen (com.zxing.scanner.CaptureActivity) that HomeFragment
// starts for a result. No camera: the code the camera would read is typed in, and 确定 returns it
// with result code 222 and the extra "scanResult".
package com.zxing.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    public static final int RESULT_SCANNED = 222;
    public static final String EXTRA_RESULT = "scanResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("飞券串码");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            setResult(RESULT_SCANNED, new Intent().putExtra(EXTRA_RESULT, input.getText().toString()));
            finish();
        });
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }
}
