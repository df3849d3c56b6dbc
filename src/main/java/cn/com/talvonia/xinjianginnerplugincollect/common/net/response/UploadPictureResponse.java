/*
 * File-upload reply; UploadTaskRunnable reads only succList[0] and matches it to stored items.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.UploadPictureBean;

/**
 * Description：上传图片响应
 */
public class UploadPictureResponse extends BaseNetResponse {
    public UploadPictureBean[] succList;
}
