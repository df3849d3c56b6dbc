package cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview;

/**
 * 文 件 名:ISelectedCallBack
 * 功能说明:选中回调所选数据
 */
public interface ISelectedCallBack {
	/**
	 * PickerWindow calls this only from the complete button, never on cancel.
	 */
	void setSelectedData(IDataMapping mDataMapping);
}
