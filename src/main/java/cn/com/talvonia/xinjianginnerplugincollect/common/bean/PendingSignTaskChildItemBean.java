package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

/**
 * 待签收任务子项目bean
 */

public class PendingSignTaskChildItemBean extends TaskChildItem {

}
