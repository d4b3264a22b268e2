/*
 * Decodes lock system-parameter payloads into result objects by reading fixed byte offsets.
 * parseSysParam has two layouts chosen by protocol version, while parseLockSystemParam and
 * parseMotorSysParam each read one layout of single-byte settings. Each method builds a fresh
 * result and keeps no state, so the methods are independent.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.requestaction.BleHotelLockSystemParam;
import com.example.hxjblinklibrary.blinkble.entity.reslut.MotorSysParamResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;
import com.example.hxjblinklibrary.blinkble.utils.TimeUtils;

public class SysParamParser {
    // 0x22 34
    public static BleHotelLockSystemParam parseLockSystemParam(HXData hxData) {
        // Bytes 0-14 each map to one setting. Byte 15 is optional and is read only when the
        // payload has at least 16 bytes; otherwise the expiration alarm time keeps its default.
        BleHotelLockSystemParam lockSystemParam = new BleHotelLockSystemParam();
        lockSystemParam.setNormallyOpenMode(hxData.getIntValue(HXData.FORMAT_UINT8, 0));
        lockSystemParam.setVolumeEnable(hxData.getIntValue(HXData.FORMAT_UINT8, 1));
        lockSystemParam.setTongueChoose(hxData.getIntValue(HXData.FORMAT_UINT8, 2));
        lockSystemParam.setBackLockChoose(hxData.getIntValue(HXData.FORMAT_UINT8, 3));
        lockSystemParam.setMotorDirection(hxData.getIntValue(HXData.FORMAT_UINT8, 4));
        lockSystemParam.setPasswordEnable(hxData.getIntValue(HXData.FORMAT_UINT8, 5));
        lockSystemParam.setTongueDetection(hxData.getIntValue(HXData.FORMAT_UINT8, 6));
        lockSystemParam.setReplaceSet(hxData.getIntValue(HXData.FORMAT_UINT8, 7));
        lockSystemParam.setMotorDriveTime(hxData.getIntValue(HXData.FORMAT_UINT8, 8));
        lockSystemParam.setLockOpenTime(hxData.getIntValue(HXData.FORMAT_UINT8, 9));
        lockSystemParam.setCardDetectiongSensitivity(hxData.getIntValue(HXData.FORMAT_UINT8, 10));
        lockSystemParam.setPasswordSensitivity(hxData.getIntValue(HXData.FORMAT_UINT8, 11));
        lockSystemParam.setBleConnectInterval(hxData.getIntValue(HXData.FORMAT_UINT8, 12));
        lockSystemParam.setSetKeyFunction(hxData.getIntValue(HXData.FORMAT_UINT8, 13));
        lockSystemParam.setLowpowerMotorDriverTimeAdd(hxData.getIntValue(HXData.FORMAT_UINT8, 14));
        if (hxData.getValue().length >= 0x10) {
            lockSystemParam.setExpirationAlarmTime(hxData.getIntValue(HXData.FORMAT_UINT8, 0x0f));
        }
        return lockSystemParam;
    }

    /**
     * Versions 12 and up use a compact layout with a seconds-based clock and optional trailing
     * bytes. Older versions use a layout shifted by one byte, with the clock stored as separate
     * date and time bytes.
     */
    public static SysParamResult parseSysParam(HXData hxData, int version) {
        if(version >= 12) {
            SysParamResult result = new SysParamResult();
            // The status string prefixes the payload hex with the version as four hex digits. For
            // example, version 12 gives 000c followed by the lowercase payload; an empty payload
            // leaves the string unset.
            if (hxData.toHexString().length() > 0) {
                result.setDeviceStatusStr(String.format("%04x%s", version, hxData.toHexString().toLowerCase()));
            }
            result.setLockOpen(hxData.getIntValue(HXData.FORMAT_UINT8, 0));
            result.setNormallyOpen(hxData.getIntValue(HXData.FORMAT_UINT8, 1));
            result.setIsSound(hxData.getIntValue(HXData.FORMAT_UINT8, 2));
            result.setSysVolume(hxData.getIntValue(HXData.FORMAT_UINT8, 3));
            result.setIsTamperWarn(hxData.getIntValue(HXData.FORMAT_UINT8, 4));
            result.setIsLockCoreWarn(hxData.getIntValue(HXData.FORMAT_UINT8, 5));
            result.setIsLock(hxData.getIntValue(HXData.FORMAT_UINT8, 6));
            result.setIsLockCap(hxData.getIntValue(HXData.FORMAT_UINT8, 7));
            result.setInitStatus(hxData.getIntValue(HXData.FORMAT_UINT8, 8));
            int t = hxData.getIntValue(HXData.FORMAT_UINT32, 9);
            // Multiplying by 1000L makes the product a long; int arithmetic would overflow for any
            // seconds count above about 2.1 million.
            String sysTimeString = TimeUtils.millis2String(t*1000L);
            result.setSysTime(sysTimeString);
            result.setSysTimestamp(t);
            // The timezone offset is an unsigned 24-bit value in bytes 13-15, so the single-byte
            // fields continue at byte 16.
            result.setTimezoneOffset(hxData.getIntValue(HXData.FORMAT_UINT24, 13));
            result.setElectricNum(hxData.getIntValue(HXData.FORMAT_UINT8, 16));
            result.setNoPowerOpenNo(hxData.getIntValue(HXData.FORMAT_UINT8, 17));
            result.setNoOpenKey(hxData.getIntValue(HXData.FORMAT_UINT8, 18));
            result.setNormallyOpenFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 19));
            result.setIsLockFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 20));
            result.setBigBoltFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 21));
            result.setBoltFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 22));
            result.setIsNoOpenFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 23));
            result.setIsCover(hxData.getIntValue(HXData.FORMAT_UINT8, 24));
            result.setIsClose(hxData.getIntValue(HXData.FORMAT_UINT8, 25));
            result.setCoreFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 26));
            result.setSystemLanguage(hxData.getIntValue(HXData.FORMAT_UINT8, 27));// 获取当前系统语言

            // Bytes 28 and 29 are optional, and each is read only if the payload extends to it. A
            // 28-byte payload therefore leaves both function fields at their defaults.
            if(hxData.getValue().length > 28)
              result.setLockSystemFunction(hxData.getIntValue(HXData.FORMAT_UINT8, 28));// 获取锁部分系统功能配置项

            if(hxData.getValue().length > 29)
                result.setLockNetSystemFunction2(hxData.getIntValue(HXData.FORMAT_UINT8, 29));// 获取通信部分系统功能配置项

            return result;
        }
        else
        {
            SysParamResult result = new SysParamResult();
            // The older layout starts at byte 1, so byte 0 is not read. It skips bytes 9-15
            // between the cap flag and the init status, and it fills no timestamp, timezone or
            // status string.
            result.setLockOpen(hxData.getIntValue(HXData.FORMAT_UINT8, 1) );
            result.setNormallyOpen(hxData.getIntValue(HXData.FORMAT_UINT8, 2) );
            result.setIsSound(hxData.getIntValue(HXData.FORMAT_UINT8, 3));
            result.setSysVolume(hxData.getIntValue(HXData.FORMAT_UINT8, 4));
            result.setIsTamperWarn(hxData.getIntValue(HXData.FORMAT_UINT8, 5));
            result.setIsLockCoreWarn(hxData.getIntValue(HXData.FORMAT_UINT8, 6));
            result.setIsLock(hxData.getIntValue(HXData.FORMAT_UINT8,7));
            result.setIsLockCap(hxData.getIntValue(HXData.FORMAT_UINT8,8));
            result.setInitStatus(hxData.getIntValue(HXData.FORMAT_UINT8, 16));
            // The clock is built from six bytes, with the year stored as an offset from 2000. The
            // fields are not zero-padded, so month 3 and minute 7 appear as 3 and 7.
            String sysTime = "" + (hxData.getIntValue(HXData.FORMAT_UINT8, 17) + 2000)
                    + "-" + hxData.getIntValue(HXData.FORMAT_UINT8, 18)
                    + "-" + hxData.getIntValue(HXData.FORMAT_UINT8, 19)
                    + " " + hxData.getIntValue(HXData.FORMAT_UINT8, 20)
                    + ":" + hxData.getIntValue(HXData.FORMAT_UINT8, 21)
                    + ":" + hxData.getIntValue(HXData.FORMAT_UINT8, 22);
            result.setSysTime(sysTime);
            // Bytes 23-33 hold the same fields in the same order as bytes 16-26 of the newer
            // layout, so this layout needs 34 bytes and has no language byte.
            result.setElectricNum(hxData.getIntValue(HXData.FORMAT_UINT8,23));
            result.setNoPowerOpenNo(hxData.getIntValue(HXData.FORMAT_UINT8,24));
            result.setNoOpenKey(hxData.getIntValue(HXData.FORMAT_UINT8, 25));
            result.setNormallyOpenFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 26));
            result.setIsLockFlag(hxData.getIntValue(HXData.FORMAT_UINT8,27));
            result.setBigBoltFlag(hxData.getIntValue(HXData.FORMAT_UINT8,28));
            result.setBoltFlag(hxData.getIntValue(HXData.FORMAT_UINT8,29));
            result.setIsNoOpenFlag(hxData.getIntValue(HXData.FORMAT_UINT8,30));
            result.setIsCover(hxData.getIntValue(HXData.FORMAT_UINT8,31));
            result.setIsClose(hxData.getIntValue(HXData.FORMAT_UINT8,32));
            result.setCoreFlag(hxData.getIntValue(HXData.FORMAT_UINT8, 33));
            return result;
        }
    }

    /**
     * Each of bytes 0-7 is one motor setting, copied unchanged into the result; no optional bytes
     * are read.
     */
    public static MotorSysParamResult parseMotorSysParam(HXData hxData) {
        int unlockDir                       = hxData.getIntValue(HXData.FORMAT_UINT8,0);
        int tongueLockTime                  = hxData.getIntValue(HXData.FORMAT_UINT8,1);
        int squareTongueBlockingCurrentLevel= hxData.getIntValue(HXData.FORMAT_UINT8,2);
        int squareTongueExcerciseTime       = hxData.getIntValue(HXData.FORMAT_UINT8,3);
        int squareTongueHold                = hxData.getIntValue(HXData.FORMAT_UINT8,4);
        int setKeyTriggerTime               = hxData.getIntValue(HXData.FORMAT_UINT8,5);
        int tongueUlockTime                 = hxData.getIntValue(HXData.FORMAT_UINT8,6);
        int lockWaitTime                    = hxData.getIntValue(HXData.FORMAT_UINT8,7);

        MotorSysParamResult result = new MotorSysParamResult();
        result.setUnLockDirection(unlockDir);
        result.setTongueLockTime(tongueLockTime);
        result.setSquareTongueBlockingCurrentLevel(squareTongueBlockingCurrentLevel);
        result.setSquareTongueExcerciseTime(squareTongueExcerciseTime);
        result.setSquareTongueHold(squareTongueHold);
        result.setSetKeyTriggerTime(setKeyTriggerTime);
        result.setTongueUlockTime(tongueUlockTime);
        result.setLockWaitTime(lockWaitTime);
        return result;
    }
}
