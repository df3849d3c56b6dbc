/*
 * Holds a rwmbId and a list of TemplateInfo entries; TemplateInfo is a non-static inner class, so
 * each one keeps a reference to its TaskItemBean.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import java.io.Serializable;
import java.util.List;

public class TaskItemBean implements Serializable {
    public String rwmbId;
    public List<TemplateInfo> dcxms;

    public class TemplateInfo implements Serializable {
        public String rwxmId;
        public String fzxx;
        public OutOfControlInvoiceBean skfp;
    }
}
