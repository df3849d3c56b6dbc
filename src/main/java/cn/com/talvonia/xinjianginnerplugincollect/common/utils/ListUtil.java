/*
 * Treats null and empty lists the same, so callers need no separate null check before size or get.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import java.util.List;

/**
 * 列表判空
 */
public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
