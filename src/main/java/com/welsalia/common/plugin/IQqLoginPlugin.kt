/*
 * Login plugin contract: init with appId, then a login that reports back through a callback.
 */
package com.welsalia.common.plugin

import android.app.Activity
import android.content.Intent
import com.welsalia.common.data.bean.QqLoginInfoBean

interface IQqLoginPlugin {
    fun init(appId: String)

    // callback(是否成功, 授权信息, 异常)
    fun qQLogin(activity: Activity, callback: (Boolean, QqLoginInfoBean?, Throwable?) -> Unit)

    /**
     * Takes the same three arguments as Activity.onActivityResult, for the host activity to pass
     * through.
     */
    fun bindActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
