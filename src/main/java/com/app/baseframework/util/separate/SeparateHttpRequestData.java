/*
 * Holds one result listener and, only while mock mode is on, answers getMockTest with the contents
 * of testmock.txt delivered raw to that listener.
 */
package com.app.baseframework.util.separate;

import com.app.baseframework.net.define.INetResultListener;

public class SeparateHttpRequestData {

    private INetResultListener iNetResultListener;

    public SeparateHttpRequestData(INetResultListener iNetResultListener){
        this.iNetResultListener = iNetResultListener;
    }

    public static SeparateHttpRequestData obtain(INetResultListener iNetResultListener){
        return new SeparateHttpRequestData(iNetResultListener);
    }

    /**
     * 获取Mock测试数据
     */
    public void getMockTest(String tag){
        // With mock mode off, nothing is loaded and the listener is never called.
        if(MockHttpManager.isMock){
            MockHttpManager.getMockHttpJsonData(null, "testmock.txt",iNetResultListener,tag);
        }
    }
}
