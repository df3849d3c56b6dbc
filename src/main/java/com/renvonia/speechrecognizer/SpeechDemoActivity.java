/*
 * Demo screen that wires one SpeechRecognizer to two buttons and two text fields. Each button
 * clears both fields, picks the full or the simple dialog mode and starts recognition, and the
 * recognizer then reports live text through iSaying and final text through iResult. Permission
 * results are passed back to the recognizer so that recognition resumes once the user grants
 * access. onDestroy releases the recognizer so that a later instance can be built.
 */
package com.renvonia.speechrecognizer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * 语音识别服务 使用示例
 */
public class SpeechDemoActivity extends AppCompatActivity implements SpeechRecognizer.ISpeechRecognizer {

    private SpeechRecognizer speechRecognizer;
    private Button btn_audio_input;
    private Button btn_audio_input_simple;
    private EditText et_audio_saying;
    private EditText et_audio_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speechrecognizer_demo);
        /**
         * 初始化语音识别组件
         */
        speechRecognizer = new SpeechRecognizer(this, getSupportFragmentManager(), this);
        // The recognizer is built before the views because the click listeners set up here use it.
        // Its constructor throws if an earlier instance was never released.
        initViews();
    }

    private void initViews() {
        et_audio_saying = (EditText) findViewById(R.id.et_audio_saying);
        et_audio_result = (EditText) findViewById(R.id.et_audio_result);
        btn_audio_input = (Button) findViewById(R.id.btn_audio_input);
        btn_audio_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_audio_saying.setText("正在说: ");
                et_audio_result.setText("结果: ");
                /**
                 * 设置语音识别为 普通模式
                 */
                speechRecognizer.setIsSimpleSayingMode(false);
                /**
                 * 开始识别
                 */
                speechRecognizer.start();
            }
        });
        btn_audio_input_simple = (Button) findViewById(R.id.btn_audio_input_simple);
        // Simple mode also sets the dark-background flag. The recognizer reads that flag only when
        // start() builds the simple dialog, so it has to be set before start().
        btn_audio_input_simple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_audio_saying.setText("正在说: ");
                et_audio_result.setText("结果: ");
                /**
                 * 设置语音识别为 简洁 模式
                 */
                speechRecognizer.setIsSimpleSayingMode(true);
                /**
                 * 设置语音识别弹出框 暗底色
                 */
                speechRecognizer.setIsSimpleModeDarkBackgound(true);
                /**
                 * 开始识别
                 */
                speechRecognizer.start();
            }
        });
    }


    /**
     * Function: 正在说的内容
     */
    @Override
    public void iSaying(String saying) {
        et_audio_saying.setText("正在说: " + saying);
    }

    /**
     * Function: 语音识别结果
     */
    @Override
    public void iResult(String result) {
        et_audio_result.setText("结果: " + result);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the recognizer's own request code is forwarded, and the null check skips forwarding
        // when no recognizer exists.
        if (requestCode == SpeechRecognizer.RECORD_AUDIO_PERMISSON_REQUESTCODE && speechRecognizer != null) {
            speechRecognizer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing clears the recognizer's static initialised flag. Without this call, the next
        // SpeechRecognizer construction in the process throws.
        super.onDestroy();
        /**
         * 注销识别服务
         */
        speechRecognizer.release();
    }
}
