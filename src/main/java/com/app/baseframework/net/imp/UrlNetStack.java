/*
 * Sends a NetRequest over HttpURLConnection and repackages the result as an Apache HttpResponse,
 * so callers handle both stacks alike. startRequest converts the url to ASCII, applies timeout and
 * User-Agent, builds the POST body with RequestBody.create before adding header parameters, writes
 * the body, then copies status, headers and a stream-backed entity into a BasicHttpResponse.
 * RequestBody and the constants are package-private and shared with ApacheNetStack, which sends
 * the same bytes.
 */
package com.app.baseframework.net.imp;

import com.app.baseframework.net.ContentType;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.crypt.AESCrypt;
import com.app.baseframework.net.define.INetRequestStack;
import com.app.baseframework.net.plug.GZipDecompressingEntity;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 基于 HttpURLConnection 的请求栈，结果转为 HttpResponse
 */
public class UrlNetStack implements INetRequestStack {

    /**
     * Matched case-insensitively against header parameter keys.
     */
    static final String HEADER_CONTENT_TYPE = "Content-Type";
    static final String HEADER_USER_AGENT = "User-Agent";
    static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
    /**
     * Searched for as a substring of the lower-cased header, so
     * 'application/x-www-form-urlencoded; charset=UTF-8' also selects the form body.
     */
    static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    static final String CHARSET = "UTF-8";

    private NetRequest mRequest;
    private String mUserAgent;

    public UrlNetStack(NetRequest request, String userAgent) {
        this.mRequest = request;
        this.mUserAgent = userAgent;
    }

    /**
     * Percent-encodes the characters outside ASCII (as UTF-8), as the platform's URL handling does;
     * the rest of the address is sent as the request built it.
     */
    static String asciiUrl(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            // Steps by code point so both halves of a surrogate pair are encoded together as one
            // character.
            int n = Character.charCount(url.codePointAt(i));
            String ch = url.substring(i, i + n);
            // Only non-ASCII reaches URLEncoder, so 'é' becomes '%C3%A9' while ASCII, including
            // spaces and '%', is copied unchanged.
            sb.append(ch.charAt(0) < 128 ? ch : URLEncoder.encode(ch, CHARSET));
            i += n;
        }
        return sb.toString();
    }

    @Override
    public HttpResponse startRequest() throws Exception {
        // A url the platform rejects throws MalformedURLException here, before any connection is
        // opened.
        URL url = new URL(asciiUrl(mRequest.getFullUrl()));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Zero or less keeps the platform defaults; otherwise the same milliseconds limit both
        // connecting and each read.
        if (mRequest.getTimeout() > 0) {
            connection.setConnectTimeout(mRequest.getTimeout());
            connection.setReadTimeout(mRequest.getTimeout());
        }
        // Responses must come from the server, not from any installed response cache.
        connection.setUseCaches(false);
        // Set before the header loop, which uses addRequestProperty, so a User-Agent among the
        // header parameters is added alongside this one rather than replacing it.
        connection.setRequestProperty(HEADER_USER_AGENT, mUserAgent);

        // Built before headers are added because the loop must know whether the body is multipart;
        // building may read files and encrypt, and any failure throws before the request is sent.
        RequestBody body = mRequest.getRequestMethod() == RequestMethod.Post ? RequestBody.create(mRequest) : null;
        if (mRequest.getHeaderParams() != null) {
            for (NameValuePair header : mRequest.getHeaderParams()) {
                // multipart 的 Content-Type 带分隔符，以请求体的为准
                if (body != null && body.isMultipart() && HEADER_CONTENT_TYPE.equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                connection.addRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
        }

        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A Content-Type from header parameters wins for form or JSON bodies; multipart always
            // uses the body's type, whose boundary must match the content.
            if (body.isMultipart() || connection.getRequestProperty(HEADER_CONTENT_TYPE) == null) {
                connection.setRequestProperty(HEADER_CONTENT_TYPE, body.getContentType());
            }
            // The byte length is known, so the body goes out with a fixed Content-Length instead
            // of chunks; this must come before getOutputStream.
            connection.setFixedLengthStreamingMode(body.getContent().length);
            OutputStream out = connection.getOutputStream();
            // The stream is closed even if writing fails.
            try {
                out.write(body.getContent());
                out.flush();
            } finally {
                out.close();
            }
        } else {
            connection.setRequestMethod("GET");
        }

        // Sends the request if not yet sent and waits for the status; error codes such as 404 are
        // returned here rather than thrown.
        int code = connection.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(
                new BasicStatusLine(HttpVersion.HTTP_1_1, code, connection.getResponseMessage()));
        // Each value of a repeated header becomes its own header on the response.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // key 为 null 的是状态行
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    response.addHeader(header.getKey(), value);
                }
            }
        }
        // The entity reads straight from the open connection, so the body is not read here and the
        // caller must consume and close it.
        response.setEntity(entityFromConnection(connection));
        return response;
    }

    private static HttpEntity entityFromConnection(HttpURLConnection connection) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            // 4xx/5xx 时内容在错误流中
            inputStream = connection.getErrorStream();
        }
        // The error stream may be null when the server sent no body, leaving the entity without
        // content.
        entity.setContent(inputStream);
        // -1 when the length is unknown, such as for a chunked response.
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        // Only gzip, in any letter case, is wrapped for decompression; other encodings pass
        // through.
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            return new GZipDecompressingEntity(entity);
        }
        return entity;
    }

    /**
     * 请求体：字节内容和对应的 Content-Type，POST 时由请求参数生成
     */
    static class RequestBody {
        /**
         * The whole body, files included, is held in memory as one array before sending.
         */
        private final byte[] content;
        private final String contentType;
        private final boolean multipart;

        private RequestBody(byte[] content, String contentType, boolean multipart) {
            this.content = content;
            this.contentType = contentType;
            this.multipart = multipart;
        }

        byte[] getContent() {
            return content;
        }

        String getContentType() {
            return contentType;
        }

        boolean isMultipart() {
            return multipart;
        }

        /**
         * 优先用 body（字符串原样发送，其它对象转为Json，需要时按 encryptKey 加密）；
         * 否则 Multipart 或有文件参数时发 multipart/form-data；
         * 否则把请求参数按请求头的 Content-Type 编为表单，或编为 Json 对象
         */
        static RequestBody create(NetRequest request) throws Exception {
            // An explicit body takes precedence; query and file parameters are then not sent at
            // all.
            if (request.getBody() != null) {
                Object body = request.getBody();
                // Non-String objects become JSON through JsonUtil's Gson; a String is sent
                // verbatim even if it is not JSON.
                String text = body instanceof String ? (String) body : JsonUtil.getJsonStringByGson(body);
                if (request.isEncryptBody()) {
                    // The Base64 ciphertext from AESCrypt replaces the text, and the Content-Type
                    // below stays JSON.
                    text = AESCrypt.getInstance().encrypt(request.getEncryptKey(), text);
                }
                return new RequestBody(text.getBytes(CHARSET), CONTENT_TYPE_JSON, false);
            }
            // An empty file list counts as no files.
            boolean hasFiles = request.getFileParams() != null && !request.getFileParams().isEmpty();
            if (request.getContextType() == ContentType.Multipart || hasFiles) {
                return createMultipart(request.getQueryParams(), request.getFileParams());
            }
            List<NameValuePair> params = request.getQueryParams();
            // The header parameters decide between form and JSON encoding of the plain parameters.
            String headerType = getHeader(request, HEADER_CONTENT_TYPE);
            if (headerType != null && headerType.toLowerCase().contains(CONTENT_TYPE_FORM)) {
                StringBuilder sb = new StringBuilder();
                if (params != null) {
                    for (NameValuePair param : params) {
                        // Null values are skipped in the form, so a=1, b=null, c='x y' gives
                        // 'a=1&c=x+y'.
                        if (param.getValue() == null) {
                            continue;
                        }
                        // '&' goes only between pairs, never before the first.
                        if (sb.length() > 0) {
                            sb.append('&');
                        }
                        sb.append(URLEncoder.encode(param.getKey(), CHARSET)).append('=')
                                .append(URLEncoder.encode(String.valueOf(param.getValue()), CHARSET));
                    }
                }
                return new RequestBody(sb.toString().getBytes(CHARSET), CONTENT_TYPE_FORM, false);
            }
            // Keeps parameter order; for a repeated key the later value replaces the earlier one,
            // and null values are still put into the map.
            Map<String, Object> json = new java.util.LinkedHashMap<String, Object>();
            if (params != null) {
                for (NameValuePair param : params) {
                    json.put(param.getKey(), param.getValue());
                }
            }
            return new RequestBody(JsonUtil.getJsonStringByGson(json).getBytes(CHARSET), CONTENT_TYPE_JSON, false);
        }

        private static String getHeader(NetRequest request, String key) {
            if (request.getHeaderParams() != null) {
                for (NameValuePair header : request.getHeaderParams()) {
                    // Returns the first key match, in any letter case, that has a non-null value.
                    if (key.equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                        return header.getValue().toString();
                    }
                }
            }
            return null;
        }

        private static RequestBody createMultipart(List<NameValuePair> params, List<NameValuePair> files) throws IOException {
            // '----' plus the 32 hex digits of a random UUID, making a clash with the content
            // unlikely.
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (params != null) {
                for (NameValuePair param : params) {
                    // A null text value produces no part at all.
                    if (param.getValue() == null) {
                        continue;
                    }
                    out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
                    out.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n").getBytes(CHARSET));
                    out.write(("Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(CHARSET));
                    out.write(String.valueOf(param.getValue()).getBytes(CHARSET));
                    out.write("\r\n".getBytes(CHARSET));
                }
            }
            if (files != null) {
                for (NameValuePair file : files) {
                    if (file.getValue() == null) {
                        continue;
                    }
                    String fileName = file.getFileName();
                    // Without a given name a File supplies its own; other value types keep only
                    // the given name, if any.
                    if (StringUtil.isBlank(fileName) && file.getValue() instanceof File) {
                        fileName = ((File) file.getValue()).getName();
                    }
                    out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
                    out.write(("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                            + StringUtil.nullToBlank(fileName) + "\"\r\n").getBytes(CHARSET));
                    out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(CHARSET));
                    writeFileValue(out, file.getValue());
                    out.write("\r\n".getBytes(CHARSET));
                }
            }
            // The closing delimiter ends with '--' after the last part.
            out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            // Flagged multipart so both stacks keep this Content-Type, the only place the boundary
            // is announced.
            return new RequestBody(out.toByteArray(), "multipart/form-data; boundary=" + boundary, true);
        }

        private static void writeFileValue(OutputStream out, Object value) throws IOException {
            // Byte arrays are copied as they are; every other type is read as a stream.
            if (value instanceof byte[]) {
                out.write((byte[]) value);
                return;
            }
            InputStream in;
            // A caller's InputStream is read to its end and closed here; a File, or any other
            // value taken as a path through toString, is opened here.
            if (value instanceof InputStream) {
                in = (InputStream) value;
            } else if (value instanceof File) {
                in = new FileInputStream((File) value);
            } else {
                in = new FileInputStream(value.toString());
            }
            // Copied in 4096-byte chunks until read returns -1.
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Closes the stream even when reading fails, including one the caller passed in.
                in.close();
            }
        }
    }
}
