/*
 * Builds a list of new TaskChildItem objects by copying every listed field of each source item
 * through its getters and setters. Replacing a field on a copy leaves the source item untouched.
 * The field values themselves are assigned, not cloned.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

import java.util.ArrayList;
import java.util.List;

public class DBCopyUtil {
    /**
     * A null or empty source gives a new empty list, never null. Elements must be non-null,
     * because each one is read with getId before anything else.
     */
    public static List<TaskChildItem> copyTaskChildItem(List<TaskChildItem> list_source){
        List<TaskChildItem> list_target = new ArrayList<TaskChildItem>();
        if(list_source != null && list_source.size() > 0){
            for(TaskChildItem source : list_source){
                TaskChildItem target = new TaskChildItem();
                target.setId(source.getId());
                target.setRwxh(source.getRwxh());
                target.setRwmbId(source.getRwmbId());
                target.setRwxmId(source.getRwxmId());
                target.setXmzlId(source.getXmzlId());
                target.setXmzlLx(source.getXmzlLx());
                target.setXmzlMc(source.getXmzlMc());
                target.setXmzlsrxx(source.getXmzlsrxx());
                target.setXmzlData(source.getXmzlData());
                target.setGpszb(source.getGpszb());
                target.setBackOne(source.getBackOne());
                target.setBackTwo(source.getBackTwo());
                target.setBackThree(source.getBackThree());
                target.setBackFour(source.getBackFour());
                target.setBackFive(source.getBackFive());
                list_target.add(target);
            }
        }
        return list_target;
    }
}
