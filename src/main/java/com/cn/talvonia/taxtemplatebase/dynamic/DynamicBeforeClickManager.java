/*
 * Keeps one shared, priority-ordered list of bean interceptors for the step before a dynamic
 * layout item's click is handled. Interceptors are added with addInterceptor, and onAction walks
 * them in order until one both fits the bean and reports it handled. Nothing is registered by
 * default, so an empty list makes onAction return false.
 */
package com.cn.talvonia.taxtemplatebase.dynamic;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.DynamicUtil;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingBeanInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description:动态布局点击前 的链接拦截器管理
 * </p>
 *
 *
 *
 */

public class DynamicBeforeClickManager {
    /**
     * Sorted by ascending priority after each add, so the smallest number runs first.
     */
    private List<IDynamicMappingBeanInterceptor> mInterceptor = new ArrayList<>();

    /**
     * The nested holder defers creating the single instance until getInstance first touches it,
     * relying on class initialization for thread safety.
     */
    private static final class DynamicClickManagerHolder {
        private static DynamicBeforeClickManager instance = new DynamicBeforeClickManager();
    }

    private DynamicBeforeClickManager () {
    }

    public final static DynamicBeforeClickManager getInstance () {
        return DynamicClickManagerHolder.instance;
    }

    public void addInterceptor(IDynamicMappingBeanInterceptor interceptor) {
        mInterceptor.add(interceptor);
        sort();
    }

    private void sort() {
        Comparator<IDynamicMappingBeanInterceptor> comp = new Comparator<IDynamicMappingBeanInterceptor>() {
            @Override
            public int compare(IDynamicMappingBeanInterceptor lhs, IDynamicMappingBeanInterceptor rhs) {
                return Integer.compare(lhs.priority, rhs.priority);
            }
        };
        // Stable sort, so equal priorities stay in the order they were added; Integer.compare
        // cannot overflow the way subtracting two priorities could.
        Collections.sort(mInterceptor, comp);
    }

    /**
     * @return 如果处理了，返回true；否则返回false
     */
    public boolean onAction(Context context, DynamicLayoutContentBean bean) {
        // A fitting interceptor whose doAction returns false does not stop the walk; only fit plus
        // a true result ends it.
        for(IDynamicMappingBeanInterceptor interceptor: mInterceptor) {
            if(interceptor.fit(bean) && interceptor.doAction(context, bean)) {
                return true;
            }
        }
        return false;
    }

    public void onMockNativeInfo()
    {
        // Passes the named local data file and the application instance to DynamicUtil.
        DynamicUtil.initDynamicLocalData(AppBaseApplication.app, "DemoDynamicData.txt");
    }
}
