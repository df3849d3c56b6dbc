/*
 * Passes analytics events from web page JavaScript to native trackers. steAnalytics reads an event
 * ID, an optional channel and optional attributes from the JSON data. It turns the attributes into
 * nested Java maps and lists through toMap and toList, then calls the tracker the channel selects.
 * The returned string is the action's result: "unsent" once a tracker was called, and "error"
 * otherwise.
 */
package cn.com.talvonia.smganalytics.js;

import android.content.Context;

import cn.com.talvonia.smganalytics.SMGAnalyticsManager;
import cn.com.talvonia.smganalytics.umeng.SMGAnalyticsManagerUM;
import cn.com.talvonia.smganalytics.renvonia.SMGAnalyticsManager17Win;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 17WIN和UMeng的埋点JS接口
 */
public class JSINativeAnalytics extends AbsJSInterceptor {

    private static String UM = "UM";

    private static String SY = "SY";

    @Override
    public String doAction(Context ctx, String id, String type, String data, SmgNativeToXCallback callback) {
        return steAnalytics(ctx, data);
    }

    @Override
    protected String returnType() {
        return "nativeAnalytics";
    }

    /**
     * Example: {"analyticsId":"e1","analyticsChannel":"UM","attributes":"{\"k\":1}"} parses the
     * attributes into {k=1}, calls SMGAnalyticsManagerUM with e1 and that map, and returns
     * "unsent".
     */
    private String steAnalytics(Context context, String data) {
        if (!StringUtil.isNotBlank(data))
            return "error";
        try {
            JSONObject eventIdObj = new JSONObject(data);
            // Without analyticsId nothing is sent, and control falls through to the final "error".
            if (eventIdObj.has("analyticsId")) {
                String tempChannel = "";
                if (eventIdObj.has("analyticsChannel")) {
                    tempChannel = eventIdObj.getString("analyticsChannel");
                }
                // An empty attributes string takes the two-argument path. Attributes that are
                // neither an object nor a string, such as a number, leave mapData null, and that
                // null is still passed on.
                if (eventIdObj.has("attributes")
                        && StringUtil.isNotEmpty(eventIdObj.getString("attributes"))) {
                    Map mapData = null;
                    if (eventIdObj.get("attributes") instanceof JSONObject) {
                        mapData = toMap(eventIdObj.getJSONObject("attributes"));
                    } else if (eventIdObj.get("attributes") instanceof String) {
                        // A string that is not valid JSON throws JSONException here, so no event
                        // is sent and "error" is returned.
                        mapData = toMap(new JSONObject(eventIdObj.getString("attributes")));
                    }
                    // "UM" selects the UM manager and "SY" the 17Win manager. Any other value,
                    // including a missing channel, goes to the general manager.
                    if (UM.equals(tempChannel)) {
                        SMGAnalyticsManagerUM.INSTANCE.onEvent(context, eventIdObj.getString("analyticsId"), mapData);
                    } else if (SY.equals(tempChannel)) {
                        SMGAnalyticsManager17Win.INSTANCE.onEvent(context, eventIdObj.getString("analyticsId"), mapData);
                    } else {
                        SMGAnalyticsManager.INSTANCE.onEvent(context, eventIdObj.getString("analyticsId"), mapData);
                    }
                } else {
                    if (UM.equals(tempChannel)) {
                        SMGAnalyticsManagerUM.INSTANCE.onEvent(context, eventIdObj.getString("analyticsId"));
                    } else if (SY.equals(tempChannel)) {
                        SMGAnalyticsManager17Win.INSTANCE.onEvent(context, eventIdObj.getString("analyticsId"));
                    } else {
                        SMGAnalyticsManager.INSTANCE.onEvent(context, eventIdObj.getString("analyticsId"));
                    }
                }
                return "unsent";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "error";
        }
        return "error";
    }

    /**
     * JSONObject to Map
     */
    private Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // isNull also covers JSON null, which becomes a Java null rather than the
            // JSONObject.NULL marker.
            if (object.isNull(key)) {
                map.put(key, null);
            } else {
                try {
                    // Nested arrays and objects are converted recursively. A key whose read fails
                    // is skipped.
                    Object value = object.get(key);
                    if (value instanceof JSONArray) {
                        value = toList((JSONArray) value);
                    } else if (value instanceof JSONObject) {
                        value = toMap((JSONObject) value);
                    }
                    map.put(key, value);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * JSONArray to List
     */
    private List toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An element whose read fails is left out, so the list can be shorter than the array.
            try {
                Object value = array.get(i);
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                list.add(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
