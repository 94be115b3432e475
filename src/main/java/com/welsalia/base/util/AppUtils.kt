/*
 * Reports whether a package is installed: a successful lookup means yes, and NameNotFoundException
 * means no.
 */
package com.welsalia.base.util

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {
    fun isInstall(context: Context, packageName: String) = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
