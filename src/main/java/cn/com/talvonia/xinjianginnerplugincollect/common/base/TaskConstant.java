/*
 * Codes for task and task-item states and for the kinds of task child items, with helpers that
 * classify an item type string. isFile is true only for the image code "i" or the voice code "v";
 * for example isFile("v") is true and isFile("tn") is false.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

import com.app.baseframework.util.StringUtil;

public class TaskConstant {
    //任务签收状态
    public static final String TASK_STATUS_NOT_COLLECTION = "0";//未签收
    public static final String TASK_STATUS_ALREADY_COLLECTION = "1";//已签收
    public static final String TASK_STATUS_PREVIEW = "2";//已预览
    public static final String TASK_STATUS_PENDING_SIGN = "3";//待签收

    //任务项状态
    public static final String TASKITEM_STATUS_START = "0";//未完成
    public static final String TASKITEM_STATUS_END = "1";//已完成
    public static final String TASKITEM_STATUS_DOING = "2";//处理中

    //任务子项型分为文本，数字，单选，多选，附件
    public static final String TASK_CHILD_ITEM_TYPE_TEXT_NUM = "tn";// 文本_数字
    public static final String TASK_CHILD_ITEM_TYPE_TEXT = "t";// 文本
    public static final String TASK_CHILD_ITEM_TYPE_RADIO = "r";// 单选
    public static final String TASK_CHILD_ITEM_TYPE_CHECKBOX = "c";// 多选
    public static final String TASK_CHILD_ITEM_TYPE_IMAGE = "i";//拍照
    public static final String TASK_CHILD_ITEM_TYPE_VOICE = "v";//录音
    public static final String TASK_CHILD_ITEM_TYPE_SELECT = "s";//下拉框

    public static boolean isFile(String tmpItemType) {
        return isImage(tmpItemType) || isVoice(tmpItemType);
    }

    public static boolean isImage(String tmpItemType) {
        return StringUtil.equals(tmpItemType, TaskConstant.TASK_CHILD_ITEM_TYPE_IMAGE);
    }

    public static boolean isVoice(String tmpItemType) {
        return StringUtil.equals(tmpItemType, TaskConstant.TASK_CHILD_ITEM_TYPE_VOICE);
    }
}
