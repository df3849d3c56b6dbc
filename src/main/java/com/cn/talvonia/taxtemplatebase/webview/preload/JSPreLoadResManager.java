/*
 * Serves web resources from the app's assets instead of fetching them. Interceptors are registered
 * in one shared singleton map under a key built from the last path segment of their file name, a
 * dot and their suffix. onAction reduces a requested URL's path to its last segment, looks that up
 * in the map, opens the asset at the interceptor's full file name plus suffix, and wraps it with
 * the interceptor's MIME type and encoding. A miss or any failure yields null. getAssetsFiles
 * separately walks the asset tree depth-first, printing it and storing in lastPath where a named
 * entry was found.
 */
package com.cn.talvonia.taxtemplatebase.webview.preload;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.app.baseframework.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * @Description :H5资源文件缓存
 */
public class JSPreLoadResManager {

    /**
     * Keys look like "app.js": fileName "h5/js/app" with suffix "js" is stored under "app.js", and
     * a later interceptor with the same key replaces the earlier one.
     */
    private HashMap<String, AbsPLInterceptor> mPreLoadResMapping = new HashMap<>();

    private JSPreLoadResManager() {

    }

    /**
     * The JVM creates the instance once, on the first getInstance call, when this holder class is
     * initialised.
     */
    private static class JSPreLoadResManagerHolder {
        private static final JSPreLoadResManager instance = new JSPreLoadResManager();
    }

    public static JSPreLoadResManager getInstance() {
        return JSPreLoadResManagerHolder.instance;
    }

    public void addInterceptor(AbsPLInterceptor cacheInterceptor) {
        // Only the last segment of the file name goes into the key, so assets with the same name
        // in different folders share one key.
        mPreLoadResMapping.put(getFilename(cacheInterceptor.getFileName()) + "." + cacheInterceptor.getSuffix(), cacheInterceptor);
    }

    /**
     * 注意，这里要判断，当webview跳转到一个页面的时候，它是会触发shouldInterceptRequest的，
     * 然后会传递一个文件路径到shouldInterceptRequest这个方法里面只是这个文件是以html为结尾的
     * 当跳转的时候，开发者可以通过这个方法、获得跳转到的文件的路径，
     */

    public WebResourceResponse onAction(Context context, String url) {
        WebResourceResponse webResourceResponse = null;
        URL webResourceRequest;
        try {
            webResourceRequest = new URL(url);
            String webResourceRequestPath = webResourceRequest.getPath();
            AbsPLInterceptor cacheInterceptor = mPreLoadResMapping.get(getFilename(webResourceRequestPath));
            if (cacheInterceptor != null) {
                // The asset is opened by the interceptor's full file name, not by the short key
                // that matched.
                webResourceResponse = parserRes(context, cacheInterceptor.getSuffix(), cacheInterceptor.getEncode(), cacheInterceptor.getMIMEType(), cacheInterceptor.getFileName());
            }
        } catch (MalformedURLException e) {
        } catch (Exception e) {
        }

        return webResourceResponse;
    }

    /**
     * 从assets中打开对应的文件，并按后缀名对应的MIME类型返回WebResourceResponse
     */
    private WebResourceResponse parserRes(Context context, String suffix, String encode,String mimeType,String filePath) {
        WebResourceResponse webResourceResponse = null;
        InputStream resStream = null;
        try {

            // AssetManager.open throws IOException when no such asset exists, and null is then
            // returned. The stream stays open because the response reads from it later.
            resStream = context.getAssets().open(filePath + "." + suffix);
            webResourceResponse = new WebResourceResponse(mimeType, encode, resStream);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return webResourceResponse;
    }

    /**
     * Holds the result of the last match found by getAssetsFiles and keeps its old value when a
     * search finds nothing.
     */
    String lastPath = "";

    /**
     * Searches for an entry named path. dirPath is the entry to descend into below currentPath,
     * and prefix is the indentation used when printing. Start with both paths empty to list the
     * asset root.
     */
    public void getAssetsFiles(AssetManager am, String currentPath, String dirPath, String prefix, String path) {

        String[] files;// 列出assets的所有内容
        if (!TextUtils.isEmpty(dirPath)) {
            System.out.println(prefix + dirPath);
            prefix = prefix + "\t";// tab键，格式操作
        }

        String dir;
        try {
            // With currentPath "" and dirPath "web", dir is "web", and that entry's child "js" is
            // then listed as "web/js".
            dir = TextUtils.isEmpty(currentPath) ? dirPath : currentPath + "/" + dirPath;
            files = am.list(dir);// 指定路径下面的文件列表
        } catch (IOException e) {
            return;
        }

        // This check runs before recursing, so a match in the current directory is taken without
        // descending. The return ends only this level, and the parent's loop goes on, so if the
        // name occurs more than once, lastPath ends with the last match visited.
        for (String s1 : files) {
            if (s1.equals(path)) {
                lastPath = dir + "/" + s1;
                return;
            }
        }

        if (files != null && files.length > 0) {
            for (String filename : files) {
                getAssetsFiles(am, dir, filename, prefix, path);// 递归调用
            }
        }
    }

    /**
     * 取路径中最后一段作为文件名
     */
    private String getFilename(String needUseWebResPath) {
        String webResourceRequestPath = "";
        if (!StringUtil.isEmpty(needUseWebResPath)) {

            // For "/static/app.js" the segments are "", "static" and "app.js", and the last one,
            // "app.js", is returned.
            String[] urls = needUseWebResPath.split("/");
            webResourceRequestPath = urls[urls.length - 1];
        }
        return webResourceRequestPath;
    }
}
