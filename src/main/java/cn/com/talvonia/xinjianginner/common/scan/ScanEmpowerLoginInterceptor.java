/*
 * Handles scanned codes that carry the authorize-login prefix. fit accepts such a string; doAction
 * strips the prefix, decrypts the rest, reads its data object into an EmpowerBean and sends a scan
 * request tagged EMPOWER_LOGIN_SCAN. The network callbacks then either open
 * EmpowerLoginConfirmActivity with that bean or toast the error message. context, data and the
 * progress dialog are instance state set during doAction, so the callbacks work only after
 * doAction has run on the same instance.
 */
package cn.com.talvonia.xinjianginner.common.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerBean;
import cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.imps.EmpowerLoginConfirmActivity;
import cn.com.talvonia.xinjianginner.common.base.TaxMvpBaseModel;
import cn.com.talvonia.xinjianginner.common.net.Encrypt.EncryptUtils;
import cn.com.talvonia.xinjianginner.common.net.NetMethods;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.dialog.ProgressDialog;
import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.scan.interceptor.define.IScanInterceptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanEmpowerLoginInterceptor extends TaxMvpBaseModel implements IScanInterceptor {

    private Context context;
    /**
     * The prefix is tested against the trimmed scan text in fit and removed from the raw text in
     * doAction.
     */
    private final String RULE = "smgxjinner://authorizelogin/";
    private EmpowerBean data;
    private ProgressDialog progressDialog = null;

    @Override
    public boolean fit(String scanString) {
        boolean result = false;
        try {
            // Null or empty input yields false, and surrounding whitespace is ignored only for the
            // prefix test.
            if (StringUtil.isNotEmpty(scanString)) {
                if (scanString.trim().startsWith(RULE)) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public void doAction(Context context, String scanString) {
        // Runtime exceptions escaping openEmpowerLoginConfirm land here and show the invalid-code
        // toast; a JSONException is handled inside that method instead.
        try {
            // Stored so that the loading dialog and onNetSuccess can use it later.
            this.context = context;

            openEmpowerLoginConfirm(context, StringUtil.remove(scanString, RULE));
        } catch (Exception e) {
            ToastTools.showToast("请扫描有效的二维码");
        }
    }

    private void openEmpowerLoginConfirm(Context context, String scanString) {
        // Whitespace is stripped before decryption because fit trimmed only the ends, so spaces or
        // line breaks inside the payload are removed too.
        String s = EncryptUtils.decrypt(replaceBlank(scanString));

        try {
            JSONObject json = new JSONObject(s);
            // When the JSON lacks a data key, an empty string goes to the converter; if that
            // yields null, the error toast below is shown.
            String dataStr = "";
            if (json.has("data")) {
                JSONObject jsonDataStr = json.getJSONObject("data");
                dataStr = jsonDataStr.toString();
            }
            //转为对象
            data = JsonUtil.getClazzByGson(dataStr, EmpowerBean.class);

            if (data != null) {
                iShowLoading(true);
                // The tag must match the one checked in onNetSuccess and onNetFailure, otherwise
                // neither callback reacts.
                NetMethods.requestEmpowerScanQRCode(data.getSubAccount(), data.getAccount(), this, "EMPOWER_LOGIN_SCAN");
            } else {
                ToastTools.showToast("二维码错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastTools.showToast("请扫描有效的二维码");
        }


    }

    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* alternative already removes every whitespace run, so for example ab c
            // followed by a line break becomes abc; null input returns an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    @Override
    protected void onNetSuccess(@NotNull String tag, @Nullable Object result) {
        if (TextUtils.equals("EMPOWER_LOGIN_SCAN", tag)) {
            iShowLoading(false);
            // The request result is not read; the bean decoded in doAction is what reaches the
            // confirm screen under the EmpowerBean key.
            Intent intent = new Intent(context, EmpowerLoginConfirmActivity.class);//将场景切换到应用确认页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("EmpowerBean", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onNetFailure(@NotNull String tag, @NotNull NetException ex) {
        if (TextUtils.equals("EMPOWER_LOGIN_SCAN", tag)) {
            iShowLoading(false);
            ToastTools.showToast(ex.getMsgInfo());
        }
    }

    @Override
    public void iResultSuccess(NetResponse response, String tag) {
        super.iResultSuccess(response, tag);
    }

    private void iShowLoading(Boolean isShow) {
        // The dialog is created once, on first use with a known context; before doAction sets
        // context, nothing is shown or dismissed.
        if (progressDialog == null && context != null) {
            progressDialog = new ProgressDialog(context);
        }

        if (progressDialog != null) {
            if (isShow) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }
}
