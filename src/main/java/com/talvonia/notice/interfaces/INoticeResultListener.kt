/*
 * Callback interface with one success method that receives a NoticeBean.
 */
package com.talvonia.notice.interfaces

import com.talvonia.notice.bean.NoticeBean

/**
 * 通知结果监听接口
 *
 */
interface INoticeResultListener {
    fun success(noticeBean: NoticeBean)

}
