/*
 * Runs a clicked dynamic layout item through a chain of click interceptors keyed on the item's
 * JSON extra info, each of which may show a message, rewrite the item's visit path, or open a
 * page. The chain is built once in the constructor, sorted by ascending priority, and can be
 * extended with addInterceptor. Because some interceptors return false after acting, later ones
 * still see their changes: DynamicTgc sets a visit path that DynamicNavBarHidden then opens.
 */
package com.cn.talvonia.taxtemplatebase.dynamic;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.DynamicUtil;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl.DynamicBrowser;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl.DynamicNavBarHidden;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl.DynamicNeedNSR;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl.DynamicPrompt;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl.DynamicTgc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DynamicClickManager {
    private List<IDynamicInterceptor> mInterceptor = new ArrayList<>();

    private static final class DynamicClickManagerHolder {
        private static DynamicClickManager instance = new DynamicClickManager();
    }

    private DynamicClickManager () {
        mInterceptor = new ArrayList<>();
        // After sorting, the built-in order is prompt (1), company check, tgc path rewrite,
        // external browser, then the in-app web page (2147483645). An interceptor added later with
        // a priority below 1 would run before the prompt check.
        mInterceptor.add(new DynamicPrompt(1)); //优先级最高，防止匹配在后面的其它逻辑
        mInterceptor.add(new DynamicNeedNSR(1073741824)); //次之
        mInterceptor.add(new DynamicTgc(1073741825));
        mInterceptor.add(new DynamicBrowser(1073741836));
        mInterceptor.add(new DynamicNavBarHidden(2147483645)); //跳转到h5页面，优先级在最低
        sort();
    }

    public final static DynamicClickManager getInstance () {
        return DynamicClickManagerHolder.instance;
    }

    public void addInterceptor(IDynamicInterceptor interceptor) {
        mInterceptor.add(interceptor);
        sort();
    }

    private void sort() {
        Comparator<IDynamicInterceptor> comp = new Comparator<IDynamicInterceptor>() {
            @Override
            public int compare(IDynamicInterceptor lhs, IDynamicInterceptor rhs) {
                return Integer.compare(lhs.priority, rhs.priority);
            }
        };
        // Stable sort keeps equal priorities in insertion order; Integer.compare avoids
        // subtraction overflow near the top of the int range.
        Collections.sort(mInterceptor, comp);
    }

    /**
     * @return 如果处理了，返回true；否则返回false
     */
    public boolean onAction(Context context, DynamicLayoutContentBean bean) {
        for(IDynamicInterceptor interceptor: mInterceptor) {
            // An item with empty extra info is never handled, and onAction returns false. Example:
            // extra info {"prompt":"x","navBarHidden":"Y"} stops at DynamicPrompt with a toast, so
            // no page opens.
            if(!StringUtil.isEmpty(bean.getExtraInfo()) && interceptor.fit(bean.getExtraInfo())
                    && interceptor.doAction(context, bean)) {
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
