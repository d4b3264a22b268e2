// Stands in for the JalreBex cloud API: an HTTP server on 127.0.0.1 for the ApiService endpoints the SDK's flows call.
package com.jalrebex.cloud

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

/**
 * apps maps each access key to its secret. The token call answers plain JSON; the others take
 * their JSON DES-CBC encrypted as hex in the "data" query value and answer a BaseBean the same
 * way. A request without a valid TOKEN header gets plain JSON, which the SDK cannot decode.
 * sendLockData lists use the attributes SimLock reads (01 operation, 02 id, 03 value, 05 key).
 */
class JalreBexCloud(private val apps: Map<String, String>) {
    private class Card(val num: String, var status: Int = 0)
    private class Lock {
        var key = ""
        var manageId = 0
        val passwords = HashMap<Int, String>()
        val limitPasswords = HashMap<Int, String>()
        val cards = LinkedHashMap<Int, Card>()
        val fingerprints = HashMap<Int, Int>()
    }

    private val gson = Gson()
    private val locks = HashMap<String, Lock>()
    private val tokens = HashSet<String>()
    private var lastId = 100
    private lateinit var server: HttpServer
    val port get() = server.address.port

    fun start(port: Int): JalreBexCloud {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { answer(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun params(s: String?) = (s ?: "").split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        val body = synchronized(this) {
            if (path == "oauth/getAccessToken") token(params(String(ex.requestBody.readBytes())))
            else if (ex.requestHeaders.getFirst("TOKEN") !in tokens) gson.toJson(mapOf("error" to 30010, "msg" to "invalid token"))
            else {
                val json = DesCbcUtil.decode(hex(params(ex.requestURI.rawQuery)["data"] ?: ""))
                DesCbcUtil.encode(gson.toJson(serve(path, gson.fromJson(json, JsonObject::class.java) ?: JsonObject())))
            }
        }.toByteArray()
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun token(form: Map<String, String>): String {
        if (form["access_secret"] == null || apps[form["access_key"]] != form["access_secret"])
            return gson.toJson(mapOf("error" to 1, "msg" to "access key or secret invalid"))
        val token = UUID.randomUUID().toString()
        tokens.add(token)
        return gson.toJson(mapOf("error" to 0, "accessToken" to mapOf("accessToken" to token, "expire" to "7200"), "msg" to ""))
    }

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    private fun JsonObject.s(k: String) = get(k)?.asString ?: ""
    private fun JsonObject.i(k: String) = get(k)?.asString?.toIntOrNull() ?: -1
    private fun ok(data: Any?) = mapOf("statusCode" to 200, "errno" to 0, "errmsg" to "", "data" to data)
    private fun err(msg: String) = mapOf("statusCode" to 200, "errno" to 1, "errmsg" to msg)
    private fun attr(k: String, v: String) = mapOf("k" to k, "v" to v, "l" to 2 + v.length / 2)
    private fun id(id: Int) = attr("02", "%08x".format(id))
    private fun send(l: Lock, op: String, vararg more: Map<String, Any>) = listOf(attr("01", op), attr("05", l.key)) + more
    private fun ascii(s: String) = s.toByteArray().joinToString("") { "%02x".format(it) }

    private fun serve(path: String, j: JsonObject): Map<String, Any?> {
        val mac = j.s("mac_id")
        val lock = locks[mac]?.takeIf { it.manageId > 0 }
        val managed = lock?.takeIf { it.manageId == j.i("manage_id") }
        val cardLock = locks.values.find { j.i("card_id") in it.cards }
        return when (path.removePrefix("appsdk/v11/")) {
            "lock/getAesKey" -> if (lock != null) err("lock already bound") else
                Lock().let { it.key = Random.nextBytes(16).joinToString("") { b -> "%02x".format(b) }; locks[mac] = it; ok(listOf(attr("05", it.key))) }
            "lock/bindSuccess" -> locks[mac]?.takeIf { it.manageId == 0 }?.let { it.manageId = ++lastId; ok(it.manageId.toString()) } ?: err("no lock to bind")
            "openLock" -> managed?.let { ok(mapOf("sendLockData" to send(it, "01"), "note" to "", "historyId" to (++lastId).toString())) } ?: err("no permission for this lock")
            "lock/reset" -> lock?.let { ok(send(it, "02")) } ?: err("lock not bound")
            "lock/callbackReset" -> lock?.let { locks.remove(mac); ok("") } ?: err("lock not bound")
            "appsdk/v2/lock/checkOut" -> locks.entries.find { it.value.manageId == j.i("manage_id") }?.let { locks.remove(it.key); ok("") } ?: err("no permission for this lock")
            "lock/password" -> lock?.let { ok(listOf(attr("05", it.key), attr("03", ascii(j.s("password"))))) } ?: err("lock not bound")
            "lock/addPassword" -> lock?.let {
                val id = ++lastId
                it.passwords[id] = j.s("password")
                ok(mapOf("sendLockData" to send(it, "03", id(id), attr("03", ascii(j.s("password")))), "password_id" to id))
            } ?: err("lock not bound")
            "lock/deletePassword" -> lock?.takeIf { j.i("password_id") in it.passwords }?.let {
                ok(mapOf("sendLockData" to send(it, "04", id(j.i("password_id"))), "password_id" to j.i("password_id")))
            } ?: err("password not found")
            "lock/callbackPassword" -> lock?.let { if (j.s("callback_type") == "remove") it.passwords.remove(j.i("password_id")); ok("") } ?: err("lock not bound")
            "lock/limited/password" -> lock?.let {
                val id = ++lastId
                it.limitPasswords[id] = (1..8).map { Random.nextInt(10) }.joinToString("")
                ok(mapOf("password_id" to id, "password" to it.limitPasswords[id]))
            } ?: err("lock not bound")
            "lock/addCardStepOne" -> managed?.let { ok(send(it, "05")) } ?: err("no permission for this lock")
            "lock/addCardStepTwo" -> if (managed == null) err("no permission for this lock")
                else if (managed.cards.values.any { it.num == j.s("card_num") }) err("card already added")
                else (++lastId).let { managed.cards[it] = Card(j.s("card_num")); ok(mapOf("sendLockData" to send(managed, "06", id(it), attr("03", j.s("card_num"))), "card_id" to it)) }
            "lock/cardNotify" -> cardLock?.let { if (j.s("action") == "remove") it.cards.remove(j.i("card_id")) else it.cards[j.i("card_id")]!!.status = 1; ok("") } ?: err("card not found")
            "lock/removeCard" -> cardLock?.let { ok(mapOf("sendLockData" to send(it, "07", id(j.i("card_id"))), "card_id" to j.i("card_id"))) } ?: err("card not found")
            "lock/cardSyncData" -> cardLock?.let { ok(send(it, "06", id(j.i("card_id")), attr("03", it.cards[j.i("card_id")]!!.num))) } ?: err("card not found")
            "lock/cardList" -> locks.values.find { it.manageId == j.i("manage_id") }?.let { l ->
                val size = maxOf(j.i("pageSize"), 1)
                val page = l.cards.entries.drop((j.i("page") - 1) * size).take(size)
                    .map { mapOf("card_id" to it.key, "card_num" to it.value.num, "manage_id" to l.manageId, "status" to it.value.status) }
                ok(mapOf("data" to page, "current_page" to j.i("page"), "total" to l.cards.size, "last_page" to maxOf(1, (l.cards.size + size - 1) / size)))
            } ?: err("no permission for this lock")
            "lock/sync/time" -> ok("%032x".format(System.currentTimeMillis() / 1000))
            "lock/addFingerprintStepOne" -> managed?.let {
                val id = ++lastId
                it.fingerprints[id] = 0
                ok(mapOf("sendLockData" to send(it, "08", id(id)), "fingerprint_id" to id))
            } ?: err("no permission for this lock")
            "str/decrypt" -> lock?.let {
                // The frame's one attribute: 4C 00 LEN 01 MSG 01 LEN 06 VALUE CRC
                val str = j.s("str")
                try {
                    val aes = Cipher.getInstance("AES/ECB/PKCS5Padding")
                    aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(hex(it.key), "AES"))
                    ok(aes.doFinal(hex(str.substring(16, str.length - 4))).joinToString("") { b -> "%02X".format(b) })
                } catch (e: Exception) {
                    err("cannot decrypt")
                }
            } ?: err("lock not bound")
            "lock/fingerprint/notify" -> locks.values.find { j.i("fingerprint_id") in it.fingerprints }
                ?.let { it.fingerprints[j.i("fingerprint_id")] = 1; ok("") } ?: err("fingerprint not found")
            else -> err("unknown api $path")
        }
    }
}

/** Runs the cloud on its own: port, then access keys as key=secret. */
fun main(args: Array<String>) {
    val cloud = JalreBexCloud(args.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }).start(args[0].toInt())
    println("JalreBex cloud on http://127.0.0.1:${cloud.port}/")
}
