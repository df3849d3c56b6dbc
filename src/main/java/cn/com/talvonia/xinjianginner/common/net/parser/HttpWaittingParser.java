/*
 * Runs the base HttpObjectParser parse step, then returns the private data field, typed as
 * HomeWattingBean, as the parse result.
 */
package cn.com.talvonia.xinjianginner.common.net.parser;

import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser;
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeWattingBean;

import com.app.baseframework.net.bean.NetException;

/**
 * 当发现没人可使用的时候;请直接删除
 * 
 */

public class HttpWaittingParser extends HttpObjectParser {

	private HomeWattingBean data=null;
	 @Override
	public Object iParser() throws NetException {
		super.iParser();
		return data;
	}
}
