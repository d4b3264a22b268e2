/*
 * Turns the reply to an add-key command into an AddLockKeyResult by reading fixed offsets: a
 * two-byte key number at bytes 0–1, then one byte each at offsets 2 and 3.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.AddLockKeyResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * @Description: 添加密钥返回 ，解析结果
 */
public class AddLockKeyParser {
    /**
     * 解析指令返回结果
     */

    public static AddLockKeyResult parseAddLockKey(HXData result) {
        AddLockKeyResult addLockKeyResult = new AddLockKeyResult();
        int i = 0;
        addLockKeyResult.setLockKeyId(result.getIntValue(HXData.FORMAT_UINT16, i++));//门锁密钥编号
        i++;
        // The two increments above leave i at 2, just past the UINT16. A null read here or below,
        // as from a short reply, is stored as 0; the key number above has no such fallback.
        addLockKeyResult.setAuthorTimes(result.getIntValue(HXData.FORMAT_UINT8, i)==null?0: result.getIntValue(HXData.FORMAT_UINT8, i));
        i++;
        addLockKeyResult.setAuthorNum(result.getIntValue(HXData.FORMAT_UINT8, i)==null?0: result.getIntValue(HXData.FORMAT_UINT8, i));

        return addLockKeyResult;
    }
}
