/*
 * Starts MainActivity under Robolectric before each test and sends method calls to its Flutter
 * binary messenger, mostly on LzNativeToolPlugin. send waits for the reply while advancing the
 * main looper in 100 ms steps, and fails the test if none comes within ten seconds. Tests compare
 * a reply's kind, value or error code, and read events pushed by the native side from
 * messenger.events. The lock test reaches the cloud from JalreBexKit through the activity, so the
 * cloud is started first.
 */
package com.talviria.cbmzh

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import com.jalrebex.supriseble.JalreBexKit
import com.jalrebex.supriseble.bluetooth.JalreBexManager
import com.umeng.umcrash.UMCrash
import com.umeng.umcrash.UMCrashCallback
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tools.LzNativeToolPlugin
import java.time.Duration

/** Calls as Dart sends them on LzNativeToolPlugin, to MainActivity started under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var messenger: BinaryMessenger

    @Before
    fun start() {
        JalreBexKit.cloud
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        messenger = activity.flutterEngine.dartExecutor.binaryMessenger
    }

    private fun send(method: String, args: Any? = emptyMap<String, Any>(), channel: String = "LzNativeToolPlugin"): BinaryMessenger.Reply {
        val reply = messenger.send(channel, method, args)
        // The message names the method and the reply, so a timeout shows which call was pending.
        assertTrue("$method: $reply", reply.await(10000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) })
        return reply
    }

    private fun value(method: String, args: Any? = emptyMap<String, Any>(), channel: String = "LzNativeToolPlugin") = send(method, args, channel).value

    @Test
    fun startSetsChannelPluginsAndAnswersUnknownMethods() {
        assertTrue(activity.flutterEngine.plugins.has(WebViewFlutterPlugin::class.java))
        assertTrue(activity.flutterEngine.plugins.has(SharedPreferencesPlugin::class.java))
        assertTrue(messenger.handles("qr_code_flutter_plugin"))
        // An unknown method is answered as notImplemented instead of being left waiting.
        assertEquals("notImplemented", send("LzNoSuchCall").kind)
        assertEquals("调用插件注册", value("LzPluginRegister"))
    }

    @Test
    fun clipboardHookHidesAndroidClipboardFromFlutter() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "secret"))
        // Before the hook, the platform channel reads the real clipboard; after LzHookClipBoard it
        // reads empty text.
        assertEquals(mapOf("text" to "secret"), value("Clipboard.getData", "text/plain", "flutter/platform"))
        assertEquals("调用成功", value("LzHookClipBoard"))
        assertEquals(mapOf("text" to ""), value("Clipboard.getData", "text/plain", "flutter/platform"))
    }

    @Test
    fun analyticsCallsAnswerAndCrashCallbackGivesLastPage() {
        assertEquals("调用友盟初始化成功", value("LzInitYM"))
        assertEquals("调用友盟设置账号成功", value("LzSetYmUser", mapOf("user" to "u1")))
        assertEquals("调用友盟页面展示成功", value("LzStarPage", mapOf("page" to "home")))
        assertEquals("调用友盟页面退出成功", value("LzEndPage", mapOf("page" to "home")))
        assertEquals("调用友盟账号退出成功", value("LzYmSignOff", null))
        // The crash callback sits in a static field of UMCrash, found here by its type and read by
        // reflection. It returns the page named in the page calls above.
        val field = UMCrash::class.java.declaredFields.first { it.type == UMCrashCallback::class.java }
        field.isAccessible = true
        assertEquals("home", (field.get(null) as UMCrashCallback).onCallback())
    }

    @Test
    fun oaidReplyCarriesTheSdkIdentifierOnce() {
        val ids = value("LzGetOaid") as Map<*, *>
        // Only checks that the id is non-empty, while the message is compared exactly.
        assertTrue(ids.toString(), (ids["oaid"] as String).isNotEmpty())
        assertEquals("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程", ids["msg"])
    }

    @Test
    fun faceAuthAnswersEmptyTokenVerifierOutcomeAndMissingToken() {
        // An empty token gives state 0, an unknown token gives state 2 with the verifier's
        // message, and no token argument at all gives an UNAVAILABLE error.
        assertEquals(0, (value("LzFaceAuth", mapOf("token" to "")) as Map<*, *>)["state"])
        assertEquals(mapOf("state" to 2, "message" to "认证token无效或已过期。"), value("LzFaceAuth", mapOf("token" to "tk")))
        assertEquals("UNAVAILABLE", send("LzFaceAuth").errorCode)
    }

    @Test
    fun nativeToolPluginRegisteredAsFlutterWouldVerifiesStringToken() {
        val registry = ShimPluginRegistry(activity.flutterEngine)
        // After this registration through the shim registry, LzFaceAuth accepts the token as a
        // bare string instead of a map.
        LzNativeToolPlugin.registerWith(registry.registrarFor("tools.LzNativeToolPlugin"))
        assertEquals(0, (value("LzFaceAuth", "") as Map<*, *>)["state"])
        val reply = value("LzFaceAuth", "tk") as Map<*, *>
        assertEquals(2, reply["state"])
        assertEquals("认证token无效或已过期。", reply["message"])
    }

    @Test
    fun adsFinishAtOnce() {
        assertEquals("开屏返回", value("LzSplashAd", mapOf("ad_id" to "a1", "app_id" to "p1")))
        value("LzInterstitialAd", mapOf("app_id" to "p1"))
        // The interstitial call answers, and its close then arrives as an event on its own
        // channel.
        assertTrue(messenger.events.any { it.channel == "com.talviria.cbm/closeInteractionAd" && it.arguments == "插屏广告已关闭" })
    }

    @Test
    fun lockCallsRouteToTheirManagers() {
        assertEquals("调用初始蓝牙成功", value("LzSetUpBluetooth"))
        assertEquals("调用扫描锁成功", value("LzTTStarScanLocks"))
        value("LzTTStopScanLocks")
        // A zero MAC gives state 0 at once.
        assertEquals(0, (value("LzHXOpenLock", mapOf("lockMac" to "00:00:00:00:00:00")) as Map<*, *>)["state"])
        assertEquals("调用全房通初始成功", value("LzInitMvTLockManger", mapOf("key" to JalreBexKit.KEY, "secret" to JalreBexKit.SECRET)))
        value("LzJalreBexStopScanLocks")
        // Initialisation fetches the token in the background, and the card call below needs it.
        JalreBexKit.await("token") { !JalreBexManager.getManager().token.isNullOrEmpty() }
        // Reaches the cloud through LzJalreBexManager, which knows no manage id 1.
        assertEquals(mapOf("state" to 0, "msg" to "no permission for this lock"),
            value("LzMvLockAddICCard1", mapOf("lockMac" to JalreBexKit.mac(21), "mangeId" to "1")))
    }
}
