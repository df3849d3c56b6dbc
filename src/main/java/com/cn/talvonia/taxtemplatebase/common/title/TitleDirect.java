/*
 * Which side of the title bar a menu item is placed on.
 */
package com.cn.talvonia.taxtemplatebase.common.title;

/**
 * 标题栏菜单方向
 */
public enum TitleDirect {
    LEFT, RIGHT
}
