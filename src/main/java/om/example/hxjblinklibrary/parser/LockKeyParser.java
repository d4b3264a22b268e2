/*
 * Decodes one key record from a lock's key-list reply into a LockKeyResult. Header and validity
 * fields sit at fixed offsets, followed by an optional 12-byte key-content area. The method
 * returns null when the reply is too short for the fixed part. Whether more packets follow comes
 * from a flag the caller passes in, not from the data.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.LockKeyResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * @Description: 获取锁的密钥信息，解析结果
 */
public class LockKeyParser {
    //蓝牙锁：获取密钥信息
    public static LockKeyResult parseLockKey(HXData result, int isMore) {
        int i = 0;
        // The fixed fields end with the delete-mode byte at offset 26, so at least 27 bytes are
        // needed; anything shorter returns null.
        if(result.size() > 26) {
            // Bit value 0x02 clear means more packets follow: isMore 0 or 1 gives true, and isMore
            // 2 or 3 gives false.
            boolean moreData = ((isMore & 0x02) == 0);//第2位为0表示还有更多包



            final LockKeyResult lockKeyResult = new LockKeyResult();
            lockKeyResult.setMore(moreData);
            lockKeyResult.setKeyNum(result.getIntValue(HXData.FORMAT_UINT16, i));//密钥总数
            i += 2;
            lockKeyResult.setModifyTimestamp(result.getIntValue(HXData.FORMAT_UINT32, i));//最后修改时间戳
            i += 4;

            //密钥有效性
            lockKeyResult.setVaildMode(result.getIntValue(HXData.FORMAT_UINT8, i));
            i++;
            lockKeyResult.setWeeks(result.getIntValue(HXData.FORMAT_UINT8, i));
            i++;
            lockKeyResult.setDayStartTimes(result.getIntValue(HXData.FORMAT_UINT16, i));
            i+=2;
            lockKeyResult.setDayEndTimes(result.getIntValue(HXData.FORMAT_UINT16, i));
            i+=2;

            //密钥类型
            lockKeyResult.setKeyType(result.getIntValue(HXData.FORMAT_UINT8, i));
            i++;

            //用户id/密钥id/有效期内的可用次数/起始时间戳/结束时间戳
            lockKeyResult.setAppUserID(result.getIntValue(HXData.FORMAT_UINT16, i));
            i+=2;
            lockKeyResult.setKeyID(result.getIntValue(HXData.FORMAT_UINT16, i));
            i+=2;
            lockKeyResult.setVaildNumber(result.getIntValue(HXData.FORMAT_UINT8, i));//有效期内的可用次数
            i++;
            lockKeyResult.setVaildStartTime(result.getIntValue(HXData.FORMAT_UINT32, i));//起始时间戳
            i+=4;
            lockKeyResult.setVaildEndTime(result.getIntValue(HXData.FORMAT_SINT32, i));//结束时间戳
            i+=4;
            lockKeyResult.setDeleteMode(result.getIntValue(HXData.FORMAT_UINT8, i));//删除类型
            i++;


            // Key content is the 12 bytes at offsets 27–38, so it is read only when the reply
            // reaches 39 bytes; a shorter reply leaves the key unset.
            if (result.size() >= 37 + 2) {
                //密钥内容
                String keyStr = null;
                HXData keyContentHx = new HXData(Arrays.copyOfRange(result.getValue(), i, 39));
                int keyNameIntLength = keyContentHx.getIntValue(HXData.FORMAT_UINT8, 0);
                // For key type 4 the first content byte is a length, capped at the 11 bytes that
                // follow it. Those bytes are reversed into uppercase hex; for example, content 03
                // 11 22 33 gives "332211".
                if(lockKeyResult.getKeyType() == 4){
                    if(keyNameIntLength > keyContentHx.size()-1){
                        keyNameIntLength = keyContentHx.size()-1;
                    }
                    HXData  nfcCardKeyContentHx = new HXData(Arrays.copyOfRange(keyContentHx.getValue(), 1, keyNameIntLength + 1));
                    byte[] values = nfcCardKeyContentHx.getValue();
                    byte[] returnCardKeyContentHx = new byte[values.length];
                        for (int m = values.length-1;m >=0 ; m--) {
                            returnCardKeyContentHx[values.length-1 - m] = values[m];
                        }

                    HXData nfcCardHxData = new HXData(returnCardKeyContentHx);
                    keyStr = nfcCardHxData.toHexString().toUpperCase();
                }else {
                    // For other types the 12-byte area is read as ASCII from its first byte, up to
                    // the first zero byte, or all 12 bytes if there is none. US-ASCII is a charset
                    // every Java platform supports, so the catch does not fire in practice; if it
                    // did, keyStr would stay null.
                    int nameIntLength = 12;
                    try {
                        for (int j = 0; j < 12; j++) {
                            if (keyContentHx.getValue()[j] == 0) {
                                nameIntLength = j;
                                break;
                            }
                        }
                        byte[] nameValues = Arrays.copyOfRange(keyContentHx.getValue(), 0, nameIntLength);
                        keyStr = new String(nameValues, "US-ASCII");
                    } catch (UnsupportedEncodingException e) {

                    }
                }
                lockKeyResult.setKey(keyStr);
            }

            return lockKeyResult;
        }
        return null;
    }
}
