/*
 * Runs the base HttpObjectParser parse step, then unwraps the data bean: callers get its value
 * field rather than the bean itself, or null when data holds no bean.
 */
package cn.com.talvonia.xinjianginner.common.net.parser;

import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser;
import cn.com.talvonia.xinjianginner.common.net.bean.HttpSingleValueParserBean;

import com.app.baseframework.net.bean.NetException;

/**
 * 当发现没人可使用的时候;请直接删除
 *
 */

public class HttpSingelValueParser extends HttpObjectParser {


    private HttpSingleValueParserBean data = null;

    @Override
    public Object iParser() throws NetException {
        super.iParser();
        if(data!=null){
            return data.value;
        }
        return null;
    }
}
