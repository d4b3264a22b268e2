/*
 * Decodes lock operation-log payloads into result objects. parseRecordData reads an optional
 * 16-bit count header, then splits the rest into fixed-size records whose layout depends on the
 * protocol version, and hands each record body to HXOperationRecordParse1 or
 * HXOperationRecordParse2. parseRecordEvent unpacks a single 32-bit word into an event object
 * chosen by its type. Bit fields in that word are numbered from the most significant bit, and
 * reverseShift turns the end of such a field into the right shift that brings it down to bit 0.
 * The class keeps no state, so calls need no order.
 */
package om.example.hxjblinklibrary.parser;

import android.util.Log;

import com.example.hxjblinklibrary.blinkble.entity.reslut.LockLogV2;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordDataResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockRecordResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord1.HXRecordBaseModel;
import com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord2.HXRecord2BaseModel;
import com.example.hxjblinklibrary.blinkble.parser.open.EventSyncLogParser;
import com.example.hxjblinklibrary.blinkble.parser.open.HXOperationRecordParse1;
import com.example.hxjblinklibrary.blinkble.parser.open.HXOperationRecordParse2;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.util.ArrayList;

public class LockRecordParser {
    /**
     * Converts an MSB-first field end into a right-shift amount. A field in bits 0-11 sits in the
     * top 12 bits, so 32 - 12 = 20 and v >> 20 & 0xfff extracts it; for bits 12-23 the shift is 32
     * - 24 = 8.
     */
    public static int reverseShift(int shift) {
        return 0x20 - shift;
    }

    /**
     * Always sets the hex content and the more-data flag. The record lists and the log number are
     * set only for version 12 and up, so older versions get no parsed records at all.
     */
    public static LockRecordDataResult parseRecordData(HXData hxData, int version, int needAck) {
        int lockLogCount = 0;
        int offset = 0;
        // A payload shorter than 2 bytes has no count header, so parsing starts at offset 0 and
        // the count stays 0. The count only feeds the log messages below and never the result's
        // log number.
        if(hxData.size() >= 2) {
            lockLogCount = hxData.getIntValue(HXData.FORMAT_UINT16, 0);
            offset = 2;
        }

        LockRecordDataResult result = new LockRecordDataResult();
         // Drops the 2-byte count (four hex characters) when there is one.
         result.setLogContentStr(hxData.toHexString().substring(offset * 2));

        // moreData is true only when needAck is 0; any non-zero value clears it.
        if(needAck == 0)
        {
            result.setMoreData(true);
        }else
        {
            result.setMoreData(false);
        }
        // Version 31 and up uses 32-byte records: a 4-byte timestamp, a record type byte, an event
        // type byte and a 26-byte body. For a 66-byte payload, records start at offsets 2 and 34;
        // at offset 66 fewer than 32 bytes remain and the loop stops.
        if(version >= 31) {
            ArrayList<HXRecord2BaseModel> recordBaseModels = new ArrayList<>();
            for (;;) {
                int operRecordLen = 32;
                // The loop stops at the first incomplete record, so trailing bytes that don't fill
                // a whole record are dropped without notice.
                if(offset + operRecordLen > hxData.size()) {
                    break;
                }
                long timestamp = hxData.getIntValue(HXData.FORMAT_UINT32, offset);
                offset += 4;
                int recordType = hxData.getIntValue(HXData.FORMAT_UINT8, offset);
                offset += 1;
                int opEventType = hxData.getIntValue(HXData.FORMAT_UINT8, offset);
                offset += 1;

                // 26 bytes remain in the record after the 6 header bytes just read.
                operRecordLen = operRecordLen - 6;

                if(offset+operRecordLen  > hxData.size()) {
                    break;
                }

                byte[] buffer = new byte[operRecordLen];
                // The body is copied out so each record parser sees its own buffer starting at
                // index 0.
                System.arraycopy(hxData.getValue(), offset, buffer, 0, operRecordLen);
                offset += operRecordLen;


                HXData hxRecordData = new HXData(buffer);
                HXRecord2BaseModel base = HXOperationRecordParse2.parseData(hxRecordData, timestamp, recordType, opEventType);
                // The logged index adds the header count to the number of records parsed so far in
                // this payload.
                Log.d("HxSyncRecordsParser", "第" + (recordBaseModels.size() + lockLogCount) + "条操作记录");
                recordBaseModels.add(base);
            }

            result.setLog2Array(recordBaseModels);
            // logNum counts the records actually parsed, which can differ from the header count.
            result.setLogNum(recordBaseModels.size());
        }else if(version >= 12) {
            //操作记录协议
            ArrayList<HXRecordBaseModel> recordBaseModels = new ArrayList<>();
            // The two checks split each record into its 5-byte header and its 4-byte body. If only
            // the header fits, its bytes are read but no record is added. For example, a payload
            // of 2 + 9 + 7 bytes yields one record: the second header is read at offset 11, and
            // the body check then fails at offset 16.
            for (;;) {
                if (offset + 5 > hxData.size()) {
                    break;
                }


                long timestamp = hxData.getIntValue(HXData.FORMAT_UINT32, offset);
                offset += 4;
                int recordType = hxData.getIntValue(HXData.FORMAT_UINT8, offset);
                offset += 1;

                int operRecordLen = 4;
                if (offset + operRecordLen > hxData.size()) {
                    break;
                }

                byte[] buffer = new byte[operRecordLen];
                System.arraycopy(hxData.getValue(), offset, buffer, 0, operRecordLen);
                offset += operRecordLen;
                HXData hxRecordData = new HXData(buffer);
                HXRecordBaseModel base = HXOperationRecordParse1.parseData(hxRecordData, timestamp, recordType);
                Log.d("HxSyncRecordsParser", "第" + (recordBaseModels.size() + lockLogCount) + "条操作记录");
                recordBaseModels.add(base);
            }

            result.setLog1Array(recordBaseModels);
            result.setLogNum(recordBaseModels.size());

            //每条9字节：时间戳(4) + 记录类型(1) + 内容(4)
            ArrayList<LockLogV2> logList = new ArrayList<>();
            // Second pass over the same bytes into LockLogV2 entries. It restarts at offset 2
            // whatever offset the first pass used, and steps by the same 9-byte record size; a
            // trailing partial record is left out.
            for (offset = 2; offset + 9 <= hxData.size(); offset += 9) {
                LockLogV2 log = new LockLogV2();
                log.setTimestamp(hxData.getIntValue(HXData.FORMAT_UINT32, offset));
                log.setRecordType(hxData.getIntValue(HXData.FORMAT_UINT8, offset + 4));
                // The 4-byte content is masked to its unsigned 32-bit value before formatting, so
                // a value with the top bit set prints as eight hex digits rather than
                // sign-extended. Long.toHexString drops leading zeros, so 0x0000ABCD prints as
                // abcd.
                log.setParsingContent(Long.toHexString(hxData.getIntValue(HXData.FORMAT_UINT32, offset + 5) & 0xFFFFFFFFL));
                logList.add(log);
            }
            result.setLockLogV2List(logList);
        }

        return result;
    }

    /**
     * Splits the unsigned 32-bit value at offset 0 into fields according to type. Types 0, 7 and
     * 14, and any type not listed, fall through to a result with a null event. Every result
     * carries the given type and timestamp unchanged.
     */
    public static LockRecordResult parseRecordEvent(int type, HXData proData, long timestamp) {
        Long value32Bit = (long)proData.getIntValue(HXData.FORMAT_UINT32, 0);

        switch(type) {
            case 0:
            case 14:
                break;
            // For the value 0x12345678, the unlock id is 0x123 (v >> 20) and the id is 0x456 (v >>
            // 8 & 0xfff).
            case 1: { //Attr_SyncLog_UnLock
                EventSyncLogParser.UnLock event = new EventSyncLogParser.UnLock(
                        // bit 0-11, unlockid
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        // bit 12-23, id
                        (int) (value32Bit >> reverseShift(24)) & 0xfff
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 2: { // Attr_SyncLog_CloseLock
                EventSyncLogParser.CloseLock event = new EventSyncLogParser.CloseLock(
                        // bit 0-11, Lockid
                        (int) (value32Bit >> reverseShift(12)) & 0xfff
                );
             return LockRecordResult.result(event, type, timestamp);
            }
            case 3: { // Attr_SyncLog_AddKey
                // addkeytype is the lowest byte, so 0x12345678 gives 0x78.
                EventSyncLogParser.AddKey event = new EventSyncLogParser.AddKey(
                        // bit 0-11, addkeyid
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        // bit 12-23, id
                        (int) (value32Bit >> reverseShift(24)) & 0xfff,
                        // bit 24-31, addkeytype
                        (int) (value32Bit & 0xff)
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 4: { // Attr_SyncLog_DelKey
                EventSyncLogParser.DelKey event = new EventSyncLogParser.DelKey(
                        // bit 0-11, keyid
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        // bit 12-23, id
                        (int) (value32Bit >> reverseShift(24)) & 0xfff
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 5: { // Attr_SyncLog_DelKey_batch
                int p1 = 0;
                int p2 = 0;
                // The delete type is MSB bits 12-15 (v >> 16 & 0xf). The byte in bits 20-27 goes
                // to param1 when the type is 1 and to param2 when it is 3; for any other type both
                // stay 0, and bits 16-19 are not read.
                int delType = (int) (value32Bit >> reverseShift(16)) & 0xf;

                if (delType == 1) {
                    // bit 20-27, param1
                    p1 = (int) (value32Bit >> reverseShift(28)) & 0xff;
                } else if (delType == 3) {
                    // bit 20-27, param2
                    p2 = (int) (value32Bit >> reverseShift(28)) & 0xff;
                }

                EventSyncLogParser.DelKeyBatch event = new EventSyncLogParser.DelKeyBatch(
                        //bit 0-11, delGroupId
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        //bit 12-15, delType
                        delType,
                        // bit 20-27, param1
                        p1,
                        // bit 20-27, param 2
                        p2
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 6: { // Attr_SyncLog_ModifyKey
                EventSyncLogParser.ModifyKey event = new EventSyncLogParser.ModifyKey(
                        //bit 0-11, keyid
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        //bit 12-23, id
                        (int) (value32Bit >> reverseShift(24)) & 0xfff,
                        //bit 24-31, modifytype
                        (int) (value32Bit & 0xff)
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 7: {
                break;
            }
            case 8: { // Attr_SyncLog_SetSysParam
                // This event carries no fields, so the value word is not used.
                EventSyncLogParser.SetSysParam event = new EventSyncLogParser.SetSysParam();
                return LockRecordResult.result(event, type, timestamp);

            }
            case 9: { // Attr_SyncLog_KeyEnable
                EventSyncLogParser.KeyEnable event = new EventSyncLogParser.KeyEnable();
                // The key group id is always read from bits 0-11 and the mode from bits 12-15. The
                // other fields depend on the mode, and for modes other than 1-3 only the group id
                // and the mode are set.
                event.setOperKeyGroupId((int) (value32Bit >> reverseShift(12)) & 0xfff);
                int oper_mode =  (int)(value32Bit >> reverseShift(16) & 0xf);
                // Modes 1 and 3 read the same positions: a 12-bit id in MSB bits 16-27 (v >> 4)
                // and a 4-bit enable flag in the lowest nibble. They store the id as a key id or
                // as a group id respectively.
                if(oper_mode == 1)
                {
                    event.setModifyLockKeyId((int) (value32Bit >> reverseShift(28) & 0xfff));
                    event.setEnable((int) (value32Bit & 0xf));
                }else if(oper_mode == 2)
                {
                    // Mode 2 takes MSB bits 16-23 as key types, and its enable flag is a full byte
                    // rather than 4 bits.
                    event.setModifyKeyTypes((int) (value32Bit >> reverseShift(24) & 0xff));
                    event.setEnable((int) (value32Bit & 0xff));
                }else if(oper_mode == 3)
                {
                    event.setModifyKeyGroupId((int) (value32Bit >> reverseShift(28) & 0xfff));
                    event.setEnable((int) (value32Bit & 0xf));
                }
                event.setOperMode(oper_mode);
                return LockRecordResult.result(event, type, timestamp);
            }
            case 10: { // Attr_SyncLog_VerifyPassword
                // The password type is a single bit. LSB bit 7 is MSB bit 24, so a low byte of
                // 0x80 gives 1 and a low byte of 0x7f gives 0.
                EventSyncLogParser.VerifyPassword event = new EventSyncLogParser.VerifyPassword(
                        //bit 0-11, keyid
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        //bit 12-23, id
                        (int) (value32Bit >> reverseShift(24)) & 0xfff,

                        //bit 24, password_type
                        (int) (value32Bit >> 7) & 0x1
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 11: { // Attr_SyncLog_Alarm
                int p1 = 0;
                int p2 = 0;
                // The alarm type decides which extra field is filled. Type 4 takes a face id from
                // bits 12-23, type 7 takes a count from bits 8-19 (v >> 12), and every other type
                // leaves both at 0.
                int alarmType = (int) (value32Bit >> reverseShift(12)) & 0xfff;
                if (alarmType == 4) {
                    //bit 12-23, faceId
                    p1 = (int) (value32Bit >> reverseShift(24)) & 0xfff;
                } else if (alarmType == 7){
                    //bit 8-19, offlineOpenSuccCount
                    p2 = (int) (value32Bit >> reverseShift(20)) & 0xfff;
                }
                EventSyncLogParser.Alarm event = new EventSyncLogParser.Alarm(
                        //bit 0-11, AlarmType
                        alarmType,
                        // bit 12-23, faceId
                        p1,
                        //bit 8-19, offlineOpenSuccCount
                        p2
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 12: { // Attr_SyncLog_ArmDisarm
                EventSyncLogParser.ArmDisarm event = new EventSyncLogParser.ArmDisarm(
                        //bit 0-11, operbit
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        //bit 12-23, operUserid
                        (int) (value32Bit >> reverseShift(24)) & 0xfff
                );
                return LockRecordResult.result(event, type, timestamp);
            }
            case 13: { // Attr_SyncLog_AntiLock
                EventSyncLogParser.AntiLock event = new EventSyncLogParser.AntiLock(
                        //bit 0-11, keyid
                        (int) (value32Bit >> reverseShift(12)) & 0xfff,
                        //bit 12-23, id
                        (int) (value32Bit >> reverseShift(24)) & 0xfff
                );
                return LockRecordResult.result(event, type, timestamp);
            }
        }
        return LockRecordResult.result(null, type, timestamp);
    }
}
