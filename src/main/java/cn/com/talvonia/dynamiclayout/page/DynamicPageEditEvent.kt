/*
 * Two callback interfaces connect the edit page and the edit fragment: one reports that editing
 * has started, the other forwards title-bar actions.
 */
package cn.com.talvonia.dynamiclayout.page

/**
 * 我的应用编辑页面与编辑Fragment之间的事件
 */
interface DynamicPageEditEvent {

    /**
     * 编辑开始，由页面切换标题栏
     */
    interface StartEdit {
        fun onStartEdit()
    }

    /**
     * 标题栏的取消、完成、返回，由Fragment处理
     */
    interface OnEdit {
        fun onCancel()

        fun onCompeted()

        fun onBack()
    }
}
