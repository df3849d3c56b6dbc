/*
 * Checks connectivity and then runs one HTTP request through the wrapped request stack. The raw
 * response, the optional result type and the optional parse listener are then handed to
 * NetResponse.build, which turns them into a NetResponse or a NetException.
 */
package com.app.baseframework.net;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetRequestStack;
import com.app.baseframework.net.define.INetResponseStack;
import com.app.baseframework.net.define.IParseListener;
import com.app.baseframework.util.NetUtil;

import org.apache.http.HttpResponse;

public class DefaultNetResponseStack implements INetResponseStack {

    private INetRequestStack mStack;
    /**
     * Left null by the one-argument constructor; with no parse listener either, NetResponse.build
     * then returns the body as a raw string.
     */
    private Class mTransferType = null;
    private IParseListener mParseListener;

    public DefaultNetResponseStack(INetRequestStack stack){
        this.mStack = stack;
    }

    public DefaultNetResponseStack(INetRequestStack stack,Class transferType){
        this.mStack = stack;
        this.mTransferType = transferType;
    }

    public DefaultNetResponseStack(INetRequestStack stack,Class transferType,IParseListener parseListener){
        this.mStack = stack;
        this.mTransferType = transferType;
        this.mParseListener = parseListener;
    }

    @Override
    public NetResponse startRequest() throws NetException,Exception {
        // Uses the application-wide context, so this check still runs when callers pass a null
        // context and NetConnection.preNetRequest skips its own check.
        if (!NetUtil.isNetworkAvailable(BaseApplication.app)) {
            throw new NetException("网络未连接","A9001");
        }
        // Exceptions thrown by the stack propagate unchanged; a null response is turned into a
        // NetException by NetResponse.build.
        HttpResponse httpResponse = mStack.startRequest();
        return NetResponse.build(httpResponse,mTransferType,mParseListener);
    }
}
