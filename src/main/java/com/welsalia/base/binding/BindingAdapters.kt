/*
 * Glide.with(imageView) ties the load to the lifecycle of the view's screen, so the request is
 * cleared when that screen is destroyed.
 */
package com.welsalia.base.binding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads src (url, file, Uri, resource...) into the view with Glide. */
fun bindSrcToImage(imageView: ImageView, src: Any?, placeholder: Drawable?, error: Drawable?) {
    Glide.with(imageView).load(src).placeholder(placeholder).error(error).into(imageView)
}
