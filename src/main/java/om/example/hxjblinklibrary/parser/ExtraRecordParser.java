package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * Commands 37 and 69: no layout is known here, so the reply is kept whole as hex.
 */
public class ExtraRecordParser {
    public static String parseExtraRecord(HXData result, int protoVersion, int needAck) {
        // Nothing is checked here, so a short or malformed reply passes through unchanged.
        return result.toHexString();
    }
}
