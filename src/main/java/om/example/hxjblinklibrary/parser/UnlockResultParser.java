/*
 * Reads power from byte 0 and the unlock duration from byte 3 of an unlock response, clamping the
 * duration.
 */
package om.example.hxjblinklibrary.parser;

import com.example.hxjblinklibrary.blinkble.entity.reslut.HxBLEUnlockResult;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;

public class UnlockResultParser {
	public static HxBLEUnlockResult parseUnlockResult(HXData proData, int version)
	{
		HxBLEUnlockResult result = new HxBLEUnlockResult();
		result.power = proData.getIntValue(HXData.FORMAT_UINT8, 0);
		result.unlockingDuration = proData.getIntValue(HXData.FORMAT_UINT8, 3);
		// A duration of 0 becomes 2 and anything above 8 becomes 8, so the result always falls in
		// 1-8. Bytes 1 and 2 are not read.
		if(result.unlockingDuration == 0)
		{
			result.unlockingDuration = 2;
		}else if(result.unlockingDuration > 8)
		{
			result.unlockingDuration = 8;
		}
		return result;
	}
}
