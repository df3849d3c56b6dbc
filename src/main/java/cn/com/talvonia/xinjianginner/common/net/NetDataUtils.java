/*
 * Builds network payloads: a JSON request body for the dynamic-layout tag query, and an in-memory
 * JPEG stream made from a bitmap.
 */
package cn.com.talvonia.xinjianginner.common.net;

import android.graphics.Bitmap;

import cn.com.talvonia.dynamiclayout.DynamicUtil;
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ;

import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDataUtils {

    /**
     * Builds the request body with tags {dynamicTagType: tag}, version, appid and timestamp. A missing timestamp for tag is
     * sent as "0".
     */
    public static String getRequestGRIDSubmit(String dynamicTagType,String tag){
        JSONObject json = new JSONObject();
        try {
            JSONObject json2 = new JSONObject();
            json2.put(dynamicTagType,tag);
            json.put("tags", json2);
            json.put("version", ApkUtil.getVersionName());
            json.put("appid", ConstantValueXJ.DynamicId.getConfigPlatformAppId());
            // The timestamp is looked up by the tag value, not the tag type: ("type","home") uses
            // DynamicUtil.getTimestamp("home").
            json.put("timestamp", StringUtil.isEmpty(DynamicUtil.getTimestamp(tag)) ? "0" : DynamicUtil.getTimestamp(tag));
        } catch (JSONException e) {
            // The fields put before the exception are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Compresses the whole bitmap as JPEG at quality 100 into memory and returns a stream over a
     * copy of those bytes. The stream frees no resources when closed, and a null bitmap throws
     * NullPointerException.
     */
    public static InputStream bitmap2IS(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

}
