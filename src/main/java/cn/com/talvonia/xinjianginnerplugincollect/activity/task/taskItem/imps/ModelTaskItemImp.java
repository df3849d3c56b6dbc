/*
 * Model for the task-item screen: each request method hands work to a worker (an upload runnable
 * on the fixed thread pool, a NetMethods call, or an async DBRequest), tags it with a string key
 * and passes this model as the listener. Network outcomes return through onNetSuccess/onNetFailure
 * and database outcomes through onResult. Each of these matches the key and forwards a parsed
 * result to the controller given at construction. A request key with no matching branch is ignored
 * on return.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define.ICtrlTaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.define.IModelTaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseMvpModel;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBRequest;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBRequestStack;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBResultListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.FixedThreadPool;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.BaiduGeocoderResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.BaiduInverseGeocoderResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.TaxplayerResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.runnable.UploadTaskRunnable;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.UnmengEventUtil;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.bean.NetException;

import java.util.List;

public class ModelTaskItemImp extends AppBaseMvpModel implements IModelTaskItem, IDBResultListener {

    /**
     * Controller that receives every outcome; each dispatch branch dereferences it without a null
     * check, so the constructor needs a non-null value.
     */
    private ICtrlTaskItem mCtrl;

    public ModelTaskItemImp(ICtrlTaskItem mCtrl) {
        this.mCtrl = mCtrl;
    }

    @Override
    public void requestUploadTaskData(String rwxh, String address, String nsrzb) {
        // The same "UPLOAD_TASK_DATA" key is matched in onNetSuccess and onNetFailure to route the
        // upload outcome.
        FixedThreadPool.getInstance().execute(new UploadTaskRunnable("UPLOAD_TASK_DATA", rwxh, address, nsrzb, this));
    }

    @Override
    public void requestBaiduGeocoder(String address) {
        NetMethods.baiduGeocoder("BAIDU_GEOCODER", address, this);
    }

    @Override
    public void requestBaiduInverseGeocoder(String location) {
        NetMethods.baiduInverseGeocoder("BAIDU_INVERSE_GEOCODER", location, this);
    }

    @Override
    public void requestHousehold(String djxh) {
        // The key spelled "HOUSEGOLD_QUERY" must stay identical in both dispatch methods, or the
        // household result is dropped.
        NetMethods.housegoldQuery("HOUSEGOLD_QUERY", djxh, this);
    }

    @Override
    protected void onNetSuccess(String url, Object result) {
        // Upload success carries no payload, so the result object is not inspected.
        if (url.equals("UPLOAD_TASK_DATA")) {
            mCtrl.onUploadSuccess();
        } else if (url.equals("BAIDU_GEOCODER")) {
            // Only a BaiduGeocoderResponse whose status is 0 yields coordinates. A nonzero status,
            // a null result or a result of another type all report failure.
            if (result != null && result instanceof BaiduGeocoderResponse) {
                BaiduGeocoderResponse bgr = (BaiduGeocoderResponse) result;
                if(bgr.status == 0){
                    mCtrl.onBaiduGeocoderSuccess(bgr.getLat(), bgr.getLng());
                }else{
                    mCtrl.onBaiduGeocoderFailure();
                }
            } else {
                mCtrl.onBaiduGeocoderFailure();
            }
        } else if (url.equals("BAIDU_INVERSE_GEOCODER")) {
            if (result != null && result instanceof BaiduInverseGeocoderResponse) {
                BaiduInverseGeocoderResponse bigr = (BaiduInverseGeocoderResponse) result;
                if(bigr.status == 0){
                    mCtrl.onBaiduInverseGeocoderSuccess(bigr.getAddress());
                }else{
                    mCtrl.onBaiduInverseGeocoderFailure();
                }
            } else {
                mCtrl.onBaiduInverseGeocoderFailure();
            }
        } else if(url.equals("HOUSEGOLD_QUERY")){
            // The result is cast with no type check, and its nsrList is handed to the controller
            // as is.
            TaxplayerResponse taxplayerResponse = (TaxplayerResponse) result;
            mCtrl.onHouseholdSuccess(taxplayerResponse.nsrList);
        }
    }

    @Override
    protected void onNetFailure(String url, NetException e) {
        // Upload failures also record the error message as an event through UnmengEventUtil, using
        // the application context.
        if (url.equals("UPLOAD_TASK_DATA")) {
            mCtrl.onUploadFailure(e.getMsgInfo());
            UnmengEventUtil.uploadTaskFailure(BaseApplication.app, e.getMsgInfo());
        } else if (url.equals("BAIDU_GEOCODER")) {
            // Geocoder failures reach the controller without the exception message.
            mCtrl.onBaiduGeocoderFailure();
        } else if (url.equals("BAIDU_INVERSE_GEOCODER")) {
            mCtrl.onBaiduInverseGeocoderFailure();
        } else if(url.equals("HOUSEGOLD_QUERY")){
            mCtrl.onHouseholdFailure(e.getMsgInfo());
        }
    }

    @Override
    public void requestGetDBTaskItem(final String rwxh) {
        // The query runs inside startRequest; its return value reaches onResult under
        // "GET_TASK_ITEM".
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack() {
            @Override
            public Object startRequest() {
                return DaoGeneratorManager.getInstance().getAllTaskItem(rwxh);
            }
        }, this, "GET_TASK_ITEM");
    }

    @Override
    public void requestGetDBTaskChildItem(final String rwxh) {
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack() {
            @Override
            public Object startRequest() {
                return DaoGeneratorManager.getInstance().getTaskChildItem(rwxh);
            }
        }, this, "GET_TASK_CHILD_ITEM");
    }

    @Override
    public void requestUpdateDBTaskStatus(final String rwxh, final String status) {
        // Returns null, and onResult has no "UPDATE_TASK_STATUS" branch, so the controller is
        // never told when the update finishes.
        DBRequest.obtain().doRequestAsyn(new IDBRequestStack() {
            @Override
            public Object startRequest() {
                DaoGeneratorManager.getInstance().updateTaskStatus(rwxh, status);
                return null;
            }
        }, this, "UPDATE_TASK_STATUS");
    }

    @Override
    public void onResult(String url, Object result) {
        // Anything other than a List, null included, is delivered as null, so the controller's end
        // callbacks must accept a null list.
        if (url.equals("GET_TASK_ITEM")) {
            if (result != null && result instanceof List) {
                mCtrl.onGetDBTaskItemEnd((List) result);
            } else {
                mCtrl.onGetDBTaskItemEnd(null);
            }
        } else if (url.equals("GET_TASK_CHILD_ITEM")) {
            if (result != null && result instanceof List) {
                mCtrl.onGetDBTaskChildItemEnd((List) result);
            } else {
                mCtrl.onGetDBTaskChildItemEnd(null);
            }
        }
    }
}
