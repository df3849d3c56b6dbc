/*
 * Converts a raw HttpResponse into a NetResponse, or throws a NetException. For status 200 the
 * body is read as a UTF-8 string. It is then converted by the parse listener if one is set,
 * returned raw when no class is given, passed through DefaultParser's iParser(), or deserialized
 * by Gson into the given class. Status 204 gives success with a null result. Statuses 400, 401,
 * 404 and 500 throw with the status code as the error code. Any other status returns a response
 * with status false and no result.
 */
package com.app.baseframework.net;

import com.app.baseframework.net.bean.DefaultParser;
import com.app.baseframework.net.bean.IHttpBaseParser;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.IParseListener;
import com.app.baseframework.util.JsonUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**
 * 扩展时可以继承此类
 *
 *
 * 此类存放网络请求后的结果等信息
 *
 * @param <T>
 */
public class NetResponse<T> {

    /**
     * Held as a plain Object rather than T; callers cast it to the type chosen by the parser or
     * class.
     */
    private Object result;
    public boolean status;
    public int statusCode;
    public static final String DEFAULT_CODED_FORMAT = "utf-8";

    public static NetResponse build(HttpResponse response,Class cls,IParseListener parseListener) throws NetException{
        NetResponse respone = new NetResponse();
        if (response == null) {
            // statusCode has not been read yet, so the error code here is "0".
            throw new NetException("Timeout or Failed to connect to server,please check and re-try",
                    respone.statusCode + "");
        }
        respone.statusCode = response.getStatusLine().getStatusCode();
        respone.status = false;

        try {
            if (respone.statusCode == HttpStatus.SC_OK) {
                respone.status = true;
                // EntityUtils reads the whole entity into memory, using UTF-8 only when the entity
                // declares no charset.
                String st = EntityUtils.toString(response.getEntity(), DEFAULT_CODED_FORMAT);
                if (parseListener != null){
                    respone.result = parseListener.parseData(st);
                }else {
                    if (cls == null){
                        respone.result = st ;
                    }else {
                        if (cls == DefaultParser.class){
                            IHttpBaseParser parser = (IHttpBaseParser)JsonUtil.getClazzByGson(st,DefaultParser.class);
                            // The stored result is the value returned by iParser(), not the parser
                            // object itself.
                            respone.result = parser.iParser();
                        }else {
                            respone.result = JsonUtil.getClazzByGson(st,cls);
                        }
                    }
                }
            } else if (respone.statusCode == HttpStatus.SC_NO_CONTENT) {
                // Marks success but leaves result null, so callers must handle a null result on a
                // true status.
                respone.status = true;
            } else if (respone.statusCode == HttpStatus.SC_BAD_REQUEST) {
                throw new NetException("Request Error", respone.statusCode + "");
            } else if (respone.statusCode == HttpStatus.SC_UNAUTHORIZED) {
                throw new NetException("Unauthorized", respone.statusCode + "");
            } else if (respone.statusCode == HttpStatus.SC_NOT_FOUND) {
                throw new NetException("Server Not Found", respone.statusCode + "");
            } else if (respone.statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                throw new NetException("Internal Server Error", respone.statusCode + "");
            }
        } catch (NetException netException) {
            // NetExceptions from the status branches are rethrown unchanged to keep their codes.
            throw netException ;
        } catch (Exception e) {
            // Any other failure, such as a read error, a Gson error or an exception from the parse
            // listener, becomes a NetException with code "A9003" and the original message.
            throw new NetException(e.getMessage(), "A9003");
        }

        return respone;
    }

    /**
     * 获取请求结果
     * @return
     */
    public Object getResult() {
        return result;
    }

    /**
     * 设置请求结果
     * @param result
     */
    public void setResult(Object result) {
        this.result = result;
    }
}
