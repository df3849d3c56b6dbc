/*
 * Lets the user pick which server the app talks to: a preset pre-release address, a preset
 * production address, or a custom IP and port. The screen starts from the config stored in
 * ConstantValue, or the pre-release preset if none is stored, and checks the matching radio
 * button. Switching radio buttons replaces configInfoBean for the presets only. The custom choice
 * is built from the text fields when OK is pressed. OK stores the chosen config, applies it
 * through ConstantValue.initBetaConfigs, then closes the screen.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.ConfigInfoBean;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

/**
 * <p>配置项页面<p>
 */
public class ConfigureActivity extends AppBaseActivity {
    private RadioGroup radioGroup;
    private RadioButton rb_pre;
    private RadioButton rb_pro;
    private RadioButton rb_custom;
    private View ll_custom;
    private EditText et_ip;
    private EditText et_port;
    private Button btn_ok;

    /** 当前选择配置项 */
    private ConfigInfoBean configInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_configure);
        initTitle();
        initView();

    }

    /**
     * <p>初始化标题<p>
     */
    private void initTitle() {
        onShowCenterTitle("配置项");
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    /**
     * <p>初始化视图<p>
     */
    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rb_pre = (RadioButton) findViewById(R.id.rb_pre);
        rb_pro = (RadioButton) findViewById(R.id.rb_pro);
        rb_custom = (RadioButton) findViewById(R.id.rb_custom);
        ll_custom = findViewById(R.id.ll_custom);
        et_ip = (EditText) findViewById(R.id.et_ip);
        et_port = (EditText) findViewById(R.id.et_port);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        configInfoBean = ConstantValue.getConfigInfo();
        // No stored config yet, so fall back to the pre-release preset; the type checks below then
        // have an object to read.
        if (configInfoBean == null) {
            configInfoBean = new ConfigInfoBean("https://pre.server.example:6019", ConfigInfoBean.Type.PRE);
        }
        // These buttons are checked before the change listener is attached below, so restoring the
        // saved state does not overwrite configInfoBean.
        if (configInfoBean.type.equals(ConfigInfoBean.Type.PRE)) {
            rb_pre.setChecked(true);
            ll_custom.setVisibility(View.INVISIBLE);
        } else if (configInfoBean.type.equals(ConfigInfoBean.Type.PRO)) {
            rb_pro.setChecked(true);
            ll_custom.setVisibility(View.INVISIBLE);
        } else if (configInfoBean.type.equals(ConfigInfoBean.Type.CUSTOM)){
            rb_custom.setChecked(true);
            ll_custom.setVisibility(View.VISIBLE);
            et_ip.setText(configInfoBean.ip);
            et_port.setText(configInfoBean.port);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pre) {
                    configInfoBean = new ConfigInfoBean("https://pre.server.example:6019", ConfigInfoBean.Type.PRE);
                    ll_custom.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.rb_pro) {
                    configInfoBean = new ConfigInfoBean("http://pro.server.example:8003", ConfigInfoBean.Type.PRO);
                    ll_custom.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.rb_custom) {
                    // Selecting custom only reveals the fields; configInfoBean still holds the
                    // previous preset until OK builds a custom one from the text.
                    ll_custom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_ok) {
            // Custom requires both fields to be non-blank after trimming; if either is blank, a
            // toast shows and the screen stays open with nothing saved.
            if (rb_custom.isChecked()) {
                if (StringUtil.isEmpty(et_ip.getText().toString().trim())) {
                    iShowToast("请填写ip地址");
                    return;
                }
                if (StringUtil.isEmpty(et_port.getText().toString().trim())) {
                    iShowToast("请填写端口号");
                    return;
                }
                configInfoBean = new ConfigInfoBean(et_ip.getText().toString().trim(), et_port.getText().toString().trim(), ConfigInfoBean.Type.CUSTOM);
            }

            // The choice is both stored and applied before the screen closes. Leaving any other
            // way skips both steps, so the previous config stays in ConstantValue.
            ConstantValue.setConfigInfo(configInfoBean);
            ConstantValue.initBetaConfigs(configInfoBean);

            finishActivity(AcFinishBean.obtain());


        }
    }
}
