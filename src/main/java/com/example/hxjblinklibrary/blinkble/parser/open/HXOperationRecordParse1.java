package com.example.hxjblinklibrary.blinkble.parser.open;

import com.example.hxjblinklibrary.blinkble.entity.reslut.lockrecord1.HXRecordBaseModel;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

/**
 * Builds a record of the 9-byte layout (protocol 12 up) from its 4 content bytes.
 */
public class HXOperationRecordParse1 {
    /**
     * content must be non-null; its bytes become upper-case hex, so 4 bytes give 8 characters.
     */
    public static HXRecordBaseModel parseData(HXData content, long timestamp, int recordType) {
        return new HXRecordBaseModel(timestamp, recordType, content.toHexString());
    }
}
