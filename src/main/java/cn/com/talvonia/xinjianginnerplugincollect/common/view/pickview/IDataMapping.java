/*
 * Item type that PickerWindow hands to PickerView and returns through ISelectedCallBack, exposing
 * three string getters.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview;

/**
 * 文 件 名:IDataMapping
 * 功能说明:供选认啊接口
 */
public interface IDataMapping {
	String getMappingExplain();
	String getMappingInfo();
	String getMappingCode();
}
