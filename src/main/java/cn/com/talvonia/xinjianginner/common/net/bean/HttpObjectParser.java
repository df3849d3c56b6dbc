/*
 * Checks a response by its top-level code: iParser() throws NetException with msg and code unless
 * code is "0", and isSuccess() applies the same test without throwing.
 */
package cn.com.talvonia.xinjianginner.common.net.bean;

import android.text.TextUtils;

import com.app.baseframework.net.bean.IHttpBaseParser;
import com.app.baseframework.net.bean.NetException;

public class HttpObjectParser implements IHttpBaseParser  {
    
    private static final long serialVersionUID = 1L;
    public NetHeadError head;
    /**
     * code
     */
    public String code;
    /**
     * msg
     */
    public String msg;

    /**
     * 处理数据
     */
    @Override
    public Object iParser() throws NetException {
        // TextUtils.equals treats null as unequal to "0", so a missing code fails, and the head
        // field is never consulted.
        if(!TextUtils.equals("0",code))
            throw new NetException(msg,code);
        return null;
    }
    
    /**
     * 判断接口是否成功
     */
    public boolean isSuccess(){
        return TextUtils.equals("0",code);
    }

}
