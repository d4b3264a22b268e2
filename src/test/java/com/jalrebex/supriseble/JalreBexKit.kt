/*
 * Shared by the tests: the first read of cloud sets the lock list as a system property, starts the
 * server and then sets its URL property; lock looks a lock up by number; await polls a condition
 * for up to ten seconds while running the main looper.
 */
package com.jalrebex.supriseble

import android.os.Looper
import com.jalrebex.cloud.JalreBexCloud
import com.jalrebex.lock.SimLocks
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The cloud stand-in on a free port and 21 simulated locks, set up once; waits that run the main looper. */
object JalreBexKit {
    const val KEY = "testKey"
    const val SECRET = "testSecret"

    /**
     * Formats n as two hex digits, so mac(21) gives AA:00:00:00:00:15.
     */
    fun mac(n: Int) = "AA:00:00:00:00:%02X".format(n)

    val cloud: JalreBexCloud by lazy {
        System.setProperty("jalrebex.sim.locks", (1..21).joinToString(",") { mac(it) })
        JalreBexCloud(mapOf(KEY to SECRET)).start(0).also { System.setProperty("jalrebex.cloud.url", "http://127.0.0.1:${it.port}/") }
    }

    fun lock(n: Int) = SimLocks.inRange().first { it.mac == mac(n) }

    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }
}
