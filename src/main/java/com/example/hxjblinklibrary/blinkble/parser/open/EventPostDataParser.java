/*
 * Decodes event packets, given as hex strings, into result objects. Each static method converts
 * the hex to bytes with ByteUtil, wraps them in HXData and reads fields at fixed byte offsets, so
 * the methods share no state and can be called in any order. The common header holds battery at
 * byte 8, flag at 9, type at 10 and a 32-bit timestamp at 11 to 14. Every event-specific layout
 * starts at byte 15, and the type-specific parsers take the full packet rather than just the body.
 */
package com.example.hxjblinklibrary.blinkble.parser.open;

import com.example.hxjblinklibrary.blinkble.entity.EventResponse;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventAddKey;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventDelKey;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventEnableKey;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventModifyKey;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventRegWifi;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventSetSysParam;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventUnLock;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;
import com.example.hxjblinklibrary.blinkble.utils.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class EventPostDataParser {

    public static EventResponse<String> paraseCommon(String hexString) {
        HXData hxData = new HXData(ByteUtil.hexStr2Byte(hexString));

        Integer battery = hxData.getIntValue(HXData.FORMAT_UINT8, 8);
        Integer eventFlag = hxData.getIntValue(HXData.FORMAT_UINT8, 9);
        Integer eventType = hxData.getIntValue(HXData.FORMAT_UINT8, 10);
        // The 32-bit timestamp is held in an Integer and widened to long when passed to the
        // factory.
        Integer eventTimeStamp = hxData.getIntValue(HXData.FORMAT_UINT32, 11);

        // Thirty hex characters are the first fifteen bytes, header included, so the body is the
        // payload from byte 15 onward as hex; a string shorter than 30 characters makes substring
        // throw StringIndexOutOfBoundsException.
        return EventResponse.result(eventFlag, eventType, battery, eventTimeStamp, hexString.substring(30));
    }

    /**
     * Reads key type at byte 15, a 16-bit key ID at 16 and 17, and the enable byte at 18.
     */
    public static KeyEventEnableKey parseEnable(String data) {
        HXData hxData = new HXData(ByteUtil.hexStr2Byte(data));
        KeyEventEnableKey enableKey = new KeyEventEnableKey();

        enableKey.setKeyType(hxData.getIntValue(HXData.FORMAT_UINT8, 15));
        enableKey.setKeyId(hxData.getIntValue(HXData.FORMAT_UINT16, 16));
        enableKey.setKeyTypeEN(hxData.getIntValue(HXData.FORMAT_UINT8, 18));

        return enableKey;
    }

    /**
     * Layout from byte 15: operator user ID (2 bytes), delete mode, deleted key type, deleted key
     * ID (2 bytes), then the deleted key's user ID (2 bytes).
     */
    public static KeyEventDelKey parseDel(String data) {
        HXData hxData = new HXData(ByteUtil.hexStr2Byte(data));

        KeyEventDelKey delKey = new KeyEventDelKey();

        delKey.setOperAPPUserID(hxData.getIntValue(HXData.FORMAT_UINT16, 15));
        delKey.setDeleteMode(hxData.getIntValue(HXData.FORMAT_UINT8, 17));
        delKey.setDeleteKeyType(hxData.getIntValue(HXData.FORMAT_UINT8, 18));
        delKey.setDeleteKeyID(hxData.getIntValue(HXData.FORMAT_UINT16, 19));
        delKey.setDeleteKeyAPPUserID(hxData.getIntValue(HXData.FORMAT_UINT16, 21));

        return delKey;
    }

    @Deprecated
    public static void parseNull() {

    }

    public static KeyEventRegWifi parseWifiReg(String data) {
        HXData hxData = new HXData(ByteUtil.hexStr2Byte(data));
        KeyEventRegWifi wifi = new KeyEventRegWifi();
        String wifiMac = "";
        String tempWifiMac = "";
        int worngType = hxData.getIntValue(HXData.FORMAT_UINT8, 15);
        // Requires bytes 16 to 23; with a shorter packet both MAC strings stay empty and only the
        // status is set.
        if (hxData.getValue().length >= 24) {
            tempWifiMac = ByteUtil.bytesToHexStringInLowerCase(Arrays.copyOfRange(hxData.getValue(), 16, 24));
            if (tempWifiMac != null && tempWifiMac.length() > 0) {
                int index = -1;
                int len = tempWifiMac.length() - 1;
                // Walks back from the last hex digit while the digits are 0, leaving index at the
                // first digit of the trailing zero run.
                for (int i = len; i >= 0; i--) {
                    String temp = tempWifiMac.substring(i, i + 1);
                    if (temp.equals("0")) {     //获取wifiMac前缀
                        index = i;
                    } else {
                        break;
                    }
                }
                // Rounds an odd index up so that only whole bytes are kept. Example:
                // a1b2c00000000000 has zeros from index 5, raised to 6, giving a1b2c0, while
                // a1b2c30000000000 gives a1b2c3 at index 6. If the last digit is not 0, index
                // stays -1 (Java's -1 % 2 is -1) and wifiMac stays empty. An all-zero field gives
                // index 0 and also an empty wifiMac.
                if ((index % 2 == 1)) {
                    index += 1;
                }
                if (index != -1) {
                    wifiMac = tempWifiMac.substring(0, index);
                }
            }
        }

        wifi.setWifiStatues(worngType);
        wifi.setWifiMac(wifiMac);
        wifi.setOriginalWifiMac(tempWifiMac);
        return wifi;
    }

    public static KeyEventUnLock parseUnLock(String data) {
        HXData hxData = new HXData(ByteUtil.hexStr2Byte(data));
        KeyEventUnLock unLock = new KeyEventUnLock();

        // Two blocks of the same shape start at byte 15: user ID (2 bytes), key type, key ID (2
        // bytes) and key user type, with the second block starting at 21.
        unLock.setAppUserId1(hxData.getIntValue(HXData.FORMAT_UINT16, 15));
        unLock.setKeyType1(hxData.getIntValue(HXData.FORMAT_UINT8, 17));
        unLock.setKeyId1(hxData.getIntValue(HXData.FORMAT_UINT16, 18));
        unLock.setKeyUserType1(hxData.getIntValue(HXData.FORMAT_UINT8, 20));

        unLock.setAppUserId2(hxData.getIntValue(HXData.FORMAT_UINT16, 21));
        unLock.setKeyType2(hxData.getIntValue(HXData.FORMAT_UINT8, 23));
        unLock.setKeyId2(hxData.getIntValue(HXData.FORMAT_UINT16, 24));
        unLock.setKeyUserType2(hxData.getIntValue(HXData.FORMAT_UINT8, 26));

        unLock.setKeyLen(hxData.getIntValue(HXData.FORMAT_UINT8, 27));

        // Copies a fixed 15 bytes at 28 to 42 whatever keyLen says, so the key hex is always 30
        // characters; copyOfRange pads with zeros past the packet end but throws if the packet is
        // shorter than 28 bytes.
        HXData temp = new HXData(Arrays.copyOfRange(hxData.getValue(), 28, 28 + 15));
        unLock.setKey(temp.toHexString());

        unLock.setKeylist_p1(hxData.getIntValue(HXData.FORMAT_UINT8, 28 + 15));

        return unLock;
    }

    public static KeyEventSetSysParam parseSetSys(String data) {

        HXData hxData = new HXData(ByteUtil.hexStr2Byte(data));
        KeyEventSetSysParam setSysParam = new KeyEventSetSysParam();

        // Key type and 16-bit key ID take bytes 15 to 17, then nine one-byte settings follow at 18
        // to 26.
        setSysParam.setKeyType(hxData.getIntValue(HXData.FORMAT_UINT8, 15));
        setSysParam.setKeyId(hxData.getIntValue(HXData.FORMAT_UINT16, 16));

        setSysParam.setOpenMode(hxData.getIntValue(HXData.FORMAT_UINT8, 18));
        setSysParam.setNormallyOpenMode(hxData.getIntValue(HXData.FORMAT_UINT8, 19));
        setSysParam.setVolumeEnable(hxData.getIntValue(HXData.FORMAT_UINT8, 20));
        setSysParam.setSystemVolume(hxData.getIntValue(HXData.FORMAT_UINT8, 21));
        setSysParam.setShackleAlarmEnable(hxData.getIntValue(HXData.FORMAT_UINT8, 22));

        setSysParam.setLockCylinderAlarmEnable(hxData.getIntValue(HXData.FORMAT_UINT8, 23));
        setSysParam.setAntilockEnable(hxData.getIntValue(HXData.FORMAT_UINT8, 24));
        setSysParam.setLockCoverAlarmEnable(hxData.getIntValue(HXData.FORMAT_UINT8, 25));
        setSysParam.setSystemLanguage(hxData.getIntValue(HXData.FORMAT_UINT8, 26));

        return setSysParam;
    }

    public static KeyEventAddKey parseAddKey(String data) {
        KeyEventAddKey addKey = new KeyEventAddKey();
        HXData hxData = new HXData(ByteUtil.hexStr2Byte(data));

        int index = 36;
        // Below 36 bytes nothing is read and every field keeps its default.
        if (hxData.size() >= 36) {
            addKey.setPower(hxData.getIntValue(HXData.FORMAT_UINT8, 8));
            /* Event Flag */
            int eventFlag = hxData.getIntValue(HXData.FORMAT_UINT8, 9);
            /* Event Type */
            int eventTyppe = hxData.getIntValue(HXData.FORMAT_UINT8, 10);
            /* Event TimeStamp */
            Integer eventTimeStamp = hxData.getIntValue(HXData.FORMAT_UINT32, 11);
            addKey.setEventTimestamp(eventTimeStamp);

            addKey.setOperKeyGroupId(hxData.getIntValue(HXData.FORMAT_UINT16, 15));
            addKey.setAuthorMode(hxData.getIntValue(HXData.FORMAT_UINT8, 17));

            // The validity window is two 32-bit values at 18 and 22, then the weekday byte at 26
            // and two 16-bit daily times at 27 and 29.
            addKey.setValidStartTime(hxData.getLongValue(HXData.FORMAT_UINT32, 18));
            addKey.setValidEndTime(hxData.getLongValue(HXData.FORMAT_UINT32, 22));
            addKey.setWeeks(hxData.getIntValue(HXData.FORMAT_UINT8, 26));
            addKey.setDayStartTimes(hxData.getIntValue(HXData.FORMAT_UINT16, 27));
            addKey.setDayEndTimes(hxData.getIntValue(HXData.FORMAT_UINT16, 29));
            addKey.setAddKeyGroupId(hxData.getIntValue(HXData.FORMAT_UINT16, 31));
            addKey.setAddLockKeyId(hxData.getIntValue(HXData.FORMAT_UINT16, 33));
            int keyType = hxData.getIntValue(HXData.FORMAT_UINT8, 35);
            addKey.setKeyType(keyType);


            if (hxData.size() >= 48) {
                // 12-byte key field following the fixed header
                HXData temp = new HXData(Arrays.copyOfRange(hxData.getValue(), 36, 48));
                String key = null;
                // Type 0x04: the first byte is a length, clamped to 11 so it fits the 12-byte
                // field, and the bytes after it are reversed before hex encoding. Example: 03 AA
                // BB CC gives CCBBAA.
                if (keyType == 0x04) {
                    int len = temp.getIntValue(HXData.FORMAT_UINT8, 0);
                    if (len > temp.size() - 1) {
                        len = temp.size() - 1;
                    }
                    HXData rfid = new HXData(Arrays.copyOfRange(temp.getValue(), 1, 1 + len));
                    byte[] desBytes = rfid.getValue();
                    byte[] realBytes = new byte[desBytes.length];
                    for (int i = desBytes.length - 1; i >= 0; i--) {
                        realBytes[desBytes.length - 1 - i] = desBytes[i];
                    }
                    HXData tempHexData = new HXData(realBytes);
                    key = tempHexData.toHexString().toUpperCase();
                } else {
                    int len = 0;
                    try {
                        // Other types: ASCII text ending at the first zero byte, or all 12 bytes
                        // when none is zero; for example, 31 32 33 34 00 gives 1234.
                        for (int i = 0; i < 12; i++) {
                            if (temp.getValue()[i] == 0x00) {
                                len = i;
                                break;
                            }
                            len = 12;
                        }
                        key = new String(Arrays.copyOfRange(temp.getValue(), 0, len), "US-ASCII");
                    } catch (UnsupportedEncodingException e) {

                    }
                }
                addKey.setKey(key);
                // Moves the vaildNumber offset past the key field; any packet of 49 bytes or more
                // has also passed the 48-byte check, so that count is always read at byte 48.
                index = 48;
            }

            if (hxData.size() >= 49) {
                addKey.setVaildNumber(hxData.getIntValue(HXData.FORMAT_UINT8, index));
            }
        }

        return addKey;
    }

    /**
     * Unlike parseAddKey, this checks no length, and its layout differs: key ID at 18, user ID at
     * 20, auth mode at 22, times at 23 and 27, the weekday byte at 31, daily times at 32 and 34,
     * and vaildNumber at 36.
     */
    public static KeyEventModifyKey parsModifyKeyTime(String data) {
        HXData hxData = new HXData(ByteUtil.hexStr2Byte(data));
        KeyEventModifyKey modifyKey = new KeyEventModifyKey();

        modifyKey.setOperAPPUserID(hxData.getIntValue(HXData.FORMAT_UINT16, 15));
        modifyKey.setModifyMode(hxData.getIntValue(HXData.FORMAT_UINT8, 17));

        modifyKey.setKeyID(hxData.getIntValue(HXData.FORMAT_UINT16, 18));
        modifyKey.setAppuserid(hxData.getIntValue(HXData.FORMAT_UINT16, 20));

        modifyKey.setAuthMode(hxData.getIntValue(HXData.FORMAT_UINT8, 22));
        modifyKey.setValidStartTime(hxData.getLongValue(HXData.FORMAT_UINT32, 23));

        modifyKey.setValidEndTime(hxData.getLongValue(HXData.FORMAT_UINT32, 27));
        modifyKey.setWeeks(hxData.getIntValue(HXData.FORMAT_UINT8, 31));

        modifyKey.setDayStartTimes(hxData.getIntValue(HXData.FORMAT_UINT16, 32));
        modifyKey.setDayEndTimes(hxData.getIntValue(HXData.FORMAT_UINT16, 34));

        modifyKey.setVaildNumber(hxData.getIntValue(HXData.FORMAT_UINT8, 36));

        return modifyKey;

    }
}
