/*
 * Shows a bottom-anchored consent dialog asking the user to accept the user agreement and privacy
 * policy, and reports the choice through two optional callbacks. show configures a
 * CommonBindDialog and hands the inflated binding to setInfo, which fills the link text and wires
 * the two buttons.
 */
package com.welsalia.common.module.wechatlogin

import android.app.Dialog
import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.welsalia.common.R
import com.welsalia.common.databinding.DialogClockUserBinding
import com.welsalia.common.module.policy.PrivacyPolicyDialog
import com.welsalia.common.util.ChannelUtil
import com.rainy.dialog.CommonBindDialog

class ClockUserDialog {

    /**
     * Both callbacks are optional; passing null for one means that button only dismisses the
     * dialog.
     */
    fun show(
        context: FragmentActivity,
        cancel: (() -> Unit)? = null,
        agree: (() -> Unit)? = null
    ) {
        CommonBindDialog<DialogClockUserBinding>().apply {
            setLayout(R.layout.dialog_clock_user)
            // The layout is inflated first, then this action receives the binding and the live
            // dialog, so setInfo can dismiss it.
            setAction { binding, dialog ->
                this@ClockUserDialog.setInfo(binding, dialog, context, cancel, agree)
            }
            // Outside taps and the back key are both disabled, so the dialog only closes through
            // one of the two buttons.
            setCanceledOnTouchOutside(false)
            setCanceledOnBackPressed(false)
            setGravity(Gravity.BOTTOM)
            setButtonAnimation()
            setWidthScale(1f)
            setAlpha(1f)
            setDimAmount(0.2f)
        }.show(context)
    }

    private fun setInfo(
        binding: DialogClockUserBinding,
        dialog: Dialog?,
        context: FragmentActivity,
        cancel: (() -> Unit)? = null,
        agree: (() -> Unit)? = null
    ) {

        // Without LinkMovementMethod the appended clickable spans would draw but not respond to
        // taps.
        binding.tvUser.movementMethod = LinkMovementMethod.getInstance()
        binding.tvUser.text = ""
        // The text is built as: please read and agree to the user agreement and the privacy
        // policy.
        binding.tvUser.append("请阅读并同意")
        binding.tvUser.append(
            PrivacyPolicyDialog.generateSpan(
                context,
                "《用户协议》",
                ChannelUtil.getUserUrl(),
                null
            )
        )
        binding.tvUser.append("和")
        binding.tvUser.append(
            PrivacyPolicyDialog.generateSpan(
                context,
                "《隐私政策》",
                ChannelUtil.getPrivacyUrl(),
                null
            )
        )

        // Every button dismisses the dialog before its callback runs, so the callback never sees
        // it still showing.
        binding.tvRefresh.setOnClickListener {
            dialog?.dismiss()
            cancel?.invoke()
        }

        binding.tvAgree.setOnClickListener {
            dialog?.dismiss()
            agree?.invoke()
        }
    }
}
