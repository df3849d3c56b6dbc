/*
 * Sends the paged search to the network layer under the tag "HOUSEGOLD_QUERY", with this model as
 * the callback. The reply comes back to the controller as a TaxplayerResponse on success or as a
 * message text on failure.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define.ICtrlHouseholdQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define.IModelHouseholdQuery;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseMvpModel;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.TaxplayerResponse;

import com.app.baseframework.net.bean.NetException;

public class ModelHouseholdQueryImp extends AppBaseMvpModel implements IModelHouseholdQuery {

    private ICtrlHouseholdQuery mCtrl;

    public ModelHouseholdQueryImp(ICtrlHouseholdQuery mCtrl) {
        this.mCtrl = mCtrl;
    }


    @Override
    public void requestHousehold(String searchKey, int pageNo, int pageSize) {
        NetMethods.housegoldQuery("HOUSEGOLD_QUERY", searchKey, pageNo, pageSize, this);
    }

    @Override
    protected void onNetSuccess(String tag, Object object) {
        // Only responses carrying this query's tag are forwarded; the cast relies on the network
        // layer returning a TaxplayerResponse for it.
        if (tag.equals("HOUSEGOLD_QUERY")) {
            TaxplayerResponse response = (TaxplayerResponse) object;
            mCtrl.onHouseholdSuccess(response);
        }
    }

    @Override
    protected void onNetFailure(String tag, NetException e) {
        if (tag.equals("HOUSEGOLD_QUERY")) {
            // Only the message text is passed on, and the controller substitutes a default when it
            // is empty.
            mCtrl.onHouseholdFailure(e.getMsgInfo());
        }
    }
}
