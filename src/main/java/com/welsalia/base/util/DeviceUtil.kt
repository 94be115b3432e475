/*
 * Saves a bitmap as an image, choosing by API level between a new MediaStore row and a plain file
 * path. Any failure makes the result null.
 */
package com.welsalia.base.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object DeviceUtil {
    /**
     * Writes the bitmap (PNG if the name ends in .png, else JPEG) to the shared Pictures collection
     * (Android 10+) or to dir/name before that. Returns its Uri, or null if it could not be written.
     */
    fun saveImageToGallery(bitmap: Bitmap, context: Context, dir: String, name: String): Uri? = try {
        val png = name.endsWith(".png", true)
        // On Android 10 and later the image becomes a new MediaStore row; if insert returns null,
        // the whole call returns null.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, if (png) "image/png" else "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            })
        } else {
            // Before Android 10 the file goes to dir/name, and missing parent folders are created
            // first.
            Uri.fromFile(File(dir, name).apply { parentFile?.mkdirs() })
        }
        uri?.also {
            // A null stream throws at the !!, and the catch turns that into null. The quality of
            // 100 has no effect on PNG, which is lossless.
            context.contentResolver.openOutputStream(it)!!.use { out ->
                bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, out)
            }
        }
    } catch (e: Exception) {
        null
    }
}
