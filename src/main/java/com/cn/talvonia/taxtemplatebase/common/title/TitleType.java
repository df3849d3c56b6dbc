/*
 * Whether a title bar menu item shows an image or text.
 */
package com.cn.talvonia.taxtemplatebase.common.title;

/**
 * 标题栏菜单种类：图片或文字
 */
public enum TitleType {
    IMG, TEXT
}
