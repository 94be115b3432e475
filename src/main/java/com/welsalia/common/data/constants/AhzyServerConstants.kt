package com.welsalia.common.data.constants

object AhzyServerConstants {

    //.......请求相关............
    /**
     * Basic Auth授权请求头
     */
    const val AUTHORIZATION_BASIC_AUTH = "Basic YXBwOmFwcA=="

    //错误码
    /**
     * Token失效
     */
    const val HTTP_CODE_TOKEN_INVALID = 401

    /**
     * Token需要刷新
     */
    const val HTTP_CODE_TOKEN_NEED_REFRESH = 424

    //.......请求相关............


    //.......商品相关............
    /**
     * 商品类型
     * 单次使用
     */
    const val GOOD_TYPE_SINGLE_USE = "SINGLE_USE"
    /**
     * 商品类型
     * 按时长
     */
    const val GOOD_TYPE_BUY_DURATION = "BUY_DURATION"

    /**
     * 商品类型
     * 按次数
     */
    const val GOOD_TYPE_BUY_COUNT = "BUY_COUNT"
    //.......商品相关............


    //.......登录方式............
    /**
     * 登录方式
     * 设备编号登录
     */
    const val LOGIN_TYPE_DEVICE_NUM = "DEVICE_NUM"
    /**
     * 登录方式
     * 微信登录
     */
    const val LOGIN_TYPE_WECHAT = "WECHAT"

    /**
     * 登录方式
     * QQ登录
     */
    const val LOGIN_TYPE_QQ = "QQ"

    /**
     * 登录方式
     * 手机号登录
     */
    const val LOGIN_TYPE_PHONE = "PHONE"
    //.......登录方式............


    //.......广告........
    /**
     * 应用状态：审核中
     */
    const val AD_OPTION_APP_STATUS_AUDITING = "AUDITING"
    /**
     * 应用状态：线上
     */
    const val AD_OPTION_APP_STATUS_ONLINE = "ONLINE"

    /**
     * 广告显示状态：隐藏
     */
    const val AD_OPTION_APP_STATUS_HIDE = "0"

    /**
     * 广告显示状态：显示
     */
    const val AD_OPTION_APP_STATUS_SHOW = "1"
    //.......广告........


}
