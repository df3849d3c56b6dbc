/*
 * Holds a logged-in staff account and turns it into the JSON identity object used elsewhere. The
 * phone list is read through getMobile and replaced through modifyMobile, so after a change it
 * holds exactly one number.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.user.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;

import com.app.baseframework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBeanCollect {
	public String swjgdm;
	public String swrydm;
	public String xm; // 姓名
	public String xb; // 性别
	public String zw; // 职务
	public String sbKey;
	public String sp;
	public List<String> sjhms;

	/**
	 * 获取管理员信息json
	 */
	public JSONObject getSwry() {
		JSONObject swry = new JSONObject();
		try {
			swry.put("rydm", swrydm);
			// sbKey in the JSON comes from the device id held by UserInfoManagerCollect, not from
			// this object's sbKey field.
			swry.put("sbKey", UserInfoManagerCollect.getInstance().getDeviceId());
			swry.put("swjgdm", swjgdm);
			swry.put("sjhm", getMobile());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return swry;
	}

	public String getMobile() {

		if (sjhms != null && sjhms.size() > 0) {
			return sjhms.get(0);
		} else {
			return "";
		}
	}

	public void modifyMobile(String newPhone) {
		if (StringUtil.isNotEmpty(newPhone)) {
			if(sjhms == null){
				sjhms = new ArrayList<String>();
			}
			sjhms.clear();
			sjhms.add(newPhone);
		}
	}
}
