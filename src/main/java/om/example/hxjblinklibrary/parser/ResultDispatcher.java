/*
 * Routes a response payload to the parser for its command type and returns the parsed object as
 * whatever type the caller expects. Some commands pick their parser by protocol version, and a few
 * are answered inline from the first byte or two, or by returning the payload itself.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.GetDeviceStateResult;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockInsideStateResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

public class ResultDispatcher {
    /**
     * The cast to T is unchecked, so a caller expecting the wrong class gets a ClassCastException
     * where it uses the value, not here. Unknown command types return null. needAck reaches only
     * the parsers for commands 9, 25, 37, 69 and 66.
     */
    public static  <T> T dispatch(int cmdType, int protoVersion, HXData proData, int needAck) {
        switch(cmdType) {
            case 1:
                return (T)UnlockResultParser.parseUnlockResult(proData, protoVersion);
            case 8:
                // Command 8 returns only the unsigned 16-bit value at offset 0, with no result
                // object.
                return (T)proData.getIntValue(HXData.FORMAT_UINT16, 0);
            case 9:
                return (T)LockRecordParser.parseRecordData(proData, protoVersion, needAck);
            case 12:
                // Commands 12 and 198 both use the full DNA parser from version 12 on; below
                // version 12 each falls back to a different parser.
                if(protoVersion >= 12)
                    return (T)DnaInfoParser.parseDnaInfo(proData);
                else
                    return  (T) DnaInfoParser.parseDnaInfoBrief(proData);
            case 13:
                return (T) SysParamParser.parseSysParam(proData, protoVersion);
            case 23:
                return (T) Cmd23Parser.parse(proData);
            case 25:
                return (T) Cmd25Parser.parse(proData, needAck);
            case 27:
                return (T) SysParamParser.parseMotorSysParam(proData);
            case 34:
                return (T) SysParamParser.parseLockSystemParam(proData);
            case 37:
            case 69:
                return (T) ExtraRecordParser.parseExtraRecord(proData, protoVersion, needAck);
            case 40:
                return (T) Cmd40Parser.parse(proData);
            case 47:
                return (T) Cmd47Parser.parse(proData);
            case 48:
                return (T) Cmd48Parser.parse(proData, protoVersion);
            case 49:
                return (T) Cmd49Parser.parse(proData);
            case 51:
                return (T) Cmd51Parser.parse(proData);
            case 52:
                return (T) Cmd52Parser.parse(proData);
            case 53:
                return (T) Cmd53Parser.parse(proData);
            case 59:
                return (T) new GetDeviceStateResult(proData.getIntValue(HXData.FORMAT_UINT8,0));
            case 62:
                return (T) new LockInsideStateResult(proData.getIntValue(HXData.FORMAT_UINT8,0));
            case 66:
                return (T) LockScanWiFiParser.parseLockScanWiFi(proData, protoVersion,needAck);
            case 198:
                if(protoVersion >= 12)
                    return (T)DnaInfoParser.parseDnaInfo(proData);
                else
                    return  (T) DnaInfoParser.parseDnaInfoJson(proData);
            case 202:
                return (T) Cmd202Parser.parse(proData);
            case 204:
                return (T) Cmd204Parser.parse(proData);
            case 210:
                // Command 210 returns the payload itself, unparsed.
                return (T)(proData);
        }

        return null;
    }
}
