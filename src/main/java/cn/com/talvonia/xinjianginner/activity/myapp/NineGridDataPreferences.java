/*
 * Builds the "my apps" grid layout for a tag map and keeps it in a private SharedPreferences file.
 * getNineGrid fetches the server layouts through getAllGridList. When nothing has been edited, it
 * takes the layout whose data ID matches and appends the "more" tile from the bundled
 * MyNineAppData.txt. When an edited copy exists under Custom_Nine plus the tag, it rebuilds the
 * list from server items whose IDs match the saved ones and copies over the saved order. The
 * result is bubble-sorted by order and written back through saveNineGrid, so every read also
 * rewrites the stored copy.
 */
package cn.com.talvonia.xinjianginner.activity.myapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.talvonia.dynamiclayout.DynamicUtil;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicRequestBean;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NineGridDataPreferences {


    /**
     * Both the preferences file and settings are opened once, when the class loads, through
     * BaseApplication.app, so that application object must be set before this class is first used.
     */
    public static String PREFERENCE_NAME="nine_grid_data_preference";
    //宫格
    public static final String Nine_List = "nine_list_data";
    /**
     * Key prefix: the full key is this value followed by the string DynamicUtil.onParserTags
     * returns for the tag map, so each tag set keeps its own edited grid.
     */
    public static final String Custom_Nine = "custom_nine_data";

    public static SharedPreferences settings = BaseApplication.app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);


    /**
     * Stores the layout as Gson JSON under Custom_Nine + the parsed tag, where getNineGrid reads it.
     * commit() writes synchronously before returning.
     */
    public static void saveNineGrid(HashMap<String, Object> tags, DynamicLayoutBean layoutContentBean) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Custom_Nine + DynamicUtil.onParserTags(tags), JsonUtil.getJsonStringByGson(layoutContentBean));
        editor.commit();
    }


    /**
     * defaultDynamicDataId only matters while no edited copy is stored; once one is saved, the
     * saved item IDs decide what is shown.
     */
    public static DynamicLayoutBean getNineGrid(HashMap<String, Object> tags, String defaultDynamicDataId) {
        String tag = DynamicUtil.onParserTags(tags);
        //把网络请求获取的所有数据全部添加到list中
        List<DynamicLayoutBean> allLayoutList = getAllGridList(tag);
        //整理后返回的数据
        DynamicLayoutBean customDynamic = null;
        //如果本地没有点击“编辑”后的数据，则使用从网络上加载的数据
        if (StringUtil.isBlank(settings.getString(Custom_Nine + tag, ""))) {
            for (DynamicLayoutBean dynamicBean : allLayoutList) {
                if (TextUtils.equals(dynamicBean.getDataID(), defaultDynamicDataId)) {//找到网络请求数据中的我的应用
                    // Only a matching layout with at least one item is used; otherwise
                    // customDynamic stays null and the bundled layout is returned whole.
                    if (dynamicBean.getItems() != null && dynamicBean.getItems().size() > 0) {//添加“更多”icon
                        customDynamic = dynamicBean;
                        break;
                    }
                }

            }

            //加载本地静态文件中的“我的应用--更多”信息
            DynamicLayoutBean localMoreDynamic = JsonUtil.getClazzByGson(JsonUtil.getJsonFile(BaseApplication.app, "MyNineAppData.txt"), DynamicLayoutBean.class);
            if (customDynamic != null) {
                // Only the bundled file's first item is appended after the server items; the sort
                // below then places it by its own order value.
                customDynamic.getItems().add(localMoreDynamic.getItems().get(0));
            } else {
                customDynamic = localMoreDynamic;
            }
        } else {//如果本地有“编辑”后的数据，则需要处理

            // Starts from an empty bean, so a saved item whose ID no longer appears in any server
            // layout is dropped.
            customDynamic = new DynamicLayoutBean();
            customDynamic.setItems(new ArrayList<DynamicLayoutContentBean>());
            DynamicLayoutBean localCustomDynamic = JsonUtil.getClazzByGson(settings.getString(Custom_Nine + tag, ""), DynamicLayoutBean.class);//本地自定义的数据
            for (int i = 0; i < localCustomDynamic.getItems().size(); i++) {
                //是否已经找到
                boolean isFinded = false;
                for (DynamicLayoutBean dynamicBean : allLayoutList) {
                    if (dynamicBean.getItems()!=null&&dynamicBean.getItems().size()!=0) {
                        // After a match, later layouts are skipped, but the rest of the current
                        // layout is still scanned, so two items with the same ID in that layout
                        // are both added.
                        if (!isFinded) {
                            for (DynamicLayoutContentBean dynamicItem : dynamicBean.getItems()) {
                                if (TextUtils.equals(dynamicItem.getItemID(), localCustomDynamic.getItems().get(i).getItemID())) {

                                    //从网络数据中剔除不显示的数据（没保存在本地中的数据）
                                    dynamicItem.setOrder(localCustomDynamic.getItems().get(i).getOrder());//如果找到，把服务器的order 换成本地的
                                    //添加到要显示的数据中
                                    customDynamic.getItems().add(dynamicItem);
                                    //设置已经找到标识
                                    isFinded = true;
                                }
                            }
                        }
                    }

                }
            }


            //向已经处理的数据中添加“更多”的宫格数据
            customDynamic.getItems().add(localCustomDynamic.getItems().get(localCustomDynamic.getItems().size() - 1));
        }

        customDynamic.setItems(sort(customDynamic.getItems()));

        // Because the merged list is stored here, after the first call the blank check above fails
        // and later calls take the edited branch.
        saveNineGrid(tags, customDynamic);

        return customDynamic;
    }


    /**
     * In-place bubble sort by ascending order that returns the same list, or null for null. Only
     * strictly greater values swap, so equal orders keep their positions. Example: [3,1,2] becomes
     * [1,3,2] at j=0 and [1,2,3] at j=1.
     */
    private static List<DynamicLayoutContentBean> sort(List<DynamicLayoutContentBean> items){

        if(items!=null) {
            for (int i = 0; i < items.size() - 1; i++) {
                for (int j = 0; j < items.size() - i - 1; j++) {
                    if (items.get(j).getOrder() > items.get(j + 1).getOrder()) {
                        DynamicLayoutContentBean tmp = items.get(j);
                        items.set(j, items.get(j + 1));
                        items.set(j + 1, tmp);
                    }
                }
            }
        }

        return items;
    }
    /**
     * 返回所有网络获取宫格的数据
     * @param tag
     * @return
     */
    public static List<DynamicLayoutBean> getAllGridList(String tag) {
        //网络请求获取的所有数据
        List<DynamicLayoutBean> dataList;
        //宫格数据 tag为空.返回固定宫格数据
        if(StringUtil.isEmpty(tag)){
            // With an empty tag, the current list is returned without the per-layout sort applied
            // below.
            dataList = DynamicUtil.getCurrentDynamicDataList();
        }else {
            DynamicRequestBean req = DynamicUtil.getDynamicDataByTag(tag);
            if (req != null) {
                dataList = req.getDataList();
                // A null list becomes empty so callers can iterate without a null check.
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                //排序
                for (DynamicLayoutBean bean : dataList) {
                    if (bean != null) {
                        bean.setItems(sort(bean.getItems()));
                    }
                }
            } else {
                dataList = new ArrayList<>();
            }
        }
        return dataList;
    }
}
