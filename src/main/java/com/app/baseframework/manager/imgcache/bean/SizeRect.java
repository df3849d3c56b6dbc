/*
 * Holds a width and height and turns them into a tag that filters append to memory-cache keys.
 */
package com.app.baseframework.manager.imgcache.bean;

/**
 * 尺寸展示
 * 
 */
public final class SizeRect
{
    public int width;
    public int height;

    public SizeRect(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * 是否为有效的标识
     */
    public boolean isVaild()
    {
        // Invalid only when both sides are negative: (-1, -1) is invalid, while (100, -1) is valid
        // and tags as "100:-1".
        return !(width < 0 && height < 0);
    }

    /**
     * 获取尺寸标记
     */
    public String getSizeTag()
    {
        String ret = "";
        if (isVaild())
            ret = width + ":" + height;
        return ret;
    }

}
