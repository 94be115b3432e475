/*
 * Lets the host choose the login activity class and start it, in a new task or not, with the
 * allowed login channels.
 */
package com.welsalia.common

import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity

interface ILoginActivityProxy {

    fun getLoginActivity(): Class<out AhzyLoginActivity<*>>

    fun startNewTask(context: Any, loginTypeList: List<LoginChannel>)
    fun start(context: Any, loginTypeList: List<LoginChannel>)

}
