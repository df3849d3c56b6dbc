/*
 * Declares the data requests a controller issues: forward and reverse geocoding, task-data upload,
 * reading task and child items, household lookup by djxh, and updating a stored task status.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define;

public interface IModelTaskItem {
    void requestBaiduGeocoder(String address);

    void requestBaiduInverseGeocoder(String location);

    void requestUploadTaskData(String rwxh, String collectid, String collectloc);

    void requestGetDBTaskItem(String rwxh);

    void requestGetDBTaskChildItem(String taskCode);

    void requestHousehold(String djxh);

    void requestUpdateDBTaskStatus(String taskCode, String status);
}
