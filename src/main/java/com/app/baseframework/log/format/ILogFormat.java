package com.app.baseframework.log.format;

import com.app.baseframework.log.LogInfo;

/**
 * 日志格式
 */
public interface ILogFormat {

    /**
     * 控制台输出的内容
     */
    String formatConsole(LogInfo info);

    /**
     * 写入文件的一行（含换行）
     */
    String formatOutput(LogInfo info);
}
