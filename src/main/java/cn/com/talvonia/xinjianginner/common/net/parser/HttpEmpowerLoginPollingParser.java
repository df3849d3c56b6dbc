/*
 * Runs the base HttpObjectParser parse step and returns the data field as an EmpowerStateBean, or
 * null when the field holds nothing after that step.
 */
package cn.com.talvonia.xinjianginner.common.net.parser;

import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerStateBean;
import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser;

import com.app.baseframework.net.bean.NetException;

public class HttpEmpowerLoginPollingParser extends HttpObjectParser {


    private EmpowerStateBean data = null;

    @Override
    public Object iParser() throws NetException {
        super.iParser();
        if (data != null) {
            return data;
        }
        return null;
    }
}
