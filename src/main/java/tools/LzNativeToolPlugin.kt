/*
 * Bridges a Flutter method channel to Alibaba Cloud real-identity face verification. registerWith
 * builds the channel, keeps it in the companion and installs one plugin instance holding the
 * registrar's activity. onMethodCall routes the "LzFaceAuth" call to didShowFaceAuthToken, which
 * starts native verification and answers Flutter with a map of a numeric state and a message.
 */
package tools

import android.app.Activity

import com.alibaba.security.cloud.CloudRealIdentityTrigger
import com.alibaba.security.realidentity.ALRealIdentityResult

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class LzNativeToolPlugin(private val activity: Activity) : MethodChannel.MethodCallHandler {

    companion object {
        var CHANNEL: String = "LzNativeToolPlugin"

        var channel: MethodChannel? = null

        // 方法名
        var LzFaceAuth: String = "LzFaceAuth"

        // 插件入口
        fun registerWith(registrar: PluginRegistry.Registrar) {
            channel = MethodChannel(registrar.messenger(), CHANNEL)
            // The !! throws if the registrar has no foreground activity, so registration must
            // happen while one is attached.
            val plugin = LzNativeToolPlugin(registrar.activity()!!)
            channel!!.setMethodCallHandler(plugin)
        }

    }

   override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
       when(methodCall.method){
           "LzFaceAuth" ->{
               // The arguments must be the token string itself; any other argument type fails this
               // cast.
               didShowFaceAuthToken(methodCall.arguments as String,result)
           }
           else ->{
               result.notImplemented()
           }
       }
    }

    // 处理接口调用
    fun didShowFaceAuthToken(token: String, result: MethodChannel.Result) {
        if (token.isEmpty()) {
            result.success(mapOf("state" to 0,"message" to "token不能为空"))
            return
        }
        // The callback replies with state 1 on pass, 2 on fail and -1 when not verified, turning
        // the returned code into text through getCodeString; an empty token was already answered
        // above with state 0.
        CloudRealIdentityTrigger.startVerifyByNative(activity, token) { alRealIdentityResult, meg ->
            System.out.print(alRealIdentityResult.toString());
            if (alRealIdentityResult == ALRealIdentityResult.AUDIT_PASS) {
                System.out.print("认证通过");
                result.success(mapOf("state" to 1,"message" to "认证通过!"))
            } else if (alRealIdentityResult == ALRealIdentityResult.AUDIT_FAIL) {
                System.out.print("认证不通过");
                result.success(mapOf("state" to 2,"message" to getCodeString(meg)))
            } else if (alRealIdentityResult == ALRealIdentityResult.AUDIT_NOT) {
                System.out.print("未认证");
                result.success(mapOf("state" to -1,"message" to getCodeString(meg)))
            }
        }
    }

    // 阿里云返回码
    fun getCodeString(code: String): String {
        // Only the three listed codes get a message; any other code returns an empty string.
        val error = if (code.equals("3001")) {
            "认证token无效或已过期。"
        } else if (code.equals("3101")) {
            "未完成认证，原因：用户姓名身份证实名校验不匹配。"
        } else if (code.equals("3102")) {
            "未完成认证，原因：实名校验身份证号不存在。。"
        } else {
            ""
        }
        return error;
    }
}
