// Stand-in for the rainy dialog library's CommonBindDialog (not served here): a DialogFragment that
// inflates a data-binding layout, hands the binding to the action and applies the window settings.
package com.rainy.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

class CommonBindDialog<T : ViewDataBinding> : DialogFragment() {
    private var layoutId = 0
    private var action: ((T, Dialog?) -> Unit)? = null
    private var cancelOnTouchOutside = true
    private var gravity: Int? = null
    private var bottomAnimation = false
    private var widthScale = 0f
    private var alpha = 1f
    private var dimAmount = 0.5f

    fun setLayout(layoutId: Int) { this.layoutId = layoutId }
    fun setAction(action: (T, Dialog?) -> Unit) { this.action = action }
    fun setCanceledOnTouchOutside(cancel: Boolean) { cancelOnTouchOutside = cancel }
    fun setCanceledOnBackPressed(cancel: Boolean) { isCancelable = cancel }
    fun setGravity(gravity: Int) { this.gravity = gravity }
    fun setButtonAnimation() { bottomAnimation = true }
    fun setWidthScale(scale: Float) { widthScale = scale }
    fun setAlpha(alpha: Float) { this.alpha = alpha }
    fun setDimAmount(dim: Float) { dimAmount = dim }

    fun show(activity: FragmentActivity) = show(activity.supportFragmentManager, javaClass.simpleName)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<T>(inflater, layoutId, container, false)
        action?.invoke(binding, dialog)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val d = dialog ?: return
        d.setCanceledOnTouchOutside(cancelOnTouchOutside)
        val window = d.window ?: return
        val lp = window.attributes
        gravity?.let { lp.gravity = it }
        if (widthScale > 0) lp.width = (resources.displayMetrics.widthPixels * widthScale).toInt()
        lp.alpha = alpha
        lp.dimAmount = dimAmount
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        if (bottomAnimation) lp.windowAnimations = android.R.style.Animation_InputMethod
        window.attributes = lp
    }
}
