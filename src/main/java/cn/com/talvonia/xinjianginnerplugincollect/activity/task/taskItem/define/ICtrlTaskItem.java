/*
 * Declares the controller side of the task-item screen as requests paired with the callbacks a
 * model reports back through: forward and reverse geocoding with success and failure, task-data
 * upload, loading task items and child items from the local database with an End callback carrying
 * the list, and a household lookup, plus onCheckAddress.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;

import com.app.baseframework.base.mvp.define.ICtrlBase;

import java.util.List;

public interface ICtrlTaskItem extends ICtrlBase {
    void onCheckAddress();

    void onBaiduGeocoder(String address);

    void onBaiduGeocoderSuccess(double lat, double lng);

    void onBaiduGeocoderFailure();

    void onBaiduInverseGeocoder(String location);

    void onBaiduInverseGeocoderSuccess(String address);

    void onBaiduInverseGeocoderFailure();

    void onUploadTaskData(String adress);

    void onUploadSuccess();

    void onUploadFailure(String message);

    void onGetDBTaskItem(String taskCode);

    void onGetDBTaskItemEnd(List<TaskItem> taskItems);

    void onGetDBTaskChildItem();

    void onGetDBTaskChildItemEnd(List<TaskChildItem> childItems);

    void requestHousehold();

    void onHouseholdSuccess(List<TaxplayerBean> taxplayerBeen);

    void onHouseholdFailure(String message);
}
