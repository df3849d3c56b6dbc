/*
 * onCreate adds the activity to BaseApplication before injection, and onDestroy removes it before
 * the superclass runs. onResume spends the shared finish count one activity at a time.
 */
package com.app.baseframework.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.baseframework.base.plugin.ViewInjectUtils;

/**
 * 所有Activity的基础类：加入/移出 BaseApplication 的Activity栈，注入布局和View，
 * 并执行 BaseApplication.finishMultActivity 留下的连续关闭
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.onAddActivity(this);
        ViewInjectUtils.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finishMultActivity 只关闭了栈顶，其余的由依次回到前台的Activity各自关闭
        if (BaseApplication.getFinishCount() > 0) {
            // A count of 2 means the next two activities to resume each take one and finish: 2
            // becomes 1, then 0.
            BaseApplication.setFinishCount(BaseApplication.getFinishCount() - 1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.onDropActivity(this);
        super.onDestroy();
    }
}
