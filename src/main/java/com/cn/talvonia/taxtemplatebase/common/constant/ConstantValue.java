package com.cn.talvonia.taxtemplatebase.common.constant;

import com.app.baseframework.util.FileUtil;

/**
 * 模板层常量
 */
public class ConstantValue {

    /**
     * 压缩后图片的存放目录
     */
    public static final String PIC_PATH_TALVONIA = FileUtil.SDPATH + "talvonia/pic/";

    /**
     * 下载的安装包存放目录
     */
    public static final String APK_PATH_TALVONIA = FileUtil.SDPATH + "talvonia/apk/";
}
