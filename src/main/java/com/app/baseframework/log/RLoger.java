/*
 * Wraps each message in a LogInfo of fixed level and passes it to the logger from LogManager; info
 * and error use the tag from that logger's config, while debug uses the caller's tag.
 */
package com.app.baseframework.log;

/**
 * 日志入口，未给TAG时使用日志配置中的TAG
 */
public class RLoger {

    public static void info(String msg) {
        LogManager.getLogger().info(new LogInfo(LogInfo.LEVEL_INFO, LogManager.getLogger().config.tag, msg));
    }

    public static void debug(String tag, String msg) {
        LogManager.getLogger().debug(new LogInfo(LogInfo.LEVEL_DEBUG, tag, msg));
    }

    public static void error(String msg) {
        LogManager.getLogger().error(new LogInfo(LogInfo.LEVEL_ERROR, LogManager.getLogger().config.tag, msg));
    }
}
