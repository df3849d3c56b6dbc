/*
 * Shows an image for a URL in an ImageView by handing the URL to the first of three loader filters
 * (network, SD card, assets) whose filter accepts it. Before that it checks the mapping store: a
 * known URL takes the cached path with its stored value, and an unknown one takes the uncached
 * path with a fresh value from RandomUtil. Storage paths, mapping and filter list are set up once,
 * in the private constructor of the single instance.
 */
package com.app.baseframework.manager;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.bean.SizeRect;
import com.app.baseframework.manager.imgcache.define.IDataMapping;
import com.app.baseframework.manager.imgcache.filter.define.IBitmapLoaderFilter;
import com.app.baseframework.manager.imgcache.filter.imp.AssetsBitmapLoaderFilter;
import com.app.baseframework.manager.imgcache.filter.imp.NetBitmapLoaderFilter;
import com.app.baseframework.manager.imgcache.filter.imp.SDCardBitmapLoaderFilter;
import com.app.baseframework.manager.imgcache.mapping.imp.BitmapMappingCtrl;
import com.app.baseframework.util.RandomUtil;
import com.app.baseframework.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCacheManager {

    /**
     * The holder class is initialised only on the first getInstance call, which is when the single
     * instance is created.
     */
    private static class ImageCacheManagerHolder {
        public static final ImageCacheManager mInstance = new ImageCacheManager();
    }

    private static String SDCARD_ROOT = "";
    private static String SDSAVE_FOLDER_PATH = "";

    private ImageCacheManager(){
        SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = BaseApplication.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Uses the app's external pictures folder when it exists, otherwise the root of external
        // storage.
        SDSAVE_FOLDER_PATH = file != null && file.exists() ? file.getAbsolutePath() : SDCARD_ROOT;
        mDataMapping = BitmapMappingCtrl.getInstance();
        mFilters = new ArrayList<>();
        // List order is the match priority, since the loops below stop at the first filter that
        // accepts the URL.
        mFilters.add(new NetBitmapLoaderFilter());
        mFilters.add(new SDCardBitmapLoaderFilter());
        mFilters.add(new AssetsBitmapLoaderFilter());
    }

    public static ImageCacheManager getInstance(){
        return ImageCacheManagerHolder.mInstance;
    }

    private List<IBitmapLoaderFilter> mFilters;
    IDataMapping mDataMapping;

    public void loadImageUrl(ImageView view, String url, int defaultImg){
        loadImageUrl(view, url, defaultImg, new SizeRect(-1, -1));
    }

    public synchronized void loadImageUrl(ImageView view, String url, int defaultImg,  SizeRect rect){
        // The default image is set before the blank check, so a blank URL still shows it.
        setDefaultImg(view,defaultImg);
        if(StringUtil.isBlank(url)){
            return;
        }
        // If no filter accepts the URL, neither branch does anything beyond setting the default
        // image.
        if (mDataMapping.isExist(url)) {
            for (IBitmapLoaderFilter filter : mFilters) {
                if (filter.filter(url)) {
                    filter.doCachedAction(new DesBPInfoBean(view,url,
                            (String) mDataMapping.getValue(url), SDSAVE_FOLDER_PATH,rect));
                    break;
                }
            }
        }else{
            for (IBitmapLoaderFilter filter : mFilters) {
                if(filter.filter(url)){
                    filter.doNoCachedAction(new DesBPInfoBean(view,url, RandomUtil.getUnicode(),SDSAVE_FOLDER_PATH,rect));
                    break;
                }
            }
        }
    }

    private void setDefaultImg(@NonNull ImageView iv, int res){
        // Zero or negative ids leave the view untouched.
        if(res>0){
            iv.setImageResource(res);
        }
    }

    public void saveImageToLocal(String url){
        // A null view with -1 skips setDefaultImg, so the null only reaches the filters inside
        // DesBPInfoBean.
        loadImageUrl(null,url,-1);
    }
}
