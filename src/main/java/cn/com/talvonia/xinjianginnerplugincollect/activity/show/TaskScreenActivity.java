/*
 * Filter screen for the task list: a completion date range and one task type picked from a grid.
 * Values passed in by the caller pre-fill the date texts and the selected type. Picking a date
 * opens DateSelectDialog, whose callback iDateSet checks the new date against the other bound
 * before showing it. Clear empties both dates and the type selection, and OK sends the current
 * texts and type back to the caller. The shown texts, not timeStart and timeEnd, are what gets
 * returned.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaskScreenAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.DateConvertUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.TimeUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.DateSelectDialog;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

/**
 * <p>任务筛选页面<p>
 */
public class TaskScreenActivity extends AppBaseActivity implements DateSelectDialog.IDateSetListener {
    private TextView tv_completion_start;
    private TextView tv_completion_end;
    private GridView gv_task_type;
    private TaskScreenAdapter mAdapter;
    private Button btn_clear_screen;
    private Button btn_ok;

    /**
     * Working values for the range check in iDateSet; they may hold a rejected date that was never
     * shown, so the result is taken from the text views.
     */
    private String timeStart;
    private String timeEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_task_screen);
        initTitle();
        initView();
        initBundle();
    }

    /** 初始化标题 */
    private void initTitle() {
        onShowCenterTitle(R.string.module_collect_title_sign_screen);
        // Unlike the other screens, which put a back button on the left, this screen puts its
        // close button on the right.
        onShowTitleButton(R.drawable.ic_close, TitleDirect.RIGHT, TitleType.IMG, "MENU_CLOSE");
    }

    /** 初始化视图 */
    private void initView() {
        tv_completion_start = (TextView) findViewById(R.id.tv_completion_start);
        tv_completion_end = (TextView) findViewById(R.id.tv_completion_end);
        gv_task_type = (GridView) findViewById(R.id.gv_task_type);
        btn_clear_screen = (Button) findViewById(R.id.btn_clear_screen);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_completion_start.setOnClickListener(this);
        tv_completion_end.setOnClickListener(this);
        btn_clear_screen.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // The task types are read from UserInfoManagerCollect once, when the view is built.
        mAdapter = new TaskScreenAdapter(this, UserInfoManagerCollect.getInstance().getTaskTypes(), R.layout.module_collect_item_task_type);
        gv_task_type.setAdapter(mAdapter);
    }

    /**
     * <p>初始化外部传入数据<p>
     */
    private void initBundle() {
        // With no extras, both dates start empty and no type is selected.
        if (getIntent() != null && getIntent().getExtras() != null) {
            timeStart = getIntent().getExtras().getString("KEY_TASK_SCREEN_TIME_START");
            timeEnd = getIntent().getExtras().getString("KEY_TASK_SCREEN_TIME_END");
            String taskType = getIntent().getExtras().getString("KEY_TASK_SCREEN_TASK_TYPE");
            // Empty or missing values leave each view as laid out, so a caller can pass only the
            // bounds it has.
            if (StringUtil.isNotEmpty(timeStart)) {
                tv_completion_start.setText(timeStart);
            }
            if (StringUtil.isNotEmpty(timeEnd)) {
                tv_completion_end.setText(timeEnd);
            }
            if (StringUtil.isNotEmpty(taskType)) {
                mAdapter.setSelectedSxdm(taskType);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_completion_start) {
            // The tag tells iDateSet which bound the picked date belongs to, since one listener
            // serves both dialogs.
            DateSelectDialog dialog = new DateSelectDialog(this, this, true, "completion_start");
            dialog.show();

        } else if (viewId == R.id.tv_completion_end) {
            DateSelectDialog dialog = new DateSelectDialog(this, this, true, "completion_end");
            dialog.show();
        } else if (viewId == R.id.btn_clear_screen) {
            clearScreen();
        } else if (viewId == R.id.btn_ok) {
            startScreen();
        }
    }

    @Override
    public void iDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String tag) {
        if (tag.equals("completion_start")) {
            // DatePicker months start at 0, so one is added before formatting; monthOfYear 0 is
            // passed as month 1.
            timeStart = DateConvertUtil.getValuedDate(year, monthOfYear + 1, dayOfMonth);
            timeEnd = tv_completion_end.getText().toString();
            // A start after the shown end is refused with a toast and the old start stays shown.
            // Equal dates pass, because only a strictly smaller end is rejected.
            if (StringUtil.isNotEmpty(timeEnd)) {
                if (TimeUtil.getMillisFromDate(timeEnd) < TimeUtil.getMillisFromDate(timeStart)) {
                    iShowToast("不可选择最晚时间之后的日期");
                    return;
                }
            }
            tv_completion_start.setText(DateConvertUtil.getValuedDate(year, monthOfYear + 1, dayOfMonth));
        } else if (tag.equals("completion_end")) {
            // Mirrors the start case: the new end is compared with the shown start, and an end
            // before it is refused.
            timeStart = tv_completion_start.getText().toString();
            timeEnd = DateConvertUtil.getValuedDate(year, monthOfYear + 1, dayOfMonth);
            if (StringUtil.isNotEmpty(timeStart)) {
                if (TimeUtil.getMillisFromDate(timeEnd) < TimeUtil.getMillisFromDate(timeStart)) {
                    iShowToast("不可选择最早时间之前的日期");
                    return;
                }
            }
            tv_completion_end.setText(DateConvertUtil.getValuedDate(year, monthOfYear + 1, dayOfMonth));
        }
    }

    /** 清空筛选内容 */
    private void clearScreen() {
        // Only the views are cleared, and timeStart and timeEnd keep their values. This does not
        // change the result, because iDateSet refills them from the views before comparing and
        // startScreen reads the views.
        tv_completion_start.setText("");
        tv_completion_end.setText("");
        mAdapter.clearSelected();
    }

    /** 启动筛选 */
    private void startScreen() {
        // The two date texts and the chosen type go back under the same keys initBundle reads,
        // with result code 626690. An empty text means that bound was cleared, a null type that
        // no type was chosen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_SCREEN_TIME_START", tv_completion_start.getText().toString());
        bundle.putString("KEY_TASK_SCREEN_TIME_END", tv_completion_end.getText().toString());
        bundle.putString("KEY_TASK_SCREEN_TASK_TYPE", mAdapter.getSelectedSxdm());
        intent.putExtras(bundle);
        finishActivity(AcFinishBean.obtain().addResultCode(ConstantValue.ACTIVITY_RESULT_CODE_TASK_SCREEN).addResultIntent(intent));
    }
}
