/*
 * Demo screen that configures an UpdateApkHandler with a fixed server version and APK address and
 * starts the update check when it is created. It releases the handler when destroyed, and exits
 * the application when the handler calls back through iExitApp.
 */
package cn.com.talvonia.update;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.talvonia.update.define.IForceUpdateExitListener;
import cn.com.talvonia.update.imps.UpdateApkHandler;

import com.app.baseframework.base.BaseApplication;

public class UpdateDemoActivity extends AppCompatActivity implements IForceUpdateExitListener {

    UpdateApkHandler updateApkHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
     // 需要手动修改这两个参数的值
        String serverLatestVersion = "1.2.9";
        // The base address comes from a system property with a built-in default, so the host can
        // change while this path suffix stays the same.
        String apkUrl = System.getProperty("xj.server", "https://updates.example") + "/less/1.2.1/app_test.apk";
        
        updateApkHandler = UpdateApkHandler.obtain(this, getSupportFragmentManager());
        // Every option is set through the chained setters before handleUpdateApk runs, which then
        // receives the version and address built above.
        updateApkHandler
                .setWifiAutoDownload(true)
                .setApkNameTitle("RenvoNia")
                .setNotificationIconRes(R.mipmap.ic_launcher)
                .setNotifyType(true)
                .setForceUpdateExitListener(this)
                .handleUpdateApk(true, serverLatestVersion, apkUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is needed because the field is only assigned inside onCreate.
        if (updateApkHandler != null) {
            updateApkHandler.onDestroy();
        }
    }

    @Override
    public void iExitApp() {
        try {
            // Exit only runs when the application instance exists, and any exception is printed
            // rather than thrown back into the handler's callback.
            if (BaseApplication.app != null) BaseApplication.onExitApplication();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
