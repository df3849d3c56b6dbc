/*
 * Converts between network beans and database entities in both directions. Each single-object
 * method returns null for null input. Its list wrapper calls it once per element and skips null
 * results. The task mappings store gps and address in the entity's backOne and backTwo columns and
 * read them back from there. The contacts mappings flatten or default a few fields on the way in.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.EmployeesBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.OrganizationBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsEmployees;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsOrganization;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Task;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DBMappingUtil {
    /**
     * A null or empty input gives an empty list. Null elements are dropped, so the result can be
     * shorter than the input.
     */
    public static List<Task> TaskBean2Task(List<TaskBean> list) {
        List<Task> list_result = new ArrayList<Task>();
        if (list != null && list.size() > 0) {
            for (TaskBean bean : list) {
                Task task = TaskBean2Task(bean);
                if (task != null) {
                    list_result.add(task);
                }
            }
        }
        return list_result;
    }

    /**
     * rwmbId is copied only when the bean has an rwmb object. Otherwise the entity's rwmbId is
     * left at whatever a new Task holds.
     */
    public static Task TaskBean2Task(TaskBean bean) {
        Task task = null;

        if (bean != null) {
            task = new Task();
            if (bean.rwmb != null) {
                task.setRwmbId(bean.rwmb.rwmbId);
            }
            task.setRwxh(bean.rwxh);
            task.setRwmc(bean.rwmc);
            task.setRwms(bean.rwms);
            task.setRwzt(bean.rwzt);
            task.setSxdm(bean.sxdm);
            task.setBlrydm(bean.blrydm);
            task.setFbrq(bean.fbrq);
            task.setRwblsx(bean.rwblsx);
            task.setNsrmc(bean.nsrmc);
            task.setNsrsbh(bean.nsrsbh);
            // An empty status is stored as "0". For example, a bean with status "" and gps "g"
            // becomes a Task with status "0" and backOne "g". Mapping that Task back gives status
            // "0", not "".
            task.setStatus(StringUtil.isEmpty(bean.status) ? "0" : bean.status);
            task.setBackOne(bean.gps);
            task.setBackTwo(bean.address);
        }

        return task;
    }


    /**
     * Mirrors the list form of TaskBean2Task: null entities are skipped, and a null or empty list
     * gives an empty list.
     */
    public static List<TaskBean> Tas2TaskBean(List<Task> list) {
        List<TaskBean> list_result = new ArrayList<TaskBean>();
        if (list != null && list.size() > 0) {
            for (Task bean : list) {
                TaskBean task = Tas2TaskBean(bean);
                if (task != null) {
                    list_result.add(task);
                }
            }
        }
        return list_result;
    }

    public static TaskBean Tas2TaskBean(Task task) {
        TaskBean bean = null;

        if (task != null) {
            bean = new TaskBean();
            // A new TaskItemBean is always created here, so the returned bean's rwmb is never
            // null, even when the entity's rwmbId is null.
            bean.rwmb = new TaskItemBean();
            bean.rwmb.rwmbId = task.getRwmbId();
            bean.rwxh = task.getRwxh();
            bean.rwmc = task.getRwmc();
            bean.rwms = task.getRwms();
            bean.rwzt = task.getRwzt();
            bean.sxdm = task.getSxdm();
            bean.blrydm = task.getBlrydm();
            bean.fbrq = task.getFbrq();
            bean.rwblsx = task.getRwblsx();
            bean.nsrmc = task.getNsrmc();
            bean.nsrsbh = task.getNsrsbh();
            bean.status = task.getStatus();
            bean.gps = task.getBackOne();
            bean.address = task.getBackTwo();
        }

        return bean;
    }

    public static ContactsEmployees bean2ContactsEmployees(EmployeesBean bean) {
        ContactsEmployees employees = null;
        if (bean != null) {
            employees = new ContactsEmployees();
            // The phone-number field is serialised to a JSON string with Gson so it fits in one
            // column. A null field is stored as an empty string instead.
            employees.setSjhms(bean.sjhms == null ? "" : JsonUtil.getJsonStringByGson(bean.sjhms));
            employees.setSwjgdm(bean.swjgdm);
            employees.setSwrydm(bean.swrydm);
            employees.setXb(bean.xb);
            employees.setXm(bean.xm);
            employees.setZw(bean.zw);
        }
        return employees;
    }

    public static List<ContactsEmployees> bean2ContactsEmployees(List<EmployeesBean> list) {
        List<ContactsEmployees> list_result = new ArrayList<ContactsEmployees>();
        if (list != null && list.size() > 0) {
            for (EmployeesBean bean : list) {
                ContactsEmployees employees = bean2ContactsEmployees(bean);
                if (employees != null) {
                    list_result.add(employees);
                }
            }
        }
        return list_result;
    }

    public static ContactsOrganization bean2ContactsOrganization(OrganizationBean bean) {
        ContactsOrganization organization = null;
        if (bean != null) {
            organization = new ContactsOrganization();
            organization.setSwjgdm(bean.swjgdm);
            // An empty parent code is replaced by a fixed default code. Every stored organization
            // therefore has a non-empty parent code, though its value may not have come from the
            // bean.
            organization.setSj_swjgdm(StringUtil.isEmpty(bean.sj_swjgdm) ? "16500000000" : bean.sj_swjgdm);
            organization.setSwjgmc(bean.swjgmc);
        }
        return organization;
    }

    /**
     * Same null handling as the other list wrappers: null elements are skipped, and a null or
     * empty input gives an empty list.
     */
    public static List<ContactsOrganization> bean2ContactsOrganization(List<OrganizationBean> list) {
        List<ContactsOrganization> list_result = new ArrayList<ContactsOrganization>();
        if (list != null && list.size() > 0) {
            for (OrganizationBean bean : list) {
                ContactsOrganization organization = bean2ContactsOrganization(bean);
                if (organization != null) {
                    list_result.add(organization);
                }
            }
        }
        return list_result;
    }
}
