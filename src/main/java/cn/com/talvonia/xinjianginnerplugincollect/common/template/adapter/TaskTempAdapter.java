/*
 * Binds a list of TaskChildItem questionnaire rows to one layout: rows of type "i" show the image
 * view and rows of type "t" show the edit box. What the user enters is written back into the
 * item's xmzlData. Text is saved when a box loses focus. Tapping an image records the row, opens
 * the camera with a new file path, and expects the host Activity (the context must be one) to
 * forward onActivityResult here.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.template.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

import com.app.baseframework.adapter.AbsCommonAdapter;
import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.RandomUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * 任务模板配置列表适配器---采集任务的内容适配器
 */

public class TaskTempAdapter extends AbsCommonAdapter<TaskChildItem>{

    /**
     * Photos are saved under this folder on external storage; the path is fixed when the class is
     * loaded.
     */
    private static final String LOCAL_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleVendor/";

    /**
     * Row whose image was tapped last; it is -1 until the camera is first opened and is read back
     * when the photo result arrives.
     */
    private int lastPhotoPosition;
    /**
     * Path of the last photo requested; each camera launch replaces it, so only the newest pending
     * capture can be recorded.
     */
    private String tempFilePath ="";

    public TaskTempAdapter(Context context, List<TaskChildItem> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
        lastPhotoPosition = -1;
    }

    @Override
    public void convert(ViewHolder holder, TaskChildItem item, int position) {
        if(item.getXmzlLx().equals("i")){//图片
            convertImagePicker(holder, item, position);
        }else if(item.getXmzlLx().equals("t")){//文本
            convertTxtPicker(holder, item, position);
        }
    }

    private void convertImagePicker(ViewHolder holder, TaskChildItem item, int position) {
        holder.getView(R.id.iv_questionnaire_img).setVisibility(View.VISIBLE);
        // The position is stored as a tag and read at click time, so a recycled view always
        // reports the row it is currently bound to.
        holder.getView(R.id.iv_questionnaire_img).setTag(R.id.module_collect_tag_first, position);
        holder.getView(R.id.et_questionnaire_txt).setVisibility(View.GONE);
        /*
        问卷布局，左侧文字说明
         */
        ((TextView)holder.getView(R.id.tv_questionnaire_tip)).setText(item.getXmzlMc());
        // After a capture, xmzlData holds the local file path, which loads with the photo icon as
        // placeholder; an empty value shows only the icon.
        if(!StringUtil.isEmpty(item.getXmzlData())){
            ImageCacheManager.getInstance().loadImageUrl((ImageView) holder.getView(R.id.iv_questionnaire_img),
                    item.getXmzlData(), R.drawable.ic_questionaire_photo);
        }else{
            ((ImageView) holder.getView(R.id.iv_questionnaire_img)).setImageResource(R.drawable.ic_questionaire_photo);
        }
        holder.getView(R.id.iv_questionnaire_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOpenCamera((Integer) v.getTag(R.id.module_collect_tag_first));
            }
        });
    }

    private void convertTxtPicker(ViewHolder holder, TaskChildItem item, int position) {
        holder.getView(R.id.iv_questionnaire_img).setVisibility(View.GONE);
        holder.getView(R.id.et_questionnaire_txt).setVisibility(View.VISIBLE);
        holder.getView(R.id.et_questionnaire_txt).setTag(R.id.module_collect_tag_first, position);
        /*
        问卷布局，左侧文字说明
         */
        ((TextView)holder.getView(R.id.tv_questionnaire_tip)).setText(item.getXmzlMc());
        // Setting an empty string clears text left in a recycled edit box from an earlier row.
        if(!StringUtil.isEmpty(item.getXmzlData())){
            ((EditText)holder.getView(R.id.et_questionnaire_txt)).setText(item.getXmzlData());
        }else{
            ((EditText)holder.getView(R.id.et_questionnaire_txt)).setText("");
        }
        /**
         * 编辑框失去焦点监听，保存输入的内容
         */
        ((EditText)holder.getView(R.id.et_questionnaire_txt)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Input reaches the item only when focus leaves the box, so text still being typed
                // is missing from getFinalDatas until then.
                if(!hasFocus && v instanceof EditText){
                    TaskChildItem item = datas.get((Integer)v.getTag(R.id.module_collect_tag_first));//检查字段的位置
                    item.setXmzlData(((EditText)v).getText().toString());
                }
            }
        });
    }

    public List<TaskChildItem> getFinalDatas(){
        return datas;
    }

    /**
     * 启动系统照相机拍照，绑定最近点击的图片所在位置
     */
    public void iOpenCamera(int position){

        // The row is remembered before the launch so that onActivityResult, matched by request
        // code 2305, knows which item gets the photo.
        this.lastPhotoPosition = position;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // The folder must exist before the camera is told to write a file into it.
        FileUtil.makeDirs(LOCAL_FILE);
        tempFilePath = LOCAL_FILE + RandomUtil.getUnicode() + ".jpg";

        // 设置系统相机拍摄照片完成后图片文件的存放地址
        // 7.0 起交给相机的须是 FileProvider 地址，file:// 地址会抛出异常
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(tempFilePath))
                : Uri.parse("file://" + tempFilePath));
        ((Activity)context).startActivityForResult(intent,2305);
    }

    /**
     * 照相的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: tapping the image in row 3 sets lastPhotoPosition to 3 and creates a new
        // tempFilePath. On RESULT_OK, row 3's xmzlData becomes that path and the rebind loads the
        // picture. A cancelled capture leaves the row unchanged.
        if (requestCode == 2305) { // 当请求码是2305时
            if (resultCode == Activity.RESULT_OK) { // 当resultCode是Activity.RESULT_OK，取出图片路径并使用
                this.datas.get(lastPhotoPosition).setXmzlData(tempFilePath);
                notifyDataSetChanged();
            }
        }
    }

}
