package com.talviria.cbmzh

import android.os.Looper
import com.jalrebex.supriseble.JalreBexKit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The app's start, playing Dart's part (not part of the test run): starts MainActivity, sends each
 * call of the file named by -Ddart.calls (one JSON object a line) on LzNativeToolPlugin and prints,
 * in order, the events the native side sends and each reply.
 */
@RunWith(RobolectricTestRunner::class)
class DartRunner {
    @Test
    fun run() {
        val file = File(System.getProperty("dart.calls") ?: error("name the calls file with -Ddart.calls=FILE"))
        JalreBexKit.cloud
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val messenger = activity.flutterEngine.dartExecutor.binaryMessenger
        val looper = shadowOf(Looper.getMainLooper())
        var printed = 0
        fun printEvents() {
            while (printed < messenger.events.size) println(messenger.events[printed++])
        }
        file.readLines().filter { it.isNotBlank() }.forEach { line ->
            val call = JSONObject(line)
            println("call ${call.getString("method")} ${call.opt("arguments")}")
            val reply = messenger.send("LzNativeToolPlugin", call.getString("method"), dart(call.opt("arguments")))
            reply.await(15000) { printEvents(); looper.idleFor(Duration.ofMillis(50)) }
            printEvents()
            println("reply $reply")
            repeat(10) { looper.idleFor(Duration.ofMillis(50)) }
            printEvents()
        }
    }

    /** JSON as Dart's codec hands it over: maps, lists, Int where it fits, else Long. */
    private fun dart(v: Any?): Any? = when (v) {
        null, JSONObject.NULL -> null
        is JSONObject -> v.keys().asSequence().associateWith { dart(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { dart(v.get(it)) }
        else -> v
    }
}
