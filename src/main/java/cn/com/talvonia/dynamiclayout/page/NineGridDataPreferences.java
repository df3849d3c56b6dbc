/*
 * Caches nine-grid layout data in one private SharedPreferences file: an edited flag, one
 * customised section and the full section list. Every key is suffixed with DynamicUtil.tag, so
 * each tag keeps separate entries, and the tag must already be set when a read or write runs.
 * Sections are stored as Gson JSON strings and parsed back on read. Writes use commit, which
 * writes synchronously and blocks the caller.
 */
package cn.com.talvonia.dynamiclayout.page;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.talvonia.dynamiclayout.DynamicUtil;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.JsonUtil;

import java.util.List;

/**
 * 描述：缓存数据
 */

public class NineGridDataPreferences {

    public static String PREFERENCE_NAME = "nine_grid_data_preference";
    public static SharedPreferences settings;

    static {
        // Opened once, on first use of the class, so BaseApplication.app must be set before then.
        settings = BaseApplication.app.getSharedPreferences (PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    //标识是否被修改（保存个人自定义的数据tag）
    public static final String Custom_Nine_edited = "Custom_Nine_edited";
    public static final String Custom_Nine = "custom_nine_data";
    public static final String Nine_List = "nine_list_data";

    /**
     * This only ever sets the flag to true; nothing here clears it.
     */
    public static void saveNineGridEdited(){
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Custom_Nine_edited+ DynamicUtil.tag, true);
        editor.commit();

    }

    public static Boolean getNineGridEdited(){
        return settings.getBoolean(Custom_Nine_edited+DynamicUtil.tag,false);
    }

    /**
     * Replaces any section saved earlier under the current tag.
     */
    public static void saveNineGrid(DynamicLayoutBean nineGridSectionList) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Custom_Nine + DynamicUtil.tag, JsonUtil.getJsonStringByGson(nineGridSectionList));
        editor.commit();
    }

    public static DynamicLayoutBean getNineGrid() {
        return (DynamicLayoutBean) JsonUtil.getClazzByGson(settings.getString(Custom_Nine + DynamicUtil.tag, ""), DynamicLayoutBean.class);

    }

    public static void saveGridList(List<DynamicLayoutBean> layoutSection) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Nine_List + DynamicUtil.tag, JsonUtil.getJsonStringByGson(layoutSection));
        editor.commit();
    }

    public static List<DynamicLayoutBean> getGridList() {
        return (List<DynamicLayoutBean>) JsonUtil.getClazzByGson(settings.getString(Nine_List + DynamicUtil.tag, ""), DynamicLayoutBean.class);

    }

}
