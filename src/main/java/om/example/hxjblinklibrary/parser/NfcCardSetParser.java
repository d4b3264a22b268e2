/*
 * Decodes an NFC card-emulation reply whose length prefix is one or two bytes wide depending on
 * the command version. The declared length, the bytes after the prefix as hex, and the version are
 * stored in an NfcCardSetResult.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.NfcCardSetResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.util.Arrays;

/**
 * @Description: NFC卡模拟读取，解析结果
 */
public class NfcCardSetParser {

    public static NfcCardSetResult parseNfcCardSet(HXData result, int cmdVersion) {
        NfcCardSetResult nfcCardSetResult = new NfcCardSetResult();
        int i = 0;
        Integer dataLength = null;
        // Version 33 and up uses a two-byte length at offsets 0–1, so data starts at offset 2;
        // older versions use one byte and data starts at offset 1.
        if (cmdVersion >= 33) {
            dataLength = result.getIntValue(HXData.FORMAT_UINT16, i);
            i = 2;
        } else {
            dataLength = result.getIntValue(HXData.FORMAT_UINT8, i++);
        }
        // A null length read leaves the result empty.
        if (dataLength != null) {
            nfcCardSetResult.setDataLength(dataLength);
            // The data is every byte after the prefix, not cut to the declared length.
            nfcCardSetResult.setSimulationData(new HXData(Arrays.copyOfRange(result.getValue(), i, result.getValue().length)).toHexString());
            nfcCardSetResult.setCmdVersion(cmdVersion);
        }
        return nfcCardSetResult;
    }
}
