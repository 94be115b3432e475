/*
 * Persists login state, first-time flags, update-dialog throttling and LTV sums in the app's
 * private SharedPreferences file, named after the package. The user and the auth token are stored
 * as JSON through a Moshi instance fetched from Koin on each call, so Koin must hold a Moshi
 * binding before any user or token method runs. The user is also cached in memory and pushed to
 * the global user live data, and setUser and logout keep that cache, the live data and storage in
 * step.
 */
package com.welsalia.common.common

import android.content.Context
import android.content.SharedPreferences
import com.welsalia.common.data.bean.AhzyGlobalLiveData
import com.welsalia.common.data.bean.AuthTokenInfo
import com.welsalia.common.data.bean.User
import com.squareup.moshi.Moshi
import java.util.Calendar
import java.util.Locale
import org.koin.java.KoinJavaComponent

object AhzySpHelper {


    //更新弹窗的提示次数及上次提示时间戳
    private const val SP_UPDATE_DIALOG_TIP_TIMES = "sp_update_dialog_tip_times"
    private const val SP_UPDATE_DIALOG_TIP_LAST_TIME = "sp_update_dialog_tip_last_time"

    private const val SP_USER = "sp_user"//用户对象
    private const val SP_AUTH_TOKEN_INFO = "sp_auth_token_info"
    private const val SP_IS_FIRST_LAUNCH = "sp_is_first_launch"//是否首次启动
    private const val SP_IS_FIRST_LOGIN = "sp_is_first_login"//是否第一次登录
    private const val SP_IS_FIRST_PAY = "sp_is_first_pay"//是否第一次支付
    private const val SP_IS_AGREEMENT = "sp_is_agreement"//是否同意用户协议


    private const val SP_AD_LTV = "sp_ad_ltv"//广告LTV
    private const val SP_PAY_LTV = "sp_pay_ltv"//充值LTV
    private const val SP_TOTAL_LTV = "sp_total_ltv"//总LTV(每次记录广告或充值LTV的时候同时记录总LTV)


    /**
     * In-memory copy of the stored user; once loaded or set, getUser returns it without rereading
     * storage, and only setUser and logout replace it.
     */
    private var mUser: User? = null

    fun getSp(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun isAgreement(context: Context): Boolean {
        return getSp(context).getBoolean(SP_IS_AGREEMENT, false)
    }

    fun setAgreement(context: Context) {
        getSp(context).edit().putBoolean(SP_IS_AGREEMENT, true).apply()
    }

    /**
     * Writes the user JSON and, when given, the token JSON in one synchronous commit; a null
     * authTokenInfo leaves any stored token untouched.
     */
    fun setUser(context: Context, user: User, authTokenInfo: AuthTokenInfo? = null) {
        AhzyGlobalLiveData.oAhzyUserLiveData.setUserInfo(user)
        mUser = user
        val userStr =
            KoinJavaComponent.inject(Moshi::class.java).value.adapter(User::class.java).toJson(user)
        val editor = getSp(context).edit()
        editor.putString(SP_USER, userStr)
        if (authTokenInfo != null) {
            val dataStr =
                KoinJavaComponent.inject(Moshi::class.java).value.adapter(AuthTokenInfo::class.java)
                    .toJson(authTokenInfo)
            editor.putString(SP_AUTH_TOKEN_INFO, dataStr)
        }
        editor.commit()
    }

    /**
     * Reads storage only while the cache is empty; with no saved string, or if parsing yields
     * null, it returns null and tries storage again on the next call.
     */
    fun getUser(context: Context): User? {
        if (mUser == null) {
            val userStr = getSp(context).getString(SP_USER, null)
            mUser = if (userStr != null) {
                KoinJavaComponent.inject(Moshi::class.java).value
                    .adapter(User::class.java).fromJson(userStr)
            } else {
                null
            }
        }
        return mUser
    }

    fun setAuthTokenInfo(context: Context, authTokenInfo: AuthTokenInfo) {
        val dataStr =
            KoinJavaComponent.inject(Moshi::class.java).value.adapter(AuthTokenInfo::class.java)
                .toJson(authTokenInfo)
        getSp(context).edit().putString(SP_AUTH_TOKEN_INFO, dataStr).commit()
    }

    fun getAuthTokenInfo(context: Context): AuthTokenInfo? {
        val dataStr = getSp(context).getString(SP_AUTH_TOKEN_INFO, null)
        return if (dataStr != null) {
            KoinJavaComponent.inject(Moshi::class.java).value.adapter(AuthTokenInfo::class.java)
                .fromJson(dataStr)
        } else {
            null
        }
    }

    /**
     * Clears the cache, the live data and both stored keys together, so getUser returns null until
     * setUser runs again.
     */
    fun logout(context: Context) {
        mUser = null
        AhzyGlobalLiveData.oAhzyUserLiveData.setUserInfo(null)
        val editor = getSp(context).edit()
        editor.remove(SP_USER)
        editor.remove(SP_AUTH_TOKEN_INFO)
        editor.commit()
    }

    /**
     * Allows the dialog up to tipTimesEveryday times, then again whenever more than a day has
     * passed since the last showing. With a limit of 2, the first two calls store counts 1 and 2
     * and return true; a third within 86,400,000 ms returns false; a later one resets the count to
     * 0 and returns true, so two further calls also return true.
     */
    fun isNeedDialogTipUpdate(context: Context, tipTimesEveryday: Int): Boolean {
        val sp = AhzySpHelper.getSp(context)
        val editor = sp.edit()

        val updateDialogTipTimes = sp.getInt(SP_UPDATE_DIALOG_TIP_TIMES, 0)
        val updateDialogTipLastTime = sp.getLong(SP_UPDATE_DIALOG_TIP_LAST_TIME, 0L)

        if (updateDialogTipTimes < tipTimesEveryday) {
            editor.putInt(SP_UPDATE_DIALOG_TIP_TIMES, updateDialogTipTimes + 1).apply()
            editor.putLong(
                SP_UPDATE_DIALOG_TIP_LAST_TIME, Calendar.getInstance(Locale.CHINA).timeInMillis
            )
            editor.apply()
            return true
        } else {
            //判断上次弹窗时间是否超过了1天
            //超过时间，重新赋值
            val now = Calendar.getInstance(Locale.CHINA).timeInMillis
            if (now - updateDialogTipLastTime > 24 * 60 * 60 * 1000) {
                editor.putInt(SP_UPDATE_DIALOG_TIP_TIMES, 0) // 进入分支代表必然显示升级弹窗
                editor.putLong(
                    SP_UPDATE_DIALOG_TIP_LAST_TIME,
                    Calendar.getInstance(Locale.CHINA).timeInMillis
                )
                editor.apply()
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Returns true only on the very first call and flips the flag, so whichever caller sees true
     * must act on it; isFirstLogin and isFirstPay work the same way.
     */
    fun isFirstLaunch(context: Context): Boolean {
        val first = getSp(context).getBoolean(SP_IS_FIRST_LAUNCH, true)
        if (first) {
            getSp(context).edit().putBoolean(SP_IS_FIRST_LAUNCH, false).apply()
        }
        return first
    }

    fun isFirstLogin(context: Context): Boolean {
        val first = getSp(context).getBoolean(SP_IS_FIRST_LOGIN, true)
        if (first) {
            getSp(context).edit().putBoolean(SP_IS_FIRST_LOGIN, false).apply()
        }
        return first
    }

    fun isFirstPay(context: Context): Boolean {
        val first = getSp(context).getBoolean(SP_IS_FIRST_PAY, true)
        if (first) {
            getSp(context).edit().putBoolean(SP_IS_FIRST_PAY, false).apply()
        }
        return first
    }

    /**
     * Adds to the running ad sum and to the total, returning the new ad sum: stored 1.5 plus 0.5
     * saves and returns 2.0 while the total grows by 0.5. addPayLtv does the same for payments.
     */
    fun addAdLtv(context: Context, adLtv: Float): Float {
        val totalLtv = getSp(context).getFloat(SP_AD_LTV, 0f) + adLtv
        getSp(context).edit().putFloat(SP_AD_LTV, totalLtv).apply()
        addTotalLtv(context, adLtv)
        return totalLtv
    }

    fun addPayLtv(context: Context, payLtv: Float): Float {
        val totalLtv = getSp(context).getFloat(SP_PAY_LTV, 0f) + payLtv
        getSp(context).edit().putFloat(SP_PAY_LTV, totalLtv).apply()
        addTotalLtv(context, payLtv)
        return totalLtv
    }

    /**
     * Shared by both adders, so the total grows by every amount passed to either; this write
     * commits synchronously.
     */
    private fun addTotalLtv(context: Context, ltv: Float) {
        val totalLtv = getSp(context).getFloat(SP_TOTAL_LTV, 0f) + ltv
        getSp(context).edit().putFloat(SP_TOTAL_LTV, totalLtv).commit()
    }

    /**
     * Returns 0 until some amount has been added.
     */
    fun getTotalLtv(context: Context) = getSp(context).getFloat(SP_TOTAL_LTV, 0f)
}
