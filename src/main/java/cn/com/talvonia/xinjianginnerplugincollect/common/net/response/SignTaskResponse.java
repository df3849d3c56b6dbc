package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.ErrorTaskBean;

import java.util.List;

/**
 * Description：签收任务结果回调
 */
public class SignTaskResponse extends BaseNetResponse {
    /**
     * 签收失败的任务列表
     */
    public List<ErrorTaskBean> failList;
}
