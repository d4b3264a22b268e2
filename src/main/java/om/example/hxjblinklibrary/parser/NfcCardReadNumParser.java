/*
 * Decodes an NFC card-number reply into an NfcCardReadNumResult: a card-type byte, a serial-number
 * length byte, then the serial bytes, stored as hex.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.NfcCardReadNumResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.util.Arrays;

/**
 * @Description: NFC卡映射卡号，解析结果
 */
public class NfcCardReadNumParser {
    /**
     * 解析指令返回结果
     * @return NfcCardReadNumResult
     */

    public static NfcCardReadNumResult parseNfcCardReadNum(HXData result) {
        NfcCardReadNumResult nfcCardReadNumResult = new NfcCardReadNumResult();
        int i = 0;
        // Replies under four bytes return an empty result.
        if(result.size() >= 4) {
            nfcCardReadNumResult.setCardType(result.getIntValue(HXData.FORMAT_UINT8, i++));
            int cardSnrLength = result.getIntValue(HXData.FORMAT_UINT8,i++);
            nfcCardReadNumResult.setCardSnrLength(cardSnrLength);
            // The serial starts at offset 2 and ends at 2 plus the declared length, so a length of
            // 4 copies bytes 2–5. If the length runs past the reply, copyOfRange pads the missing
            // bytes with zeros.
            HXData cardSnrHx = new HXData(Arrays.copyOfRange(result.getValue(), i, cardSnrLength + 2));
            nfcCardReadNumResult.setCardSnr(cardSnrHx.toHexString());

        }
        return nfcCardReadNumResult;
    }
}
