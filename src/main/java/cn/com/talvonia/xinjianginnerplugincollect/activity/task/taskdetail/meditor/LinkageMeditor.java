/*
 * Builds the sub-question views attached to one parent question, adds each to a parent ViewGroup
 * and keeps them in a map keyed by an integer that also serves as their activity request code.
 * Keys start at uuid * ConstantValue.IINKAGE_MULTIPLE + 1 and count up. TaskDetalMeditor can
 * therefore divide a returned request code by IINKAGE_MULTIPLE to find the owning question, then
 * pass the full code to refreshData here. Visibility is switched by matching each view's
 * LinkageBean.gldm against an option code. getIinkageData serializes every bean back to a JSON
 * array string for saving.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.meditor;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage.AbsLinkageView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage.CheckLinkageView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage.ImageLinkageView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage.PickerLinkageView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage.RadioLinkageView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage.TextLinkageView;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.linkage.VoiceLinkageView;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.Logger;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose:
 * 联动逻辑的中介者
 */
public class LinkageMeditor {
    /**
     * Maps each request-code key to its sub-question view. Because this is a HashMap, iterating it
     * does not follow the order of the original list.
     */
    private HashMap<Integer, AbsLinkageView> linkageHashMap = new HashMap();
    /**
     * Prefix handed to the image and voice sub-views. It is computed from the TaskChildItem before
     * any view is created.
     */
    private String fileBaseName;

    private LinkageMeditor() {
    }

    /**
     * The item must be non-null because getPhotoBaseName reads it first. When ListUtil reports the
     * list as empty, no views are added. Example: with uuid 3, the keys are 3*M+1, 3*M+2, and so
     * on, where M is IINKAGE_MULTIPLE. Integer division by M gives back 3 as long as there are
     * fewer than M sub-views.
     */
    public LinkageMeditor(ViewGroup parent, List<LinkageBean> iinkageList, int uuid, boolean isEdit, TaskChildItem item) {
        this.fileBaseName = getPhotoBaseName(item);
        int key = uuid * ConstantValue.IINKAGE_MULTIPLE + 1;
        if (ListUtil.isNotEmpty(iinkageList)) {
            for (LinkageBean linkageBean : iinkageList) {
                AbsLinkageView iinkageView = folkIinkageView(linkageBean);
                linkageHashMap.put(key,iinkageView);
                Context context = parent.getContext();
                // key++ passes the same key that was just stored in the map to the view, and only
                // then advances it. Map entry and view always share one request code.
                parent.addView(iinkageView.getChildView(context, linkageBean, key++,isEdit));
            }
        }
    }

    /**
     * Chooses the view class from the gllx code. "tn" gives a TextLinkageView built with true. Any
     * other or null code falls back to a plain TextLinkageView. This relies on fileBaseName
     * already being set, which the constructor does before its loop.
     */
    private AbsLinkageView folkIinkageView(LinkageBean linkageBean) {
        return StringUtil.equals(linkageBean.gllx,"i") ? new ImageLinkageView().setFileBaseName(fileBaseName) :
                StringUtil.equals(linkageBean.gllx,"t") ? new TextLinkageView() :
                        StringUtil.equals(linkageBean.gllx,"tn") ? new TextLinkageView(true):
                                StringUtil.equals(linkageBean.gllx,"c") ? new CheckLinkageView() :
                                        StringUtil.equals(linkageBean.gllx,"s") ? new PickerLinkageView() :
                                                StringUtil.equals(linkageBean.gllx,"r") ? new RadioLinkageView():
                                                        StringUtil.equals(linkageBean.gllx,"v") ? new VoiceLinkageView().setFileBaseName(fileBaseName):
                                                        new TextLinkageView();
    }

    /**
     * Exclusive mode: views whose gldm equals dm are shown and every other view is hidden. dm must
     * be non-null because equals is called on it.
     */
    public void setVisibility(String dm) {
        for (Map.Entry<Integer, AbsLinkageView> entry : linkageHashMap.entrySet()) {
            if (dm.equals(entry.getValue().getLinkageBean().gldm)) {
                entry.getValue().setVisibility(true);
            }else {
                entry.getValue().setVisibility(false);
            }
        }
    }

    /**
     * Non-exclusive mode: only views whose gldm matches dm are changed, set to isChecked. All
     * other views keep their current visibility.
     */
    public void setVisibility(String dm,boolean isChecked) {
        for (Map.Entry<Integer, AbsLinkageView> entry : linkageHashMap.entrySet()) {
            if (dm.equals(entry.getValue().getLinkageBean().gldm)) {
                entry.getValue().setVisibility(isChecked);
            }
        }
    }

    /**
     * Each bean goes through Gson to a string and then into org.json. A bean whose JSON cannot be
     * parsed is skipped after printing the stack trace. With no views, the result is "[]".
     */
    public String getIinkageData() {
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, AbsLinkageView> entry : linkageHashMap.entrySet()) {
            try {
                JSONObject json = new JSONObject(
                        JsonUtil.getJsonStringByGson(entry.getValue().getLinkageBean()));
                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * requestCode must be one of the keys assigned in the constructor. Unknown codes are only
     * logged.
     */
    public void refreshData(int requestCode, String data){
        if (linkageHashMap.get(requestCode) != null) {
            linkageHashMap.get(requestCode).refreshData(requestCode, data);
        }else {
            Logger.write("AbsLinkageView is null");
        }
    }

    /**
     * Joins three item fields with hyphens. For example, rwxh 5, rwxmId 12 and xmzlId 7 give
     * "5-12-7".
     */
    private String getPhotoBaseName(TaskChildItem item){
        return item.getRwxh() + "-" + item.getRwxmId() + "-" + item.getXmzlId();
    }
}
