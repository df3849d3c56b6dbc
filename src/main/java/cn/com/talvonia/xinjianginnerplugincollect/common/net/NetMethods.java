/*
 * Builds and sends the app's HTTP calls, one static method per server operation, to the app's own
 * service and to two Baidu geocoding endpoints. Each method obtains a NetRequest and sets the
 * verb, tag, base URL, timeout and, for the own-service calls, a path. It picks the class the
 * reply is parsed into and attaches a body or query values, mostly built by NetBody. It registers
 * the caller's listener and then calls doRequestAsyn, so results arrive later through that
 * listener under methodTag. Many methods first check the shared MockHttpManager.isMock flag and,
 * when it is set, answer from a named JSON fixture instead of the network. The two uploads that
 * read from an UploadFileBean report a null stream through the listener's failure callback and
 * send nothing.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net;

import android.text.TextUtils;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.bean.UploadFileBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.LeaveBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.BaiduGeocoderResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.BaiduInverseGeocoderResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.BaseNetResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.ContactResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.ExamineLeaveResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.LeaveResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.LoginNetResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.SignTaskResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.TaskNumResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.TaxplayerResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.UploadPictureResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.Logger;

import com.app.baseframework.net.ContentType;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.RandomUtil;
import com.app.baseframework.util.separate.MockHttpManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds endpoint paths and static request builders and keeps no per-request state; the only
 * mutable fields are the two Baidu URLs, which the geocoding calls read each time they run.
 */
public class NetMethods {
    // 基础部分地址
    public static final String BASE = "/swsxservice";
    // 发送验证码
    public static final String VERIFICATION_CODE_METHOD = BASE + "/verifyCode";
    // 注册
    public static final String REGISTER_METHOD = BASE + "/regist";
    // 登录
    public static final String LOGIN_METHOD = BASE + "/rydl";
    // 重置密码
    public static final String UPDATE_PASSWORD_METHOD = BASE + "/updatePwd";
    // 已签收任务
    public static final String ALREADY_SIGN_METHOD = BASE + "/yqsrw";
    // 待签收任务
    public static final String PENDING_SIGN_METHOD = BASE + "/djsrw";
    // 签收任务
    public static final String SIGN_TASK_METHOD = BASE + "/rwqs";
    // 退回任务
    public static final String RETURN_TASK_METHOD = BASE + "/rwth";
    // 上传任务文本数据
    public static final String UPLOAD_TASK_METHOD = BASE + "/tpxx";
    // 上传图片文件
    public static final String UPLOAD_TASK_PICTURE_METHOD = "/dcjgtjservice/tpsc";
    // 上传采集机构统计数据
    public static final String UPLOAD_TASK_DATA_METHOD = "/dcjgtjservice/rwsc";
    // 通讯录
    public static final String CONTACT_METHOD = BASE + "/txlhq";
    // 修改密码
    public static final String MODIFY_PASSWORD_METHOD = BASE + "/resetPwd";
    // 修改手机号
    public static final String MODIFY_MOBILE_METHOD = BASE + "/updatePhone";
    // 纳税人信息查询
    public static final String HOUSEHOLD_QUERY = BASE + "/cxnsrxx";
    // 请假方法
    public static final String LEAVE_METHOD = BASE + "/askLeave";
    // 百度逆地址解析、地址解析地址(可设置)
    public static String BAIDU_INVERSE_GEOCODER_URL = "http://api.map.baidu.com/reverse_geocoding/v3/";
    /**
     * Neither Baidu URL is final, so other code can replace them at runtime, and the value present
     * when baiduGeocoder or baiduInverseGeocoder runs is the one used; each is a complete
     * endpoint, so those methods set no method path.
     */
    public static String BAIDU_GEOCODER_URL = "http://api.map.baidu.com/geocoding/v3/";

    /**
     * Shared timeout passed to setTimeout: 30 * 1000 = 30000. getAlreadySign and getPendingSign
     * double it to 60000, doUploadTaskData triples it to 90000, and every other request here uses
     * it unchanged.
     */
    public static final int timeOut = 30 * 1000;

    /**
     * 发送验证码
     *
     * @param methodTag
     * @param phone
     * @param iNetResultListener
     */
    public static void sendVerificationCode(String methodTag, String phone,
                                            INetResultListener iNetResultListener) {

        // When the global mock flag is on, a fixture is handed to the listener with the same
        // methodTag and the method returns before any NetRequest is obtained, so no body is built
        // and phone is never read.
        if (MockHttpManager.isMock) {

            // The fixture is parsed into BaseNetResponse, the same class the live request below
            // uses, so the listener receives one type in either mode.
            MockHttpManager.getMockHttpJsonData(BaseNetResponse.class, "testBase.json",
                    iNetResultListener, methodTag);
            return;
        }
        // obtain supplies the request object, and every setter below runs before doRequestAsyn,
        // which stays last so the request is fully configured when it is sent.
        NetRequest request = NetRequest.obtain();
        // Every call to the app's own service uses POST; only the two Baidu lookups use GET.
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(VERIFICATION_CODE_METHOD);

        // Plain 30000 timeout; only the task list calls and the text upload scale it.
        request.setTimeout(timeOut);

        // Declares the body as form-encoded; this header appears on every POST here that sends a
        // body string, while the multipart uploads use setContentType instead.
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");

        // setClazz names the class the reply is parsed into before it reaches the listener, so it
        // must match what the listener casts to.
        request.setClazz(BaseNetResponse.class);
        request.setBody(NetBody.getVerificationCodeBody(phone));
        request.setINetResultListener(iNetResultListener);
        // Sends asynchronously, so this method returns without a result; the outcome comes back
        // through the listener, identified by methodTag.
        request.doRequestAsyn();

    }

    /**
     * 注册
     *
     * @param methodTag
     * @param phone
     * @param name
     * @param password
     * @param verificationCode
     * @param iNetResultListener
     */
    public static void doRegister(String methodTag, String phone, String name,
                                  String password, String verificationCode,
                                  INetResultListener iNetResultListener) {

        // Mock mode answers with the generic testBase.json fixture, the same one
        // sendVerificationCode uses.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(BaseNetResponse.class, "testBase.json",
                    iNetResultListener, methodTag);
            return;
        }
        // Registration sends phone, name, password and verificationCode together in one body; no
        // value is checked here before sending.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(REGISTER_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(BaseNetResponse.class);
        request.setBody(NetBody.getRegisterBody(phone, name, password, verificationCode));

        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 登陆
     *
     * @param methodTag
     * @param phone
     * @param password
     * @param iNetResultListener
     */
    public static void doLogin(String methodTag, String phone,
                               String password, INetResultListener iNetResultListener) {

        // In mock mode testlogin.json is parsed as LoginNetResponse, matching the live response
        // class.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(LoginNetResponse.class,
                    "testlogin.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(LOGIN_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        // The login reply is parsed into LoginNetResponse rather than BaseNetResponse, so the
        // listener receives that type.
        request.setClazz(LoginNetResponse.class);
        request.setBody(NetBody.getLoginBody(phone, password));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 个人信息
     *
     * @param methodTag
     * @param iNetResultListener
     */
    public static void doPersonInfo(String methodTag, INetResultListener iNetResultListener) {

        // Mock mode returns the same testlogin.json fixture as doLogin.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(LoginNetResponse.class,
                    "testlogin.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(LOGIN_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(LoginNetResponse.class);
        // Posts to the same LOGIN_METHOD path with the same response class as doLogin; only the
        // body differs, built by NetBody.getPersonInfo with no caller data.
        request.setBody(NetBody.getPersonInfo());
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param name
     * @param password
     * @param verificationCode
     * @param iNetResultListener
     */
    public static void ResetPassword(String methodTag, String phone, String name,
                                     String password, String verificationCode,
                                     INetResultListener iNetResultListener) {


        // Mock mode answers from testlogin.json as a LoginNetResponse.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(LoginNetResponse.class,
                    "testlogin.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(UPDATE_PASSWORD_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(BaseNetResponse.class);
        // Posts phone, name, new password and code, all encoded by NetBody, to
        // UPDATE_PASSWORD_METHOD; unlike modifyPassword it takes no ryxx_id.
        request.setBody(NetBody.getResetPasswordBody(phone, name, password, verificationCode));

        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 修改密码
     *
     * @param methodTag
     * @param ryxx_id
     * @param password
     * @param update_password
     * @param iNetResultListener
     */
    public static void modifyPassword(String methodTag, String ryxx_id,
                                      String password, String update_password,
                                      INetResultListener iNetResultListener) {


        // Mock mode reuses the login fixture rather than testBase.json.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(LoginNetResponse.class,
                    "testlogin.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        request.setMethodUrl(MODIFY_PASSWORD_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(BaseNetResponse.class);
        // Identifies the account by ryxx_id rather than phone, and sends password and
        // update_password together in one body.
        request.setBody(NetBody.getModifyPasswordBody(ryxx_id, password, update_password));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 修改手机号
     *
     * @param methodTag
     * @param ryxx_id
     * @param phone
     * @param verificationCode
     * @param iNetResultListener
     */
    public static void modifyMobile(String methodTag, String ryxx_id,
                                    String phone, String verificationCode,
                                    INetResultListener iNetResultListener) {

        // Mock mode reuses the login fixture, as modifyPassword does.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(LoginNetResponse.class,
                    "testlogin.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(MODIFY_MOBILE_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(BaseNetResponse.class);
        // The new phone and its verificationCode travel with ryxx_id in a single form body to
        // MODIFY_MOBILE_METHOD.
        request.setBody(NetBody.getModifyMobileBody(ryxx_id, phone, verificationCode));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 已签收任务
     *
     * @param methodTag
     * @param iNetResultListener
     */
    public static void getAlreadySign(String methodTag, String offest, String pageSize,
                                      INetResultListener iNetResultListener) {

        // Mock mode answers from testTask.json, the fixture getPendingSign also uses.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(GetTaskResponse.class,
                    "testTask.json", iNetResultListener, methodTag);
            return;
        }
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        request.setMethodUrl(ALREADY_SIGN_METHOD);
        // Double timeout, 30000 * 2 = 60000, for the signed-task list; getPendingSign uses the
        // same value.
        request.setTimeout(timeOut * 2);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(GetTaskResponse.class);
        // offest and pageSize arrive as strings and go to NetBody unchanged, unlike
        // getMothComplete and getHistoryTask, which take int paging values.
        request.setBody(NetBody.getAlreadySign(offest, pageSize));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 待签收任务
     *
     * @param methodTag
     * @param iNetResultListener
     */
    public static void getPendingSign(String methodTag, String offest, String pageSize,
                                      INetResultListener iNetResultListener) {


        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(GetTaskResponse.class,
                    "testTask.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        // Mirrors getAlreadySign, including the fixture, the doubled timeout and GetTaskResponse;
        // only the path and the NetBody builder differ.
        request.setMethodUrl(PENDING_SIGN_METHOD);
        request.setTimeout(timeOut * 2);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(GetTaskResponse.class);
        request.setBody(NetBody.getPendingSign(offest, pageSize));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 签收任务
     *
     * @param methodTag
     * @param taskIds
     * @param iNetResultListener
     */
    public static void doSignTask(String methodTag, List<String> taskIds,
                                  INetResultListener iNetResultListener) {

        // Mock mode answers from testSignTask.json, shared with doReturnTask.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(SignTaskResponse.class,
                    "testSignTask.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(SIGN_TASK_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(SignTaskResponse.class);
        // taskIds is a list of plain id strings that NetBody.getSignTask folds into the body; the
        // reply is parsed as SignTaskResponse.
        request.setBody(NetBody.getSignTask(taskIds));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 退回任务
     *
     * @param taskIds
     * @param iNetResultListener
     */
    public static void doReturnTask(String methodTag, List<JSONObject> taskIds,
                                    INetResultListener iNetResultListener) {

        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(SignTaskResponse.class,
                    "testSignTask.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(RETURN_TASK_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(SignTaskResponse.class);
        // Takes JSONObject entries rather than id strings, yet shares SignTaskResponse and the
        // testSignTask.json fixture with doSignTask.
        request.setBody(NetBody.getReturnTask(taskIds));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }


    /**
     * 上传任务文本数据
     *
     * @param methodTag
     * @param body
     * @param iNetResultListener
     */
    public static void doUploadTaskData(String methodTag, String body,
                                        INetResultListener iNetResultListener) {

        // No mock check here, so this upload goes to the network even when MockHttpManager.isMock
        // is set.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(UPLOAD_TASK_METHOD);
        // Triple timeout, 30000 * 3 = 90000, the longest in this class.
        request.setTimeout(timeOut * 3);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(BaseNetResponse.class);
        // The body is the literal prefix params= followed by body as passed, concatenated here
        // with no encoding step; for example, body abc is sent as params=abc.
        request.setBody("params=" + body);
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 上传任务的图片或声音文件
     *
     * @param methodTag
     * @param uploadFileBean
     * @param iNetResultListener
     */
    public static void doUploadTaskFile(String methodTag, UploadFileBean uploadFileBean,
                                        INetResultListener iNetResultListener) {
        // No mock branch; a file upload always builds a real multipart request.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(UPLOAD_TASK_PICTURE_METHOD);
        request.setTimeout(timeOut);
        // The multipart content type replaces the form-encoded header used elsewhere, so the file
        // part and the params value travel in one request.
        request.setContentType(ContentType.Multipart);
        request.setClazz(UploadPictureResponse.class);

        // A list is built because setFileParams takes a list; here it only ever holds the one
        // files part.
        List<NameValuePair> fileParams = new ArrayList<>();
        // doActoin supplies the stream to send, and a null result is the only failure this method
        // checks.
        InputStream in = uploadFileBean.doActoin();
        if (in != null) {
            // The part is named files and takes the bean's own name as the file name.
            NameValuePair fileParam = new NameValuePair("files", in, uploadFileBean.getName());
            fileParams.add(fileParam);
            request.setFileParams(fileParams);
            // params goes in as a query parameter rather than a form field and carries
            // NetBody.getUploadPicture built from the bean's type.
            request.addQueryParam("params", NetBody.getUploadPicture(uploadFileBean.getType()));
            request.setINetResultListener(iNetResultListener);
            // The listener is registered and the request sent only on this branch, so a null
            // stream never reaches the network.
            request.doRequestAsyn();
        } else {
            // On a null stream the failure is logged and then reported through iResultFailure with
            // the same methodTag before this method returns, and no success callback follows.
            Logger.write("获取上传的图片或声音失败");
            iNetResultListener.iResultFailure(new NetException("获取上传的图片或声音失败", ""), methodTag);
        }
    }

    /**
     * 请假
     *
     * @param methodTag
     * @param uploadFileBean
     * @param leave_type
     * @param start_time
     * @param end_time
     * @param leave_days
     * @param leave_cause
     * @param iNetResultListener
     */
    public static void askLeave(String methodTag, UploadFileBean uploadFileBean, String leave_type,
                                String start_time, String end_time, String leave_days, String leave_cause,
                                INetResultListener iNetResultListener) {

        // Mock mode answers from testBase.json, skipping both the stream and the leave fields.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(BaseNetResponse.class, "testBase.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        // Leave requests reuse the picture upload path and multipart setup of doUploadTaskFile;
        // the two differ only in the params value and the uploaded part.
        request.setMethodUrl(UPLOAD_TASK_PICTURE_METHOD);
        request.setTimeout(timeOut);
        request.setContentType(ContentType.Multipart);
        request.setClazz(UploadPictureResponse.class);

        List<NameValuePair> fileParams = new ArrayList<>();

        // The leave attachment comes from doActoin, just as in doUploadTaskFile.
        InputStream in = uploadFileBean.doActoin();
        if (in != null) {
            NameValuePair fileParam = new NameValuePair("files", in, uploadFileBean.getName());
            fileParams.add(fileParam);
            request.setFileParams(fileParams);
            // The leave type, both times, the day count and the cause are all packed by NetBody
            // into the single params query value.
            request.addQueryParam("params", NetBody.getLeaveBody(leave_type, start_time, end_time, leave_days, leave_cause));
            request.setINetResultListener(iNetResultListener);
            request.doRequestAsyn();
        } else {
            // A null stream fails through the listener with its own message and, unlike
            // doUploadTaskFile, without writing to Logger; no request is sent.
            iNetResultListener.iResultFailure(new NetException("获取图片失败", ""), methodTag);
        }

    }

    /**
     * 百度反向Geocoder
     *
     * @param methodTag
     * @param location
     * @param iNetResultListener
     */
    public static void baiduInverseGeocoder(String methodTag, String location,
                                            INetResultListener iNetResultListener) {

        // GET to the full Baidu endpoint with no method path and no mock branch; the reply is
        // parsed as BaiduInverseGeocoderResponse.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Get);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(BAIDU_INVERSE_GEOCODER_URL);
        request.setTimeout(timeOut);
        request.setClazz(BaiduInverseGeocoderResponse.class);
        // location is forwarded as given, so its format is whatever the reverse geocoding endpoint
        // accepts.
        request.addQueryParam("location", location);
        // coordtype declares the input point as gcj02ll, the same system baiduGeocoder requests
        // for its results through ret_coordtype, so the output of one can feed the other.
        request.addQueryParam("coordtype", "gcj02ll");
        // output=json so the reply can be parsed into the response class set above.
        request.addQueryParam("output", "json");
        // ak and mcode identify the caller to Baidu, and both geocoding methods send the same
        // pair.
        request.addQueryParam("ak", "YOUR_BAIDU_AK");
        request.addQueryParam("mcode", ConstantValue.BAIDU_MCODE);
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 百度地址解析Geocoder
     *
     * @param methodTag
     * @param address
     * @param iNetResultListener
     */
    public static void baiduGeocoder(String methodTag, String address,
                                     INetResultListener iNetResultListener) {

        // Same request shape as baiduInverseGeocoder, but the input is an address and the reply is
        // parsed as BaiduGeocoderResponse.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Get);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(BAIDU_GEOCODER_URL);
        request.setTimeout(timeOut);
        request.setClazz(BaiduGeocoderResponse.class);
        request.addQueryParam("address", address);
        request.addQueryParam("output", "json");
        // ret_coordtype asks for result coordinates in gcj02ll, matching the input system of the
        // reverse lookup.
        request.addQueryParam("ret_coordtype", "gcj02ll");
        request.addQueryParam("ak", "YOUR_BAIDU_AK");
        request.addQueryParam("mcode", ConstantValue.BAIDU_MCODE);
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 通讯录
     *
     * @param methodTag
     * @param iNetResultListener
     */
    public static void getContact(String methodTag,
                                  INetResultListener iNetResultListener) {

        // Mock mode answers from testContact.json as a ContactResponse.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(ContactResponse.class,
                    "testContact.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(CONTACT_METHOD);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(ContactResponse.class);
        // No caller data is passed; NetBody.getContact builds the whole body.
        request.setBody(NetBody.getContact());
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 获取任务各状态数量
     *
     * @param methodTag
     * @param listener
     */
    public static void getTaskNum(String methodTag, INetResultListener listener) {
        // No mock branch. Like most methods below, this posts to the bare BASE path with no
        // suffix, so it differs from those siblings only in its NetBody payload and response
        // class.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(TaskNumResponse.class);
        request.setBody(NetBody.getTaskNum());
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 本月已完成任务
     *
     * @param methodTag
     * @param currPage
     * @param pageSize
     * @param listener
     */
    public static void getMothComplete(String methodTag, int currPage, int pageSize,
                                       INetResultListener listener) {
        // currPage and pageSize are ints here, unlike the string offest and pageSize of
        // getAlreadySign; the reply shares GetTaskResponse with the task lists.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(GetTaskResponse.class);
        request.setBody(NetBody.getMothComplete(currPage, pageSize));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 历史任务
     *
     * @param methodTag
     * @param type
     * @param nsrdzdah
     * @param currPage
     * @param pageSize
     * @param listener
     */
    public static void getHistoryTask(String methodTag, String type, String nsrdzdah, int currPage,
                                      int pageSize, INetResultListener listener) {
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        if (TextUtils.equals(type, "TYPE_TAXER")) {
            // TYPE_TAXER posts to the bare BASE path; the comparison uses TextUtils.equals, which
            // accepts a null type without throwing.
            request.setMethodUrl(NetMethods.BASE);
        } else if (TextUtils.equals(type, "TYPE_NSR")) {
            // TYPE_NSR appends /dqs to BASE; any other type, null included, matches neither
            // branch, so setMethodUrl is not called.
            request.setMethodUrl(NetMethods.BASE + "/dqs");
        }
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(GetTaskResponse.class);
        // type also reaches NetBody.getHistoryTask, together with nsrdzdah and the int paging
        // values.
        request.setBody(NetBody.getHistoryTask(type, nsrdzdah, currPage, pageSize));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 纳税人信息查询
     *
     * @param methodTag
     * @param searchKey
     * @param currPage
     * @param pageSize
     * @param iNetResultListener
     */
    public static void housegoldQuery(String methodTag, String searchKey,
                                      int currPage, int pageSize,
                                      INetResultListener iNetResultListener) {

        // Paged search overload: searchKey with currPage and pageSize goes into the body, and the
        // djxh overload below shares the path, fixture and response class.
        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(TaxplayerResponse.class,
                    "testTaxplayer.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        request.setTimeout(timeOut);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(HOUSEHOLD_QUERY);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(TaxplayerResponse.class);
        request.setBody(NetBody.getHousegoldQuery(searchKey, currPage, pageSize));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 纳税人信息查询
     *
     * @param methodTag
     * @param djxh
     * @param iNetResultListener
     */
    public static void housegoldQuery(String methodTag, String djxh,
                                      INetResultListener iNetResultListener) {

        if (MockHttpManager.isMock) {

            MockHttpManager.getMockHttpJsonData(TaxplayerResponse.class,
                    "testTaxplayer.json", iNetResultListener, methodTag);
            return;
        }

        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        request.setMethodUrl(HOUSEHOLD_QUERY);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(TaxplayerResponse.class);
        // Looks up by djxh instead of a search key; the NetBody overload chosen by argument count
        // builds the body.
        request.setBody(NetBody.getHousegoldQuery(djxh));
        request.setINetResultListener(iNetResultListener);
        request.doRequestAsyn();
    }

    /**
     * 获取暂存预览列表
     *
     * @param methodTag
     * @param listener
     */
    public static void getTempPreview(String methodTag, INetResultListener listener) {
        // No caller data and no mock branch; NetBody.getTempPreview alone builds the body, and the
        // reply reuses GetTaskResponse.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(GetTaskResponse.class);
        request.setBody(NetBody.getTempPreview());
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 删除暂存预览数据
     *
     * @param methodTag
     * @param taskIds
     * @param listener
     */
    public static void deleteTempPreview(String methodTag, List<String> taskIds,
                                         INetResultListener listener) {
        // taskIds are id strings, as in doSignTask, and the reply is parsed as SignTaskResponse as
        // well.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(SignTaskResponse.class);
        request.setBody(NetBody.deleteTempPreview(taskIds));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 获取请假记录列表
     *
     * @param methodTag
     * @param listener
     */
    public static void getLeaveRecord(String methodTag, INetResultListener listener) {
        // Fetches the leave list with no arguments; the reply is parsed as LeaveResponse, the
        // class also used by the review list and both detail calls.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(LeaveResponse.class);
        request.setBody(NetBody.getLeaveRecord());
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * Lists leave requests for review, filtered by shzt and paged by pageSize and offest; NetBody
     * receives pageSize before offest, the reverse of getAlreadySign's order.
     */
    public static void getLeaveExamine(String methodTag, String pageSize, String offest, String shzt, INetResultListener listener) {
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(LeaveResponse.class);
        request.setBody(NetBody.getLeaveExamine(pageSize, offest, shzt));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * Sends the whole leaveBeans list with one shyj and one shzt value in a single request; the
     * reply is parsed as ExamineLeaveResponse, the only use of that class here.
     */
    public static void doLeaveExamine(String methodTag, List<LeaveBean> leaveBeans, String shyj, String shzt, INetResultListener listener) {
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(ExamineLeaveResponse.class);
        request.setBody(NetBody.doLeaveExamine(leaveBeans, shyj, shzt));
        request.setINetResultListener(listener);
        request.doRequestAsyn();

    }

    /**
     * 获取请假记录详情
     *
     * @param methodTag
     * @param listener
     */
    public static void getLeaveDeatails(String methodTag, String leaveId, INetResultListener listener) {
        // Fetches the detail of one leave record by leaveId; getLeaveExamineDeatails below also
        // sends swrydm.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(LeaveResponse.class);
        request.setBody(NetBody.getLeaveDeatails(leaveId));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 请假管理中详情获取
     *
     * @param methodTag
     * @param leaveId
     * @param swrydm
     * @param listener
     */
    public static void getLeaveExamineDeatails(String methodTag, String leaveId, String swrydm, INetResultListener listener) {
        // Same request as getLeaveDeatails, with swrydm added to the body for the review side.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(LeaveResponse.class);
        request.setBody(NetBody.getLeaveExamineDeatails(leaveId, swrydm));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 删除请假记录
     *
     * @param methodTag
     * @param leaveBean
     * @param listener
     */
    public static void deleteLeaveRecord(String methodTag, LeaveBean leaveBean,
                                         INetResultListener listener) {
        // The whole LeaveBean goes to NetBody, which decides which of its fields the body carries;
        // the reply is read as a plain BaseNetResponse.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        //唯一标识 自己定义的
        request.setTag(methodTag);
        //请求地址 域名
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        //请求地址 接口
        request.setMethodUrl(NetMethods.BASE);
        request.setTimeout(timeOut);
        request.addHeaderParam("Content-Type", "application/x-www-form-urlencoded");
        request.setClazz(BaseNetResponse.class);
        request.setBody(NetBody.deleteLeaveRecord(leaveBean));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }

    /**
     * 修改请假记录
     *
     * @param methodTag
     * @param leaveBean
     * @param listener
     */
    public static void changeLeaveRecord(String methodTag, LeaveBean leaveBean, InputStream in,
                                         INetResultListener listener) {
        // Edits a leave record by uploading to the picture path, as askLeave does, with the bean's
        // data in the params query value.
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setTag(methodTag);
        request.setBaseUrl(ConstantValue.PUBLIC_NET_BASE_ADDRESS);
        request.setMethodUrl(NetMethods.UPLOAD_TASK_PICTURE_METHOD);
        request.setTimeout(timeOut);
        request.setContentType(ContentType.Multipart);
        // Parsed as BaseNetResponse, while askLeave parses replies from the same path as
        // UploadPictureResponse.
        request.setClazz(BaseNetResponse.class);

        List<NameValuePair> fileParams = new ArrayList<>();
        // in is wrapped without a null check, so the caller must pass an open stream; the part
        // gets a generated name of leave plus RandomUtil.getUnicode() plus .jpg, whatever the
        // stream holds.
        NameValuePair fileParam = new NameValuePair("files", in,
                "leave" + RandomUtil.getUnicode() + ".jpg");
        fileParams.add(fileParam);
        request.setFileParams(fileParams);
        // NetBody.changeLeaveRecord turns the bean into the params value sent alongside the image
        // part.
        request.addQueryParam("params", NetBody.changeLeaveRecord(leaveBean));
        request.setINetResultListener(listener);
        request.doRequestAsyn();
    }
}
