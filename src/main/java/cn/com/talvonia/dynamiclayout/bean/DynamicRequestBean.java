/*
 * Carries the parameters of a dynamic layout request: a tag, a timestamp and the list of layout
 * sections. An explicit tag wins; when it is null, getTag derives one from the key/value map built
 * by setTags.
 */
package cn.com.talvonia.dynamiclayout.bean;

import cn.com.talvonia.dynamiclayout.DynamicUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：请求参数
 */

public class DynamicRequestBean {
    private String tag;
    private HashMap<String, Object> tags;
    private String timestamp;
    private List<DynamicLayoutBean> dataList;

    public String getTag() {
        if (tag == null){
            return DynamicUtil.onParserTags(tags);
        } else {
            return tag;
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTags(String[] keys, String[] values) {
        // Null arrays, or arrays of different lengths, leave any earlier map untouched. A repeated
        // key keeps its last value, so keys {a, a} with values {1, 2} give a=2.
        if (keys == null || values == null || keys.length != values.length){
            return;
        }
        tags = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            tags.put(keys[i], values[i]);
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<DynamicLayoutBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DynamicLayoutBean> dataList) {
        this.dataList = dataList;
    }

}
