/*
 * Collects string constants shared across the app: upper-case device brand names, lower-case
 * channel identifiers and the package names of the matching app stores, plus keys for preferences,
 * statistics actions and an ad option. Brands and channels are separate sets. Xiaomi has two brand
 * values, REDMI and XIAOMI, beside a single channel. HONOR, ONEPLUS and REALME have brand values
 * but no channel or store package here. baidu, qq and test have channels but no brand.
 */
package com.welsalia.common.data.constants

object AhzyCommonConstants {

    //...................................应用市场相关.........................
    //华为
    const val BRAND_HUAWEI = "HUAWEI"
    const val CHANNEL_HUAWEI = "huawei"//华为渠道
    const val PACKAGE_NAME_HUAWEI_STORE = "com.huawei.appmarket"//华为应用商店包名

    //OPPO
    const val BRAND_OPPO = "OPPO"
    const val CHANNEL_OPPO = "oppo"//OPPO渠道
    const val PACKAGE_NAME_OPPO_STORE = "com.oppo.market"//OPPO应用商店包名

    //VIVO
    const val BRAND_VIVO = "VIVO"
    const val CHANNEL_VIVO = "vivo"//VIVO渠道
    const val PACKAGE_NAME_VIVO_STORE = "com.bbk.appstore"//VIVO应用商店包名

    //小米
    const val BRAND_XIAOMI = "XIAOMI"
    const val BRAND_REDMI = "REDMI"
    const val CHANNEL_XIAOMI = "xiaomi"//小米渠道
    const val PACKAGE_NAME_XIAOMI_STORE = "com.xiaomi.market"//小米应用商店包名

    //荣耀
    const val BRAND_HONOR = "HONOR"

    //一加
    const val BRAND_ONEPLUS = "ONEPLUS"

    //真我
    const val BRAND_REALME = "REALME"

    //百度
    const val CHANNEL_BAIDU = "baidu"//百度渠道
    const val PACKAGE_NAME_BAIDU_STORE = "com.baidu.appsearch"//百度应用商店包名

    //QQ
    const val CHANNEL_QQ = "qq"//QQ渠道
    const val PACKAGE_NAME_QQ_STORE = "com.tencent.android.qqdownloader"//QQ应用商店包名

    //测试
    const val CHANNEL_TEST = "test"//测试渠道

    //支付宝
    const val PACKAGE_NAME_ALIPAY = "com.eg.android.AlipayGphone"


    //................SP.................
    //隐私政策链接
    const val SP_PRIVACY_POLICY_LINK = "sp_privacy_policy_link"

    //广告显示次数
    const val SP_AD_SHOW_COUNT = "sp_ad_show_count"

    //............统计..........
    const val STATISTICS_ACTION_DEVICE_NUM_LOGIN = "device_num_login"
    /**
     * The one-key and phone-code login actions carry values prefixed qq_, which differ from the QQ
     * login action value qq_login.
     */
    const val STATISTICS_ACTION_PHONT_AUTO_LOGIN = "qq_auto_login"//一键登录
    const val STATISTICS_ACTION_PHONT_CODE_LOGIN = "qq_code_login"//手机号登录
    const val STATISTICS_ACTION_WECHAT_LOGIN = "wechat_login"
    const val STATISTICS_ACTION_QQ_LOGIN = "qq_login"
    const val STATISTICS_ACTION_ALIPAY = "alipay"
    const val STATISTICS_ACTION_WEPAY = "wepay"
    const val STATISTICS_ACTION_ALIPAY_SIGN = "alipay_sign"

    //广告附加信息（上传日志）
    const val AD_OPTION_UPLOAD_LOG = "upload_log"

    //设备编码iv值
    const val DEVICE_NUM_ENCRYPT_IV = "732jdsH3hsh39lnV"

}
