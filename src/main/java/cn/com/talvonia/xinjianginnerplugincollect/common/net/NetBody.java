/*
 * Static builders for the request strings sent to the server, one per service, each selected by
 * the "fwlx" code it writes. Each builder fills a JSON body with that code, a "swry" user object
 * and a "time" from TimeUtil.getNowTime(), plus service-specific fields. Login-type calls build
 * swry from their arguments and the device id; the rest use the current account's swry, or an
 * empty object when no account is stored. Output formats differ: most return "params=" plus
 * MyJsonUtil.stringToJSON of the body, while some add URL encoding or omit the prefix. A
 * JSONException is only printed, so the caller gets whatever keys were set before it.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net;

import android.text.TextUtils;

import cn.com.talvonia.xinjianginnerplugincollect.common.base.TaskConstant;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.LeaveBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.bean.AccountBeanCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.EncryptUtilsCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.MyJsonUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetBody {

    //获取验证码  fwlx=15
    public static String getVerificationCodeBody(String mobile) {
        // No account is needed here: the mobile number and the device id from
        // UserInfoManagerCollect go straight into swry.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            swry.put("sjhm", mobile);
            swry.put("sbKey", UserInfoManagerCollect.getInstance().getDeviceId());
            body.put("fwlx", "15");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    //注册  fwlx=07
    public static String getRegisterBody(String mobile, String taxStaff, String password,
                                         String verifyCode) {
        // swry carries the raw mobile, staff code and code, but the password passes through
        // EncryptUtilsCollect.encrypt before it is stored.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            swry.put("sjhm", mobile);
            swry.put("rydm", taxStaff);
            swry.put("pwd", EncryptUtilsCollect.encrypt(password));
            swry.put("verifyCode", verifyCode);
            swry.put("sbKey", UserInfoManagerCollect.getInstance().getDeviceId());
            body.put("fwlx", "07");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    //登录 fwlx=06
    public static String getLoginBody(String username, String password) {
        // Key order in swry does not matter to JSONObject; only the values and the fwlx code "06"
        // define the login request.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            swry.put("pwd", EncryptUtilsCollect.encrypt(password));
            swry.put("sbKey", UserInfoManagerCollect.getInstance().getDeviceId());
            swry.put("sjhm", username);

            body.put("fwlx", "06");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    //获取个人信息
    public static String getPersonInfo() {
        // Uses the stored account's swry as is; with no account, an empty swry is sent and the
        // body still gets fwlx "67" and a time.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "67");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }


    /**
     * Same fields as the register body, including the encrypted password and device id, but sent
     * under fwlx "063".
     */
    public static String getResetPasswordBody(String mobile, String taxStaff, String password,
                                              String verifyCode) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            swry.put("sjhm", mobile);
            swry.put("rydm", taxStaff);
            swry.put("pwd", EncryptUtilsCollect.encrypt(password));
            swry.put("verifyCode", verifyCode);
            swry.put("sbKey", UserInfoManagerCollect.getInstance().getDeviceId());
            body.put("fwlx", "063");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }


    /**
     * Both the current and the new password pass through EncryptUtilsCollect.encrypt, so the
     * server receives neither in plain form.
     */
    public static String getModifyPasswordBody(String mobile, String password,
                                               String newPassword) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            swry.put("sjhm", mobile);
            swry.put("pwd", EncryptUtilsCollect.encrypt(password));
            swry.put("newPwd", EncryptUtilsCollect.encrypt(newPassword));
            swry.put("sbKey", UserInfoManagerCollect.getInstance().getDeviceId());
            body.put("fwlx", "061");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }


    /**
     * Carries no password: the old and new mobile numbers and the verification code identify the
     * change under fwlx "062".
     */
    public static String getModifyMobileBody(String mobile, String newMobile,
                                             String verifyCode) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            swry.put("sjhm", mobile);
            swry.put("newSjhm", newMobile);
            swry.put("verifyCode", verifyCode);
            swry.put("sbKey", UserInfoManagerCollect.getInstance().getDeviceId());
            body.put("fwlx", "062");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    //获取已签到的列表   fwlx=11
    public static String getAlreadySign(String offest, String pageSize) {
        // offest and pageSize are put as strings, so they serialize quoted, e.g. pageSize "20"
        // becomes "pageSize":"20" rather than the number 20 used by getMothComplete.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "11");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            body.put("offest", offest);
            body.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * Same shape and string paging fields as getAlreadySign; only the fwlx code "10" tells the two
     * lists apart.
     */
    public static String getPendingSign(String offest, String pageSize) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "10");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            body.put("offest", offest);
            body.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }


    /**
     * A null or empty taskIds list still sends an empty "rwList" array rather than omitting the
     * key.
     */
    public static String getSignTask(List<String> taskIds) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        JSONArray rwList = new JSONArray();
        try {
            if (taskIds != null && taskIds.size() > 0) {
                for (String taskId : taskIds) {
                    rwList.put(taskId);
                }
            }

            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "02");
            body.put("rwList", rwList);
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }


    /**
     * Each element is a ready JSONObject inserted into rwList as given, unlike getSignTask, which
     * sends plain id strings.
     */
    public static String getReturnTask(List<JSONObject> taskIds) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        JSONArray rwList = new JSONArray();
        try {
            if (taskIds != null && taskIds.size() > 0) {
                for (JSONObject taskId : taskIds) {
                    rwList.put(taskId);
                }
            }

            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "03");
            body.put("rwList", rwList);
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * "scgxrq" comes from the contact timestamp kept in UserInfoManagerCollect, sent alongside the
     * usual swry and time.
     */
    public static String getContact() {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "05");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            body.put("scgxrq", UserInfoManagerCollect.getInstance().getContactTimeStamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * Unlike the other builders, the result has no "params=" prefix.
     */
    public static String getUploadPicture(String type) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            // fwlx is "041" for an image type and "042" for a voice type; any other type leaves
            // fwlx out of the body entirely.
            if (TaskConstant.isImage(type)) {
                body.put("fwlx", "041");
            } else if (TaskConstant.isVoice(type)) {
                body.put("fwlx", "042");
            }
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * The leave fields are nested under "leave" rather than placed at the top level of the body.
     */
    public static String getLeaveBody(String type, String start_time, String end_time,
                                      String days, String reason) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        JSONObject leave = new JSONObject();
        try {
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "20");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            leave.put("type", type);
            leave.put("start_time", start_time);
            leave.put("end_time", end_time);
            leave.put("days", days);
            leave.put("reason", reason);
            leave.put("jtlxdm", "01");// 01申请，02修改，03删除
            body.put("leave", leave);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stringToJSON output is URL-encoded but returned without a "params=" prefix. If
        // encoding failed, the unencoded string would be returned, though UTF-8 is a charset every
        // Java platform supports.
        String bodyStr = MyJsonUtil.stringToJSON(body.toString());
        try {
            bodyStr = URLEncoder.encode(bodyStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bodyStr;
    }

    //获取任务总数
    public static String getTaskNum() {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean = UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }


            body.put("fwlx", "12");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    //获取月度完成情况
    public static String getMothComplete(int currPage, int pageSize) {
        // currPage and pageSize are ints, so they serialize as JSON numbers, e.g. currPage 1
        // becomes "currPage":1.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "13");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            body.put("pageSize", pageSize);
            body.put("currPage", currPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * 获取历史任务
     */
    public static String getHistoryTask(String type, String nsrdzdah, int currPage, int pageSize) {
        // nsrdzdah is only used for the "TYPE_NSR" branch.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            // "TYPE_TAXER" selects fwlx "14" and "TYPE_NSR" selects "18"; any other value,
            // including null, leaves fwlx unset.
            if (TextUtils.equals(type, "TYPE_TAXER")) {
                body.put("fwlx", "14");
            } else if (TextUtils.equals(type, "TYPE_NSR")) {
                body.put("fwlx", "18");
                // The key goes into the object returned by getSwry when an account exists, not
                // into a fresh object, before swry is put into the body.
                swry.put("nsrDzDah", nsrdzdah);
            }

            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            body.put("pageSize", pageSize);
            body.put("currPage", currPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * A free-text search under fwlx "16" whose JSON is URL-encoded before the "params=" prefix is
     * added, so characters in searchKey such as spaces or & cannot break the form parameter.
     */
    public static String getHousegoldQuery(String searchKey, int currPage, int pageSize) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "16");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            body.put("searchKey", searchKey);
            body.put("pageSize", pageSize);
            body.put("currPage", currPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bodyStr = MyJsonUtil.stringToJSON(body.toString());
        try {
            bodyStr = URLEncoder.encode(bodyStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "params=" + bodyStr;
    }

    /**
     * A lookup of one record by djxh under the same fwlx "16", with fixed paging of pageSize 10
     * and currPage 1.
     */
    public static String getHousegoldQuery(String djxh) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "16");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            body.put("djxh", djxh);
            body.put("pageSize", 10);
            body.put("currPage", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This overload encodes body.toString() directly and skips MyJsonUtil.stringToJSON, unlike
        // the searchKey overload.
        String bodyStr = body.toString();
        try {
            bodyStr = URLEncoder.encode(bodyStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "params=" + bodyStr;
    }

    public static String getTempPreview() {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "21");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * taskIds must not be null: the loop has no null check, and the resulting NullPointerException
     * is not a JSONException, so it propagates to the caller.
     */
    public static String deleteTempPreview(List<String> taskIds) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        JSONArray scrwlist = new JSONArray();
        try {
            // Each id is wrapped as {"rwxh": id}, so ["a","b"] becomes [{"rwxh":"a"},{"rwxh":"b"}]
            // under "scrwlist".
            for (String taskId : taskIds) {
                JSONObject json = new JSONObject();
                json.put("rwxh", taskId);
                scrwlist.put(json);
            }
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "22");
            body.put("swry", swry);
            body.put("scrwlist", scrwlist);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * 查看假期列表
     */
    public static String getLeaveRecord() {
        // Only the account's swry and the time are sent; fwlx "23" alone identifies the request.
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "23");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * The parameter order is pageSize, offest, shzt, the reverse of getAlreadySign's (offest,
     * pageSize); all three are sent as strings.
     */
    public static String getLeaveExamine(String pageSize, String offest, String shzt) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "26");
            body.put("swry", swry);
            body.put("pageSize", pageSize);
            body.put("offest", offest);
            body.put("shzt", shzt);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * shyj and shzt apply to every leave in the batch; only the ids travel in "leaveIdList".
     */
    public static String doLeaveExamine(List<LeaveBean> leaveBeans, String shyj, String shzt) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "24");
            body.put("swry", swry);
            body.put("shyj", shyj);
            body.put("shzt", shzt);
            body.put("time", TimeUtil.getNowTime());
            JSONArray leaveIdList = new JSONArray();
            // A null list sends an empty "leaveIdList" array.
            if (leaveBeans != null) {
                for (LeaveBean leaveBean : leaveBeans) {
                    leaveIdList.put(leaveBean.getLeave_id());
                }
            }
            body.put("leaveIdList", leaveIdList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * Requests a single leave record by leaveId under fwlx "27", placed at the top level rather
     * than under "leave".
     */
    public static String getLeaveDeatails(String leaveId) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "27");
            body.put("swry", swry);
            body.put("leaveId", leaveId);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * Same as getLeaveDeatails plus the "swrydm" of the staff member, sent under fwlx "29".
     */
    public static String getLeaveExamineDeatails(String leaveId, String swrydm) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }
            body.put("fwlx", "29");
            body.put("swry", swry);
            body.put("leaveId", leaveId);
            body.put("swrydm", swrydm);
            body.put("time", TimeUtil.getNowTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * leaveBean must not be null: its getters are called inside the try, and the resulting
     * NullPointerException is not caught there.
     */
    public static String deleteLeaveRecord(LeaveBean leaveBean) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        JSONObject leave = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "25");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            // The current shzt is sent with the id, so the request carries the record's status as
            // the client last saw it.
            leave.put("leaveId", leaveBean.getLeave_id());
            leave.put("shzt", leaveBean.getShzt());
            leave.put("jtlxdm", "03");// 01申请，02修改，03删除
            body.put("leave", leave);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "params=" + MyJsonUtil.stringToJSON(body.toString());
    }

    /**
     * Rebuilds the whole leave from leaveBean, mapping getKssj and getJssj to "start_time" and
     * "end_time", so the key names match those of getLeaveBody.
     */
    public static String changeLeaveRecord(LeaveBean leaveBean) {
        JSONObject body = new JSONObject();
        JSONObject swry = new JSONObject();
        JSONObject leave = new JSONObject();
        try {
            AccountBeanCollect bean =
                    UserInfoManagerCollect.getInstance().getAccount();
            if (bean != null) {
                swry = bean.getSwry();
            }

            body.put("fwlx", "28");
            body.put("swry", swry);
            body.put("time", TimeUtil.getNowTime());
            leave.put("type", leaveBean.getLeave_type());
            leave.put("start_time", leaveBean.getKssj());
            leave.put("end_time", leaveBean.getJssj());
            leave.put("days", leaveBean.getDays());
            leave.put("reason", leaveBean.getReason());
            leave.put("leaveId", leaveBean.getLeave_id());
            leave.put("shzt", leaveBean.getShzt());
            leave.put("jtlxdm", "02");// 01申请，02修改，03删除
            body.put("leave", leave);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in getLeaveBody, the encoded string is returned without a "params=" prefix.
        String bodyStr = MyJsonUtil.stringToJSON(body.toString());
        try {
            bodyStr = URLEncoder.encode(bodyStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bodyStr;
    }
}
