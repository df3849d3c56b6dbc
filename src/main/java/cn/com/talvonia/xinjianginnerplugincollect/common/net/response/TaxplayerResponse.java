/*
 * Taxpayer reply: the shared result envelope plus nsrList of TaxplayerBean entries.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;

import java.util.List;

/**
 * Description：纳税人
 */
public class TaxplayerResponse extends BaseNetResponse {
    public List<TaxplayerBean> nsrList;
}
