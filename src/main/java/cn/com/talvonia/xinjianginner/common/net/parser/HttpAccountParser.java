/*
 * Runs the base HttpObjectParser parse step, then returns the private data field, typed as a
 * UserCommonBean, as the parse result.
 */
package cn.com.talvonia.xinjianginner.common.net.parser;

import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser;
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;

import com.app.baseframework.net.bean.NetException;

/**
 * 当发现没人可使用的时候;请直接删除
 *
 */

public class HttpAccountParser extends HttpObjectParser {

    private UserCommonBean data = null;

    @Override
    public Object iParser() throws NetException {
        super.iParser();
        return data;
    }
}
