package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * Command 49: no layout is known here, so the reply is kept whole as hex.
 */
public class Cmd49Parser {
    public static String parse(HXData result) {
        // Nothing is checked here, so a short or malformed reply passes through unchanged.
        return result.toHexString();
    }
}
