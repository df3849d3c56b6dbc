/*
 * Singleton that wraps Glide image loading. Blank URLs short-circuit to the R.color.img_default
 * resource; other URLs pass through ImageUrlUtil.getUrl and are loaded with placeholder and error
 * drawables, optionally center-cropped with rounded corners. Overloads without a drawable argument
 * use the global defaultResId, which setDefaultImg can replace.
 */
package com.app.baseframework.util.image

import android.widget.ImageView
import com.app.baseframework.R
import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.DensityUtil
import com.app.baseframework.util.StringUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object ImageLoadUtil {

    /**
     * Global and mutable; a change applies to every later call that falls back to it.
     */
    private var defaultResId = R.drawable.default_loading_icon

    /**
     * 全局设置默认的图片
     */
    fun setDefaultImg(defaultResId: Int) {
        this.defaultResId = defaultResId
    }

    /**
     * @加载普通图片
     */
    fun loadimg(
        imageView: ImageView?,
        url: String?
    ) {
        // Radius 0 means the rounding branch in the four-argument loadImg is skipped.
        loadImg(imageView, url,0)
    }

    /**
     * 加载普通图片
     * @param radius 圆角半径 = 当radius>0时加载圆角图片
     */
    fun loadImg(
        imageView: ImageView?,
        url: String?,
        radius: Int
    ) {
        loadImg(imageView, url, defaultResId,radius)
    }

    /**
     * 加载图片，与loadImg相同
     * @param radius 圆角半径 >0时是圆角图片
     */
    fun loadImgForSquare(
        imageView: ImageView?,
        url: String?,
        radius: Int
    ) {
        // Same path as loadImg with a radius, so a square shape is not enforced here.
        loadImg(imageView, url, defaultResId,radius)
    }

    fun loadImg(
        imageView: ImageView?,
        url: String?, defaultResId: Int,
        radius: Int
    ) {
        // A blank URL never reaches Glide and shows R.color.img_default, not the defaultResId
        // argument.
        if (StringUtil.isBlank(url)) {
            imageView?.setImageResource(R.color.img_default)
            return
        }
        // Lets url smart-cast to non-null for getUrl.
        if (url == null) return
        imageView?.let {
            // The view's context is used here, while the bitmap loaders below use the application
            // context.
            Glide.with(it.context)
                .load(ImageUrlUtil.getUrl(url))
                .apply(RequestOptions().placeholder(defaultResId).error(defaultResId))
                .also {
                    it.run {
                        // Only a positive radius adds centerCrop, RoundedCorners and dontAnimate.
                        // The radius is taken in dp and converted with DensityUtil.dp2px.
                        if (radius > 0) {
                            val options = RequestOptions()
                            options.centerCrop()
                                .transform(RoundedCorners(DensityUtil.dp2px(radius)))
                            it.apply(options.dontAnimate())
                        }
                    }
                }
                .into(imageView)
        }

    }

    /**
     * 加载bitmap
     */
    fun loadImgAsBitmap(
        imageView: ImageView?,
        url: String?
    ) {
        loadImgAsBitmap(imageView, url, defaultResId)
    }

    /**
     * 加载bitmap
     */
    fun loadImgAsBitmap(
        imageView: ImageView?,
        url: String?,
        placeholderResId: Int
    ) {
        if (StringUtil.isBlank(url)) {
            imageView?.setImageResource(R.color.img_default)
            return
        }
        if (url == null) return
        imageView?.let {
            // The application context means this load is not tied to an activity's lifecycle.
            Glide.with(BaseApplication.app)
                .asBitmap()
                .load(ImageUrlUtil.getUrl(url))
                .apply(RequestOptions().placeholder(placeholderResId).error(placeholderResId).dontAnimate())
                .into(imageView)
        }
    }

    /**
     * @param imageView
     * @param resId 读取drawable文件夹中的图片
     */
    fun loadImgForRoundImg(
        imageView: ImageView?,
        resId: Int
    ) {
        imageView?.let {
            // Loads the drawable resource as a bitmap with animation disabled and no transform
            // applied here.
            Glide.with(BaseApplication.app)
                .asBitmap()
                .load(resId)
                .apply(RequestOptions().dontAnimate())
                .into(imageView)
        }

    }
}
