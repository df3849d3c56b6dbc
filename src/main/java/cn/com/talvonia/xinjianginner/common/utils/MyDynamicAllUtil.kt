/*
 * Keeps a flat list of layout content items in preferences, stored as the Gson JSON of one
 * DynamicLayoutBean under a fixed key. Reading prefers that key. When it is empty, reading builds
 * the list from the items of a separate "dynamic_layout_list" entry. Either way the result is
 * written back under the fixed key, so later reads take the direct branch. The search list is read
 * from another key and is never written back.
 */
package cn.com.talvonia.xinjianginner.common.utils

import android.text.TextUtils
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.PreferencesUtil

class MyDynamicAllUtil {

    /**
     * Suffix of the preference key; save, clear and get all build the full key as
     * "dynamic_layout_list_" followed by this value.
     */
    val layoutKeyAll = "dynamic_layout_all"


    /**
     * Any earlier value under the key is replaced; numberInRow is always "1".
     */
    fun saveLayoutAllDataToDisk(dynamicLayoutContentBeans: List<DynamicLayoutContentBean>) {
        val dynamicLayoutBean = DynamicLayoutBean()
        dynamicLayoutBean.items = dynamicLayoutContentBeans
        dynamicLayoutBean.numberInRow = "1"
        PreferencesUtil.putString(
            "dynamic_layout_list_" + layoutKeyAll,
            JsonUtil.getJsonStringByGson(dynamicLayoutBean)
        )
    }

    fun clearLayoutAllDataInDisk() {
        // An empty string makes the next read fall back to the "dynamic_layout_list" entry.
        PreferencesUtil.putString("dynamic_layout_list_" + layoutKeyAll, "")
    }

    fun getLayoutAllDataInDisk(): ArrayList<DynamicLayoutContentBean> {
        val layoutStr =
            PreferencesUtil.getString("dynamic_layout_list_" + layoutKeyAll, "")
        var res = ArrayList<DynamicLayoutContentBean>()
        // Fallback: each bean's items are appended in order, and beans with null or empty items
        // add nothing.
        if (TextUtils.isEmpty(layoutStr)) {
            val layoutAllLocal =
                PreferencesUtil.getString("dynamic_layout_list", "")
            if (!TextUtils.isEmpty(layoutAllLocal)) {
                val dynamicLayoutBeanLoc =
                    JsonUtil.getClazzByGson<Any>(layoutAllLocal, DynamicLayoutBean::class.java)
                val listLoc = dynamicLayoutBeanLoc as List<DynamicLayoutBean>
                // For example, two beans holding 2 and 3 items give a list of 5 entries.
                for (i in 0 until listLoc.size) {
                    if (listLoc[i].items != null && listLoc[i].items.size > 0) {
                        for (j in 0 until listLoc[i].items.size) {
                            res.add(listLoc[i].items[j])
                        }
                    }
                }
            }
        } else {
            val dynamicLayoutBeanData = JsonUtil.getClazzByGson(layoutStr, DynamicLayoutBean::class.java) as DynamicLayoutBean
            res = dynamicLayoutBeanData.items as ArrayList<DynamicLayoutContentBean>
        }
        // Even an empty result is saved as a bean with an empty item list, whose JSON is not
        // empty, so later reads skip the fallback.
        saveLayoutAllDataToDisk(res)
        return res
    }

    /**
     * Returns an empty list when the key holds nothing; nothing is saved back.
     */
    fun getLayoutSearchDataInDisk(): ArrayList<DynamicLayoutContentBean> {
        val layoutStr = PreferencesUtil.getString("dynamic_layout_list_50", "")
        val res = ArrayList<DynamicLayoutContentBean>()
        if (!TextUtils.isEmpty(layoutStr)) {
            val dynamicLayoutBeanData =
                JsonUtil.getClazzByGson(layoutStr, DynamicLayoutBean::class.java) as DynamicLayoutBean

            res.addAll(dynamicLayoutBeanData.items as ArrayList<DynamicLayoutContentBean>)
        }
        return res
    }

}
