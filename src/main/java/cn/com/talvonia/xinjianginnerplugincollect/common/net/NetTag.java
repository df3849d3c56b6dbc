/*
 * Defines the string tags that label each network request, covering login, leave approval, task
 * lists, template handling and uploads. A tag travels with a request and comes back to the result
 * listener, which compares it with equals to decide how to handle the reply. UploadTaskRunnable,
 * for example, sends every file under UPLOAD_TASK_FILE and uses that value to separate file
 * results from results under the caller's own tag. Several lists have a pair of tags, one for the
 * first page and one for loading more, so one listener can tell the two replies apart.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net;

/**
 * Holds only static constants, and each value equals its constant's name, which keeps them
 * distinct. A new request needs its own unused value, because a repeated value would make
 * listeners that compare tags treat the replies of two different requests alike.
 */
public class NetTag {
    /**
     * 用户登录
     */
    public static final String LOGIN = "LOGIN";

    /**
     * 获取验证码
     */
    public static final String VERIFICATION_CODE = "VERIFICATION_CODE";

    /**
     * 注册
     */
    public static final String REGISTER = "REGISTER";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD="RESET_PASSWORD";

    /**
     * 检测APK版本信息
     */
    public static final String CHECK_VERSION = "CHECK_VERSION";

    /**
     * 请销假记录
     */
    public static final String LEAVE_RECORD = "LEAVE_RECORD";

    /**
     * 个人信息
     */
    public static final String PERSON_INFO = "PERSON_INFO";

    /**
     * 请销假申请
     */
    public static final String DO_LEAVE_EXAMINE = "DO_LEAVE_EXAMINE";

    /**
     * 请销假审批
     */
    public static final String LEAVE_EXAMINE = "LEAVE_EXAMINE";

    /**
     * 请销假审批加载更多
     */
    public static final String LEAVE_EXAMINE_LOAD_MORE = "LEAVE_EXAMINE_LOAD_MORE";

    /**
     * 请销假方式设置
     */
    public static final String LEAVE_METHOD = "LEAVE_METHOD";

    /**
     * 请销假详情
     */
    public static final String LEAVE_DETAILS = "LEAVE_DETAILS";

    /**
     * 请销假审批详情
     */
    public static final String EXAMINE_DETAILS = "EXAMINE_DETAILS";

    /**
     * 请销假审批结果提交
     */
    public static final String CHANGE_LEAVE = "CHANGE_LEAVE";

    /**
     * 获取用户联系方式
     */
    public static final String GET_CONTACT = "GET_CONTACT";

    /**
     * 住房公积金查询
     */
    public static final String HOUSEGOLD_QUERY = "HOUSEGOLD_QUERY";

    /**
     * 修改手机号码
     */
    public static final String MODIFY_MOBILE = "MODIFY_MOBILE";

    /**
     * 删除请销假记录(审批)
     */
    public static final String DELETE_LEAVE_RECORD_PENDING = "DELETE_LEAVE_RECORD_PENDING";

    /**
     * 删除请销假记录(已批)
     */
    public static final String DELETE_LEAVE_RECORD_ALREADY = "DELETE_LEAVE_RECORD_ALREADY";

    /**
     * 修改密码
     */
    public static final String MODIFY_PASSWORD = "MODIFY_PASSWORD";

    /**
     * 根据地址获取百度坐标
     */
    public static final String BAIDU_GEOCODER = "BAIDU_GEOCODER";

    /**
     * 根据百度坐标获取地址
     */
    public static final String BAIDU_INVERSE_GEOCODER = "BAIDU_INVERSE_GEOCODER";

    /**
     * 任务数量
     */
    public static final String TASK_NUM = "TASK_NUM";

    /**
     * 获取未完成任务
     */
    public static final String GET_MOTH_COMPLETE_FIRST = "GET_MOTH_COMPLETE_FIRST";

    /**
     * 加载更多未完成任务
     */
    public static final String GET_MOTH_COMPLETE = "GET_MOTH_COMPLETE";

    /**
     * 获取已完成任务
     */
    public static final String GET_HISTORY_TASK_FIRST = "GET_HISTORY_TASK_FIRST";

    /**
     * 加载更多已完成任务
     */
    public static final String GET_HISTORY_TASK = "GET_HISTORY_TASK";

    /**
     * 获取待办任务
     */
    public static final String GET_PENDING_SIGN = "GET_PENDING_SIGN";

    /**
     * 获取已办任务
     */
    public static final String GET_ALREADY_SIGN = "GET_ALREADY_SIGN";

    /**
     * 签收任务
     */
    public static final String SIGN_TASK = "SIGN_TASK";

    /**
     * 退回任务
     */
    public static final String RETURN_TASK = "RETURN_TASK";

    /**
     * 获取任务模板
     */
    public static final String GET_TEMPLATE_PREVIEW = "GET_TEMPLATE_PREVIEW";

    /**
     * 删除模板
     */
    public static final String DELETE_TEMPLATE_PREVIEW = "DELETE_TEMPLATE_PREVIEW";

    /**
     * 上传任务数据
     */
    public static final String UPLOAD_TASK_DATA = "UPLOAD_TASK_DATA";

    /**
     * 上传文件
     */
    public static final String UPLOAD_TASK_FILE = "UPLOAD_TASK_FILE";
}
