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

        // The reply is thirteen counts, each two positions wide, starting at 0. They run owner,
        // admin and general, each as fingerprint, password, card and remote, followed by temp
        // password at position 24.
        lockKeyMessageResult.setOwnerFingerprintNum(result.getIntValue(18, i));
        i+=2;

        lockKeyMessageResult.setOwnerPasswordNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setOwnerCardNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setOwnerRemoteNum(result.getIntValue(18, i));
        i+=2;

        lockKeyMessageResult.setAdminFingerprintNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setAdminPasswordNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setAdminCardNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setAdminRemoteNum(result.getIntValue(18, i));
        i+=2;

        lockKeyMessageResult.setGeneralFingerprintNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setGeneralPasswordNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setGeneralCardNum(result.getIntValue(18, i));
        i+=2;
        lockKeyMessageResult.setGeneralRemoteNum(result.getIntValue(18, i));
        i+=2;

        // This is the last count. Its position is 12 * 2 = 24.
        lockKeyMessageResult.setTempPasswordNum(result.getIntValue(18, i));


        return lockKeyMessageResult;
    }
}
