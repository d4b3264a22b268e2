/*
 * Reads a lock module's expiry reply into an ExpirationTimeResult: remaining time as an unsigned
 * four-byte value at offsets 0–3, then the reminder-days byte at offset 4.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.ExpirationTimeResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * @Description: 获取锁的模块到期时间，解析结果
 */
public class ExpirationTimeParser {
    /**
     * 解析指令返回结果
     */
    public static ExpirationTimeResult parseExpirationTime(HXData result) {
        ExpirationTimeResult expirationTimeResult = new ExpirationTimeResult();
        int i = 0;
        expirationTimeResult.setRemainingTime(result.getIntValue(HXData.FORMAT_UINT32, i));//锁的模块剩余时间
        // Steps past all four bytes of the UINT32 so the next field starts at offset 4.
        i += 4;
        expirationTimeResult.setPromptDays(result.getIntValue(HXData.FORMAT_UINT8, i));//到期之前开始提示时间
        return expirationTimeResult;
    }
}
