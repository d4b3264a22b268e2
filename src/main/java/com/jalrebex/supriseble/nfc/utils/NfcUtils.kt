/*
 * Wraps the device's NfcAdapter for one activity and reads or writes single 16-byte blocks on a
 * MIFARE Classic card. The adapter is fetched once at construction, which may also open the NFC
 * settings screen. Callers enable dispatch with initNfc and pass each discovered-tag intent to
 * getCardDefaultInfo. They then call readNFCFromTag or writeDataToNFC, each of which connects,
 * authenticates one sector with key A and closes; endNfc disables dispatch.
 */
package com.jalrebex.supriseble.nfc.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.provider.Settings

import com.jalrebex.supriseble.utils.ByteTool

class NfcUtils(activity: Activity, isNeed: Boolean) {

    private var mAdapter: NfcAdapter? = null
    /**
     * Stays null until getCardDefaultInfo sees a discovered-tag intent. While it is null,
     * readNFCFromTag returns its fallback text and writeDataToNFC does nothing.
     */
    var mifareClassic: MifareClassic? = null
    /**
     * readNFCId calls this without checking it, so it throws UninitializedPropertyAccessException
     * if no listener has been assigned yet.
     */
    lateinit var nfcListener: NfcListener

    init {
        mAdapter = initAdapter(activity, isNeed)
    }

    private fun initAdapter(activity: Activity, isNeed: Boolean): NfcAdapter? {
        val mAdapter = NfcAdapter.getDefaultAdapter(activity)
        //没有设备，返回空
        if (mAdapter == null) {
            // 构造时监听器尚未设置
            if (::nfcListener.isInitialized) {
                nfcListener.onError("adapter null 1")
            }
            return null
        }
        // Settings open only when an adapter exists but is off and isNeed is true. The adapter is
        // returned in either case, so isEnable can still report false.
        if (!mAdapter.isEnabled && isNeed) {
            activity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }
        return mAdapter
    }

    /**
     * 初始化NFC
     */
    fun initNfc(activity: Activity, mPendingIntent: PendingIntent) {
        val filter = IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        try {
            filter.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            throw RuntimeException("fail", e)
        }
        // With no adapter, the method returns without enabling dispatch.
        mAdapter ?: return
        mAdapter!!.enableForegroundDispatch(activity, mPendingIntent, null, null)
    }

    /**
     * 销毁
     */
    fun endNfc(activity: Activity) {
        if (mAdapter != null)
            mAdapter!!.disableForegroundDispatch(activity)
    }

    /**
     * 判断设备是否支持NFC
     */
    fun isNfcSupport(): Boolean {
        return mAdapter != null
    }

    /**
     * 判断NFC是否打开
     */
    fun isEnable(): Boolean {
        // Throws if there is no adapter. getCardDefaultInfo checks isNfcSupport first, so the &&
        // stops before reaching this in that case.
        return mAdapter!!.isEnabled
    }

    /**
     * 获取卡片默认信息
     */
    fun getCardDefaultInfo(intent: Intent) {
        if (isNfcSupport() && isEnable()) {
            // Other intent actions leave any earlier mifareClassic in place.
            if (NfcAdapter.ACTION_TAG_DISCOVERED == intent.action) {
                val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                mifareClassic = MifareClassic.get(tag)
            }
        }
    }

    /**
     * 读卡数据
     */
    fun readNFCFromTag(section: Int, key: String): String {
        var result: String? = null
        if (mifareClassic != null) {
            mifareClassic!!.connect()
            try {
                var bool = false
                // Dividing the block number by 4 gives its sector where sectors hold four blocks.
                // For example, block 9 lies in sector 2.
                val nfcAddress = section / 4
                bool = mifareClassic!!.authenticateSectorWithKeyA(nfcAddress, ByteTool.hexStringToBytes(key))
                if (bool) {
                    // section is read as an absolute block number, as writeDataToNFC writes it.
                    val bIndex = section
                    val mData = mifareClassic!!.readBlock(bIndex)
                    result = ByteTool.parseByte2HexStr(mData)
                }
            } finally {
                // Closes even when authentication or reading throws; the exception still reaches
                // the caller.
                mifareClassic!!.close()
            }
        }
        // A missing card and a rejected key both produce this text instead of hex data.
        return result ?: "读取异常或扇区错误"
    }

    /**
     * 写卡数据
     */
    fun writeDataToNFC(section: Int, key: String, data: String) {
        if (mifareClassic != null) {
            // The data is normalized to 32 hex characters, which is the 16 bytes one block holds.
            val newData = dataRepair(data)
            mifareClassic!!.connect()
            try {
                var bool = false
                val nfcAddress = section / 4
                bool = mifareClassic!!.authenticateSectorWithKeyA(nfcAddress, ByteTool.hexStringToBytes(key))
                // A rejected key skips the write without telling the caller.
                if (bool) {
                    val bIndex = section
                    mifareClassic!!.writeBlock(bIndex, ByteTool.hexStringToBytes(newData))
                }
            } finally {
                mifareClassic!!.close()
            }
        }
    }

    /**
     * 读取卡片id
     */
    fun readNFCId(intent: Intent): String {
        val tag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        // tag!! throws when the intent carries no tag.
        nfcListener.onReadId(ByteArrayToHexString(tag!!.id))
        return ByteArrayToHexString(tag.id)
    }

    /**
     * 1.获取卡片的ID方法如下:
     * 2.获取到的是一个byte[]数组，再转换为16进制的字符串及为卡片的ID
     * byte[]数组转为16进制字符串
     */
    private fun ByteArrayToHexString(inarray: ByteArray): String {
        var i: Int
        var j: Int
        var value: Int
        val hex = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8",
                "9", "A", "B", "C", "D", "E", "F")
        var out: String
        out = ""
        j = 0
        while (j < inarray.size) {
            // Masking with 0xff turns a negative byte into the range 0..255 before its high and
            // low nibbles are split. For example, -1 becomes 255, which gives F and F.
            value = inarray[j].toInt() and 0xff
            i = value shr 4 and 0x0f
            out += hex[i]
            i = value and 0x0f
            out += hex[i]
            ++j
        }
        return out
    }

    /**
     * 数据修复：不足32位补0，超过32位截断
     */
    fun dataRepair(str: String): String {
        // For example, 30 characters get 2 zeros appended on the right, and 40 characters keep
        // only their first 32. Exactly 32 characters come back unchanged.
        val diff = 32 - str.length
        var rData = str
        if (diff > 0) {
            val patch = "00000000000000000000000000000000"
            rData += patch.substring(0, diff)
        } else if (diff < 0) {
            rData = str.substring(0, 32)
        }
        return rData
    }

    /**
     * onReadId is called from readNFCId with the uppercase hex id. onError is called from
     * initAdapter, but only when the listener is already set.
     */
    interface NfcListener {
        fun onReadId(id: String)
        fun onError(error: String)
        fun onReadData(data: String)
    }
}
