/*
 * Builds the voice-answer row of a task detail screen. It inflates the layout and asks
 * FileCacheManager for a local copy of the stored recording, then shows the play row once a path
 * is reported. Recording is offered only in edit mode, and only after the audio and storage
 * permission checks pass. A finished recording updates the row and writes its path and duration
 * back into innerData through notify. tempFilePath is shared by the cache callback, the record
 * callback and the play click, so play opens whichever path was set last.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.FileCacheManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define.IFileCachePathListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.CheckUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.record.RecordWindow;

import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;

import java.io.File;

public class VoiceTaskDetailView extends AbsTaskDetailView {

    private TextView tv_questionnaire_time;

    private View ll_play_sound;

    /**
     * Starts empty and is overwritten by the cache callback and by each finished recording; the
     * play click reads it at click time, not at bind time.
     */
    private String tempFilePath = "";

    @Override
    View getView(Context context, final TaskChildItem item, int id, final boolean isEdit) {

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_item_questionnaire_voice_view, null);

        tv_questionnaire_time = (TextView) viewGroup.findViewById(R.id.tv_questionnaire_time);

        ll_play_sound = viewGroup.findViewById(R.id.ll_play_sound);
        // Hidden until a local path is reported, so an item without audio shows no play control.
        ll_play_sound.setVisibility(View.INVISIBLE);

        // The first argument is the download address or local path from getFileUrl, or null when
        // the item has no data; the second is a fresh target name from getFilePath. The listener,
        // not this method, updates the views, so the row changes whenever FileCacheManager reports
        // the path.
        FileCacheManager.getInstance().getFilePath(getFileUrl(item.getXmzlData()), getFilePath(item), new IFileCachePathListener() {
            @Override
            public void getFilePath(String filePath) {
                if (StringUtil.isEmpty(filePath)) {
                    ll_play_sound.setVisibility(View.INVISIBLE);
                } else {
                    tempFilePath = CheckUtil.checkFilePath(filePath);
                    ll_play_sound.setVisibility(View.VISIBLE);

                    // The duration label comes from the item's backTwo, the same field a new
                    // recording writes through innerData.setBackTwo; with no stored duration the
                    // label keeps its layout text.
                    if (StringUtil.isNotEmpty(item.getBackTwo()))
                        tv_questionnaire_time.setText(item.getBackTwo() + "\"");
                }
            }
        });

        ll_play_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base-class context is cast to Activity, so this view must be built with an
                // Activity context or the click throws ClassCastException.
                RecordWindow recordWindow = new RecordWindow((Activity) VoiceTaskDetailView.this.context, tempFilePath);
                recordWindow.onShow();
            }
        });

        viewGroup.findViewById(R.id.vg_questionnaire_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the record area ignores taps.
                if (isEdit) {
                    // Each check only shows a toast and returns; no permission request is made
                    // here, so recording does nothing until the permission has been granted.
                    if (ActivityCompat.checkSelfPermission(VoiceTaskDetailView.this.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(VoiceTaskDetailView.this.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ToastTools.showToast("没有录音权限");
                        return;
                    }
                    if (ActivityCompat.checkSelfPermission(VoiceTaskDetailView.this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(VoiceTaskDetailView.this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastTools.showToast("没有SD卡读取权限");
                        return;
                    }

                    // Each recording targets a new name from getFilePath, because the timestamp
                    // differs, so an earlier file keeps its name.
                    RecordWindow recordWindow = new RecordWindow((Activity) VoiceTaskDetailView.this.context, getFilePath(item), new RecordWindow.IRecordSelectListener() {
                        @Override
                        public void iRecordSelect(String filePath, long time) {
                            // Does for the new file what the cache callback does for stored audio,
                            // then saves it: notify stores the path in xmzlData, and backTwo gets
                            // the duration as text. For example, time 12 gives the label 12" and
                            // backTwo "12".
                            ll_play_sound.setVisibility(View.VISIBLE);
                            tv_questionnaire_time.setText(time + "\"");
                            tempFilePath = filePath;
                            VoiceTaskDetailView.this.notify(filePath);
                            VoiceTaskDetailView.this.innerData.setBackTwo("" + time);
                        }
                    });

                    recordWindow.onShow();
                }
            }
        });

        return viewGroup;
    }

    /**
     * 获取　文件路径
     */
    private String getFileUrl(String filePath) {
        // Returns null for empty input. A local path that begins with ConstantValue.SDCARD_ROOT is
        // returned unchanged; any other value becomes a download address. For example, abc.amr
        // becomes PUBLIC_NET_BASE_ADDRESS followed by
        // /dcjgtjservice/dnfile?params=abc.amr&base64=yes.
        if (StringUtil.isNotEmpty(filePath)) {
            //如果不是本地路径
            if (!filePath.startsWith(ConstantValue.SDCARD_ROOT)) {
                //从服务器下载
                filePath = ConstantValue.PUBLIC_NET_BASE_ADDRESS + "/dcjgtjservice/dnfile" +
                        "?params=" + filePath + "&base64=yes";
            }
        } else {
            filePath = null;
        }
        return filePath;
    }

    /**
     * 获取　文件路径
     */
    private String getFilePath(TaskChildItem item) {
        FileUtil.makeDirs(ConstantValue.FILE_CACHE_DIRECTORY);
        // Builds RECORD_DIRECTORY/rwxh-rwxmId-xmzlId-millis.amr from the item. For example, rwxh
        // 3, rwxmId 7 and xmzlId 12 at millis 5000 give RECORD_DIRECTORY/3-7-12-5000.amr, so each
        // call returns a different name.
        StringBuilder file = new StringBuilder();
        file.append(ConstantValue.RECORD_DIRECTORY)
                .append(File.separator)
                .append(item.getRwxh())
                .append("-")
                .append(item.getRwxmId())
                .append("-")
                .append(item.getXmzlId())
                .append("-")
                .append(System.currentTimeMillis())
                .append(".amr");
        return file.toString();
    }

    @Override
    public void notify(String result) {
        // Called from the record callback with the new file path; backOne is set to null at the
        // same time.
        innerData.setXmzlData(result);
        innerData.setBackOne(null);
    }
}
