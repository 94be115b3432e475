/*
 * Shows the signed-in user's nickname and signs the user out. The logout runs in a coroutine tied
 * to the activity's lifecycle. On success the screen closes, and any exception thrown by
 * AhzyLib.logout is caught by runCatching and shown as a toast with its message.
 */
package com.ralveza.lupingbj.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralveza.lupingbj.R
import com.ralveza.lupingbj.view.HeaderLayout
import com.welsalia.common.AhzyLib
import com.welsalia.frame.base.BaseActivity
import com.welsalia.frame.utils.ToastUtil
import kotlinx.coroutines.launch
import org.xutils.view.annotation.ContentView

/**
 * 账号管理：当前登录的账号，退出登录
 */
@ContentView(R.layout.activity_account_manage)
class AccountManageActivity : BaseActivity() {
    override fun onViewCreated(savedInstanceState: Bundle?) {
        findViewById<HeaderLayout>(R.id.header_layout).setOnLeftImageViewClickListener { finish() }
        // With no user info the nickname is null, which leaves the text view empty.
        findViewById<TextView>(R.id.tv_user_name).text = AhzyLib.getUserInfo(this)?.nickName
        findViewById<View>(R.id.layout_logout).setOnClickListener {
            lifecycleScope.launch {
                runCatching { AhzyLib.logout() }
                    .onSuccess { finish() }
                    .onFailure { ToastUtil.show(this@AccountManageActivity, "退出失败：" + it.message) }
            }
        }
    }

    override fun initData() {}
}
