package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.LeaveBean;

import java.util.List;

/**
 * Description：请销假返回接口
 */
public class LeaveResponse extends BaseNetResponse{
    /**
     * 请假信息
     */
    public LeaveBean leave;

    /**
     * 请销假记录
     */
    public List<LeaveBean> qjjlList;
}
