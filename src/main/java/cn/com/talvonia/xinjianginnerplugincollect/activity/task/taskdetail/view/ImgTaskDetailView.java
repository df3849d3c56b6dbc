/*
 * Builds the photo item of a task detail form: an image slot that shows the item's existing
 * picture, lets an editable form locate the device before launching the camera, and opens a
 * preview screen when a picture is already set. getView turns the stored value into a local path
 * or a download address, asks FileCacheManager for a cached copy and records the resulting path in
 * tempFilePath. iOpenCamera writes the camera's target path into tempFilePath before the camera
 * starts. notify either clears the item on "delete" or compresses the file at tempFilePath and
 * stores it in innerData, and dispaly keeps the image and the GPS hint views in step with
 * innerData.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.image.ImageBrowseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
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

public class ImgTaskDetailView extends AbsTaskDetailView {

    private ImageView iv_questionnaire_img;
    private TextView tv_questionnaire_gps;
    private TextView tv_questionnaire_gps_waring;
    /**
     * Shared by the cache callback, iOpenCamera and notify. It holds the local photo path last
     * resolved or chosen as camera output, and notify reads it, so it must be set before a camera
     * result is handled. It starts empty, so notify skips compression when no path was ever
     * assigned.
     */
    private String tempFilePath = "";
    /**
     * Copied from getView so dispaly can decide whether any GPS hint is shown.
     */
    private boolean isEdit;

    @Override
    View getView(final Context context, final TaskChildItem item, final int uuid, boolean isEdit) {
        this.isEdit = isEdit;
        ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_img_view, null);//整个界面
        iv_questionnaire_img = (ImageView) parent.findViewById(R.id.iv_questionnaire_img);//图片显示
        tv_questionnaire_gps = (TextView) parent.findViewById(R.id.tv_questionnaire_gps);//gps提示
        tv_questionnaire_gps_waring = (TextView) parent.findViewById(R.id.tv_questionnaire_gps_waring);//gps提示

        // The cache directory must exist before FileCacheManager writes a copy there. The target
        // name gets a fresh timestamp each time the view is built.
        FileUtil.makeDirs(ConstantValue.FILE_CACHE_DIRECTORY);
        // getPhotoUrl returns null when the item holds no picture and returns local paths
        // unchanged, so the listener gets either an on-device file or a cached download.
        FileCacheManager.getInstance().getFilePath(getPhotoUrl(item.getXmzlData()), ConstantValue.FILE_CACHE_DIRECTORY + File.separator + getPhotoName(item), new IFileCachePathListener() {
            @Override
            public void getFilePath(String tempFilePath) {
                // Stored in its CheckUtil.checkFilePath form, which is the path the read-only
                // preview and notify later use.
                ImgTaskDetailView.this.tempFilePath = CheckUtil.checkFilePath(tempFilePath);
                dispaly(tempFilePath);
            }
        });

        iv_questionnaire_img.setOnClickListener(new View.OnClickListener() {//图片
            @Override
            public void onClick(View v) {
                // An empty stored value means no photo yet. In edit mode the tap first requests a
                // location, and in read-only mode it does nothing. A stored value opens the
                // preview screen instead.
                if (StringUtil.isEmpty(item.getXmzlData())) {//如果为空,先定位再拍照
                    if (isEdit) {
                        BDLocationManager.getInstance().startLocation(context, new BDLocationManager.onLocationListener() {
                            @Override
                            public void onLocationSuccess(BDLocation bdLocation) {
                                if (context instanceof AppBaseActivity) {
                                    ((AppBaseActivity) context).iShowLoading(false);
                                }
                                // Coordinates are kept as "latitude,longitude"; for example, 43.8
                                // and 87.6 give "43.8,87.6", the text dispaly later writes into
                                // the GPS view.
                                item.setGpszb(bdLocation.getLatitude() + "," + bdLocation.getLongitude());
                                iOpenCamera(item);
                            }

                            @Override
                            public void onLocationFailure(String result) {
                                if (context instanceof AppBaseActivity) {
                                    ((AppBaseActivity) context).iShowLoading(false);
                                }
                                // A failed location still lets the user take the photo, but with
                                // an empty coordinate string, which makes dispaly show the GPS
                                // warning once a photo exists.
                                item.setGpszb("");
                                ToastTools.showToast(result);
                                iOpenCamera(item);
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ImageBrowseActivity.class);
                    // Edit mode passes the stored value itself, either a local path or a server
                    // reference, while read-only mode passes the path resolved from the cache.
                    // uuid also serves as the request code.
                    if (isEdit) {
                        intent.putExtra("KEY_IMAGE_URL", item.getXmzlData());
                    } else {
                        intent.putExtra("KEY_IMAGE_URL", tempFilePath);
                    }
                    intent.putExtra("KEY_IS_EDIT", isEdit);
                    ((Activity) context).startActivityForResult(intent, uuid);
                }
            }
        });
        tv_questionnaire_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapUtil.showDialogLocation(context, item.getGpszb());
            }
        });
        return parent;
    }

    /**
     * The literal "delete" wipes the photo value, backOne and the coordinates and resets the image
     * to its placeholder. Any other argument, null included, is ignored, and the photo comes from
     * tempFilePath.
     */
    @Override
    public void notify(String filePath) {
        //删除,则文件地址与Gps地址为空
        if (StringUtil.isNotEmpty(filePath) && (filePath.equals("delete"))) {
            innerData.setXmzlData(null);
            innerData.setBackOne(null);
            innerData.setGpszb("");
            dispaly("");
        } else {
            Logger.write("拍照结束;地址=" + tempFilePath);
            // An empty tempFilePath means no camera or cache path was ever set, so nothing is
            // compressed or stored.
            if (!StringUtil.isEmpty(tempFilePath)) {
                //压缩图片
                boolean isSuccess = PhotoUtil.compress(tempFilePath);
                Logger.write("压缩图片" + isSuccess + ";地址=" + tempFilePath);
                //刷新页面
                dispaly(tempFilePath);
                // The file becomes the item's value whether or not compression reported success.
                innerData.setXmzlData(tempFilePath);
                innerData.setBackOne(null);
            }
        }
    }

    /**
     * Does nothing when the camera permission check fails, so tempFilePath keeps its earlier
     * value.
     */
    public void iOpenCamera(TaskChildItem item) {
        if (CheckPermission.checkCamera(context)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            FileUtil.makeDirs(ConstantValue.IMAGE_DIRECTORY);
            // Each shot gets a new timestamped name, so a retake writes a separate file. notify
            // later compresses this same path.
            tempFilePath = ConstantValue.IMAGE_DIRECTORY + File.separator + getPhotoName(item);
            Logger.write("开始拍照;地址=" + tempFilePath);
            // 7.0 起交给相机的须是 FileProvider 地址，file:// 地址会抛出异常
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(tempFilePath))
                    : Uri.parse("file://" + tempFilePath));
            ((Activity) context).startActivityForResult(intent, uuid);
        }
    }

    /**
     * Builds "<rwxh>-<rwxmId>-<xmzlId>-<millis>.jpg"; for example, values 3, 12 and 7 at millis
     * 1000 give "3-12-7-1000.jpg".
     */
    private String getPhotoName(TaskChildItem item) {
        return item.getRwxh() + "-" + item.getRwxmId() + "-" + item.getXmzlId() + "-" + System.currentTimeMillis() + ".jpg";

    }

    /**
     * Values starting with ConstantValue.SDCARD_ROOT are local paths and returned as they are. Any
     * other non-empty value is put into the download query with base64=yes. Null or empty input
     * gives null.
     */
    private String getPhotoUrl(String predicate) {
        String url = null;
        if (StringUtil.isNotEmpty(predicate)) {
            if (predicate.startsWith(ConstantValue.SDCARD_ROOT)) {
                Logger.write("getPhotoUrl;url=" + predicate);
                url = predicate;
            } else {
                url = ConstantValue.PUBLIC_NET_BASE_ADDRESS + "/dcjgtjservice/dnfile?params=" + predicate + "&base64=yes";
            }
        }
        return url;
    }

    /**
     * Loads the path with the add-picture drawable as placeholder, then sets the GPS views.
     * Read-only mode and an empty path hide both views. In edit mode, a photo without coordinates
     * shows only the warning, and a photo with coordinates writes them into tv_questionnaire_gps.
     */
    private void dispaly(String tempFilePath) {
        ImageCacheManager.getInstance().loadImageUrl(iv_questionnaire_img, tempFilePath, R.drawable.ic_add_picture);
        if (isEdit) {
            if (StringUtil.isEmpty(tempFilePath)) {
                tv_questionnaire_gps.setVisibility(View.GONE);
                tv_questionnaire_gps_waring.setVisibility(View.GONE);
            } else {
                if (StringUtil.isEmpty(innerData.getGpszb())) {
                    tv_questionnaire_gps.setVisibility(View.GONE);
                    tv_questionnaire_gps_waring.setVisibility(View.VISIBLE);
                } else {
                    tv_questionnaire_gps.setVisibility(View.GONE);
                    tv_questionnaire_gps.setText(innerData.getGpszb());
                    tv_questionnaire_gps_waring.setVisibility(View.GONE);
                }
            }
        } else {
            tv_questionnaire_gps.setVisibility(View.GONE);
            tv_questionnaire_gps_waring.setVisibility(View.GONE);
        }
    }
}
