/*
 * Leave-approval reply; besides the shared envelope it carries failList of ErrorLeaveBean entries.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.ErrorLeaveBean;

import java.util.List;

/**
 * Description：请销假审批接口的返回
 */
public class ExamineLeaveResponse extends BaseNetResponse {
    public List<ErrorLeaveBean> failList;
}
