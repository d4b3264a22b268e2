/*
 * Decodes an NFC personalisation URL reply into an NfcIssuerUrlResult: a five-byte total length
 * followed by the URL bytes, kept as hex rather than decoded to text.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.NfcIssuerUrlResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.util.Arrays;

/**
 * @Description: NFC个人化URL，解析结果
 */
public class NfcIssuerUrlParser {

    public static NfcIssuerUrlResult parseNfcIssuerUrl(HXData result) {
        NfcIssuerUrlResult nfcIssuerUrlResult = new NfcIssuerUrlResult();
        int i = 0;
        Long totalLength = result.getLongValue(HXData.FORMAT_UINT40, i);
        // The two steps add up to 5, the width of the UINT40 length, so the URL starts at offset
        // 5.
        i += 4;
        i += 1;
        HXData dataHx = new HXData(Arrays.copyOfRange(result.getValue(), i, result.getValue().length));
        if (totalLength != null) {
            nfcIssuerUrlResult.setTotalLength(totalLength);
            nfcIssuerUrlResult.setuRL(dataHx.toHexString());
        }
        return nfcIssuerUrlResult;
    }
}
