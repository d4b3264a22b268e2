/*
 * Decodes a lock's Wi-Fi scan reply into a LockScanWiFiResult. A two-byte header gives a total
 * count and the index of the first network. Back-to-back network records follow and are parsed one
 * per call by recursion. Each record holds a signed RSSI byte, an encryption byte, a channel byte,
 * an SSID length and the SSID bytes.
 */
package om.example.hxjblinklibrary.parser;

import android.util.Log;

import com.example.hxjblinklibrary.blinkble.entity.reslut.BLEWiFiInfoModel;
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockScanWiFiResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * @Description: 处理扫描WiFi后的返回数据，解析结果
 */
public class LockScanWiFiParser {
    public static final String TAG = "LockScanWiFiParser";

    /**
     * 解析指令返回结果
     *
     * @param moreFlag 0表示有更多包，非0返回没有更多包
     */
    public static LockScanWiFiResult parseLockScanWiFi(HXData result, int wifiNum, int moreFlag) {
        LockScanWiFiResult lockScanWiFiResult = new LockScanWiFiResult();
        if (moreFlag == 0) {
            lockScanWiFiResult.setMoreData(true);
        } else {
            lockScanWiFiResult.setMoreData(false);
        }

        // A reply under two bytes gives a result with only the more-data flag set; exactly two
        // bytes give the header but no networks.
        if (result.size() >= 2) {
            lockScanWiFiResult.setTotalNum(result.getIntValue(HXData.FORMAT_UINT8, 0));
            lockScanWiFiResult.setFirstWiFiIndex(result.getIntValue(HXData.FORMAT_UINT8, 1));
            if (result.size() > 2) {
                HXData wifiHXData = new HXData(Arrays.copyOfRange(result.getValue(), 2, result.size()));
                parseWiFiList(wifiHXData, lockScanWiFiResult);
            }
        }
        return lockScanWiFiResult;
    }

    //解析WiFi列表
    public static void parseWiFiList(HXData wifiHXData, LockScanWiFiResult lockScanWiFiResult) {
        // Four bytes are the fixed part of a record; a shorter remainder ends the walk with no
        // error.
        if (wifiHXData.size() >= 4) {
            int i = 0;
            byte rssi = wifiHXData.getByte(i);
            i++;
            int encInt = wifiHXData.getIntValue(HXData.FORMAT_UINT8, i);
            i++;
            int channel = wifiHXData.getIntValue(HXData.FORMAT_UINT8, i);
            i++;
            int ssidLength = wifiHXData.getIntValue(HXData.FORMAT_UINT8, i);
            i++;
            // An SSID length reaching past the remaining bytes stops parsing here, so this record
            // and any after it are dropped.
            if (wifiHXData.size() >= i + ssidLength) {
                HXData wifiHXNameData = new HXData(Arrays.copyOfRange(wifiHXData.getValue(), i, i + ssidLength));
                String wifiName = null;
                try {
                    byte[] ssidBytes = wifiHXNameData.getValue();
                    wifiName = new String(ssidBytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                // A zero-length SSID decodes to an empty string and is not added, yet the
                // recursion below still moves on to the next record.
                if (wifiName != null && wifiName.length() > 0) {
                    BLEWiFiInfoModel wifiInfoModel = new BLEWiFiInfoModel();
                    wifiInfoModel.setRssi(rssi);
                    wifiInfoModel.setEncInt(encInt);
                    wifiInfoModel.setChannel(channel);
                    wifiInfoModel.setSsid(wifiName);
                    lockScanWiFiResult.addWiFiObj(wifiInfoModel);
                    // The logged number is the zero-based position of the network just added.
                    Log.d(TAG, "第"+(lockScanWiFiResult.getWifiArray().size()-1)+"个Wi-Fi，" + wifiInfoModel.toString());
                }

                // Each call handles one record and recurses on the bytes after its SSID, so
                // recursion depth grows with the number of networks. For example, a 9-byte record
                // followed by a 7-byte record makes a second call on the last 7 bytes.
                if (wifiHXData.size() > i + ssidLength) {
                    HXData wifiHXDataTemp = new HXData(Arrays.copyOfRange(wifiHXData.getValue(), i + ssidLength, wifiHXData.size()));
                    parseWiFiList(wifiHXDataTemp, lockScanWiFiResult);
                }
            }
        }
    }

}
