/*
 * Carries one log record from the RLoger entry points to the logger and its format. The time is
 * read once in the constructor and has no setter, so it records when the entry was made rather
 * than when it is written out.
 */
package com.app.baseframework.log;

import java.util.Date;

/**
 * 一条日志：级别、TAG、内容和产生时间
 */
public class LogInfo {

    public static final String LEVEL_INFO = "I";
    public static final String LEVEL_DEBUG = "D";
    public static final String LEVEL_ERROR = "E";

    private String level;
    private String tag;
    private String message;
    private Date time;

    public LogInfo(String level, String tag, String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.time = new Date();
    }

    public String getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public Date getTime() {
        return time;
    }
}
