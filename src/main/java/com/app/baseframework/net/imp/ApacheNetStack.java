/*
 * Builds an HttpClient request from a NetRequest and returns the raw response. A POST body comes
 * from UrlNetStack.RequestBody.create, so both stacks send the same bytes; header parameters,
 * User-Agent and timeouts are then applied in that order, and a gzip response is wrapped for
 * decompression.
 */
package com.app.baseframework.net.imp;

import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.define.INetRequestStack;
import com.app.baseframework.net.plug.GZipDecompressingEntity;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * 基于 Apache HttpClient 的请求栈（低版本系统使用），请求体规则与 UrlNetStack 相同
 */
public class ApacheNetStack implements INetRequestStack {

    private NetRequest mRequest;
    private String mUserAgent;

    public ApacheNetStack(NetRequest request, String userAgent) {
        this.mRequest = request;
        this.mUserAgent = userAgent;
    }

    @Override
    public HttpResponse startRequest() throws Exception {
        HttpRequestBase httpRequest;
        // Stays null for GET, which tells the header loop below that no entity exists.
        UrlNetStack.RequestBody body = null;
        if (mRequest.getRequestMethod() == RequestMethod.Post) {
            HttpPost post = new HttpPost(mRequest.getFullUrl());
            body = UrlNetStack.RequestBody.create(mRequest);
            ByteArrayEntity entity = new ByteArrayEntity(body.getContent());
            entity.setContentType(body.getContentType());
            post.setEntity(entity);
            httpRequest = post;
        } else {
            httpRequest = new HttpGet(mRequest.getFullUrl());
        }
        if (mRequest.getHeaderParams() != null) {
            for (NameValuePair header : mRequest.getHeaderParams()) {
                // For POST a Content-Type parameter is never added as a header: it either replaces
                // the entity's type or, for multipart, is dropped so the boundary is kept. For GET
                // it is added like any other header.
                if (body != null && UrlNetStack.HEADER_CONTENT_TYPE.equalsIgnoreCase(header.getKey())) {
                    // 与请求体一起发送的 Content-Type 以请求头为准，multipart 除外
                    if (!body.isMultipart()) {
                        ((ByteArrayEntity) ((HttpPost) httpRequest).getEntity()).setContentType(String.valueOf(header.getValue()));
                    }
                    continue;
                }
                httpRequest.addHeader(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        // setHeader runs after the loop, so it replaces any User-Agent given among the header
        // parameters.
        httpRequest.setHeader(UrlNetStack.HEADER_USER_AGENT, mUserAgent);

        RequestConfig.Builder config = RequestConfig.custom();
        // A timeout of zero or less keeps the client defaults; otherwise one value, in
        // milliseconds, serves as both connect and socket timeout.
        if (mRequest.getTimeout() > 0) {
            config.setConnectTimeout(mRequest.getTimeout()).setSocketTimeout(mRequest.getTimeout());
        }
        httpRequest.setConfig(config.build());

        // Automatic decompression is off, so gzip is handled by the check below; a new client is
        // built for every request.
        CloseableHttpClient client = HttpClientBuilder.create().disableContentCompression().build();
        HttpResponse response = client.execute(httpRequest);
        HttpEntity entity = response.getEntity();
        // A response may carry no entity, which then stays unwrapped.
        Header encoding = entity == null ? null : entity.getContentEncoding();
        // Only gzip is unwrapped, in any letter case; other encodings are returned as sent.
        if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
            response.setEntity(new GZipDecompressingEntity(entity));
        }
        return response;
    }
}
