/*
 * Uploads one task's collected results in two stages: first every local file that still lacks a
 * server file ID, then the JSON data record that refers to those IDs. run() scans the task's
 * stored items and starts one file upload per pending file, with this object as listener; when no
 * file is pending it posts the data at once. Each file callback, serialized on lock, writes the
 * returned ID back into the stored item and counts results. When the count reaches the number of
 * files sent, either the data upload starts or a single failure goes through the Handler to the
 * outer listener.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.runnable;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.bean.UploadFileBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.TaskConstant;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.UploadPictureBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DBCopyUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetTag;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.UploadPictureResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.bean.AccountBeanCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.MyJsonUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.TimeUtil;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：上传任务
 */
public class UploadTaskRunnable implements Runnable, INetResultListener {
    private final String KEY_UPLOAD_FILE = "KEY_UPLOAD_FILE";
    private INetResultListener listener;
    private String tag;
    private String rwxh;
    private String nsrzb = "";//单户纳税 单户纳税为必传值
    private String address = "";//纳税人详细地址

    /**
     * Number of file results received in the current run, successes and failures alike; it is
     * compared with total to detect the last result.
     */
    private int count;

    /**
     * Items that own at least one pending file. The list is rebuilt on each scan and searched when
     * an upload result names the item or linkage it belongs to.
     */
    private List<TaskChildItem> taskChildItems;
    /**
     * Stays set for the whole run, so one failed file blocks the data upload even if all the other
     * files succeed.
     */
    private boolean isUploadFileFailure = false;
    private final int WHAT_UPLOAD_FILE_FAILURE = -1;
    /**
     * Serializes file callbacks so that count, the failure state and the item updates change one
     * result at a time.
     */
    private final Object lock = new Object();
    /**
     * Number of files sent in the current run. It is set before any upload starts, so early
     * callbacks compare against the right figure.
     */
    private int total;
    /**
     * Holds the message of the first failed file only; later failures do not overwrite it.
     */
    private String failureMsg = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WHAT_UPLOAD_FILE_FAILURE:
                    listener.iResultFailure(new NetException(failureMsg, ""), tag);
                    break;
            }
        }
    };

    /**
     * @param nsrzb 单户纳税需要传递的纳税人主表
     */
    public UploadTaskRunnable(String tag, String rwxh, String address, String nsrzb, INetResultListener listener) {
        // address is sent as nsrzbmc and nsrzb as nsrzb in the data body; a null value for either
        // is sent as an empty string.
        this.tag = tag;
        this.rwxh = rwxh;
        this.address = address;
        this.nsrzb = nsrzb;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Per-run state is reset first so the same instance can run again. The reset must come
        // before checkUploadFile starts uploads, because their callbacks update these fields.
        count = 0;
        isUploadFileFailure = false;
        failureMsg = "";
        // checkUploadFile returns true once uploads are under way; in that case checkUploadResult
        // sends the data after the last result, not this method.
        if (!checkUploadFile()) {
            startUploadData();
        }
    }

    /**
     * Builds the list of files to send, starts them, and returns whether any were started. A file
     * qualifies when its type passes TaskConstant.isFile, its path yields a non-empty file name,
     * and no server ID is stored yet: backOne for the item's own file, glval for a linkage file.
     */
    private boolean checkUploadFile() {
        if (taskChildItems == null) {
            taskChildItems = new ArrayList<>();
        } else {
            taskChildItems.clear();
        }
        List<TaskItem> taskItems = DaoGeneratorManager.getInstance().getAllTaskItem(rwxh);
        List<UploadFileBean> uploadFiles = new ArrayList<>();
        if (taskItems != null && taskItems.size() > 0) {
            for (TaskItem taskItem : taskItems) {
                List<TaskChildItem> taskChildItemList = DaoGeneratorManager.getInstance().getTaskChildItem(rwxh, taskItem.getRwxmId());
                if (taskChildItemList != null && taskChildItemList.size() > 0) {
                    List<TaskChildItem> childItems = DBCopyUtil.copyTaskChildItem(taskChildItemList);
                    for (TaskChildItem taskChildItem : childItems) {
                        UploadFileBean uploadFileBean;
                        String photoUrl;
                        String photoName;
                        boolean isAdd = false;
                        if (TaskConstant.isFile(taskChildItem.getXmzlLx())) {
                            photoUrl = taskChildItem.getXmzlData();
                            photoName = FileUtil.getFileName(photoUrl);
                            uploadFileBean = new UploadFileBean(photoUrl, taskChildItem.getXmzlLx());
                            // A non-empty backOne means this file already has a server ID from an
                            // earlier run, so it is not sent again.
                            if (StringUtil.isNotEmpty(photoName) && StringUtil.isEmpty(taskChildItem.getBackOne())) {
                                isAdd = true;
                                uploadFiles.add(uploadFileBean);
                            }
                        }

                        // backThree holds the item's linkage list as JSON. Each linkage may carry
                        // its own file, which is tracked apart from the item's own file.
                        List<LinkageBean> iinkageList = (List) JsonUtil.getClazzByGson(taskChildItem.getBackThree(), LinkageBean.class);
                        if (ListUtil.isNotEmpty(iinkageList)) {
                            for (LinkageBean linkageBean : iinkageList) {
                                if (TaskConstant.isFile(linkageBean.getGllx())) {
                                    photoUrl = linkageBean.getPath();
                                    photoName = FileUtil.getFileName(photoUrl);
                                    uploadFileBean = new UploadFileBean(photoUrl, linkageBean.getGllx());
                                    if (StringUtil.isNotEmpty(photoName) && StringUtil.isEmpty(linkageBean.getGlval())) {
                                        isAdd = true;
                                        uploadFiles.add(uploadFileBean);
                                    }
                                }
                            }
                        }

                        // An item is recorded once, even when its own file and several linkage
                        // files are all pending.
                        if (isAdd) {
                            taskChildItems.add(taskChildItem);
                        }
                    }
                }
            }
        }

        // Example: one item with its own photo and two pending linkage photos gives total 3, so
        // the data upload waits for three callbacks.
        total = uploadFiles.size();
        if (uploadFiles.size() > 0) {
            for (UploadFileBean uploadFileBean : uploadFiles) {
                // All uploads share one tag, so results are told apart only by the IDs in the
                // returned UploadPictureBean.
                NetMethods.doUploadTaskFile(NetTag.UPLOAD_TASK_FILE, uploadFileBean, this);
            }
        }

        return uploadFiles.size() > 0;
    }

    /**
     * The outer listener receives the data upload's result under the caller's tag; this object
     * does not.
     */
    private void startUploadData() {
        NetMethods.doUploadTaskData(tag, getUploadBody(), listener);
    }

    /**
     * Assembles the request body: one rwdcjg entry for the task, holding the child values of each
     * task item, plus fwlx, the current user's swry and the current time. The JSON text passes
     * through MyJsonUtil.stringToJSON and is then URL-encoded as UTF-8.
     */
    private String getUploadBody() {
        String body;
        JSONObject bodyJson = new JSONObject();
        try {
            JSONArray rwxmjgList = new JSONArray();
            // Reloads from DaoGeneratorManager instead of using taskChildItems, so the body
            // carries the file IDs that checkUploadResult saved there.
            List<TaskItem> taskItems = DaoGeneratorManager.getInstance().getAllTaskItem(rwxh);
            if (taskItems != null && taskItems.size() > 0) {
                for (TaskItem taskItem : taskItems) {
                    JSONObject rwxmjg = new JSONObject();
                    JSONArray xmzlList = new JSONArray();

                    List<TaskChildItem> taskChildItemList = DaoGeneratorManager.getInstance().getTaskChildItem(rwxh, taskItem.getRwxmId());
                    if (taskChildItemList != null && taskChildItemList.size() > 0) {
                        for (TaskChildItem taskChildItem : taskChildItemList) {
                            JSONObject xmzl = new JSONObject();
                            xmzl.put("xmzlId", taskChildItem.getXmzlId());
                            xmzl.put("xmzlLx", taskChildItem.getXmzlLx());
                            xmzl.put("gpszb", taskChildItem.getGpszb() == null ? "" : taskChildItem.getGpszb());
                            xmzl.put("xmzlVal", taskChildItem.getXmzlData() == null ? "" : taskChildItem.getXmzlData());
                            // For file types, the server file ID replaces xmzlVal. A photo item
                            // with backOne "A" sends "A"; with a null backOne it sends an empty
                            // string, not the path.
                            if (TaskConstant.isFile(taskChildItem.getXmzlLx())) {
                                String wjId = taskChildItem.getBackOne();
                                if (wjId == null) {
                                    wjId = "";
                                }
                                xmzl.put("xmzlVal", wjId);
                            }
                            // Linkage data goes out as the stored JSON string in glzl, including
                            // any glval IDs written after linkage uploads.
                            xmzl.put("glzl", taskChildItem.getBackThree() == null ? "" : taskChildItem.getBackThree());
                            xmzlList.put(xmzl);
                        }
                    }
                    rwxmjg.put("rwxmId", taskItem.getRwxmId());
                    rwxmjg.put("xmzlList", xmzlList);

                    rwxmjgList.put(rwxmjg);
                }
            }

            JSONObject rwdcjg = new JSONObject();
            rwdcjg.put("rwxh", rwxh);
            rwdcjg.put("nsrzbmc", address == null ? "" : address);
            rwdcjg.put("nsrzb", nsrzb == null ? "" : nsrzb);
            rwdcjg.put("rwxmjgList", rwxmjgList);
            JSONArray rwdcjgList = new JSONArray();
            rwdcjgList.put(rwdcjg);

            bodyJson.put("rwdcjgList", rwdcjgList);
            JSONObject swry = new JSONObject();
            // With no logged-in account, swry stays an empty JSON object.
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            bodyJson.put("fwlx", "04");
            bodyJson.put("swry", swry);
            bodyJson.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        body = MyJsonUtil.stringToJSON(bodyJson.toString());
        try {
            body = URLEncoder.encode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Handles one file result under lock. A success with an empty glid belongs to an item's own
     * file: it is matched by task number, item ID and child ID, then stored as backOne. A
     * non-empty glid is matched against the linkage list of every recorded item and stored as that
     * linkage's glval. In both cases the item is saved through DaoGeneratorManager.
     */
    private void checkUploadResult(boolean isSuccess, UploadPictureBean bean) {
        count++;
        if (isSuccess) {
            if (taskChildItems != null && taskChildItems.size() > 0) {
                for (TaskChildItem taskChildItem : taskChildItems) {
                    if (StringUtil.isEmpty(bean.glid)) {
                        if (taskChildItem.getRwxh().equals(bean.rwbh) &&
                                taskChildItem.getRwxmId().equals(bean.rwxmId) &&
                                taskChildItem.getXmzlId().equals(bean.xmzlId)) {
                            taskChildItem.setBackOne(bean.wjId);
                            DaoGeneratorManager.getInstance().setTaskChildItem(taskChildItem);
                        }
                    } else {
                        //关联项中是否写入了上传后的文件ID
                        boolean uploadWjid = false;
                        List<LinkageBean> iinkageList = (List) JsonUtil.getClazzByGson(taskChildItem.getBackThree(), LinkageBean.class);
                        if (ListUtil.isNotEmpty(iinkageList)) {
                            for (LinkageBean linkageBean : iinkageList) {
                                if (linkageBean.getGlid().equals(bean.glid)) {
                                    linkageBean.setGlval(bean.wjId);
                                    uploadWjid = true;
                                    break;
                                }
                            }
                        }

                        // The linkage JSON is rewritten and saved only when a glid matched, so
                        // other items are left as they were.
                        if (uploadWjid) {
                            taskChildItem.setBackThree(JsonUtil.getJsonStringByGson(iinkageList));
                            DaoGeneratorManager.getInstance().setTaskChildItem(taskChildItem);
                        }
                    }
                }
            }
        } else {
            isUploadFileFailure = true;
        }

        // Fires once, on the last result. Example: with total 3 and results success, failure,
        // success, count reaches 3 with the flag set, so the Handler reports failureMsg and no
        // data is sent.
        if (count == total) {
            if (isUploadFileFailure) {
                handler.sendEmptyMessage(WHAT_UPLOAD_FILE_FAILURE);
            } else {
                startUploadData();
            }
        }
    }

    @Override
    public void iResultStart(String s) {

    }

    @Override
    public void iResultSuccess(NetResponse netResponse, String s) {
        if (s.equals(NetTag.UPLOAD_TASK_FILE)) {
            // The lock also covers the fallback call to iResultFailure below, which takes the same
            // monitor again; Java monitors are reentrant, so this does not block.
            synchronized (lock) {
                if (netResponse != null && netResponse.getResult() != null &&
                        netResponse.getResult() instanceof UploadPictureResponse) {
                    UploadPictureResponse response = (UploadPictureResponse) netResponse.getResult();
                    // A success reply without entries counts as a failed file, so count still
                    // advances and the run can finish.
                    if (response.isSuccess() && response.succList != null && response.succList.length > 0) {
                        checkUploadResult(true, response.succList[0]);
                        return;
                    }
                }
                iResultFailure(new NetException("上传文件失败", ""), s);
            }
        }
    }

    @Override
    public void iResultFailure(NetException e, String s) {
        // Only file callbacks are counted; other tags never touch count or total.
        if (s.equals(NetTag.UPLOAD_TASK_FILE)) {
            synchronized (lock) {
                if (StringUtil.isEmpty(failureMsg)) {
                    failureMsg = e.getMsgInfo();
                }
                checkUploadResult(false, null);
            }
        } else if (s.equals(tag)) {
            listener.iResultFailure(e, tag);
        }
    }
}
