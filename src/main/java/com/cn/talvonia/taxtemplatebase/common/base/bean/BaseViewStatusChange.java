package com.cn.talvonia.taxtemplatebase.common.base.bean;

/**
 * 底栏选项状态变化：选中状态和红点状态
 */
public abstract class BaseViewStatusChange {

	/**
	 * @param status true 选中，false 未选中
	 */
	public abstract void selectStatusChange(boolean status);

	/**
	 * @param status true 显示红点，false 隐藏红点
	 */
	public abstract void pointStatusChange(boolean status);
}
