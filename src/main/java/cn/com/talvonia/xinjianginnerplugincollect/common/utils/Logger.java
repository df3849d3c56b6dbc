/*
 * Sends messages to the Android log under one shared tag and can also append them to a daily text
 * file. Every output path is gated by the static debug flag. openLogger and closeLogger flip that
 * flag for the whole process, so nothing is logged or written until openLogger is called.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.util.Log;

import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;

import com.app.baseframework.util.DateUtil;
import com.app.baseframework.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * log日志
 *
 */
public class Logger {
    /**
     * Public and mutable, so any code can switch logging directly as well as through the two
     * toggles.
     */
    public static boolean debug = false;

    //tag
    public static String tag = "huo";

    //开启log debug
    public static void openLogger() {
        debug = true;
    }

    //关闭log
    public static void closeLogger() {
        debug = false;
    }

    //输出verbose级别
    public static void v(String message) {
        if (debug) {
            Log.v(tag, message);
        }
    }

    //输出debug级别
    public static void d(String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    //输出info级别
    public static void i(String message) {
        if (debug) {
            Log.i(tag, message);
        }
    }

    //输出warn级别
    public static void w(String message) {
        if (debug) {
            Log.w(tag, message);
        }
    }

    //输出error级别
    public static void e(String message) {
        if (debug) {
            Log.e(tag, message);
        }
    }

    //输出到文件 true表示成功
    public static synchronized boolean write(String message) {

        // The method is synchronized, so two threads in this process cannot interleave appends.
        // With debug off it returns false without touching the disk.
        if (debug) {
            String filePathDir = ConstantValue.FILE_LOG_DIRECTORY;
            FileUtil.makeDirs(filePathDir);

            // There is one file per day, named from DateUtil.getToday() plus .txt, so lines from
            // the same day accumulate. If that path is a directory, nothing is written and false
            // is returned.
            File file = new File(filePathDir + "/" + DateUtil.getToday() + ".txt");
            if (!file.isDirectory()) {
                BufferedWriter bw = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // The file opens in append mode. Each entry is the current time, three spaces,
                    // the message and a newline, and true is returned only after the flush
                    // succeeds.
                    bw = new BufferedWriter(new FileWriter(file, true));

                    bw.append(TimeUtil.getNowHMS());
                    bw.append("   ");
                    bw.append(message);
                    bw.append("\n");
                    bw.flush();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }
}
