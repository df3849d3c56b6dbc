/*
 * Turns a LogInfo into text for the two outputs that ILogFormat defines.
 */
package com.app.baseframework.log.format;

import com.app.baseframework.log.LogInfo;
import com.app.baseframework.util.DateUtil;

/**
 * 默认日志格式：控制台只输出内容，文件中为 "时间 级别/TAG: 内容"
 */
public class SimpleLogFormatImp implements ILogFormat {

    @Override
    public String formatConsole(LogInfo info) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        return String.valueOf(info.getMessage());
    }

    @Override
    public String formatOutput(LogInfo info) {
        return DateUtil.getDateTimeFormat(info.getTime()) + " " + info.getLevel() + "/" + info.getTag()
                + ": " + info.getMessage() + "\n";
    }
}
