package cn.com.talvonia.dynamiclayout;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

/**
 * 路径映射到本地页面
 */
public interface IDynamicNativeMappingListener {
    /**
     * @return 返回true表示已打开页面，否则把路径当作类名打开
     */
    boolean startActivity(Context context, DynamicLayoutContentBean contentBean);
}
