/*
 * Controller for the taxpayer details screen: it holds the view only weakly and creates the model
 * with itself as the callback. When the screen passes its intent extras, the serialized taxpayer
 * under "KEY_TAXPLAYER" is handed to the view for display. A missing bundle or taxpayer closes the
 * screen instead.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.imps;

import android.os.Bundle;

import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define.ICtrlHouseholdDetails;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define.IModelHouseholdDetails;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define.IViewHouseholdDetails;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;

import com.app.baseframework.base.mvp.imp.SYBaseController;
import com.app.baseframework.util.activityswitch.AcFinishBean;

import java.lang.ref.WeakReference;

/**
 * 查征联系人详情
 */

public class CtrlHouseholdDetailsImp extends SYBaseController implements ICtrlHouseholdDetails {
    /**
     * Held weakly so the controller does not keep a finished activity alive.
     */
    private WeakReference<IViewHouseholdDetails> mView;

    private IModelHouseholdDetails mModel;

    public CtrlHouseholdDetailsImp(IViewHouseholdDetails mView) {
        this.mView = new WeakReference<>(mView);
        mModel = new ModelHouseholdDetailsImp(this);
    }

    @Override
    public void iStartParserBundle(Bundle bundle) {
        super.iStartParserBundle(bundle);

        if (bundle != null) {
            // 纳税人
            TaxplayerBean taxplayerBean = (TaxplayerBean) bundle.getSerializable("KEY_TAXPLAYER");
            if (taxplayerBean != null) {
                mView.get().onInitInfo(taxplayerBean);
                // Returning here skips the finish call below, which is reached only when no
                // taxpayer was found.
                return;
            }
        }

        mView.get().finishActivity(AcFinishBean.obtain());
    }
}
