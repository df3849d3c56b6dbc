/*
 * Photo linkage row. On build it resolves the bean's path to a local cached file through
 * FileCacheManager and displays it. Tapping the empty image while editing first requests a
 * location, keeps it in tempGps, then opens the camera writing to tempFilePath with uuid as
 * request code; tapping an existing image opens ImageBrowseActivity with the same code. The host
 * must route that result to refreshData, which either removes the photo on "delete" or compresses
 * and adopts the temp file and location. dispaly keeps the location text and warning in step with
 * path and glgps.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.image.ImageBrowseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.BDLocationManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.FileCacheManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define.IFileCachePathListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.CheckPermission;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.CheckUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.Logger;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.MapUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.PhotoUtil;

import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;
import com.baidu.location.BDLocation;

import java.io.File;

public class ImageLinkageView extends AbsLinkageView {

    private ImageView iv_iinkage_img;
    private TextView tv_iinkage_gps;
    private TextView tv_iinkage_gps_waring;

    /**
     * tempFilePath and tempGps carry state from iOpenCamera and the location callback to
     * refreshData, the only place they are adopted into the bean.
     */
    private String tempFilePath = "";//拍照时临时文件地址;拍照结束时使用
    private String tempGps = "";

    /**
     * Set through setFileBaseName before getChildView so the cache file name built during getView
     * uses it; left empty, names begin with "-".
     */
    private String photoBaseName = "";

    public ImageLinkageView setFileBaseName(String baseName) {
        photoBaseName = baseName;
        return this;
    }


    @Override
    View getView(final Context context, final LinkageBean linkageBean, final int uuid, final boolean isEdit) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_linkage_image_view, null);

        iv_iinkage_img = inflate.findViewById(R.id.iv_iinkage_img);
        tv_iinkage_gps = inflate.findViewById(R.id.tv_iinkage_gps);
        tv_iinkage_gps_waring = inflate.findViewById(R.id.tv_iinkage_gps_waring);

        //获取缓存文件地址后显示图片
        FileUtil.makeDirs(ConstantValue.FILE_CACHE_DIRECTORY);
        // The cache target name comes from getPhotoName, so each build gets a fresh timestamped
        // name; the callback stores the checked path in the bean and displays the path it
        // received.
        FileCacheManager.getInstance().getFilePath(getPhotoUrl(linkageBean.getPath()),
                ConstantValue.FILE_CACHE_DIRECTORY + File.separator + getPhotoName(linkageBean.getGlid()), new IFileCachePathListener() {
                    @Override
                    public void getFilePath(String path) {
                        linkageBean.setPath(CheckUtil.checkFilePath(path));
                        dispaly(path);
                    }
                });

        //点击图片事件
        iv_iinkage_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty bean path means no photo yet, which starts a capture only in edit mode
                // and is ignored otherwise; any non-empty path opens the browser instead.
                if (StringUtil.isEmpty(linkageBean.getPath())) {
                    //调相机拍照
                    if (isEdit) {
                        //执行定位;回调之后再启动相机
                        BDLocationManager.getInstance().startLocation(context, new BDLocationManager.onLocationListener() {
                            @Override
                            public void onLocationSuccess(BDLocation bdLocation) {
                                if (context instanceof AppBaseActivity) {
                                    ((AppBaseActivity) context).iShowLoading(false);
                                }
                                // Stored as "latitude,longitude", e.g. 43.8 and 87.6 give
                                // "43.8,87.6".
                                tempGps = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
                                iOpenCamera();
                            }

                            @Override
                            public void onLocationFailure(String errorMsg) {
                                if (context instanceof AppBaseActivity) {
                                    ((AppBaseActivity) context).iShowLoading(false);
                                }
                                // On failure the camera still opens, so the photo is kept without
                                // a location and dispaly shows the warning instead of coordinates.
                                tempGps = "";
                                ToastTools.showToast(errorMsg);
                                iOpenCamera();
                            }
                        });
                    }
                } else {
                    //有值 调查看图片
                    Intent intent = new Intent();
                    intent.setClass(context, ImageBrowseActivity.class);
                    intent.putExtra("KEY_IMAGE_URL", linkageBean.getPath());
                    intent.putExtra("KEY_IS_EDIT", isEdit);
                    ((Activity) context).startActivityForResult(intent, uuid);
                }
            }
        });
        //图片地点地址点击展示地图选择点
        tv_iinkage_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the stored glgps value in the map dialog.
                MapUtil.showDialogLocation(context, linkageBean.getGlgps());
            }
        });

        return inflate;
    }

    @Override
    void clearData() {
        // Empties path, glgps and glval and redraws the placeholder; no file is touched here.
        linkageBean.setPath("");
        linkageBean.setGlgps("");
        linkageBean.setGlval("");
        dispaly("");
    }

    @Override
    public LinkageBean getLinkageBean() {
        return linkageBean;
    }

    private void dispaly(String filePath) {
        // Loads the file, or the ic_add_picture placeholder when the path is empty. In read-only
        // mode both location views are hidden. In edit mode: no photo hides both, a photo without
        // glgps shows the warning, and a photo with glgps shows the coordinates.
        ImageCacheManager.getInstance().loadImageUrl(iv_iinkage_img, filePath, R.drawable.ic_add_picture);

        if (isEdit) {
            if (StringUtil.isEmpty(filePath)) {
                tv_iinkage_gps.setVisibility(View.GONE);
                tv_iinkage_gps_waring.setVisibility(View.GONE);
            } else {
                if (StringUtil.isEmpty(linkageBean.getGlgps())) {
                    tv_iinkage_gps.setVisibility(View.GONE);
                    tv_iinkage_gps_waring.setVisibility(View.VISIBLE);
                } else {
                    tv_iinkage_gps.setVisibility(View.VISIBLE);
                    tv_iinkage_gps.setText(linkageBean.getGlgps());
                    tv_iinkage_gps_waring.setVisibility(View.GONE);
                }
            }
        } else {
            tv_iinkage_gps.setVisibility(View.GONE);
            tv_iinkage_gps_waring.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(int requestCode, String data) {
        // Only data exactly equal to "delete" removes the photo; any other value, including null,
        // is handled as a camera return.
        if (StringUtil.isNotEmpty(data) && data.equals("delete")) {
            linkageBean.setGlgps("");
            linkageBean.setPath("");
            dispaly("");
        } else {
            Logger.write("拍照结束;地址=" + tempFilePath);
            // If the camera was never opened tempFilePath is empty and nothing changes.
            if (!StringUtil.isEmpty(tempFilePath)) {
                //修改文件大小
                boolean compress = PhotoUtil.compress(tempFilePath);
                // The compression result is only logged; the file is adopted whether or not it
                // succeeded.
                Logger.write("压缩图片" + compress + ";地址=" + tempFilePath);
                linkageBean.setGlgps(tempGps);
                linkageBean.setPath(tempFilePath);
                // glval is cleared so the new photo is identified by its local path alone.
                linkageBean.setGlval("");
                dispaly(tempFilePath);
            }
        }
    }

    public void iOpenCamera() {
        // Without camera permission nothing happens and tempFilePath keeps its previous value.
        if (CheckPermission.checkCamera(context)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            FileUtil.makeDirs(ConstantValue.IMAGE_DIRECTORY);
            // A new timestamped name is made on each opening, so a retake writes to a new file
            // rather than over the last one.
            tempFilePath = ConstantValue.IMAGE_DIRECTORY + File.separator + getPhotoName(linkageBean.getGlid());
            Logger.write("开始拍照;地址=" + tempFilePath);
            // 7.0 起交给相机的须是 FileProvider 地址，file:// 地址会抛出异常
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(tempFilePath))
                    : Uri.parse("file://" + tempFilePath));
            ((Activity) context).startActivityForResult(intent, uuid);
        }
    }

    /*
    * 图片名+"-"+glid+"-"+当前时间戳
    * */
    private String getPhotoName(String glid) {
        // Example: base "survey", glid "12" and a clock value of 1000 give "survey-12-1000.jpg".
        return photoBaseName + "-" + glid + "-" + System.currentTimeMillis() + ".jpg";
    }

    private String getPhotoUrl(String absolutePath) {
        // Paths under SDCARD_ROOT are used as they are; any other non-empty value is wrapped as
        // the params argument of a download URL on the public base address; an empty path returns
        // null.
        if (StringUtil.isNotEmpty(absolutePath)) {
            if (absolutePath.startsWith(ConstantValue.SDCARD_ROOT)) {
                return absolutePath;
            } else {
                //拼接网络地址
                return ConstantValue.PUBLIC_NET_BASE_ADDRESS + "/dcjgtjservice/dnfile?params=" + absolutePath + "&base64=yes";
            }
        }
        return null;
    }
}
