/*
 * Shows one image full-screen, loaded from a URL in the intent extras or from a Base64 string held
 * in TempCacheManager. The "KEY_IMAGE_BROWSE_TYPE" extra picks the source and falls back to
 * TYPE_URL when absent. When "KEY_IS_EDIT" is true or missing, a delete button appears in the
 * title bar. Tapping it opens a confirmation dialog, and confirming finishes the screen with the
 * image-browse result code. Nothing is deleted here; the caller acts on that result code.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.TempCacheManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.net.crypt.Base64;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

/**
 * <p>图片浏览<p>
 */
public class ImageBrowseActivity extends AppBaseActivity {
    /** 类型-图片的url */
    public static final String TYPE_URL = "TYPE_URL";
    /** 类型-base64字符串 */
    public static final String TYPE_STRING = "TYPE_STRING";

    private ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_image_browser);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        initTitle();
        // With no extras at all, the image stays empty and no delete button is shown, since the
        // edit flag is only read inside this block.
        if (getIntent().getExtras() != null) {
            String type = getIntent().getExtras().getString("KEY_IMAGE_BROWSE_TYPE", TYPE_URL);
            if (StringUtil.equals(type, TYPE_URL)) {
                String url = getIntent().getExtras().getString("KEY_IMAGE_URL");
                ImageCacheManager.getInstance().loadImageUrl(iv_image, url, R.drawable.ic_default_camera);
            } else if (StringUtil.equals(type, TYPE_STRING)) {
                // In string mode the image data does not travel in the intent; it is read from the
                // shared TempCacheManager, so the caller must store it there before starting this
                // screen.
                String picval = TempCacheManager.getInstance().getPicval();
                if (StringUtil.isNotEmpty(picval)) {
                    Bitmap bitmap = BitmapUtil.convertBytes2Bitmap(Base64.decode(picval));
                    // A null bitmap means the decoded bytes could not be turned into an image; the
                    // view then keeps whatever it showed before.
                    if (bitmap != null) {
                        iv_image.setImageBitmap(bitmap);
                    }
                }
            }
            // Defaults to true, so a caller must pass false explicitly to get a preview without
            // the delete button.
            boolean isEdit = getIntent().getExtras().getBoolean("KEY_IS_EDIT", true);
            if (isEdit) {
                onShowTitleButton(R.drawable.ic_bar_delete, TitleDirect.RIGHT, TitleType.IMG, "DELETE");
            }
        }
    }

    /**
     * <p>初始化标题<p>
     */
    private void initTitle() {
        onShowCenterTitle("预览");
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    @Override
    public void onMenuClick(String tag) {
        super.onMenuClick(tag);
        // The tag matches the one given to the right title button in onCreate.
        if (tag.equals("DELETE")) {
            new TalvoniaAlertDialog(this, 20483)
                    .setContent("是否删除图片")
                    .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                        @Override
                        public void onClickPositive() {
                            // Only the positive button ends the screen, and the result code is all
                            // the caller gets, with no intent data.
                            finishActivity(AcFinishBean.obtain().addResultCode(ConstantValue.ACTIVITY_RESULT_CODE_IMAGE_BROWSE));
                        }
                    }).show();
        }
    }
}
