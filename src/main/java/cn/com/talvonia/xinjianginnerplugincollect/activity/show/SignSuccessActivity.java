/*
 * Shows a fixed success page whose own button does nothing but close it, returning no result code
 * or data.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;

import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

/**
 * <p>签收成功页面<p>
 */
public class SignSuccessActivity extends AppBaseActivity {
    private Button btn_sign_success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_sign_success);
        initTitle();
        initView();
    }

    /** 初始化标题 */
    private void initTitle() {
        onShowCenterTitle(R.string.module_collect_title_sign_success);
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    /** 初始化视图 */
    private void initView() {
        btn_sign_success = (Button)findViewById(R.id.btn_sign_success);
        // Finishes without a result code, so a caller waiting for a result gets no data from this
        // screen.
        btn_sign_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(AcFinishBean.obtain());
            }
        });
    }
}
