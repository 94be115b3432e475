/*
 * Holds intent extra keys for passing a page link and title, a hot-launch flag and a login channel
 * list, and toggles for the close button, its colour, the status bar and the toolbar.
 */
package com.welsalia.common.data.constants

object AhzyIntentConstants {
    //链接和标题
    const val INTENT_URL = "url"
    const val INTENT_TITLE = "title"

    //是否为热启动
    const val INTENT_HOT_LAUNCH = "hot_launch"

    /**
     * 登录渠道
     */
    const val INTENT_LOGIN_CHANNEL_LIST = "login_channel_list"

    /**
     * 是否需要显示关闭
     */
    const val INTENT_NEED_CLOSE = "need_close"

    /**
     * 关闭按钮颜色
     */
    const val INTENT_CLOSE_COLOR = "close_color"
    /**
     * 是否需要显示状态栏
     */
    const val INTENT_NEED_STATUS_BAR = "need_status_bar"

    /**
     * 是否需要显示标题栏
     */
    const val INTENT_NEED_TOOLBAR = "need_toolbar"

}
