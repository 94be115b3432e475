/*
 * Base login screen plus a launcher that makes an action wait for login. executeAfterLogin either
 * runs the action at once or stores it in LoginResultLauncherLifecycleObserver and opens a login
 * activity. That activity's login finishes with RESULT_OK on success, and the observer's result
 * callback then runs the stored action.
 */
package com.welsalia.common.module.wechatlogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.LoginChannel

// 登录页基类：通过AhzyLib登录，成功(用户已保存)后以RESULT_OK返回
abstract class AhzyLoginActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate by createViewBinding; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mViewBinding: VB

    protected abstract fun createViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = createViewBinding()
        setContentView(mViewBinding.root)
    }

    /**
     * Overridable; WeChatLoginActivity's channel buttons call it with their own channel.
     */
    open fun login(loginChannel: LoginChannel) {
        AhzyLib.login(this, loginChannel) { success, _, _, msg ->
            if (success) {
                // RESULT_OK is the only signal the observer's callback checks before it runs the
                // stored action.
                setResult(RESULT_OK)
                finish()
            } else {
                // The screen stays open on failure so the user can retry; a null msg falls back to
                // the fixed text.
                Toast.makeText(this, msg ?: "登录失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        // 已登录时直接执行，否则先打开登录页，登录成功后执行
        fun executeAfterLogin(observer: LoginResultLauncherLifecycleObserver, context: Context, action: () -> Unit) {
            if (AhzyLib.userIsLogin(context)) action() else observer.launch(context, action)
        }
    }

    // 在宿主onCreate时注册登录页的结果回调
    class LoginResultLauncherLifecycleObserver(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {
        /**
         * Only onCreate assigns this, so calling launch before the owner's onCreate throws.
         */
        private lateinit var mLauncher: ActivityResultLauncher<Intent>
        /**
         * Holds a single pending action; a second launch before any result arrives replaces the
         * first.
         */
        private var mAfterLogin: (() -> Unit)? = null

        override fun onCreate(owner: LifecycleOwner) {
            // Registering with a LifecycleOwner must happen before that owner reaches STARTED,
            // which is why it sits in onCreate; the observer has to be added to the host's
            // lifecycle early enough for this to run.
            mLauncher = registry.register("ahzy_login", owner, ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) mAfterLogin?.invoke()
                // Cleared after every result, so a cancelled or failed login drops the action
                // instead of running it later.
                mAfterLogin = null
            }
        }

        fun launch(context: Context, action: () -> Unit) {
            mAfterLogin = action
            // A configured proxy activity takes priority; otherwise WeChatLoginActivity opens, and
            // with no loginChannels extra it shows only the WECHAT button.
            val loginActivity = AhzyLib.ahzyConfig.loginActivityProxy?.getLoginActivity() ?: WeChatLoginActivity::class.java
            mLauncher.launch(Intent(context, loginActivity))
        }
    }
}
