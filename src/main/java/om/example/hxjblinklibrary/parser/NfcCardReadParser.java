/*
 * Wraps an NFC card's raw data reply, unchanged, as one hex string in an NfcCardReadResult.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.NfcCardReadResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * @Description: NFC卡内部数据读取，解析结果
 */
public class NfcCardReadParser {

    /**
     * No fields are read; every byte of the reply goes into cardData.
     */
    public static NfcCardReadResult parseNfcCardRead(HXData result) {
        NfcCardReadResult nfcCardReadResult = new NfcCardReadResult();
        nfcCardReadResult.setCardData(result.toHexString());
        return nfcCardReadResult;
    }
}
