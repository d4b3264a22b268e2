/*
 * Checks the HX lock parsers on payloads built by hand: HXData's little-endian reads,
 * ResultDispatcher.dispatch for several result types under two values of its second argument, and
 * the record, key and event parsers. frame makes a zero-filled buffer with hex spliced in at byte
 * offsets, so each test sets only the bytes its assertions read. The expected values are worked by
 * hand from those bytes, with byte order reversed for multi-byte fields.
 */
package om.example.hxjblinklibrary.parser

import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo
import com.example.hxjblinklibrary.blinkble.entity.reslut.HxBLEUnlockResult
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordDataResult
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult
import com.example.hxjblinklibrary.blinkble.parser.open.EventPostDataParser
import com.example.hxjblinklibrary.blinkble.parser.open.EventSyncLogParser
import com.example.hxjblinklibrary.blinkble.profile.data.HXData
import com.example.hxjblinklibrary.blinkble.utils.ByteUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HxParsersTest {
    /** An n-byte zero payload with the given hex written at each offset. */
    private fun frame(n: Int, vararg at: Pair<Int, String>): HXData {
        val b = ByteArray(n)
        // Offsets count bytes, so 3 to "0C" sets byte 3 and "0500" at 15 fills bytes 15 and 16.
        for ((i, hex) in at) ByteUtil.hexStr2Byte(hex).copyInto(b, i)
        return HXData(b)
    }

    private fun hexOf(d: HXData) = d.toHexString()

    @Test
    fun hxDataReadsMultiByteValuesLittleEndianAndNullPastEnd() {
        val d = HXData(ByteUtil.hexStr2Byte("01020304050607FF"))
        // Reading low byte first, 01 02 03 gives 0x030201; at offset 2, the six bytes 03 to FF
        // give 0xFF0706050403.
        assertEquals(0x030201, d.getIntValue(HXData.FORMAT_UINT24, 0))
        assertEquals(0x04030201, d.getIntValue(HXData.FORMAT_UINT32, 0))
        assertEquals(0x0504030201L, d.getLongValue(HXData.FORMAT_UINT40, 0))
        assertEquals(0xFF0706050403L, d.getLongValue(HXData.FORMAT_UINT48, 2))
        // A read that would run past the eight bytes gives null instead of throwing, since 3 + 6 >
        // 8 and 5 + 4 > 8.
        assertNull(d.getLongValue(HXData.FORMAT_UINT48, 3))
        assertNull(d.getIntValue(HXData.FORMAT_UINT32, 5))
        // Read as SINT32, four FF bytes are -1.
        assertEquals(-1, HXData(ByteUtil.hexStr2Byte("FFFFFFFF")).getIntValue(HXData.FORMAT_SINT32, 0))
    }

    @Test
    fun dispatchUnlockClampsDuration() {
        val r: HxBLEUnlockResult = ResultDispatcher.dispatch(1, 12, frame(4, 0 to "50", 3 to "00"), 0)
        // Byte 0 is the power, 0x50 = 80. Byte 3 is the duration: 0 reads as 2 and 0x0C as 8.
        assertEquals(80, r.power)
        assertEquals(2, r.unlockingDuration)
        val r2: HxBLEUnlockResult = ResultDispatcher.dispatch(1, 12, frame(4, 3 to "0C"), 0)
        assertEquals(8, r2.unlockingDuration)
    }

    @Test
    fun dispatchDnaFullAndBrief() {
        // length, type, data...; a zero length stops the walk
        val full = HXData(ByteUtil.hexStr2Byte("0701AABBCCDDEEFF" + "020305" + "030F2C01" + "021101" + "00" + "020304"))
        // The walk reads 07 01 then six MAC bytes; 02 03 05 gives type 5; 03 0F 2C01 gives 300;
        // and 02 11 01 gives 1. The 00 ends the walk, so 020304 is never read.
        val dna: DnaInfo = ResultDispatcher.dispatch(12, 12, full, 0)
        assertEquals("aabbccddeeff", dna.mac)
        assertEquals(5, dna.deviceType)
        assertEquals(300, dna.maximumUserNum)
        assertEquals(1, dna.fingerPrintfNum)
        assertEquals(hexOf(full).lowercase(), dna.deviceDnaInfoStr)

        // In this layout fields sit at fixed offsets: 78563412 at byte 1 is 0x12345678, 0201 at
        // byte 5 is 0x0102, and the bytes from 24 give 300, 2 and 1.
        val brief: DnaInfo = ResultDispatcher.dispatch(12, 11,
            frame(31, 1 to "78563412", 5 to "0201", 24 to "03052C010201"), 0)
        assertEquals(0x12345678, brief.projectID)
        assertEquals(0x0102, brief.lockFunctionType)
        assertEquals(300, brief.maximumUserNum)
        assertEquals(2, brief.sysLanguage)
        assertEquals(1, brief.keyAddMenuType)
    }

    @Test
    fun dispatchSysParamBothLayouts() {
        val p = frame(30, 0 to "010001", 7 to "0901", 9 to "00000065", 13 to "E00100", 16 to "58", 24 to "02", 28 to "0506")
        val r: SysParamResult = ResultDispatcher.dispatch(13, 12, p, 0)
        assertEquals(1, r.isSound)
        // Bytes 9 to 12 are 00 00 00 65, which read little-endian give 0x65000000. E001 at 13 is
        // 0x01E0 = 480, and 0x58 at 16 is 88.
        assertEquals(0x65000000, r.sysTimestamp)
        assertEquals(480, r.timezoneOffset)
        assertEquals(88, r.electricNum)
        assertEquals(9, r.isLockCap)
        assertEquals(2, r.isCover)
        assertEquals(6, r.lockNetSystemFunction2)
        assertEquals("000c" + hexOf(p).lowercase(), r.deviceStatusStr)

        val old: SysParamResult = ResultDispatcher.dispatch(13, 11, frame(34, 1 to "01", 16 to "01180305090702", 31 to "01", 33 to "04"), 0)
        assertEquals(1, old.lockOpen)
        // From byte 17, 0x18 gives year 2024, followed by month, day, hour, minute and second,
        // none of them zero-padded.
        assertEquals("2024-3-5 9:7:2", old.sysTime)
        assertEquals(1, old.isCover)
        assertEquals(4, old.coreFlag)
    }

    @Test
    fun dispatchRecordsBothLayouts() {
        val v12 = HXData(ByteUtil.hexStr2Byte("0200" + "00000064" + "01" + "11223344" + "01000064" + "03" + "AABBCCDD"))
        val r: LockRecordDataResult = ResultDispatcher.dispatch(9, 12, v12, 0)
        assertTrue(r.isMoreData)
        // The count 0200 is 2. Each record is a four-byte timestamp, a type byte and four content
        // bytes, so the second timestamp 01000064 is 0x64000001.
        assertEquals(2, r.logNum)
        assertEquals(0x64000001L, r.log1Array[1].timestamp)
        assertEquals(3, r.log1Array[1].recordType)
        assertEquals("AABBCCDD", r.log1Array[1].content)
        assertEquals(2, r.lockLogV2List.size)
        // parsingContent reverses the four content bytes, turning 11223344 into 44332211.
        assertEquals("44332211", r.lockLogV2List[0].parsingContent)

        // one whole 32-byte record, then a partial one that is dropped
        val v31 = HXData(ByteUtil.hexStr2Byte("0100" + "00000064" + "02" + "07" + "AB".repeat(26) + "0000006402"))
        // In this layout a record is 32 bytes: a timestamp, one byte, the event type 07 and 26
        // content bytes. The five trailing bytes cannot fill a record and are dropped.
        val r2: LockRecordDataResult = ResultDispatcher.dispatch(9, 31, v31, 1)
        assertEquals(false, r2.isMoreData)
        assertEquals(1, r2.logNum)
        assertEquals(7, r2.log2Array[0].eventType)
        assertEquals("AB".repeat(26), r2.log2Array[0].content)
    }

    @Test
    fun recordsV12DropWholeCountSkipPartialTailAndKeepContentUnsigned() {
        val r: LockRecordDataResult = ResultDispatcher.dispatch(9, 12,
            HXData(ByteUtil.hexStr2Byte("0100" + "00000064" + "01" + "112233F4" + "0000006402")), 0)
        // logContentStr keeps everything after the count, partial tail included, while the list
        // takes only the whole record. F4 stays f4 after reversal and does not turn negative.
        assertEquals("00000064" + "01" + "112233F4" + "0000006402", r.logContentStr)
        assertEquals(1, r.lockLogV2List.size)
        assertEquals("f4332211", r.lockLogV2List[0].parsingContent)
        // An empty payload gives empty text instead of an exception.
        assertEquals("", ResultDispatcher.dispatch<LockRecordDataResult>(9, 12, HXData(ByteArray(0)), 0).logContentStr)
    }

    @Test
    fun syncLogKeyEnableMode2KeyTypesLeaveOutMode() {
        // group 1, mode 2, key types 0x05, enable 1
        val e = LockRecordParser.parseRecordEvent(9, HXData(ByteUtil.hexStr2Byte("01051200")), 0).event as EventSyncLogParser.KeyEnable
        // The byte 0x12 carries both mode 2 and enable 1.
        assertEquals(2, e.operMode)
        assertEquals(5, e.modifyKeyTypes)
        assertEquals(1, e.enable)
    }

    @Test
    fun rfSignRegKeepsModuleMacWithoutTrailingZero() {
        // The leading 01 and the trailing 00 are left out of the MAC, which keeps the 01 that
        // comes before the 00.
        assertEquals("a1b2c3d4e5f601", RfSignRegParser.parseRfSignReg(HXData(ByteUtil.hexStr2Byte("01A1B2C3D4E5F60100"))).moduleMac)
    }

    /**
     * In this 39-byte key reply, 0300 at 0 is count 3, the key type sits at 12, 0500 at 15 is key
     * id 5, and the content starts at 27.
     */
    private fun keyReply(type: String, content: String) = frame(39, 0 to "0300", 12 to type, 15 to "0500", 27 to content)

    @Test
    fun lockKeyCardReversedAsciiAndShort() {
        // Card content 03 0A0B0C is a length of 3 followed by bytes that come out reversed as
        // 0C0B0A. A password's bytes are ASCII instead, so 313233343536 reads 123456.
        val card = LockKeyParser.parseLockKey(keyReply("04", "030A0B0C"), 0)
        assertEquals("0C0B0A", card.key)
        assertEquals(3, card.keyNum)
        assertEquals(5, card.keyID)
        assertTrue(card.isMore)
        val pw = LockKeyParser.parseLockKey(keyReply("01", "313233343536"), 2)
        assertEquals("123456", pw.key)
        assertEquals(false, pw.isMore)
        // Twenty-six bytes cannot reach the content at 27, so the result is null.
        assertNull(LockKeyParser.parseLockKey(frame(26), 0))
    }

    @Test
    fun eventCommonHeaderAndBody() {
        // Eight zero bytes come first, then battery 0x50 = 80, flag 1, type 4, the little-endian
        // time 0x65000000, and the rest as the body.
        val e = EventPostDataParser.paraseCommon("00".repeat(8) + "500104" + "00000065" + "AABB")
        assertEquals(80, e.Battery())
        assertEquals(1, e.eventFlag)
        assertEquals(4, e.EventType())
        assertEquals(0x65000000L, e.EventTimeStamp())
        assertEquals("AABB", e.Body())
    }

    @Test
    fun eventAddKeyCardKey() {
        // The same header starts at 8. Key id 0700 = 7 sits at 33, the type at 35, and the
        // length-prefixed card 030A0B0C becomes 0C0B0A; 0xFF at 48 is 255.
        val hex = hexOf(frame(49, 8 to "500108", 33 to "0700", 35 to "04", 36 to "030A0B0C", 48 to "FF"))
        val k = EventPostDataParser.parseAddKey(hex)
        assertEquals(80, k.power)
        assertEquals(7, k.addLockKeyId)
        assertEquals("0C0B0A", k.key)
        assertEquals(255, k.vaildNumber)
    }

    @Test
    fun eventKeyTimesAreUnsigned() {
        // Four FF bytes read as 4294967295, not -1.
        assertEquals(0xFFFFFFFFL, EventPostDataParser.parseAddKey(hexOf(frame(36, 22 to "FFFFFFFF"))).validEndTime)
        assertEquals(0xFFFFFFFFL, EventPostDataParser.parsModifyKeyTime(hexOf(frame(37, 27 to "FFFFFFFF"))).validEndTime)
    }

    @Test
    fun eventSetSysOpenModeIsOneByte() {
        // Each of the three values is a single byte, at 18, 19 and 20.
        val s = EventPostDataParser.parseSetSys(hexOf(frame(27, 18 to "010102")))
        assertEquals(1, s.openMode)
        assertEquals(1, s.normallyOpenMode)
        assertEquals(2, s.volumeEnable)
    }

    @Test
    fun eventWifiRegTrimsMacToWholeBytes() {
        val w = EventPostDataParser.parseWifiReg(hexOf(frame(24, 15 to "05", 16 to "A1B2C3D4E5F60000")))
        assertEquals(5, w.wifiStatues)
        // Trailing zeros are trimmed by whole bytes only, so the zero nibble in F0 below stays.
        assertEquals("a1b2c3d4e5f6", w.wifiMac)
        assertEquals("a1b2c3d4e5f60000", w.originalWifiMac)
        assertEquals("a1b2c3d4e5f0", EventPostDataParser.parseWifiReg(hexOf(frame(24, 16 to "A1B2C3D4E5F00000"))).wifiMac)
    }
}
