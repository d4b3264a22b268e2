/*
 * Reads a reply counting stored keys into a LockKeyMessageResult as thirteen unsigned two-byte
 * counters laid end to end, 26 bytes in all. They come in three groups of four (owner, admin,
 * general), each ordered fingerprint, password, card, remote. A single temporary-password count
 * follows them.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyMessageResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * @Description: 获取锁的添加的密钥信息，解析结果
 */
public class LockKeyMessageParser {
    /**
     * 解析指令返回结果
     */
    public static LockKeyMessageResult parseLockKeyMessage(HXData result) {
        LockKeyMessageResult lockKeyMessageResult = new LockKeyMessageResult();
        int i = 0;

        // i moves by 2 after every read, so each counter starts two bytes after the last: owner
        // fields at 0, 2, 4 and 6, admin at 8–14, general at 16–22.
        lockKeyMessageResult.setOwnerFingerprintNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;

        lockKeyMessageResult.setOwnerPasswordNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setOwnerCardNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setOwnerRemoteNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;

        lockKeyMessageResult.setAdminFingerprintNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setAdminPasswordNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setAdminCardNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setAdminRemoteNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;

        lockKeyMessageResult.setGeneralFingerprintNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setGeneralPasswordNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setGeneralCardNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;
        lockKeyMessageResult.setGeneralRemoteNum(result.getIntValue(HXData.FORMAT_UINT16, i));
        i+=2;

        // The last counter sits at offset 24, so a full reply is 26 bytes; i is not advanced after
        // it because nothing follows.
        lockKeyMessageResult.setTempPasswordNum(result.getIntValue(HXData.FORMAT_UINT16, i));


        return lockKeyMessageResult;
    }
}
