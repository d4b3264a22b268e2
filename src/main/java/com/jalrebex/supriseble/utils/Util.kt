/*
 * Unrelated helpers: string checks, version lookup, MD5 hex digests, writing bytes to a temporary
 * file, formatting a date difference, hex conversions, a click debounce and window brightness.
 * Only isFastDoubleClick keeps state between calls, in lastClickTime, so every caller in the
 * process shares one debounce window.
 */
package com.jalrebex.supriseble.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.view.WindowManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date

object Util {
    /**
     * Starting at 0 makes the first isFastDoubleClick call return false, because the gap to the
     * current time is far above 5000.
     */
    private var lastClickTime: Long = 0 //上一次点击的时间

    //判断对象是否为空
    fun isEmpty(value: String?): Boolean {
        // A blank string such as " " is not treated as empty.
        return value == null || "" == value
    }

    //通过包管理器的方法获取版本信息
    fun getVersionCode(context: Activity): Int {

        val pm = context.packageManager
        var pi: PackageInfo? = null
        try {
            pi = pm.getPackageInfo(context.packageName, 0)
            return pi!!.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Falls back to 1 when the package lookup throws NameNotFoundException.
        return 1
    }

    //MD5 加密
    fun encodeMd5(text: String): String {
        try {
            var instance = MessageDigest.getInstance("MD5")
            var digests = instance.digest(text.toByteArray())
            var sb = StringBuffer()
            for (digest in digests) {
                // Masking with 0xFF turns a signed byte such as -1 into 255 ("ff"); single digits
                // are then padded with a leading zero.
                var toHexString = Integer.toHexString(digest.toInt() and 0xFF)
                if (toHexString.length < 2) {
                    toHexString = "0" + toHexString
                }
                sb.append(toHexString)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * MD5 加密，返回32位大写16进制字符串
     */
    fun encryption32(code: String): String {
        var hashtext: String = ""
        try {
            // Create MessageDigest instance for MD5
            val md = MessageDigest.getInstance("MD5")
            //Add password bytes to digest
            md.update(code.toByteArray())
            //Get the hash's bytes
            val bytes = md.digest()
            val sb = StringBuffer("")
            //This bytes[] has bytes in decimal format;
            //Convert it to hexadecimal format
            for (i in bytes.indices) {
                var bt = bytes[i].toInt()
                // Adding 256 has the same effect as the 0xFF mask in encodeMd5; the result is the
                // same digest in uppercase, or "" on failure.
                if (bt < 0) {
                    bt += 256
                }
                if (bt < 16) sb.append("0")
                sb.append(Integer.toHexString(bt))
            }
            hashtext = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return hashtext.toUpperCase()
    }

    //把字节数组写入本地作为临时文件
    fun getFileByBytes(bytes: ByteArray?): File? {
        var bufferedOutputStream: BufferedOutputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var file: File? = null
        try {
            // Always the same path, so each call overwrites the previous file; null is returned when
            // opening or writing it fails.
            file = File(Environment.getExternalStorageDirectory().toString() + "/temp.png")
            fileOutputStream = FileOutputStream(file)
            bufferedOutputStream = BufferedOutputStream(fileOutputStream)
            bufferedOutputStream.write(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            // Setting null here is how callers learn that opening or writing failed.
            file = null
        } finally {
            try {
                if (bufferedOutputStream != null) bufferedOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                if (fileOutputStream != null) fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }

    /**
     * 计算两个日期的差值，返回“X天X时X分”格式的字符串
     */
    fun getDatePoor(endDate: Date, nowDate: Date): String {
        // Example: a difference of 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, giving
        // "1天1时1分"; seconds are dropped, zero units are left out, and a difference under one
        // minute or a negative one gives "".
        var diff = endDate.getTime() - nowDate.getTime()
        val sb = StringBuffer()
        val mDay = diff / (24 * 60 * 60 * 1000)
        if (mDay > 0) {
            sb.append(mDay.toString() + "天")
        }
        diff -= mDay * (24 * 60 * 60 * 1000)
        val mHour = diff / (60 * 60 * 1000)
        if (mHour > 0) {
            sb.append(mHour.toString() + "时")
        }
        diff -= mHour * (60 * 60 * 1000)
        val mMinutes = diff / (60 * 1000)
        if (mMinutes > 0) {
            sb.append(mMinutes.toString() + "分")
        }
        return sb.toString()
    }

    /**
     * 字符串转换为16进制字符串
     */
    fun strTo16(s: String): String {
        var str = ""
        for (i in 0 until s.length) {
            val ch = s[i].toInt()
            // Hex digits are not padded per character, so 'A' gives "41" but '\n' gives "a", and
            // the output cannot always be split back into characters.
            val s4 = Integer.toHexString(ch)
            str += s4
        }
        return str
    }

    /**
     * 字节数组转换为大写16进制字符串
     */
    fun parseByte2HexStr(buf: ByteArray): String {
        val sb = StringBuffer()
        for (i in buf.indices) {
            // Each byte becomes two uppercase digits, e.g. [0x0A, -1] gives "0AFF".
            var hex = Integer.toHexString(buf[i].toInt() and 0xFF)
            if (hex.length == 1) {
                hex = "0$hex"
            }
            sb.append(hex.toUpperCase())
        }
        return sb.toString()
    }

    // 距上次点击不足5秒视为重复点击
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // A gap of zero or a negative gap (the clock moved back) is not a repeat. lastClickTime
        // updates only on accepted clicks, so repeated taps stay blocked until 5 s after the last
        // accepted one.
        if (0 < timeD && timeD < 5000) {
            return true
        }
        lastClickTime = time
        return false
    }

    fun changeAppBrightness(context: Context, brightness: Int) {
        // The cast requires context to be an Activity.
        val window = (context as Activity).window
        val lp = window.attributes
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            // -1 restores the system brightness; any other value is clamped to at least 1 and
            // scaled by 255, so 128 gives about 0.502.
            lp.screenBrightness = (if (brightness <= 0) 1 else brightness) * 1f / 255f
        }
        window.attributes = lp
    }


}
