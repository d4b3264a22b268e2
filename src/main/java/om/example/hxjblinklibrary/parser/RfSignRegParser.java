/*
 * Decodes an RF network registration reply into an RfSignRegResult. It reads an operation-mode
 * byte first. When the reply has at least nine bytes, it also reads a seven-byte module MAC and
 * stores it twice: as lowercase hex and with its trailing zero bytes trimmed.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.RfSignRegResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.util.Arrays;

/**
 * @Description: RF配网消息注册解析结果
 */
public class RfSignRegParser {

    public static RfSignRegResult parseRfSignReg(HXData result) {
        RfSignRegResult rfSignRegResult = new RfSignRegResult();
        int i = 0;
        rfSignRegResult.setOperMode(result.getIntValue(HXData.FORMAT_UINT8, i++));
        if(result.size() >= 9) {
            // The MAC is bytes 1–7, giving 14 hex digits.
            HXData rfModuleMacData = new HXData(Arrays.copyOfRange(result.getValue() , i , i + 7));
            String rfModuleMac = rfModuleMacData.toHexString();
            rfSignRegResult.setOriginalModuleMac(rfModuleMac.toLowerCase());

            StringBuilder rfMoudleMacsb = new StringBuilder(rfModuleMac.toLowerCase());
            int rfMoudleMacLenght = rfMoudleMacsb.length() - 1;
            int indexStart = -1;

            // 找到末尾连续的 "0" 的起始位置，并对齐到整字节
            while (rfMoudleMacLenght >= 0 && rfMoudleMacsb.substring(rfMoudleMacLenght, rfMoudleMacLenght + 1).equals("0")) {
                indexStart = rfMoudleMacLenght;
                rfMoudleMacLenght--;
            }
            // An odd start is rounded up so only whole zero bytes are removed: 11 becomes 12. When
            // there are no trailing zeros indexStart stays -1, and in Java -1 % 2 is -1, so it is
            // not shifted.
            if (indexStart % 2 == 1) {
                indexStart += 1;
            }
            if (indexStart != -1) {
                // StringBuilder.delete clamps its end to the length, so this removes everything
                // from indexStart on: the example becomes a1b2c3d4e5f0, and an all-zero MAC
                // becomes an empty string.
                rfMoudleMacsb.delete(indexStart, rfMoudleMacsb.length() + indexStart);

            }
            rfSignRegResult.setModuleMac(rfMoudleMacsb.toString());

        }
        return rfSignRegResult;
    }
}
