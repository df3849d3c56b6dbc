/*
 * Renders a linkage item that lets the user record an .amr voice clip and play it back. getView
 * inflates the layout and hides the play control. It then asks FileCacheManager to turn the bean's
 * path into a cached local file, where getFileUrl converts a server id into a download URL. Play
 * and the duration appear only when that lookup returns a path. Tapping the record area opens
 * RecordWindow on a fresh file name from getFileName, and its callback writes path and seconds
 * into the shared LinkageBean, which clearData later resets along with the same widgets.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage;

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
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.FileCacheManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define.IFileCachePathListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.CheckUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.record.RecordWindow;

import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;

import java.io.File;

public class VoiceLinkageView extends AbsLinkageView {
    private TextView tv_linkage_time;
    private View ll_play_sound;
    private String voiceBaseName = "";// 语音影像文件名的公共部分

    /**
     * Returns this so it can be chained. Call it before getView, because getFileName reads
     * voiceBaseName when building both the cache target and the recording target.
     */
    public VoiceLinkageView setFileBaseName(String fileBaseName) {
        this.voiceBaseName = fileBaseName;
        return this;
    }

    @Override
    View getView(Context context, final LinkageBean linkageBean, int tag, final boolean is_edit) {
        ViewGroup convertView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.module_collect_item_questionnaire_linkage_voice_view, null);
        tv_linkage_time = (TextView) convertView.findViewById(R.id.tv_linkage_time);
        ll_play_sound = convertView.findViewById(R.id.ll_play_sound);
        // Starts hidden so playback is offered only after the cache callback reports a non-empty
        // path or a recording finishes.
        ll_play_sound.setVisibility(View.INVISIBLE);
        // Creates the cache directory before a cached copy or a new recording is written into it.
        FileUtil.makeDirs(ConstantValue.FILE_CACHE_DIRECTORY);
        // The first argument is null when the bean has no path. The target name embeds the current
        // time, so each call asks for a different local file name.
        FileCacheManager.getInstance().getFilePath(getFileUrl(linkageBean.getPath()),
                ConstantValue.FILE_CACHE_DIRECTORY + File.separator + getFileName(linkageBean.getGlid()),
                new IFileCachePathListener() {
                    @Override
                    public void getFilePath(String filePath) {
                        if (StringUtil.isEmpty(filePath)) {
                            ll_play_sound.setVisibility(View.INVISIBLE);
                        } else {
                            // Stores the resolved local path back into the bean, so the play click
                            // and getLinkageBean use the cached file rather than the server id.
                            linkageBean.setPath(CheckUtil.checkFilePath(filePath));
                            ll_play_sound.setVisibility(View.VISIBLE);
                            if (StringUtil.isNotEmpty(linkageBean.getVoiceTime())) {
                                // The duration is shown in seconds with a trailing double quote,
                                // so a voiceTime of "12" displays as 12".
                                tv_linkage_time.setText(linkageBean.getVoiceTime() + "\"");
                            }
                        }
                    }
                });
        // Opens RecordWindow for playback of the bean's current path. The cast requires the view's
        // context to be an Activity.
        ll_play_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new RecordWindow((Activity) VoiceLinkageView.this.context, linkageBean.getPath())).onShow();
            }
        });
        convertView.findViewById(R.id.vg_linkage_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items that are not editable ignore record taps entirely.
                if (!is_edit) return;
                // Recording needs RECORD_AUDIO first and WRITE_EXTERNAL_STORAGE second. Each
                // missing permission only shows a toast; no permission request is made here.
                if (ActivityCompat.checkSelfPermission(VoiceLinkageView.this.context,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(VoiceLinkageView.this.context,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ToastTools.showToast("没有录音权限");
                } else if (ActivityCompat.checkSelfPermission(VoiceLinkageView.this.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(VoiceLinkageView.this.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastTools.showToast("没有SD卡读取权限");
                } else {
                    (new RecordWindow((Activity) VoiceLinkageView.this.context, ConstantValue.FILE_CACHE_DIRECTORY + File.separator
                            + getFileName(linkageBean.getGlid()),
                            new RecordWindow.IRecordSelectListener() {
                                @Override
                                public void iRecordSelect(String path, long second) {
                                    // A finished recording overwrites the bean's path and
                                    // duration, replacing any earlier clip. An 8-second clip shows
                                    // 8" and stores voiceTime "8".
                                    ll_play_sound.setVisibility(View.VISIBLE);
                                    tv_linkage_time.setText(second + "\"");
                                    linkageBean.setPath(path);
                                    linkageBean.setVoiceTime(second + "");
                                }
                            })).onShow();
                }
            }
        });
        return convertView;
    }

    @Override
    void clearData() {
        // Clears path, glval and voiceTime, and hides the play button and duration.
        linkageBean.setPath("");
        linkageBean.setGlval("");
        linkageBean.setVoiceTime("");
        // The null check covers clearData being called before getView. Both widgets are assigned
        // together in getView, so checking one is enough to use the other.
        if (ll_play_sound != null) {
            ll_play_sound.setVisibility(View.INVISIBLE);
            tv_linkage_time.setText("");
        }
    }

    @Override
    public LinkageBean getLinkageBean() {
        return linkageBean;
    }

    /**
     * 获取影像Url地址
     *
     * @param path 服务器返回路径
     */
    private String getFileUrl(String path) {
        if (StringUtil.isNotEmpty(path)) {
            // A path that does not start with SDCARD_ROOT is treated as a server id. For example,
            // "abc" becomes the base address plus "/dcjgtjservice/dnfile?params=abc&base64=yes".
            // An empty or null path yields null.
            if (!path.startsWith(ConstantValue.SDCARD_ROOT)) {// 影像ID地址
                path = ConstantValue.PUBLIC_NET_BASE_ADDRESS + "/dcjgtjservice/dnfile?params=" + path + "&base64=yes";
            }
        } else {
            path = null;
        }
        return path;
    }

    /**
     * 获取本地文件名称
     *
     * @param glid 服务器返回id
     */
    private String getFileName(String glid) {
        // With base "T1" and glid "5" the name is "T1-5-<millis>.amr". With the default empty
        // base, the name starts with "-".
        return voiceBaseName + "-" + glid + "-" + System.currentTimeMillis() + ".amr";
    }
}
