/*
 * Reports the device's model name and Android release string from Build.
 */
package com.jalrebex.supriseble.utils

import android.os.Build

object SystemUtil {
    fun getSystemModel(): String = Build.MODEL

    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
