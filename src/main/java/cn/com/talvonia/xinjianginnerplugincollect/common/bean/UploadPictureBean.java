/*
 * Serializable set of six string identifiers, rwbh, glid, wjId, wjmc, rwxmId and xmzlId, for one
 * uploaded picture.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import java.io.Serializable;

/**
 * 上传图片实体
 */

public class UploadPictureBean implements Serializable {

    public String rwbh;
    public String glid;
    public String wjId;
    public String wjmc;
    public String rwxmId;
    public String xmzlId;
}
