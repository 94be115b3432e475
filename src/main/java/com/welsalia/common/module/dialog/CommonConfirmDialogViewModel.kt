/*
 * Holds a confirm dialog's optional texts and colours, where null leaves a value unset, and
 * forwards the View-taking click handlers to overridable no-argument hooks.
 */
package com.welsalia.common.module.dialog

import android.view.View

open class CommonConfirmDialogViewModel(
    val title: String? = null,
    val massage: String? = null,
    val negativeLabel: String? = null,
    val positiveLabel: String? = null,
    val negativeColor: Int? = null,
    val positiveColor: Int? = null,
) {
    open fun onClickNegative() {}

    open fun onClickPositive() {}

    fun onClickNegative(view: View){
        onClickNegative()
    }

    fun onClickPositive(view: View){
        onClickPositive()
    }
}
