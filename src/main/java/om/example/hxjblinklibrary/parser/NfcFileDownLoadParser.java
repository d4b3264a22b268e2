/*
 * Decodes one NFC file download chunk into an NfcFileDownLoadResult: a five-byte total length, a
 * five-byte end index, then the chunk bytes as hex.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.NfcFileDownLoadResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.util.Arrays;

/**
 * @Description: NFC文件下载，解析结果
 */
public class NfcFileDownLoadParser {

    public static NfcFileDownLoadResult parseNfcFileDownLoad(HXData result) {
        NfcFileDownLoadResult nfcFileDownLoadResult = new NfcFileDownLoadResult();
        int i = 0;
        Long endIndex = null;
        Long totalLength = result.getLongValue(HXData.FORMAT_UINT40, i);
        i += 5;
        endIndex = result.getLongValue(HXData.FORMAT_UINT40, i);
        i += 5;

        // Data starts at offset 10, after the two 40-bit fields, so a reply needs at least 10
        // bytes or copyOfRange throws.
        HXData dataHx = new HXData(Arrays.copyOfRange(result.getValue(), i, result.getValue().length));
        // Only the total length is checked for null; endIndex is stored as read.
        if (totalLength != null) {
            nfcFileDownLoadResult.setTotalLength(totalLength);
            nfcFileDownLoadResult.setEndIndex(endIndex);
            nfcFileDownLoadResult.setData(dataHx.toHexString());
        }
        return nfcFileDownLoadResult;
    }
}
