package com.example.hxjblinklibrary.blinkble.parser.open;

import com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord2.HXRecord2BaseModel;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * Builds a record of the 32-byte layout (protocol 31 up) from its 26 content bytes.
 */
public class HXOperationRecordParse2 {
    /**
     * content must be non-null; 26 content bytes give a 52-character upper-case hex string.
     */
    public static HXRecord2BaseModel parseData(HXData content, long timestamp, int recordType, int eventType) {
        return new HXRecord2BaseModel(timestamp, recordType, eventType, content.toHexString());
    }
}
