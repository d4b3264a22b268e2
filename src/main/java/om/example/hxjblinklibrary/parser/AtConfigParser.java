/*
 * Decodes a network-configuration status reply into an AtConfigResult. Three single-byte header
 * fields are read at offsets 0, 1 and 2, and every byte from offset 3 onward is kept as one hex
 * string.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.AtConfigResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

import java.util.Arrays;

/**
 * @Description: 获取配网状态，解析结果
 */
public class AtConfigParser {
    /**
     * 解析指令返回结果
     * "{"cmd":17,"arrParams":[0,3,5,0,1,2,50,52,64]}"
     */
    public static AtConfigResult parseAtConfig(HXData result) {
        AtConfigResult atConfigResult = new AtConfigResult();
        int i = 0;
        atConfigResult.setType(result.getIntValue(HXData.FORMAT_UINT8, i++));//启动类型，启动or配网 or 联网成功
        atConfigResult.setNumParam(result.getIntValue(HXData.FORMAT_UINT8, i++));//当前参数项个数
        atConfigResult.setTotalParam(result.getIntValue(HXData.FORMAT_UINT8, i++));//总的参数项个数
        // With exactly three bytes no parameter string is set, so param keeps whatever default
        // AtConfigResult gives it.
        if(result.size() > 3){
            HXData atConfigParamHxData = new HXData(Arrays.copyOfRange(result.getValue(),3,result.getValue().length));
            atConfigResult.setParam(atConfigParamHxData.toHexString());//参数
        }

        return atConfigResult;
    }
}
