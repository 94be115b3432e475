/*
 * Retrofit declaration of the backend. Each suspend method maps to one relative path with its
 * query parameters and an optional JSON body, and the converter factory decodes the reply into the
 * declared type. The methods fall into groups: user login and session, good tokens, goods, WeChat
 * and Alipay orders with their status polls, Alipay signing, and app-level update, ad option and
 * statistics calls.
 */
package com.welsalia.common.net

import com.welsalia.common.data.bean.AdOptionResp
import com.welsalia.common.data.bean.AlipayOrderResp
import com.welsalia.common.data.bean.AlipaySignResp
import com.welsalia.common.data.bean.AlipaySignStatusResp
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.LoginReq
import com.welsalia.common.data.bean.LoginResp
import com.welsalia.common.data.bean.OrderStatusWithOutTokenResp
import com.welsalia.common.data.bean.PayOrderReq
import com.welsalia.common.data.bean.SendPhoneCodeReq
import com.welsalia.common.data.bean.SendPhoneCodeResp
import com.welsalia.common.data.bean.UpdateInfo
import com.welsalia.common.data.bean.User
import com.welsalia.common.data.bean.UserGoodTokenInfo
import com.welsalia.common.data.bean.WeChatOrderResp
import com.welsalia.statistics.db.entity.StatisticsEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

// 每个接口返回 AhzyCommonResponse(code, msg, data)，data 即声明的返回类型
interface AhzyApi {

    /**
     * All login calls return LoginResp<User>; they differ in what identifies the user: loginId
     * here and for the phone-code call, umAppkey plus verifyId for the one-key call.
     */
    @POST("api/user/login")
    suspend fun login(@Body loginReq: LoginReq, @Query("loginId") loginId: String): LoginResp<User>

    @POST("api/user/phone-one-key-login")
    suspend fun phoneOneKeyLogin(
        @Query("umAppkey") umAppkey: String, @Query("verifyId") verifyId: String, @Body loginReq: LoginReq
    ): LoginResp<User>

    @POST("api/user/phone-code-login")
    suspend fun phoneCodeLogin(@Query("loginId") loginId: String, @Body loginReq: LoginReq): LoginResp<User>

    @POST("api/user/phone-code")
    suspend fun sendPhoneCode(@Body req: SendPhoneCodeReq): SendPhoneCodeResp

    @POST("api/user/refresh-token")
    suspend fun refreshToken(@Query("refreshToken") refreshToken: String?): LoginResp<User>

    /**
     * Declared nullable, so callers must handle a null user.
     */
    @GET("api/user/info")
    suspend fun getUserInfo(): User?

    @POST("api/user/logout")
    suspend fun logout(): Any

    /**
     * Reads the good-token info; consumeUserOneGoodToken spends one, and its reply is typed only
     * as Any.
     */
    @GET("api/user/good-token")
    suspend fun getUserGoodTokenInfo(): UserGoodTokenInfo

    @POST("api/user/good-token/consume")
    suspend fun consumeUserOneGoodToken(): Any

    /**
     * umengChannel and deviceId are nullable and are dropped from the URL when null.
     */
    @GET("api/goods")
    suspend fun getGoodList(
        @Query("goodType") goodType: String, @Query("channel") umengChannel: String?, @Query("deviceId") deviceId: String?
    ): List<GoodInfo>

    /**
     * The WithOutToken lookups take the group id or good id in the path instead of the channel and
     * device query.
     */
    @GET("api/goods/group/{goodGroupId}")
    suspend fun getGoodListWithOutToken(@Path("goodGroupId") goodGroupId: String, @Query("goodType") goodType: String): List<GoodInfo>

    @GET("api/goods/{id}")
    suspend fun getGoodInfoWithOutToken(@Path("id") id: Long): GoodInfo

    /**
     * Candidate ids go in the body, and a List<Long> of ids comes back.
     */
    @POST("api/goods/first-discount")
    suspend fun queryUserFirstDiscountGoodIds(
        @Query("packetSha") packetSha: String, @Query("channel") umengChannel: String?, @Body goodIds: List<Long>
    ): List<Long>

    /**
     * Each order call has a matching status query. The plain WeChat status is keyed by packetId
     * and outTradeNo; the WithOutToken status is keyed by prepayId and storeType.
     */
    @POST("api/order/wechat")
    suspend fun weChatOrder(@Body req: PayOrderReq): WeChatOrderResp

    @GET("api/order/wechat/status")
    suspend fun queryWeChatOrderStatus(@Query("packetId") packetId: String, @Query("outTradeNo") outTradeNo: String): Boolean

    @POST("api/order/wechat/without-token")
    suspend fun weChatOrderWithOutToken(@Body req: PayOrderReq): WeChatOrderResp

    @GET("api/order/wechat/without-token/status")
    suspend fun queryWeChatOrderStatusWithOutToken(
        @Query("prepayId") prepayId: String?, @Query("storeType") storeType: String
    ): OrderStatusWithOutTokenResp

    /**
     * Alipay uses the same pairing, but its WithOutToken status is keyed by outTradeNo and
     * storeType.
     */
    @POST("api/order/alipay")
    suspend fun alipayOrder(@Body req: PayOrderReq): AlipayOrderResp

    @GET("api/order/alipay/status")
    suspend fun queryAlipayOrderStatus(@Query("packetId") packetId: String, @Query("outTradeNo") outTradeNo: String): Boolean

    @POST("api/order/alipay/without-token")
    suspend fun alipayOrderWithOutToken(@Body req: PayOrderReq): AlipayOrderResp

    @GET("api/order/alipay/without-token/status")
    suspend fun queryAlipayOrderStatusWithOutToken(
        @Query("outTradeNo") outTradeNo: String, @Query("storeType") storeType: String
    ): OrderStatusWithOutTokenResp

    /**
     * Signing takes the same PayOrderReq body, and queryAlipaySign looks the record up by recordId
     * in the path.
     */
    @POST("api/alipay-sign/apply")
    suspend fun applyAlipaySign(@Body req: PayOrderReq): AlipaySignResp

    @POST("api/alipay-sign/pay")
    suspend fun applyAlipayPaySign(@Body req: PayOrderReq): AlipayOrderResp

    @GET("api/alipay-sign/{recordId}")
    suspend fun queryAlipaySign(@Path("recordId") recordId: Long): AlipaySignStatusResp

    /**
     * App-level calls identify the build by packetSha and channel; getAdOptions also sends
     * versionCode.
     */
    @GET("api/app/update")
    suspend fun queryUpdateInfo(@Query("packetSha") packetSha: String, @Query("channel") umengChannel: String?): UpdateInfo

    @GET("api/app/ad-options")
    suspend fun getAdOptions(
        @Query("packetSha") packetSha: String, @Query("channel") umengChannel: String?, @Query("versionCode") versionCode: Int
    ): AdOptionResp

    /**
     * Sends a whole batch of StatisticsEntity rows in one body.
     */
    @POST("api/statistics")
    suspend fun uploadStatistics(@Body list: List<StatisticsEntity>, @Query("channel") umengChannel: String?): Any
}
