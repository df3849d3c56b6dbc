/*
 * Carries one image request through the loader filters and their async tasks: the target view, the
 * source path, a unique id, the cache folder, the wanted size, and the on-disk location a filter
 * fills in before it starts a task.
 */
package com.app.baseframework.manager.imgcache.bean;

import android.widget.ImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class DesBPInfoBean implements Serializable
{
    public WeakReference<ImageView> ivCach;// 缓存的IV
    public String path;// 纯路径（特指sdcard、assets路径，其他的均为网络路径）
    public String unicode;// 全局该处图片唯一ID（当前取决于加载地址）
    public String destPathFolder;// 缩略生成图片保存的目标目录(当前取决于缓存地址)
    public SizeRect rect;// 指定缩略图尺寸
    public String sdcardLocation;// 在sdcard中的缩略图位置

    public DesBPInfoBean(ImageView iv, String path, String unicode, String destPathFolder, SizeRect rect)
    {
        // Held weakly so a pending request does not keep the view alive; readers check both the
        // reference and get() for null.
        ivCach = new WeakReference<ImageView>(iv);
        this.path = path;
        this.unicode = unicode;
        this.destPathFolder = destPathFolder;
        this.rect = rect;
    }

    public DesBPInfoBean(ImageView iv, String path, String unicode, String destPathFolder)
    {
        // SizeRect(-1, -1) is not valid, so its size tag is empty and cache keys fall back to the
        // bare unicode.
        this(iv, path, unicode, destPathFolder, new SizeRect(-1, -1));
    }
}
