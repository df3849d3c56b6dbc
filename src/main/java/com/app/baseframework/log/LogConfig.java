/*
 * Holds the settings that LogManager reads when logging: the folder for log files, the tag, and
 * two switches, one for writing debug entries to file and one for console output; by default file
 * writing is on and console output is off.
 */
package com.app.baseframework.log;

import com.app.baseframework.util.FileUtil;

/** 日志配置
 *
 */
public class LogConfig {

    // 日志输出路径前缀
    public static final String DEFAULT_FILE_PATH_PREFIX = FileUtil.SDPATH+"exampleco/log";

    // 日志输出路径
    public String fileDir = DEFAULT_FILE_PATH_PREFIX;

    // 日志TAG
    public static final String DEFAULT_TAG = "ExampleCoLog";
    public String tag = DEFAULT_TAG;

    // 为true时debug日志才会写入文件
    public boolean isDebug = true;
    // 是否将日志通过console输出
    public boolean isShowLog = false;

    public LogConfig(){}

    /**
     * 日志存放路径为默认前缀下的客户目录
     * @param tag 日志TAG
     * @param customer 客户名
     */
    public LogConfig(String tag, String customer) {
        this.tag = tag;
        // Each customer gets its own subfolder under the default prefix, so their log files stay
        // apart.
        this.fileDir = DEFAULT_FILE_PATH_PREFIX + FileUtil.SEP + customer;
    }

}
