/*
 * Wraps java.io file handling. The getFile variants prepare parent directories, deletions recurse
 * through directories, text is read and written as UTF-8, and the name helpers split paths on the
 * platform separator. Several methods return early on blank paths. Readers and writers are closed
 * in finally blocks, while IOExceptions from reading and writing reach the caller.
 */
package com.app.baseframework.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 路径分隔符
     */
    public static final String SEP = File.separator;

    /**
     * SD卡根目录，以分隔符结尾
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + SEP;

    /**
     * 文件对象，同时建好其所在目录
     */
    public static File getFile(String path) {
        File file = new File(path);
        // getParentFile is null for a bare name such as a.txt, so no directory is made in that
        // case.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * 目录下的文件对象，目录不存在时建好目录
     */
    public static File getFile(String dirPath, String fileName) {
        // The directory is created first so that a later FileOutputStream on this File can open.
        makeDirs(dirPath);
        return new File(dirPath, fileName);
    }

    /**
     * 文件不存在时创建该文件（及其目录）
     */
    public static File getFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                // createNewFile does nothing and returns false if the file already appeared. A
                // failure is only printed, and the same File is returned either way.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 文件是否存在（目录不算）
     */
    public static boolean isFileExist(String path) {
        if (StringUtil.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * 删除文件；若为目录则连同其下所有文件一起删除
     */
    public static boolean deleteFile(String path) {
        if (StringUtil.isBlank(path)) {
            // Nothing to delete counts as success, so blank or missing paths return true.
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        return deleteRecursive(file);
    }

    private static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children go first because File.delete fails on a non-empty directory. Their
                    // results are ignored, so the return value reflects only the top entry, which
                    // fails if any child remained.
                    deleteRecursive(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 删除目录下符合过滤条件的文件
     */
    public static void delete(String dirPath, FilenameFilter filter) {
        if (StringUtil.isBlank(dirPath)) {
            return;
        }
        File dir = new File(dirPath);
        // listFiles returns null when dirPath isn't a readable directory. Matching subdirectories
        // are removed along with their contents.
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteRecursive(file);
        }
    }

    /**
     * 写入文本，append为true时追加到文件末尾
     */
    public static boolean writeFile(String path, String content, boolean append) throws IOException {
        if (content == null) {
            return false;
        }
        File file = getFile(path);
        Writer writer = null;
        try {
            // FileOutputStream's append flag chooses between truncating and appending; getFile
            // above has already created the parent directory.
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content);
            writer.flush();
            return true;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * 把输入流写入文件（覆盖），写完后关闭输入流
     */
    public static boolean writeFile(String path, InputStream in) throws IOException {
        if (in == null) {
            return false;
        }
        File file = getFile(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } finally {
            if (out != null) {
                out.close();
            }
            // The input stream is closed even on failure, so callers must not reuse it.
            in.close();
        }
    }

    /**
     * 读取文本文件，文件不存在时返回null
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with \n only between them, so line endings are normalised and
                // a trailing newline is dropped: "a\r\nb\n" reads as "a\nb".
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 去掉路径和扩展名后的文件名，如 /a/b/2016-01-01.log 得到 2016-01-01
     */
    public static String getFileNameWithoutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: a.tar.gz gives a.tar, and a name without a dot is returned
        // whole.
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * 路径中的文件名（含扩展名）
     */
    public static String getFileName(String path) {
        if (StringUtil.isEmpty(path)) {
            return path;
        }
        int sep = path.lastIndexOf(File.separatorChar);
        // Only File.separatorChar is recognised, so on Android the path is split on '/'.
        return sep == -1 ? path : path.substring(sep + 1);
    }

    /**
     * 目录下指定扩展名的文件名列表（不含目录），目录不存在时为空列表
     */
    public static List<String> getFileNameList(String dirPath, final String extension) {
        List<String> list = new ArrayList<String>();
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            // A null or empty extension accepts every file. Otherwise the name must end with a dot
            // plus the extension, so "log" matches x.log but not xlog.
            if (file.isFile() && (StringUtil.isEmpty(extension) || file.getName().endsWith("." + extension))) {
                list.add(file.getName());
            }
        }
        return list;
    }

    /**
     * 创建目录（含父目录）
     */
    public static boolean makeDirs(String dirPath) {
        if (StringUtil.isBlank(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing directory counts as success; a regular file at that path makes mkdirs fail
        // and returns false.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }
}
