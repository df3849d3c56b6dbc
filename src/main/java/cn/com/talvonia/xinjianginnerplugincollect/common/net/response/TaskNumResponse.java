/*
 * Task-count reply whose datas field holds one TaskNumBean beside the envelope.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskNumBean;

/**
 * Description：请求任务的数量返回信息
 */
public class TaskNumResponse extends BaseNetResponse {
    public TaskNumBean datas;
}
