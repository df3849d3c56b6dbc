/*
 * Keeps the collector account and several per-user strings in shared preferences, behind one
 * shared instance, and also caches the account in memory. The account is stored as Gson JSON.
 * saveAccount updates both the cache and preferences. getAccount fills the cache from preferences
 * and replaces it with one rebuilt from the shared UserManager login when that login's ryDm or
 * jgDm differs. The account field getters all go through getAccount. The other getters and setters
 * each use one preference key and swallow exceptions, so a failed read returns null or an empty
 * string.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.user;

import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.HistoryBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.bean.AccountBeanCollect;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息的管理类
 *
 */
public class UserInfoManagerCollect {

    private UserDataCollect userDataCollect;
    /**
     * In-memory copy of the stored account; it is null before the first read and after logout.
     */
    private AccountBeanCollect account;

    /**
     * Preference keys; each value stored under them is a plain string, which is JSON for the
     * account and the lists.
     */
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_USER_NAME = "KEY_USER_NAME"; //记录用户名信息
    private static final String KEY_ACCOUNT_INFO = "KEY_ACCOUNT_INFO"; //帐号信息数据
    private static final String KEY_TASK_TYPE_INFO = "KEY_TASK_TYPE_INFO";//流程节点信息
    private static final String KEY_HOUSEHOLD_HISTORY = "KEY_HOUSEHOLD_HISTORY";// 村居信息列表缓存
    private static final String KEY_CONTACT_TIME_STAMP = "KEY_CONTACT_TIME_STAMP";

    public static UserInfoManagerCollect getInstance(){
        return UserInfoManagerInstance.instance;
    }

    private static class UserInfoManagerInstance{
        public static final UserInfoManagerCollect instance = new UserInfoManagerCollect();
    }

    private UserInfoManagerCollect() {
        if(userDataCollect == null) {
            userDataCollect = new UserDataCollect();
        }
    }

    /**
     * 保存登录账户信息
     */
    public void onLogin(AccountBeanCollect account) {
        saveAccount(account);
    }

    /**
     * 注销--删除账户信息
     */
    public void onLogout() {
        // Passing null clears the cache and stores an empty string, which isLoginStatus then
        // treats as logged out.
        saveAccount(null); //删除账户信息
    }

    public boolean isLoginStatus(){
        // A cached account or any non-empty stored JSON counts as logged in, without parsing the
        // JSON or asking UserManager.
        return account != null || StringUtil.isNotEmpty(PreferencesUtil.getString(KEY_ACCOUNT_INFO));
    }

    public void saveAccount(AccountBeanCollect account1) {
        this.account = account1;
        // The cache and the preference are updated together so that later reads agree.
        PreferencesUtil.putString(KEY_ACCOUNT_INFO, account1 == null ? "" : JsonUtil.getJsonStringByGson(account1));
    }

    public AccountBeanCollect getAccount() {
        // The cached object is used, and the stored JSON is read only while nothing is cached.
        if(account == null){
            account = (AccountBeanCollect) JsonUtil.getClazzByGson(PreferencesUtil.getString(KEY_ACCOUNT_INFO), AccountBeanCollect.class);
        }
        // While the shared UserManager has a logged-in user, the account is rebuilt from its phone
        // number, ryDm and jgDm and overwrites the stored one when none exists or it belongs to
        // another user. Fields not copied here take the new object's defaults.
        if(UserManager.getInstance().isLoginStatus() && UserManager.getInstance().getAccountInfo() != null){
            UserCommonBean tmpBean =(UserCommonBean) UserManager.getInstance().getAccountInfo();
            // Example: a cached account with swrydm A, while UserManager's user has ryDm B, is
            // discarded and replaced. If both ryDm and jgDm match, the cached account is kept and
            // nothing is written.
            if(account == null || !StringUtil.equals(account.swrydm, tmpBean.ryDm) || !StringUtil.equals(account.swjgdm, tmpBean.jgDm)){
                account = new AccountBeanCollect();
                account.sjhms = new ArrayList<>();
                account.sjhms.add(tmpBean.phoneNum);
                account.swrydm = tmpBean.ryDm;
                account.swjgdm = tmpBean.jgDm;
                saveAccount(account);
            }
        }


        return account;
    }

    public void saveTaskTypes(List<TaskTypeBean> taskTypes){
        try {
            // A null list is saved as an empty string rather than removing the key.
            PreferencesUtil.putString(KEY_TASK_TYPE_INFO, taskTypes != null ? JsonUtil.getJsonStringByGson(taskTypes) : "");
        } catch (Exception e) {
        }
    }

    /**
     * 获取流程节点信息
     */
    public List<TaskTypeBean> getTaskTypes(){
        List<TaskTypeBean> list = null;
        try {
            list =(List<TaskTypeBean>) JsonUtil.getClazzByGson(PreferencesUtil.getString(KEY_TASK_TYPE_INFO), TaskTypeBean.class);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 获取用户名信息
     */
    public String getUsername(){
        // Stays null only if the read throws.
        String username = null;
        try {
            username = PreferencesUtil.getString(KEY_USER_NAME,"");
        } catch (Exception e) {
        }

        return username;
    }

    /**
     * 保存用用户名信息
     */
    public void setUsername(String username){
        try {
            PreferencesUtil.putString(KEY_USER_NAME, username == null ? "" : username);
        } catch (Exception e) {
        }
    }

    /**
     * 获取税务人员信息
     */
    public String getSwrydm(){
        account = getAccount();
        // With no account this returns the literal "defalut", whereas getSwjgdm returns an empty
        // string.
        return account != null ? account.swrydm : "defalut";
    }

    /**
     * 获取税务机构
     */
    public String getSwjgdm(){
        account = getAccount();
        return account != null ? account.swjgdm : "";
    }

    /**
     * 获取手机号码
     */
    public String getMobile() {
        account = this.getAccount();
        // Only the first stored phone number is returned; a missing or empty list gives an empty
        // string.
        return account != null && account.sjhms != null && account.sjhms.size() > 0 ? account.sjhms.get(0) : "";
    }

    /**
     * 修改手机号码
     */
    public void modifyMobile(String phone) {
        account = getAccount();
        if (account != null) {
            // The change is made on the cached object and then saved; with no account the call
            // does nothing.
            account.modifyMobile(phone);
            saveAccount(account);
        }
    }

    /**
     * 获取审批维护人信息
     */
    public String getExamineSP() {
        account = getAccount();
        return account != null ? account.sp : "";
    }

    /**
     * 修改是否是审批维护人
     */
    public boolean modifyExamineSP(String sp) {
        account = getAccount();
        // Only the exact values "Y" and "N" are accepted, so "y" or null returns false and nothing
        // is stored.
        if (account != null && (StringUtil.equals(sp, "Y") || StringUtil.equals(sp, "N"))) {
            account.sp = sp;
            saveAccount(account);
            return true;
        }
        return false;
    }

    /**
     * 设置用户联系时间信息
     */
    public void setContactTimeStamp(String timeStamp){
        try {
            // A null timestamp is stored as an empty string.
            PreferencesUtil.putString(KEY_CONTACT_TIME_STAMP, timeStamp == null ? "" : timeStamp);
        } catch (Exception e) {
        }
    }

    /**
     * 获取用户联系时间信息
     */
    public String getContactTimeStamp(){
        String username ="";
        try {
            username = PreferencesUtil.getString(KEY_CONTACT_TIME_STAMP,"");
        } catch (Exception e) {
        }

        return username;
    }

    /**
     * 设备id
     */
    public void setDeviceId(String deviceId){
        try {
            PreferencesUtil.putString(KEY_DEVICE_ID, deviceId == null ? "" : deviceId);
        } catch (Exception e) {
        }
    }

    /**
     * 获取设备id
     */
    public String getDeviceId(){
        String deviceId ="";
        try {
            deviceId = PreferencesUtil.getString(KEY_DEVICE_ID,"");
        } catch (Exception e) {
        }

        return deviceId;
    }

    /**
     * 设置村居信息数据
     */
    public void setHouseholdHistory(List<HistoryBean> householdList){
        try {
            // The list is kept as one JSON string; null clears it to an empty string.
            PreferencesUtil.putString(KEY_HOUSEHOLD_HISTORY, householdList == null ? "" : JsonUtil.getJsonStringByGson(householdList));
        } catch (Exception e) {
        }
    }

    /**
     * 获取用户联村居信息列表
     */
    public List<HistoryBean> getHouseholdHistory(){
        List<HistoryBean> householdList = null;
        try {
            // An exception from the read or the parse is swallowed, and null is returned.
            householdList = (List<HistoryBean>) JsonUtil.getClazzByGson(PreferencesUtil.getString(KEY_HOUSEHOLD_HISTORY),HistoryBean.class);
        } catch (Exception e) {
        }

        return householdList;
    }
}
