/*
 * Reads the app's versionName from the package manager and returns an empty string when it is null
 * or the lookup fails.
 */
package com.norvelio.core.common.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

fun Context.getAppVersion(): String {
    var version = ""
    try {
        val info = packageManager.getPackageInfo(packageName, 0)
        version = info.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.message?.let { Log.e("", it) }
    }
    return version
}
