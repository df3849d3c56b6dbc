/*
 * Generic over whatever filter inspects; both actions receive a DesBPInfoBean and differ only by
 * whether the image is cached.
 */
package com.app.baseframework.manager.imgcache.filter.define;

import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;

/**
 * 图片加载过滤：filter 判断是否由自己处理，已缓存和未缓存时分别执行对应动作
 */
public interface IBitmapLoaderFilter<T> {

    boolean filter(T t);

    void doCachedAction(DesBPInfoBean desBPInfoBean);

    void doNoCachedAction(DesBPInfoBean desBPInfoBean);
}
