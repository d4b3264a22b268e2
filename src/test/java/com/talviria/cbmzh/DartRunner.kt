package com.talviria.cbmzh

import android.os.Looper
import com.jalrebex.supriseble.JalreBexKit
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tools.LzNativeToolPlugin
import java.io.File
import java.time.Duration

/**
 * The app's start, playing Dart's part (not part of the test run): starts MainActivity (and with
 * -Ddart.plugin=true registers LzNativeToolPlugin as a Flutter host does), sends each call of the
 * file named by -Ddart.calls (one JSON object a line, on its "channel" or LzNativeToolPlugin) and
 * prints, in order, the events the native side sends and each reply. A string argument
 * "$METHOD.key.key…" is that value of the last successful reply to METHOD, or of the last event
 * named METHOD. Real time passes between calls, with the main looper idled, as between a user's taps.
 */
@RunWith(RobolectricTestRunner::class)
class DartRunner {
    @Test
    fun run() {
        // Fails at once when no calls file is named.
        val file = File(System.getProperty("dart.calls") ?: error("name the calls file with -Ddart.calls=FILE"))
        JalreBexKit.cloud
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val messenger = activity.flutterEngine.dartExecutor.binaryMessenger
        if (System.getProperty("dart.plugin") == "true") {
            LzNativeToolPlugin.registerWith(ShimPluginRegistry(activity.flutterEngine).registrarFor("tools.LzNativeToolPlugin"))
        }
        val looper = shadowOf(Looper.getMainLooper())
        val last = HashMap<String, Any?>()
        var printed = 0
        var clock = System.currentTimeMillis()
        // Prints new events in arrival order and remembers each one's arguments by method for "$"
        // references. It then idles the looper by the real time elapsed since the last pump.
        fun pump() {
            while (printed < messenger.events.size) messenger.events[printed++].let { last[it.method] = it.arguments; println(it) }
            val now = System.currentTimeMillis()
            looper.idleFor(Duration.ofMillis(now - clock))
            clock = now
        }
        file.readLines().filter { it.isNotBlank() }.forEach { line ->
            val call = JSONObject(line)
            val method = call.getString("method")
            val arguments = resolve(dart(call.opt("arguments")), last)
            println("call $method $arguments")
            val reply = messenger.send(call.optString("channel", "LzNativeToolPlugin"), method, arguments)
            // Waits up to 15 s while pumping. The pump after it catches events sent together with
            // the reply.
            reply.await(15000, ::pump)
            pump()
            println("reply $reply")
            // Only successes are remembered, and a map reply with state 0 does not replace an
            // earlier value. A success that is not a map counts as successful.
            if (reply.kind == "success" && (reply.value as? Map<*, *>)?.get("state") != 0) last[method] = reply.value
            // 500 ms of real time, pumped every 10 ms, passes between calls.
            val end = clock + 500
            while (clock < end) { Thread.sleep(10); pump() }
        }
    }

    /** Replaces each "$METHOD.key.key…" by that value of last[METHOD], reading a JSON string met on the way as a map. */
    private fun resolve(v: Any?, last: Map<String, Any?>): Any? = when {
        v is Map<*, *> -> v.mapValues { resolve(it.value, last) }
        v is List<*> -> v.map { resolve(it, last) }
        // "$A.b.c" reads last["A"], then key b, then c. A path that ends in null or misses a key
        // fails the run rather than sending null.
        v is String && v.startsWith("$") -> v.drop(1).split('.').let { path ->
            path.drop(1).fold(last[path[0]]) { o, key -> ((if (o is String) dart(JSONObject(o)) else o) as? Map<*, *>)?.get(key) }
        } ?: error("no value for $v")
        else -> v
    }

    /** JSON as Dart's codec hands it over: maps, lists, Int where it fits, else Long. */
    private fun dart(v: Any?): Any? = when (v) {
        null, JSONObject.NULL -> null
        is JSONObject -> v.keys().asSequence().associateWith { dart(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { dart(v.get(it)) }
        else -> v
    }
}
