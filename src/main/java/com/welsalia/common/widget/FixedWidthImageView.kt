/*
 * Image view whose height follows the drawable's aspect ratio at the width it is given.
 */
package com.welsalia.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

// 宽度固定，高度按图片比例
class FixedWidthImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        // With no drawable or no intrinsic width it falls back to normal measuring, which also
        // avoids dividing by zero.
        if (d == null || d.intrinsicWidth <= 0) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored: a width of 300 with a 200x100 drawable gives 150, and
        // integer division rounds down.
        setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
    }
}
