package com.wellevio.mcgj.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.SysUtils;

/**
 * Shown once after the app was updated (the store page opens it for each new version code): it
 * names the version and closes with RESULT_OK on a tap, after which the store page shows its
 * newcomer guide.
 */
public class UpdatedInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_info);
        ((TextView) findViewById(R.id.tv_version)).setText("版本更新 " + SysUtils.getVersionName(this));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
