/*
 * Dispatches a clicked item to the first registered interceptor whose fit accepts the item's path.
 * Interceptors run in registration order with no priority sorting, and the list starts empty, so
 * nothing is handled until something is added.
 */
package com.cn.talvonia.taxtemplatebase.dynamic;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态接口 拦截 管理
 */

public class DynamicMappingManager
{

    List<IDynamicMappingInterceptor> mInterceptor = new ArrayList<>();

    private DynamicMappingManager()
    {
    }

    public static DynamicMappingManager getInstance()
    {
        return DynamicMappingManagerHolder.instance;
    }

    public void addInterceptor(IDynamicMappingInterceptor iMappingInterceptor)
    {
        // Appended at the end with no sorting, so earlier registrations win when several fit the
        // same path.
        mInterceptor.add(iMappingInterceptor);
    }

    /**
     * @return 如果处理了，返回true；否则返回false
     */
    public boolean onAction(Context context, DynamicLayoutContentBean bean)
    {
        for (IDynamicMappingInterceptor interceptor : mInterceptor)
        {
            String url = bean.getPath();
            if (interceptor.fit(url))
            {
                // The outcome of doAction is not checked: once fit matches, onAction returns true
                // and no later interceptor runs.
                interceptor.doAction(context, bean);
                return true;
            }
        }
        return false;
    }

    private static class DynamicMappingManagerHolder
    {
        private final static DynamicMappingManager instance = new DynamicMappingManager();

    }

}
