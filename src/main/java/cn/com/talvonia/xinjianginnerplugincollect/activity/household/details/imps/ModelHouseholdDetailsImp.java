/*
 * Model of the taxpayer details screen. The controller builds it with itself passed in, and the
 * model keeps that controller in mCtrl. It extends AppBaseMvpModel and overrides its network
 * success and failure callbacks, which receive a request tag together with either the result or
 * the exception.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define.ICtrlHouseholdDetails;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define.IModelHouseholdDetails;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseMvpModel;

import com.app.baseframework.net.bean.NetException;

/**
 * 查征联系人详情
 */
public class ModelHouseholdDetailsImp extends AppBaseMvpModel implements IModelHouseholdDetails {

    private ICtrlHouseholdDetails mCtrl;

    public ModelHouseholdDetailsImp(ICtrlHouseholdDetails mCtrl) {
        this.mCtrl = mCtrl;
    }

    @Override
    protected void onNetSuccess(String tag, Object result) {

    }

    @Override
    protected void onNetFailure(String tag, NetException exception) {
    }
}
