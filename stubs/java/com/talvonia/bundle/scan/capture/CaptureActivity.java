// Stand-in for the scanner screen (route /scan/capture) that IScanResultManager.onStartScan and
// JSIScanCode open: on a device it reads a code with the camera, which this host lacks. It shows
// the "tips" extra, takes the scanned content from a text field in place of the camera and, on
// its button, returns it the way the callers read it (result code 36866, extra SCAN_CONTENT);
// Back returns RESULT_CANCELED. No flash, album or styles.
package com.talvonia.bundle.scan.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/scan/capture")
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra("tips"));
        final EditText content = new EditText(this);
        content.setId(android.R.id.edit);
        content.setHint("扫描内容");
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(36866, new Intent().putExtra("SCAN_CONTENT", content.getText().toString()));
                finish();
            }
        });
        layout.addView(tips);
        layout.addView(content);
        layout.addView(done);
        setContentView(layout);
    }
}
