/*
 * The user profile and one app-wide LiveData that holds it. setUserInfo uses postValue, so it can
 * be called off the main thread, and observers receive the latest value.
 */
package com.welsalia.common.data.bean

import androidx.lifecycle.MutableLiveData

class User(
    val packetId: Long? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    // 是否使用中会员
    val mStatus: Boolean = false,
    val expireTime: String? = null,
)

object AhzyGlobalLiveData {
    val oAhzyUserLiveData = AhzyUserLiveData()
}

class AhzyUserLiveData : MutableLiveData<User?>() {
    fun setUserInfo(user: User?) = postValue(user)
}
