/*
 * Holds one choice: its button title, a nav title, the actionType that selects interceptors, and a
 * url.
 */
package com.app.baseframework.view.dialog.choosedialog.bean

data class ChooseItemBean(
        /**
         * 主标题
         */
        var title: String,

        /**
         * 标题栏标题
         */
        var navTitle: String?,

        /**
         * 动作类型
         */
        var actionType: String?,

        /**
         * 相关的url
         */
        var url: String?)
