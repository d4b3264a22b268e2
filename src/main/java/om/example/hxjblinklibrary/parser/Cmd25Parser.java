package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * Command 25: no layout is known here, so the reply is kept whole as hex.
 */
public class Cmd25Parser {
    public static String parse(HXData result, int needAck) {
        // Nothing is checked here, so a short or malformed reply passes through unchanged.
        return result.toHexString();
    }
}
