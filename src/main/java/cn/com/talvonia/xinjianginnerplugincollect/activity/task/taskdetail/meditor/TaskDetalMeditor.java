/*
 * Owns the list of question views on a task detail screen. register clears the parent and inflates
 * one AbsTaskDetailView per TaskChildItem, keyed 1, 2, 3 and so on. That key is also the view's
 * uuid and its activity request code. getChildItems gathers each view's updated item for saving.
 * onActivityResult routes results back to views. Codes below IINKAGE_MULTIPLE go straight to the
 * view with that key. Larger codes belong to a sub-question and are divided by IINKAGE_MULTIPLE to
 * find the owning view, which receives the full code.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.AbsTaskDetailView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.CheckTaskDetailView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.ImgTaskDetailView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.PickerTaskDetailView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.RadioTaskDetailView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.TxtTaskDetailView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.VoiceTaskDetailView;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.Logger;

import com.app.baseframework.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Purpose:
 * 任务详情中介者
 */
public class TaskDetalMeditor {
    /**
     * Key-to-view map. The keys double as request codes that onActivityResult uses for lookup.
     */
    private HashMap<Integer, AbsTaskDetailView> taskHashMap = new HashMap();
    private ViewGroup mParent;

    private TaskDetalMeditor() {

    }

    /**
     * Reachable only through register.
     */
    private TaskDetalMeditor(ViewGroup parent, List<TaskChildItem> childItems, boolean isEdit) {
        mParent = parent;
        inflateCells(parent, childItems, isEdit);
    }

    /**
     * Clears existing children first, so inflating again does not duplicate rows. childItems must
     * be non-null. Keys start at 1 and stay below IINKAGE_MULTIPLE only while the item count is
     * smaller than it, which keeps them apart from sub-question codes.
     */
    private void inflateCells(ViewGroup parent, List<TaskChildItem> childItems, boolean isEdit) {
        parent.removeAllViews();
        int key = 1;
        for (TaskChildItem item : childItems) {
            AbsTaskDetailView task = folkTaskDetailView(item);
            taskHashMap.put(key,task);
            Context context = parent.getContext();
            // key++ hands the view the same key used in the map, then advances it.
            parent.addView(task.getChildView(context, item, key++,isEdit));
        }
    }

    /**
     * Chooses the view class from the item's type code. "tn" gives a TxtTaskDetailView built with
     * true. Unknown or null types fall back to a plain text view.
     */
    private AbsTaskDetailView folkTaskDetailView(TaskChildItem item) {
        return StringUtil.equals(item.getXmzlLx(),"i") ? new ImgTaskDetailView() :
                StringUtil.equals(item.getXmzlLx(),"s") ? new PickerTaskDetailView() :
                        StringUtil.equals(item.getXmzlLx(),"c") ? new CheckTaskDetailView() :
                                StringUtil.equals(item.getXmzlLx(),"v") ? new VoiceTaskDetailView() :
                                        StringUtil.equals(item.getXmzlLx(),"t") ? new TxtTaskDetailView() :
                                                StringUtil.equals(item.getXmzlLx(),"tn") ? new TxtTaskDetailView(true) :
                                                        StringUtil.equals(item.getXmzlLx(),"r") ? new RadioTaskDetailView() :
                                                                new TxtTaskDetailView();
    }

    /**
     * Calls getResult on every view, which may first write the view's current input back into its
     * item. Result order follows HashMap iteration, not the list given to register.
     */
    public List<TaskChildItem> getChildItems() {
        List<TaskChildItem> result = new ArrayList<>();
        Iterator<Map.Entry<Integer, AbsTaskDetailView>> iter = taskHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, AbsTaskDetailView> entry = iter.next();
            result.add(entry.getValue().getResult());
        }
        return result;
    }

    /**
     * Example: a RESULT_OK with code 2*M+3, where M is IINKAGE_MULTIPLE, goes to view 2 as
     * notify(2*M+3, ""). A code of 2 calls notify("") on view 2. The image-browse result code
     * sends "delete" instead of "". Negative request codes and any other result code are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.write("TaskDetalMeditor onActivityResult requestCode:"+requestCode+";resultCode:"+resultCode);
        if (resultCode == Activity.RESULT_OK) {//正常结果返回
            if (requestCode > -1) {
                if (requestCode >= ConstantValue.IINKAGE_MULTIPLE){//为了区分联动总问题和联动子问题的requestCode
                    if (taskHashMap.get(requestCode / ConstantValue.IINKAGE_MULTIPLE) != null) {
                        taskHashMap.get(requestCode / ConstantValue.IINKAGE_MULTIPLE).notify(requestCode,"");
                    }else {
                        Logger.write("AbsTaskDetailView is null");
                    }
                }else {
                    if (taskHashMap.get(requestCode) != null) {
                        taskHashMap.get(requestCode).notify("");
                    }else {
                        Logger.write("AbsTaskDetailView is null");
                    }
                }
            }
        }else if (resultCode == ConstantValue.ACTIVITY_RESULT_CODE_IMAGE_BROWSE){//返回删除结果
            if (requestCode > -1) {
                if (requestCode >= ConstantValue.IINKAGE_MULTIPLE){//为了区分联动总问题和联动子问题的requestCode
                    if (taskHashMap.get(requestCode / ConstantValue.IINKAGE_MULTIPLE) != null) {
                        taskHashMap.get(requestCode / ConstantValue.IINKAGE_MULTIPLE).notify(requestCode,"delete");
                    }else {
                        Logger.write("AbsTaskDetailView is null");
                    }
                }else {
                    if (taskHashMap.get(requestCode) != null) {
                        taskHashMap.get(requestCode).notify("delete");
                    }else {
                        Logger.write("AbsTaskDetailView is null");
                    }
                }
            }
        }
    }

    /**
     * The only way to create an instance. It inflates all cells right away into parent.
     */
    public static TaskDetalMeditor register(@NonNull ViewGroup parent,List<TaskChildItem> childItems,boolean isEdit){
        return new TaskDetalMeditor(parent,childItems,isEdit);
    }
}
