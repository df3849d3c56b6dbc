/*
 * Routes LogInfo entries to the Android console and to dated log files through one shared
 * instance. The level methods format each entry with the current ILogFormat and print it when
 * config.isShowLog is set. They pass file output to write, which runs on a background thread and
 * names the file from config.fileDir and the current date. The other methods read, list, delete
 * and age out files in that folder. setDebug and setShowLog change the current config object, so a
 * later initLogConfig replaces it and drops those settings.
 */
package com.app.baseframework.log;

import android.util.Log;

import com.app.baseframework.log.format.ILogFormat;
import com.app.baseframework.log.format.SimpleLogFormatImp;
import com.app.baseframework.util.DateUtil;
import com.app.baseframework.util.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日志管理, 负责日志的输出，有两种输出方式：
 *  输出到console {@link LogConfig#isShowLog} 开启时输出
 *  输出到文件{@link #write(String)} debug日志只有在debug模式下才写入，error日志总是写入
 */
public class LogManager{
    private static LogManager instance = new LogManager();
    private int autoClearDay = 10; 
    public LogConfig config = new LogConfig();
    private ILogFormat format = new SimpleLogFormatImp();
    
    private LogManager(){}

    public static LogManager getLogger(){
        return instance;
    }

    /** 初始化日志配置
     *
     * @param config
     */
    public void initLogConfig(LogConfig config) {
        this.config = config;
    }

    /** 初始化日志配置
     *
     * @param tag 日志TAG
     * @param customer 客户名
     */
    public void initLogConfig(String tag, String customer) {
        this.config = new LogConfig(tag, customer);
    }

    /**
     * 初始化后才能配置Debug
     * @param isDebug
     */
    public void setDebug(boolean isDebug){
        this.config.isDebug = isDebug;
    }

    /** 初始化后才能调用，是否输出控制台日志
     *
     * @param isShowLog
     */
    public void setShowLog(boolean isShowLog){
        this.config.isShowLog = isShowLog;
    }

    /** 设置日志格式,默认已使用SimpleLogFormatImp
     *
     * @param format
     */
    public void setLogFormat(ILogFormat format) {
        this.format = format;
    }

    /** 存
     *
     * @param data
     */
    public void info(LogInfo data) {
        // Info entries only go to the console; they are never written to a file.
        if (config.isShowLog) {
            Log.i(data.getTag(), format.formatConsole(data));
        }
    }

    /** 存
     *
     * @param data
     */
    public void debug(LogInfo data) {
        if (config.isShowLog) {
            Log.d(data.getTag(), format.formatConsole(data));
        }
        // Debug entries reach the file only while isDebug is true, which is the default.
        if (config.isDebug) {
            write(format.formatOutput(data));
        }
    }

    /** 存
     *
     * @param data
     */
    public void error(LogInfo data) {
        if (config.isShowLog) {
            Log.e(data.getTag(), format.formatConsole(data));
        } 
        // Error entries are written to the file whatever the switches say.
        write(format.formatOutput(data));
    }

    /** 写Log
     *
     * @param content
     */
    public void write(final String content) {
        // Each call starts its own thread, so the caller never waits on file I/O, but two writes
        // made close together have no guaranteed order in the file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String path = config.fileDir + FileUtil.SEP + DateUtil.getDateFormat(new Date()) + ".log";
                    FileUtil.writeFile(path, content, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public String read(String path){
        String rtn = null;
        try {
            rtn = FileUtil.readFile(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rtn;
    }

    /** 获取日志列表,倒序
     *
     * @return
     */
    public List<String> getFileList() {
        return getFileList(config.fileDir);
    }

    /** 获取日志列表,倒序
     * @param dirPath
     * @return
     */
    public List<String> getFileList(String dirPath) {
        List<String> list = FileUtil.getFileNameList(dirPath, "log");
        // Sorting ascending and then reversing gives descending name order.
        Collections.sort(list);
        Collections.reverse(list);
        return list;
    }

    /** 删除指定文件
     *
     * @param path
     * @return
     */
    public boolean delete(String path) {
        // path is a file name relative to config.fileDir, not a full path.
        return FileUtil.deleteFile(config.fileDir+FileUtil.SEP+path);
    }

    public boolean deleteDir() {
        return FileUtil.deleteFile(config.fileDir);
    }

    public void autoClear(){
        FileUtil.delete(this.config.fileDir, new FilenameFilter() {
            @Override
            public boolean accept(File file, String filename) {
                String fileWithoutExtension = FileUtil.getFileNameWithoutExtension(filename);

                // A positive limit is negated and a negative one is used as is, so both 10 and -10
                // give -10.
                int days = autoClearDay < 0 ? autoClearDay : (autoClearDay * -1);
                String lastDay = DateUtil.getOtherDay(days);
                // A file is accepted for deletion when its name without extension sorts at or
                // before the string DateUtil returns for that day.
                return lastDay.compareTo(fileWithoutExtension) >= 0;
            }
        });
    }

}
