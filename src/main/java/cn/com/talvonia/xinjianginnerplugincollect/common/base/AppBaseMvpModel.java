/*
 * Network result handler that models extend to get one success and one failure callback per
 * request tag. iResultSuccess checks the response, unwraps a BaseNetResponse by its success flag
 * and passes other results through to onNetSuccess. Each failure path, local or from the network,
 * ends in iResultFailure, which swaps a set of codes for a generic message before onNetFailure.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.BaseNetResponse;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.StringUtil;

public abstract class AppBaseMvpModel implements INetResultListener {
    private static final String LOGIN_MISS_CODE = "ERROR_TOKEN_EXPIRED";

    @Override
    public void iResultStart(String tag) {

    }

    @Override
    public void iResultSuccess(NetResponse response, String tag) {
        // A missing response is reported as a failure with an empty NetException.
        if (response == null) {
            iResultFailure(new NetException("", ""), tag);
            return;
        }
        // These tags skip every format check, so onNetSuccess may get a null result for them.
        if (StringUtil.equals(tag, "SIGN_TASK") || StringUtil.equals(tag, "RETURN_TASK")
                || StringUtil.equals(tag, "BAIDU_GEOCODER") || StringUtil.equals(tag, "BAIDU_INVERSE_GEOCODER") ||
                StringUtil.equals(tag, "DELETE_TEMPLATE_PREVIEW") || StringUtil.equals(tag, "DO_LEAVE_EXAMINE")) {//这些接口不做返回格式判断
            onNetSuccess(tag, response.getResult());
            return;
        }
        if (response.getResult() == null) {
            iResultFailure(new NetException("", ""), tag);
            return;
        }
        // Results of other types pass through unchecked; a BaseNetResponse that is not successful
        // turns its msgInfo and msgCode into the failure.
        if (response.getResult() instanceof BaseNetResponse) {
            BaseNetResponse netResponse = (BaseNetResponse) response.getResult();
            if (netResponse.isSuccess()) {
                onNetSuccess(tag, response.getResult());
            } else {
                iResultFailure(new NetException(netResponse.getMsgInfo(), netResponse.getMsgCode()), tag);
            }
        } else {
            onNetSuccess(tag, response.getResult());
        }
    }

    @Override
    public void iResultFailure(NetException exception, String tag) {
        if (StringUtil.isNotEmpty(exception.getMsgCode())) {
            // For example code "401" reaches onNetFailure with msgInfo "网络错误" (network error),
            // while "A9001" keeps the server text; an empty code is left alone.
            if (exception.getMsgCode().equals("400") || exception.getMsgCode().equals("401") ||
                    exception.getMsgCode().equals("404") || exception.getMsgCode().equals("500")
                    || exception.getMsgCode().equals("504")  || exception.getMsgCode().equals("A9000")
                    || exception.getMsgCode().equals("A9003")) {
                exception.setMsgInfo("网络错误");
            }
        }
        onNetFailure(tag, exception);
    }

    /**
     * 接口请求成功,异常,或者超时在内部统一处理
     */
    protected abstract void onNetSuccess(String tag, Object obj);

    /**
     * 接口请求失败回调，通用错误在内部统一处理
     */
    protected abstract void onNetFailure(String tag, NetException netException);
}
