/*
 * Adds the user's token to the address of dynamic-menu items whose parser setting is "token".
 * doAction rewrites visitPath on the content bean and returns false on every path. The click
 * therefore goes on to later handling with the changed bean.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.rule;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;

/**
 * Describe: 动态菜单解析器
 */
public class DynamicParser extends IDynamicInterceptor {

    /**
     * 动态菜单解析器的key
     */
    private static final String key = "parser";

    /**
     * 动态菜单解析器的值
     */
    private static final String RULE = "token";

    private String value;

    /**
     * 构造函数
     *
     * @param priority 执行级别
     */
    public DynamicParser(int priority) {
        super(priority);
    }

    @Override
    public boolean fit(String itemID) {
        String value = getKey(itemID, key);
        return value != null && value.equals(RULE);
    }

    @Override
    public boolean doAction(Context mContext, DynamicLayoutContentBean contentBean) {
        if (contentBean != null) {
            String path;
            // The base address is visitPath when set, else path. The rewritten address is stored
            // only in visitPath, and path stays unchanged.
            if (StringUtil.isEmpty(contentBean.getVisitPath())){
                path = contentBean.getPath();
            } else {
                path = contentBean.getVisitPath();
            }

            if(StringUtil.isNotEmpty(path)){
                try {
                    String token = UserManager.getInstance().getToken();
                    if(StringUtil.isNotEmpty(token)){
                        // Picks the separator. For example, "a/b?x=1" becomes "a/b?x=1&token=T"
                        // and "a/b" becomes "a/b?token=T". Nothing is added when the user has no
                        // token.
                        if(path.contains("?")){
                            contentBean.setVisitPath(path+"&token="+token);
                        }else {
                            contentBean.setVisitPath(path+"?token="+token);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
