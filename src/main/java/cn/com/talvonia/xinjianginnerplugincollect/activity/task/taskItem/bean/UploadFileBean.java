/*
 * Describes one local file to be uploaded by its path, its name and an optional type. The
 * constructor passes the path through CheckUtil.checkFilePath, but it takes the name from the path
 * as it was given. doActoin opens the stored path as a FileInputStream, which the caller must
 * close. It returns null and logs when the path is empty or the file cannot be opened.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.utils.CheckUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.Logger;

import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.StringUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 上传文件 对象
 *
 */
public class UploadFileBean {

    /**名字**/
    private String fileName;

    /**路径**/
    private String filePath;

    /**type**/
    private String type;

    public UploadFileBean(String filePath){
        // With only a path, the type is null.
        this(filePath, null);
    }

    public UploadFileBean(String filePath, String type){
        this.filePath = CheckUtil.checkFilePath(filePath);
        this.fileName = FileUtil.getFileName(filePath);
        this.type = type;
    }

    public String getName() {
        return fileName;
    }

    public void setName(String name) {
        this.fileName = name;
    }

    public String getUrl() {
        return filePath;
    }

    /**
     * A new url is stored as given, without the path check the constructor applies, and the name
     * is not updated.
     */
    public void setUrl(String url) {
        this.filePath = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InputStream doActoin(){
        InputStream is = null;
        // An empty path is not opened; it is only logged, and null is returned.
        if(StringUtil.isNotEmpty(filePath)){
            try {
                is = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.write("获取图片流："+e.toString());
            }
        }else{
            Logger.write("doActoin filePath is " + filePath);
        }

        return is;
    }
}
