/*
 * Runs the base HttpObjectParser parse step, then returns the data field, a list of RedPointBean
 * entries, as the parse result, or null when it is unset.
 */
package cn.com.talvonia.xinjianginner.common.net.parser;

import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser;
import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean;

import com.app.baseframework.net.bean.NetException;

import java.util.List;

/**
 * 当发现没人可使用的时候;请直接删除
 *
 */

public class HttpRedPointsParser extends HttpObjectParser {

    private List<RedPointBean> data = null;

    @Override
    public Object iParser() throws NetException {
        super.iParser();
        return data;
    }
}
