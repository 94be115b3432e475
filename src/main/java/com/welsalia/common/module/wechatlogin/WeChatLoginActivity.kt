/*
 * Login screen built at runtime. start encodes the chosen channels as one comma-joined string
 * extra. onCreate turns that string back into enum values and adds one button per channel, each
 * calling the inherited login.
 */
package com.welsalia.common.module.wechatlogin

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.welsalia.base.util.IntentStarter
import com.welsalia.common.R
import com.welsalia.common.data.bean.LoginChannel

// 登录页：每个传入的登录渠道一个按钮
class WeChatLoginActivity : AhzyLoginActivity<ViewBinding>() {
    companion object {
        fun start(any: Any, loginChannels: List<LoginChannel> = listOf(LoginChannel.WECHAT)) {
            // The list must not be empty: an empty list joins to an empty string, which splits
            // into one empty name that LoginChannel.valueOf rejects.
            IntentStarter.create(any).withData("loginChannels", loginChannels.joinToString(","))
                .startActivity(WeChatLoginActivity::class.java)
        }
    }

    /**
     * Wraps the inflated root in a ViewBinding whose root is that same view; onCreate casts it, so
     * the layout's root must be a LinearLayout.
     */
    override fun createViewBinding() = layoutInflater.inflate(R.layout.ahzy_activity_wechat_login, null).let { ViewBinding { it } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = mViewBinding.root as LinearLayout
        (intent.getStringExtra("loginChannels") ?: LoginChannel.WECHAT.name).split(",").map { LoginChannel.valueOf(it) }.forEach { channel ->
            container.addView(Button(this).apply {
                // Every channel other than WECHAT gets the QQ label.
                text = if (channel == LoginChannel.WECHAT) "微信登录" else "QQ登录"
                setOnClickListener { login(channel) }
            })
        }
    }
}
