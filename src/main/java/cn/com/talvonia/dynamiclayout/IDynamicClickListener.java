package cn.com.talvonia.dynamiclayout;

import android.view.View;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

/**
 * 动态布局item的点击事件
 */
public interface IDynamicClickListener {
    /**
     * @return 返回true表示点击已处理，不再执行内置跳转
     */
    boolean onClick(View v, DynamicLayoutContentBean contentBean);
}
