/*
 * Decodes lock device information into a DnaInfo in three ways: a type-length-value walk over the
 * full reply, a fixed-offset read of a shorter reply, and a route through ParamUtils that builds
 * JSON from a string and maps it onto DnaInfo. The full walk also keeps the whole reply as
 * lowercase hex. Some of its cases read a value set by an earlier record, so record order in the
 * input matters. Each method builds a fresh DnaInfo and shares no state with the others.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;
import com.example.hxjblinklibrary.blinkble.utils.HxLog;

import om.example.hxjblinklibrary.codec.ParamUtils;

import java.util.Arrays;

/**
 * @Description: DNA信息，解析结果
 */
public class DnaInfoParser {

    /**
     * 解析指令返回结果
     */
    public static DnaInfo parseDnaInfo(HXData shortResult) {
        DnaInfo dnaInfo = new DnaInfo();
        String result = shortResult.toHexString();
        // An empty reply leaves the raw hex string unset; the loop below then does not run, so
        // every field stays at its default.
        if (result.length() > 0) {
            dnaInfo.setDeviceDnaInfoStr(result.toLowerCase());
        }

        int i = 0;
        while (i < shortResult.size()) {
            // Each record is a length byte, a type byte and fieldLen-1 value bytes. The length
            // counts the type byte, so a length of 1 means a type with no data.
            int fieldLen = shortResult.getIntValue(HXData.FORMAT_UINT8, i);
            i++;
            // A zero length, or a length running past the end, ends the walk and keeps the fields
            // parsed so far. For bytes 03 06 01 02: fieldLen is 3, i becomes 1, and 1+3 <= 4
            // passes.
            if (fieldLen < 1 || i + fieldLen > shortResult.size()) {
                break;
            }
            int type = shortResult.getIntValue(HXData.FORMAT_UINT8, i);
            HxLog.d("HxDnaParser",(byte)(type&0xFF) + "");
            i++;//2
            // Continuing that example, type 6 was read at offset 1 and i is 2, so the value is
            // bytes 2–3 and i then moves to 4, the start of the next record.
            HXData data = new HXData(Arrays.copyOfRange(shortResult.getValue(), i, i + fieldLen - 1));
            HxLog.d("HxDnaParser",data.toString());
            i += fieldLen - 1;
            // Unknown type codes match no case, so their bytes are skipped by the length alone.
            // Each integer value is read from the start of its own slice, not from the reply.
            switch (type) {
                case 1:
                    dnaInfo.setMac(data.toHexString().toLowerCase());
                    break;
                case 2:
                    dnaInfo.setInitTag(data.getIntValue(HXData.FORMAT_UINT32, 0) + "");
                    break;
                case 3:
                    dnaInfo.setDeviceType(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 4:
                    dnaInfo.setHardWareVer(data.getStringValue(0));
                    break;
                case 5:
                    dnaInfo.setSoftWareVer(data.getStringValue(0));
                    break;
                case 6:
                    dnaInfo.setProtocolVer(data.getIntValue(HXData.FORMAT_UINT16, 0));
                    break;
                case 7:
                    dnaInfo.setAppCmdSets(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 8:
                    dnaInfo.setDnaAes128Key(data.getStringValue(0));
                    break;
                case 9:
                    dnaInfo.setAuthorizedRoot(data.toHexString());
                    break;
                case 10:
                    dnaInfo.setAuthorizedUser(data.toHexString());
                    break;
                case 11:
                    dnaInfo.setAuthorizedTempUser(data.toHexString());
                    break;
                case 12:
                    dnaInfo.setrFMoudleType(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 13:
                    dnaInfo.setLockFunctionType(data.getIntValue(HXData.FORMAT_UINT16, 0));
                    break;
                case 14:
                    dnaInfo.setMaximumVolume(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 15:
                    dnaInfo.setMaximumUserNum(data.getIntValue(HXData.FORMAT_UINT16, 0));
                    break;
                case 16:
                    dnaInfo.setMenuFeature(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 17:
                    dnaInfo.setFingerPrintfNum(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 18:
                    dnaInfo.setProjectID(data.getIntValue(HXData.FORMAT_UINT32, 0));
                    break;
                case 19:
                    dnaInfo.setRFModuleMac(data.toHexString());
                    break;
                case 20:
                    dnaInfo.setMotorDriverMode(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 21:
                    dnaInfo.setMotorSetMenuFunction(data.getIntValue(HXData.FORMAT_UINT24, 0));
                    break;
                case 22:
                    dnaInfo.setMoudleFunction(data.getIntValue(HXData.FORMAT_UINT16, 0));
                    break;
                case 23:
                    dnaInfo.setBleActiveTimes(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 24:
                    dnaInfo.setModuleSoftwareVer(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 25:
                    dnaInfo.setModuleHardwareVer(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 32:
                    dnaInfo.setPasswordNumRange(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 33:
                    dnaInfo.setOfflinePasswordVer(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 34:
                    //语言支持
                    dnaInfo.setSupportSystemLanguage(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 35://酒店功能使能寄存器
                    dnaInfo.setHotelFunctionEn(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 36:
                    dnaInfo.setSchoolOpenNormorl(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 37:
                    // deviceType is set only by a type 3 record, so this check sees the reported
                    // type just when that record came earlier in the stream; otherwise it sees
                    // DnaInfo's default. Cases 38 and 39 follow the same rule and read six-byte
                    // values as long.
                    if (dnaInfo.getDeviceType() != 3) {
                        dnaInfo.setCabinetLock(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    }
                    break;
                case 38://门锁系统内部功能
                    if (dnaInfo.getDeviceType() != 3) {
                        dnaInfo.setLockSystemFunction(data.getLongValue(HXData.FORMAT_UINT48, 0));
                    }
                    break;
                case 39://门锁网络相关功能
                    if (dnaInfo.getDeviceType() != 3) {
                        dnaInfo.setLockNetSystemFunction(data.getLongValue(HXData.FORMAT_UINT48, 0));
                    }
                    break;
                case 40:
                    dnaInfo.setBleSmartCardNfcFunction(data.getIntValue(HXData.FORMAT_UINT8, 0));//蓝牙智能卡NFC功能
                    break;
                case 41:
                    dnaInfo.setWisapartmentCardFunction(data.getIntValue(HXData.FORMAT_UINT8, 0));
                    break;
                case 42:
                    dnaInfo.setLockCompanyId(data.getIntValue(HXData.FORMAT_UINT16, 0));
                    break;
            }

        }
        return dnaInfo;
    }

    /**
     * 轻量级别的DNA解析
     */
    public static DnaInfo parseDnaInfoBrief(HXData result) {
        DnaInfo dnaInfo = new DnaInfo();
        // Byte 0 is not read; project id is a UINT32 at bytes 1–4. The post-increments are
        // overwritten by the next explicit assignment, so only those assignments set the offsets.
        int i = 1;
        dnaInfo.setProjectID(result.getIntValue(HXData.FORMAT_UINT32, i++));
        i = 5;
        dnaInfo.setLockFunctionType(result.getIntValue(HXData.FORMAT_UINT16, i++));//锁支持的功能类型
        // Bytes 7 through 23 are skipped. From here the method reads the function flag at 24,
        // maximum volume at 25 and maximum user number as UINT16 at 26–27.
        i = 24;
        dnaInfo.setFunctionFlag(result.getIntValue(HXData.FORMAT_UINT8, i++));//表示固件中支持的模块或者功能标志位
        dnaInfo.setMaximumVolume(result.getIntValue(HXData.FORMAT_UINT8, i++));//表示门锁当前支持的最大音量
        dnaInfo.setMaximumUserNum(result.getIntValue(HXData.FORMAT_UINT16, i++));
        // The UINT16 read above moved i only from 26 to 27, so this extra step moves it to 28,
        // past the second byte. System language is then read at 28 and key-add menu type at 29.
        ++i;
        dnaInfo.setSysLanguage(result.getIntValue(HXData.FORMAT_UINT8, i++));
        dnaInfo.setKeyAddMenuType(result.getIntValue(HXData.FORMAT_UINT8, i++));//密钥添加菜单类型
        return dnaInfo;
    }

    /**
     * 解析json数据
     */
    public static DnaInfo parseDnaInfoJson(HXData result) {
        // Only the string read from offset 0 is used; the returned object is whatever
        // ParamUtils.parseJson builds from that JSON.
        HxLog.d("HxDnaParser","parseTx() called with: data = ["+result.getStringValue(0)+"]");
        // The string at position 0 is mapped onto DnaInfo fields through ParamUtils.fieldNames.
        return ParamUtils.parseJson(ParamUtils.buildJson(result.getStringValue(0), ParamUtils.fieldNames), DnaInfo.class);
    }
}
