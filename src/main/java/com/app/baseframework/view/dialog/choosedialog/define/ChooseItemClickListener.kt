/*
 * Single callback fired with the ChooseItemBean of the clicked item.
 */
package com.app.baseframework.view.dialog.choosedialog.define

import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean

/**
 * ChooseItemDialog中条目的点击回调
 */
interface ChooseItemClickListener {
    fun onClick(itemBean: ChooseItemBean)
}
