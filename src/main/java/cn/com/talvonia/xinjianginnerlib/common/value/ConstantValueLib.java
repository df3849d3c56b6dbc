/*
 * Holds the marker that the web activity appends to its user-agent string.
 */
package cn.com.talvonia.xinjianginnerlib.common.value;

/**
 * 常量定义
 */
public class ConstantValueLib {
    public static final String USER_AGENT = "talvoniaAPP/XinJiangInner";
}
