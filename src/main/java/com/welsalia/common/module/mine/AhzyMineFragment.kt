/*
 * Abstract profile screen whose click handlers open login, VIP purchase, feedback, policy pages,
 * update checks and account settings. Subclasses supply the binding, a view model with update and
 * user state, and gotoBuyVip. A login-result observer is attached to the fragment lifecycle in
 * onActivityCreated so that VIP actions can wait for login, and the user is refreshed on every
 * resume.
 */
package com.welsalia.common.module.mine

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.base.ktx.longToast
import com.welsalia.base.ktx.toast
import com.welsalia.base.util.DeviceUtil
import com.welsalia.common.AhzyLib
import com.welsalia.common.module.mine.accountsetting.AccountSettingFragment
import com.welsalia.common.module.mine.feedback.FeedbackFragment
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import com.welsalia.common.util.ChannelUtil
import kotlinx.coroutines.launch

abstract class AhzyMineFragment<VB : ViewBinding, VM : AhzyMineViewModel> : BaseVMFragment<VB, VM>() {
    override fun isSupportToolbar(): Boolean {
        return false
    }

    abstract fun gotoBuyVip()

    /**
     * Uses requireActivity, so it must first be touched after the fragment is attached;
     * onActivityCreated does that when it registers it.
     */
    protected val mLoginResultLauncherLifecycleObserver by lazy {
        AhzyLoginActivity.LoginResultLauncherLifecycleObserver(requireActivity().activityResultRegistry)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.addObserver(mLoginResultLauncherLifecycleObserver)
    }

    open fun onClickLogin(view: View) {
        // Already logged-in users get no response from this click.
        if (!AhzyLib.userIsLogin(requireContext())) {
            WeChatLoginActivity.start(this)
        }
    }

    open fun onClickVip(view: View) {
        // The purchase flow runs only after login succeeds and only for users who are not yet VIP.
        AhzyLoginActivity.executeAfterLogin(
            mLoginResultLauncherLifecycleObserver,
            requireContext()
        ) {
            if (!AhzyLib.userIsVip(requireContext())) {
                gotoBuyVip()
            }
        }
    }

    open fun onClickFeedback(view: View) {
        FeedbackFragment.start(this)
    }

    open fun onClickContact(view: View) {
        // Copies a fixed contact address to the clipboard and confirms with a long toast.
        DeviceUtil.copyToClipboard("feedback@contact.example", requireContext())
        longToast("已复制邮箱地址")
    }

    open fun onClickPolicy(view: View) {
        WebPageFragment.start(
            this,
            ChannelUtil.getPrivacyUrl(), "隐私政策"
        )
    }

    open fun onClickAgreement(view: View) {
        WebPageFragment.start(
            this,
            ChannelUtil.getUserUrl(), "用户协议"
        )
    }

    open fun onClickUpdate(view: View) {
        // A null update flag counts as no update, so the user is told the app is current.
        if (mViewModel.oIsNeedUpdate.value == true) {
            // 手动检测更新
            launch {
                // Runs the update check in a coroutine, passing true for this manually started
                // check.
                AhzyLib.checkAppUpdate(requireActivity(), true)
            }
        } else {
            longToast("当前已是最新版本")
        }
    }

    open fun onClickAccountSetting(view: View) {
        // Without stored user info the settings page is not opened; a short toast is shown
        // instead.
        if(AhzyLib.getUserInfo(requireContext())==null){
            toast("未登录")
            return
        }
        AccountSettingFragment.start(this)
    }

    override fun onResume() {
        super.onResume()

        // Refreshes on every resume so login or VIP changes made on other screens show up when the
        // user returns.
        mViewModel.refreshUser()
    }

}
