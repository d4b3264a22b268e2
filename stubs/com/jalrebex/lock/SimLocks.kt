// Stands in for JalreBex locks in Bluetooth range: the MACs named by the system property jalrebex.sim.locks (comma separated).
package com.jalrebex.lock

import com.clj.fastble.data.BleDevice
import com.jalrebex.supriseble.bluetooth.utils.ByteToolUtils
import com.jalrebex.supriseble.bluetooth.utils.CRCUtils
import com.jalrebex.supriseble.bluetooth.utils.ProtocalUtils
import java.math.BigInteger
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object SimLocks {
    private val locks = HashMap<String, SimLock>()

    fun inRange(): List<SimLock> = System.getProperty("jalrebex.sim.locks", "").split(',').map { it.trim().uppercase() }
        .filter { it.isNotEmpty() }.map { locks.getOrPut(it) { SimLock(it) } }
}

/**
 * A lock reads frames 4C 00 LEN 01 MSG COUNT (LEN KEY VALUE)* CRC and answers 4C 00 LEN 01 MSG
 * RESULT CRC, or COUNT and attributes in RESULT's place. Attributes: 01 operation, 02 id,
 * 03 value, 05 admin key, 0A time. Results: 00 done, 01 bad frame, 02 wrong key, 03 unknown id,
 * 04 no card at the reader, 05 admin already set.
 */
class SimLock(val mac: String) {
    var key = ""
    var adminPassword = ""
    var opens = 0
    var clockOffset = 0L
    val passwords = HashMap<String, String>()
    val cards = HashMap<String, String>()
    val fingerprints = HashSet<String>()

    fun device() = BleDevice(mac, "JalreBex" + mac.takeLast(2), ByteToolUtils.hexStringToBytes("0fff534c" + mac.takeLast(2) +
            (if (key.isEmpty()) "00" else "01") + "000000000000" + "90600000"))

    private fun frame(msg: String, body: String): ByteArray {
        val b = ProtocalUtils.slice2Arr("00" + ProtocalUtils.toString16(7 + body.length / 2) + "01" + msg + body)
        return ByteToolUtils.hexStringToBytes("4c" + b.joinToString("") + CRCUtils.CRC16_Lock(b))!!
    }

    private fun attr(k: String, v: String) = "01" + ProtocalUtils.toString16(2 + v.length / 2) + k + v

    fun receive(data: ByteArray): List<ByteArray> {
        val b = ProtocalUtils.slice2Arr(ByteToolUtils.bytesToHex(data))
        val msg = b.getOrElse(4) { "00" }
        val a = HashMap<String, String>()
        try {
            var i = 6
            repeat(b[5].toInt(16)) { a[b[i + 1]] = b.subList(i + 2, i + b[i].toInt(16)).joinToString(""); i += b[i].toInt(16) }
            if (b[0] != "4c" || b[2].toInt(16) != b.size || i != b.size - 2 ||
                CRCUtils.CRC16_Lock(b.subList(1, i)) != b[i] + b[i + 1]) return listOf(frame(msg, "01"))
        } catch (e: Exception) {
            return listOf(frame(msg, "01"))
        }
        val id = a["02"] ?: ""
        val value = a["03"] ?: ""
        val result = when {
            msg == "09" -> if (key.isNotEmpty()) "05" else { key = a["05"] ?: ""; "00" }
            msg == "0d" -> { clockOffset = BigInteger(a["0a"] ?: "0", 16).toLong() - System.currentTimeMillis() / 1000; "00" }
            key.isEmpty() || a["05"] != key -> "02"
            msg == "0a" -> { adminPassword = String(ByteToolUtils.hexStringToBytes(value) ?: ByteArray(0)); "00" }
            a["01"] == "01" -> { opens++; "00" }
            a["01"] == "02" -> { key = ""; adminPassword = ""; passwords.clear(); cards.clear(); fingerprints.clear(); "00" }
            a["01"] == "03" -> { passwords[id] = value; "00" }
            a["01"] == "04" -> if (passwords.remove(id) == null) "03" else "00"
            // The card held to the reader: the system property jalrebex.sim.card (hex), else none
            a["01"] == "05" -> return listOf(frame(msg, System.getProperty("jalrebex.sim.card")?.let { attr("03", it) } ?: "04"))
            a["01"] == "06" -> { cards[id] = value; "00" }
            a["01"] == "07" -> if (cards.remove(id) == null) "03" else "00"
            a["01"] == "08" -> return enroll(msg, id)
            else -> "01"
        }
        return listOf(frame(msg, result))
    }

    // The touches the finger takes (the system property jalrebex.sim.touches, else three), each step a hex
    // byte, then 00 done; each step is sent AES-encrypted with the admin key as attribute 06
    private fun enroll(msg: String, id: String): List<ByteArray> {
        fingerprints.add(id)
        val aes = Cipher.getInstance("AES/ECB/PKCS5Padding")
        aes.init(Cipher.ENCRYPT_MODE, SecretKeySpec(ByteToolUtils.hexStringToBytes(key), "AES"))
        val touches = System.getProperty("jalrebex.sim.touches")?.toInt() ?: 3
        return ((1..touches).map { ProtocalUtils.toString16(it) } + "00").map { frame(msg, attr("06", ByteToolUtils.bytesToHex(aes.doFinal(ByteToolUtils.hexStringToBytes(id + it))))) }
    }
}
