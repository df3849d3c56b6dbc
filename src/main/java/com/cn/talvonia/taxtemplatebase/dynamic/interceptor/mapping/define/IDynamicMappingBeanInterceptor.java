/*
 * Base for interceptors of dynamic-layout item clicks: fit picks the items an interceptor handles,
 * and the return value of doAction decides whether later interceptors still run.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

/**
 * Description: 动态布局点击前/后的拦截定义，按整个点击项判断
 * <p>
 */
public abstract class IDynamicMappingBeanInterceptor {
    /**
     * The constructor always replaces this initial value with its argument.
     */
    public int priority = 1073741823;

    public IDynamicMappingBeanInterceptor(int priority) {
        this.priority = priority;
    }

    /**
     * @param bean 点击项
     * @return true：处理，调用doAction，false：不管
     */
    public abstract boolean fit(DynamicLayoutContentBean bean);

    /**
     * @return true：拦截，不再走下面的拦截器， false:不拦截
     */
    public abstract boolean doAction(Context context, DynamicLayoutContentBean bean);
}
