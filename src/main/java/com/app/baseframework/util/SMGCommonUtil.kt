/*
 * Kotlin extensions that forward ImageView loading to ImageLoadUtil and wrap View clicks with
 * RxBinding so that rapid repeated taps are throttled.
 */
package com.app.baseframework.util

import android.view.View
import android.widget.ImageView
import com.app.baseframework.util.image.ImageLoadUtil
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

//Glide
fun ImageView.loadImg(url: String?){
    // Forwards with radius 0, so the image gets no rounded corners.
    ImageLoadUtil.loadimg(this,url)
}

fun ImageView.loadImg(url: String?, radius: Int){
    ImageLoadUtil.loadImg(this,url,radius)
}

fun ImageView.loadImgForSquare(
        url: String?,
        radius: Int) {
    ImageLoadUtil.loadImgForSquare(this,url,radius)
}

fun ImageView.loadImg(url: String?,  defaultResId: Int,  radius: Int){
    ImageLoadUtil.loadImg(this,url,defaultResId,radius)
}

fun ImageView.loadImgAsBitmap(
        url: String?) {
    ImageLoadUtil.loadImgAsBitmap(this,url)
}

fun ImageView.loadImgAsBitmap(
        url: String?,
        placeholderResId: Int) {
    ImageLoadUtil.loadImgAsBitmap(this,url,placeholderResId)
}


fun ImageView.loadImgForRoundImg(resId: Int){
    ImageLoadUtil.loadImgForRoundImg(this,resId)
}

//ClickUtil
/**
 * 基于ReactiveX实现的点击事件，单击，一秒内点击多次无效
 * @param onClickListener
 */
fun View.setOnSingleClickListener(onClickListener: View.OnClickListener) {
    // throttleFirst passes the first click and drops the others for one second. Example: taps at 0
    // ms, 400 ms and 1100 ms fire the listener at 0 ms and at 1100 ms.
    RxView.clicks(this)
            .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { onClickListener.onClick(this) }
}

/**
 * Same one-second throttling, and the lambda receives this view.
 */
fun View.setOnSingleClickListener(onClickListener: ((view: View)->Unit)) {
    RxView.clicks(this)
            .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                onClickListener.invoke(this)
            }
}
