/*
 * Stores a CollectInitBean as Gson JSON under one preferences key and reads it back with defaults
 * filled in. A single shared instance is created lazily through a holder class.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.init;

import android.text.TextUtils;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;

public class PreferencesInitManager extends PreferencesUtil{

    private final String KEY_INIT_COLLECT = "KEY_INIT_COLLECT";

    public static PreferencesInitManager getInstance() {
        return PreferencesManagerInstance.instance;
    }

    /**
     * Serializes the whole bean, so the stored JSON replaces any earlier value rather than merging
     * with it.
     */
    public void setCollectInitBean(CollectInitBean collectInitBean) {
        putString(KEY_INIT_COLLECT, JsonUtil.getJsonStringByGson(collectInitBean));
    }

    /**
     * Each empty field is patched on its own, so a stored bean with only a base URL keeps that URL
     * and gains the default code. Patched defaults are not written back to preferences. When
     * nothing is stored, a fresh bean built from the same defaults is returned.
     */
    public CollectInitBean getCollectInitBean() {
        CollectInitBean bean;
        if(!TextUtils.isEmpty(getString(KEY_INIT_COLLECT))){
            bean = (CollectInitBean) JsonUtil.getClazzByGson(getString(KEY_INIT_COLLECT), CollectInitBean.class);
            if(TextUtils.isEmpty(bean.getBaseUrl())){
                bean.setBaseUrl("http://etax.xinjiang.chinatax.gov.cn:8003");
            }
            if(TextUtils.isEmpty(bean.getBaiduMCode())){
                bean.setBaiduMCode("BAIDU_MCODE_PLACEHOLDER;cn.com.talvonia.xinjianginner");
            }
        }else{
            bean = new CollectInitBean("http://etax.xinjiang.chinatax.gov.cn:8003", "BAIDU_MCODE_PLACEHOLDER;cn.com.talvonia.xinjianginner");
        }

        return bean;
    }

    public PreferencesInitManager() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class PreferencesManagerInstance {
        public static final PreferencesInitManager instance = new PreferencesInitManager();
    }
}
