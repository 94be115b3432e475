// Stand-in for the rainy dialog library's CommonBindDialog (not served here): a DialogFragment that
// inflates a data-binding layout, hands the binding to the action and applies the window settings.
// The binding class follows data binding's naming rule (<module>.databinding.<LayoutName>Binding);
// the module is the nearest enclosing package of the action that holds it.
package com.rainy.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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
        val view = inflater.inflate(layoutId, container, false)
        val action = action ?: return view
        @Suppress("UNCHECKED_CAST")
        action(bindingClass(action).getMethod("bind", View::class.java).invoke(null, view) as T, dialog)
        return view
    }

    private fun bindingClass(action: Any): Class<*> {
        val name = resources.getResourceEntryName(layoutId).split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
        var pkg = action.javaClass.name
        while ('.' in pkg) {
            pkg = pkg.substringBeforeLast('.')
            try {
                return Class.forName("$pkg.databinding.$name")
            } catch (e: ClassNotFoundException) {
            }
        }
        throw ClassNotFoundException(name)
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
