/*
 * Collects a free-text reason for returning a task and sends it back to the caller. OK is rejected
 * with a toast while the field is empty. Otherwise the screen finishes with the task-return-cause
 * result code and the text in the "KEY_TASK_RETURN_CAUSE" extra.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

/**
 * <p>任务退回原因页面<p>
 */
public class TaskReturnCauseActivity extends AppBaseActivity {
    private EditText et_return_cause;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_task_return_cause);
        initTitle();
        initView();
    }

    /** 初始化标题 */
    private void initTitle() {
        onShowCenterTitle(R.string.module_collect_title_task_return);
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    /** 初始化视图 */
    private void initView() {
        et_return_cause = (EditText)findViewById(R.id.et_return_cause);
        btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_ok) {
            // The check does not trim, so a reason made only of spaces passes and is returned as
            // typed.
            if (StringUtil.isEmpty(et_return_cause.getText().toString())) {
                iShowToast(R.string.module_collect_hint_return_cause);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("KEY_TASK_RETURN_CAUSE", et_return_cause.getText().toString());
            // The caller gets the reason only together with this result code; closing the screen
            // any other way returns neither.
            finishActivity(AcFinishBean.obtain().addResultCode(ConstantValue.ACTIVITY_RESULT_CODE_TASK_RETURN_CAUSE).addResultIntent(intent));
        }
    }
}
