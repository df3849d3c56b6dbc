/*
 * Drives a task-item screen's collection workflow between a weakly held view and a model it
 * creates with itself as the callback target. Task items load from the local database and are
 * sorted before display. Child items are scanned to build warnings about uncollected and required
 * entries, and their GPS points are averaged into nsrzb. That coordinate decides the address
 * check: reverse geocoding, optional forward geocoding of the task's address, then an address
 * dialog, or a direct upload when no coordinate exists. A successful upload stores status "1" for
 * the task and finishes the screen with the task as result; a djxh lookup opens details for the
 * first taxpayer found.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.imps.HouseholdDetailsActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define.ICtrlTaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define.IModelTaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define.IViewTaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ConvertUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.base.mvp.imp.SYBaseController;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.baidu.mapapi.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CtrlTaskItemImp extends SYBaseController implements ICtrlTaskItem {
    /**
     * Held weakly so a pending model callback does not keep a closed screen alive; callbacks that
     * touch the view mostly check get() for null first.
     */
    private WeakReference<IViewTaskItem> mView;
    private IModelTaskItem mModel;
    /**
     * Averaged child-item position as "lat,lng", written by onGetDBTaskChildItemEnd and read by
     * onCheckAddress and onUploadTaskData; it starts empty and becomes null when no usable average
     * exists, and both cases skip reverse geocoding.
     */
    private String nsrzb = "";
    /**
     * Task from the start bundle; onUploadTaskData, onUploadSuccess, requestHousehold and
     * onBaiduInverseGeocoderSuccess read it without a null check, so iStartParserBundle must have
     * set it first.
     */
    private TaskBean bean;
    /**
     * Address from the last successful reverse geocode; the geocode callbacks display it, and an
     * upload falls back to the task's own address while it is empty.
     */
    private String address = "";
    private final int maxDistance = 1000;

    public CtrlTaskItemImp(IViewTaskItem view) {
        mView = new WeakReference<>(view);
        // The model gets this controller so it can report results through the ICtrlTaskItem
        // callbacks.
        mModel = new ModelTaskItemImp(this);
    }

    @Override
    public void iStartParserBundle(Bundle bundle) {
        super.iStartParserBundle(bundle);
        if (bundle != null) {
            bean = (TaskBean) bundle.getSerializable("KEY_TASK_DATA");
            // The edit flag defaults to true when the bundle lacks it; the view is used here
            // without a null check, so this expects an attached view.
            boolean isEdit = bundle.getBoolean("KEY_IS_EDIT", true);
            mView.get().onSetEdit(isEdit);
            mView.get().refreshLocalInfo(bean);
        }
    }

    @Override
    public void iStartParserResult(int currentRequestCode, int resultCode, Intent resultIntent) {
        super.iStartParserResult(currentRequestCode, resultCode, resultIntent);
        // Any OK result, whatever the request code, reloads the task items from the database;
        // nothing is reloaded while the task is unknown.
        if (resultCode == Activity.RESULT_OK) {
            if (bean != null) {
                onGetDBTaskItem(bean.rwxh);
            }
        }
    }

    @Override
    public void onCheckAddress() {
        if ((mView != null) && (mView.get() != null)) {
            mView.get().setCollectionEnable(false);
            mView.get().iShowLoading(true);
            // With no averaged coordinate, empty or null, reverse geocoding is skipped and the
            // failure path uploads at once with whatever address is known.
            if (StringUtil.isEmpty(nsrzb)) {
                onBaiduInverseGeocoderFailure();
            } else {
                onBaiduInverseGeocoder(nsrzb);
            }
        }
    }

    @Override
    public void onBaiduGeocoder(String address) {
        mModel.requestBaiduGeocoder(address);
    }

    /**
     * The returned coordinates are not used; success and failure both show the stored
     * reverse-geocoded address in a read-only dialog.
     */
    @Override
    public void onBaiduGeocoderSuccess(double lat, double lng) {
        if (mView != null && mView.get() != null) {
            mView.get().showAddressDialog(address, false);
        }
    }

    @Override
    public void onBaiduGeocoderFailure() {
        if (mView != null && mView.get() != null) {
            mView.get().showAddressDialog(address, false);
        }
    }

    @Override
    public void onBaiduInverseGeocoder(String location) {
        mModel.requestBaiduInverseGeocoder(location);
    }

    /**
     * Forward geocoding of the task's text address runs only when the task has no gps value but
     * does have an address; every branch ends in the dialog showing the reverse-geocoded address.
     */
    @Override
    public void onBaiduInverseGeocoderSuccess(String address) {
        this.address = address;
        if (StringUtil.isEmpty(bean.gps)) {
            if (StringUtil.isNotEmpty(bean.address)) {
                onBaiduGeocoder(bean.address);
            } else {
                mView.get().showAddressDialog(address, false);
            }
        } else if ((mView != null) && (mView.get() != null)) {
            mView.get().showAddressDialog(address, false);
        }
    }

    @Override
    public void onBaiduInverseGeocoderFailure() {
        // The && binds before the ternary, so the task's address is used only when no geocoded
        // address is stored and a task exists; e.g. address "" with bean.address "X" uploads "X".
        onUploadTaskData(StringUtil.isEmpty(address) && bean != null ? bean.address : address);
    }

    private LatLng getLatLng(String nsrzb) {
        LatLng latLng = null;
        String gps = nsrzb;
        String gpss[] = gps.split(",");
        if (gpss.length == 2) {
            double lat = ConvertUtil.convertToDouble(gpss[0]);
            double lng = ConvertUtil.convertToDouble(gpss[1]);
            latLng = new LatLng(lat, lng);
        }
        return latLng;
    }

    /**
     * Collection stays disabled and loading shown until onUploadSuccess or onUploadFailure; the
     * model receives the task's rwxh, the given address and nsrzb, which may be null.
     */
    @Override
    public void onUploadTaskData(String adress) {
        mView.get().setCollectionEnable(false);
        mView.get().iShowLoading(true);
        mModel.requestUploadTaskData(bean.rwxh, adress, nsrzb);
    }

    @Override
    public void onUploadSuccess() {
        // The local status is set before the view check, so the task is marked collected even if
        // the screen is already gone.
        mModel.requestUpdateDBTaskStatus(bean.rwxh, "1");
        if ((mView != null) && (mView.get() != null)) {
            mView.get().iShowLoading(false);
            mView.get().iShowToast("采集成功");
            Intent intent = new Intent();
            // The finished screen returns the task under KEY_TASK_DATA with result code
            // ACTIVITY_RESULT_CODE_TASK_ITEM.
            intent.putExtra("KEY_TASK_DATA", bean);
            mView.get().finishActivity(AcFinishBean.obtain().addResultCode(ConstantValue.ACTIVITY_RESULT_CODE_TASK_ITEM).addResultIntent(intent));
        }
    }

    @Override
    public void onUploadFailure(String message) {
        if ((mView != null) && (mView.get() != null)) {
            mView.get().iShowLoading(false);
            // Collection is re-enabled only on failure so the user can retry; an empty message
            // falls back to a generic upload-failed toast.
            mView.get().setCollectionEnable(true);
            mView.get().iShowToast(StringUtil.isEmpty(message) ? "上传失败" : message);
        }
    }

    @Override
    public void onGetDBTaskItem(String taskCode) {
        mModel.requestGetDBTaskItem(taskCode);
    }

    @Override
    public void onGetDBTaskItemEnd(List<TaskItem> taskItems) {
        if (mView != null && mView.get() != null) {
            // Sorts the list in place before handing it on, so the model's list object is
            // reordered too.
            sort(taskItems);
            mView.get().refreshTaskItem(taskItems);
        }
    }

    private void sort(List<TaskItem> taskItems) {
        if (ListUtil.isNotEmpty(taskItems)) {
            /**
             * Orders the items ascending by the numeric value of BACK_ONE.
             */
            Comparator comparator = new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    TaskItem left = (TaskItem) lhs;
                    TaskItem right = (TaskItem) rhs;
                    // Each BACK_ONE must parse as an integer or Integer.valueOf throws
                    // NumberFormatException; numeric comparison puts "9" before "10", which string
                    // order would reverse, and Collections.sort keeps equal keys in their loaded
                    // order.
                    return Integer.valueOf(left.getBackOne()) > Integer.valueOf(right.getBackOne()) ? 1 : (Integer.valueOf(left.getBackOne()) < Integer.valueOf(right.getBackOne()) ? -1 : 0);
                }
            };
            //排序
            Collections.sort(taskItems, comparator);
        }
    }

    @Override
    public void onGetDBTaskChildItem() {
        // Collection stays disabled and loading shown while child items load; the view is used
        // without a null check, and a missing task sends a null task code.
        mView.get().setCollectionEnable(false);
        mView.get().iShowLoading(true);

        if (bean != null) {
            mModel.requestGetDBTaskChildItem(bean.rwxh);
        } else {
            mModel.requestGetDBTaskChildItem(null);
        }
    }

    @Override
    public void onGetDBTaskChildItemEnd(List<TaskChildItem> childItems) {
        if ((mView != null) && (mView.get() != null)) {
            List<String> collection = new ArrayList<>();
            List<String> requiredAll = new ArrayList<>();
            List<String> requiredImg = new ArrayList<>();
            List<String> requiredOther = new ArrayList<>();
            List<Double> lats = new ArrayList<>();
            List<Double> lngs = new ArrayList<>();

            // An item with no XMZL data counts as uncollected; when BACK_TWO is "Y" it is also
            // required, filed as image for type "i" or "v" and as other for any other type.
            if (childItems != null && childItems.size() > 0) {
                for (TaskChildItem taskChildItem : childItems) {
                    if (StringUtil.isEmpty(taskChildItem.getXmzlData())) {
                        collection.add(taskChildItem.getXmzlMc());
                        if (StringUtil.equals(taskChildItem.getBackTwo(), "Y")) {
                            requiredAll.add(taskChildItem.getXmzlMc());
                            if (StringUtil.equals(taskChildItem.getXmzlLx(), "i") || StringUtil.equals(taskChildItem.getXmzlLx(), "v")) {
                                requiredImg.add(taskChildItem.getXmzlMc());
                            } else {
                                requiredOther.add(taskChildItem.getXmzlMc());
                            }
                        }
                    } else {
                        // An item that has data and BACK_THREE linkage definitions, of type c, s
                        // or r, is checked for linked entries its selected values trigger.
                        if (StringUtil.isNotEmpty(taskChildItem.getBackThree())) {
                            //类型判断,按照逻辑采集验证
                            if (StringUtil.equals(taskChildItem.getXmzlLx(), "c") || StringUtil.equals(taskChildItem.getXmzlLx(), "s") || StringUtil.equals(taskChildItem.getXmzlLx(), "r")) {
                                // Selected values are comma-separated: data "01,03" matches
                                // linkage entries whose gldm is "01" or "03"; each match with
                                // empty glval and path counts as uncollected under its glmc, with
                                // sfbt and gllx deciding required and image as for items.
                                String xmzlDatas[] = taskChildItem.getXmzlData().split(",");
                                List<LinkageBean> linkageList = ViewUtil.getIinkageList(taskChildItem.getBackThree());
                                for (LinkageBean linkageBean : linkageList) {
                                    if (StringUtil.isEmpty(linkageBean.getGlval()) && StringUtil.isEmpty(linkageBean.getPath())) {
                                        for (String xmzlData : xmzlDatas) {
                                            if (StringUtil.equals(xmzlData, linkageBean.getGldm())) {
                                                collection.add(linkageBean.getGlmc());
                                                if (StringUtil.equals(linkageBean.getSfbt(), "Y")) {
                                                    requiredAll.add(linkageBean.getGlmc());
                                                    if (StringUtil.equals(linkageBean.getGllx(), "i") || StringUtil.equals(linkageBean.getGllx(), "v")) {
                                                        requiredImg.add(linkageBean.getGlmc());
                                                    } else {
                                                        requiredOther.add(linkageBean.getGlmc());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // GPS points come from every child item, collected or not, and from each
                    // linkage entry's glgps parsed again from BACK_THREE.
                    parserGps(taskChildItem.getGpszb(), lats, lngs);
                    List<LinkageBean> linkageBeans = (List<LinkageBean>) JsonUtil.getClazzByGson(taskChildItem.getBackThree(), LinkageBean.class);
                    if (ListUtil.isNotEmpty(linkageBeans)) {
                        for (LinkageBean linkageBean : linkageBeans) {
                            parserGps(linkageBean.getGlgps(), lats, lngs);
                        }
                    }
                }
            }
            double lat = getAverage(lats);
            double lng = getAverage(lngs);
            // A zero average on either axis, which getAverage also gives for no points, counts as
            // no coordinate; points 43.0,87.0 and 45.0,89.0 give "44.0,88.0".
            if ((lat == 0) || (lng == 0)) {
                nsrzb = null;
            } else {
                nsrzb = lat + "," + lng;
            }
            // Each message is null when its list is empty, so the view gets null for parts with
            // nothing to report.
            mView.get().showWarringDialog(getRequiredImgMsg(requiredImg, requiredAll), getRequiredOtherMsg(requiredOther), getCollectionMsg(collection));
        }
    }

    @Override
    public void requestHousehold() {
        // Without a djxh nothing happens: no loading is shown and no callback follows.
        if (StringUtil.isNotEmpty(bean.getDjxh())) {
            mView.get().setDJXHEnable(false);
            mView.get().iShowLoading(true);
            mModel.requestHousehold(bean.getDjxh());
        }
    }

    @Override
    public void onHouseholdSuccess(List<TaxplayerBean> taxplayerBeen) {
        // Only the first taxpayer of a non-empty result is opened; an empty list or a gone view
        // takes the failure path, which does nothing when the view is gone.
        if (ListUtil.isNotEmpty(taxplayerBeen) && mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().setDJXHEnable(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_TAXPLAYER", taxplayerBeen.get(0));
            mView.get().openActivity(AcSwitchBean.obtain().addActivity(HouseholdDetailsActivity.class).addBundle(bundle));
        } else {
            onHouseholdFailure("一户式查询失败");
        }
    }

    @Override
    public void onHouseholdFailure(String message) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().setDJXHEnable(true);
            mView.get().iShowToast(StringUtil.isEmpty(message) ? "一户式查询失败" : message);
        }
    }

    /**
     * Only exactly two comma-separated parts count: "43.8,87.6" adds 43.8 and 87.6, while "43.8"
     * or "1,2,3" add nothing; a pair where either part converts to -1 is dropped, so both lists
     * keep equal length.
     */
    private void parserGps(String gps, List<Double> lats, List<Double> lngs) {
        if (StringUtil.isNotEmpty(gps)) {
            String gpss[] = gps.split(",");
            if (gpss.length == 2) {
                double lat = ConvertUtil.convertToDouble(gpss[0]);
                double lng = ConvertUtil.convertToDouble(gpss[1]);
                if ((lat != -1d) && (lng != -1d)) {
                    lats.add(lat);
                    lngs.add(lng);
                }
            }
        }
    }

    /**
     * Arithmetic mean, e.g. [40, 42] gives 41; null or empty returns 0, which
     * onGetDBTaskChildItemEnd reads as no coordinate.
     */
    private double getAverage(List<Double> lngs) {
        double result = 0;
        if (lngs != null && lngs.size() > 0) {
            for (double lng : lngs) {
                result += lng;
            }
            result = result / lngs.size();
        }
        return result;
    }

    /**
     * Returns null when no required non-image item is missing, else the notice followed by names
     * numbered from 1, one per line.
     */
    private String getRequiredOtherMsg(List<String> requiredOther) {
        if (ListUtil.isEmpty(requiredOther)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您还有如下").append("必填项未采集，请在任务提交前完成采集。\n");
        for (int i = 0; i < requiredOther.size(); i++) {
            stringBuilder.append((i + 1) + "." + requiredOther.get(i) + "\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Only missing image or video items trigger it, but it lists every missing required name:
     * requiredImg [A] with requiredAll [A, B] gives 1.A then 2.B; empty requiredImg returns null
     * even when requiredAll is not empty.
     */
    private String getRequiredImgMsg(List<String> requiredImg, List<String> requiredAll) {
        StringBuilder stringBuilder = new StringBuilder();
        if (ListUtil.isEmpty(requiredImg)) {
            return null;
        }
        stringBuilder.append("您还有必采项未采，请进行采集。\n");
        for (int i = 0; i < requiredAll.size(); i++) {
            stringBuilder.append((i + 1) + "." + requiredAll.get(i) + "\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Up to three names are joined with "、"; beyond three it shows the first three and the total,
     * e.g. five names give A、B、C等5条信息未采集, then the confirm-submit question; null when nothing is
     * uncollected.
     */
    private String getCollectionMsg(List<String> collection) {
        if (collection != null && collection.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("您有存在");
            if (collection.size() <= 3) {
                builder.append(collection.get(0));
                for (int i = 1; i < collection.size(); i++) {
                    builder.append("、").append(collection.get(i));
                }
                builder.append("未采集，");
            } else {
                builder.append(collection.get(0)).append("、")
                        .append(collection.get(1)).append("、")
                        .append(collection.get(2)).append("等").append(collection.size()).append("条信息未采集，");
            }
            builder.append("您确认提交吗？");
            return builder.toString();
        }
        return null;
    }
}
