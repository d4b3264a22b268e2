/*
 * Turns a brace-wrapped, pipe-separated parameter string into a flat JSON object of string values,
 * and parses JSON with Gson. buildJson strips the braces and rejects strings with more fields than
 * names. It then pairs each name in order with the field at the same position, read through
 * getField. Where the string has fewer fields than names, the value is empty.
 */
package om.example.hxjblinklibrary.codec;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 拼接参数集合
 */
public class ParamUtils {

    /**
     * 字段名集合
     */
    public static final String[] fieldNames = new String[]{
            "ver",
            "mac",
            "deviceType",
            "initTag",
            "flag",
            "dnaAes128Key",
            "authorizedRoot",
            "authorizedUser",
            "authorizedTempUser"
    };

    /**
     * 合计字段个数
     *
     * @param param 参与信息
     * @return int ：总共多少字段
     */
    public static int countFields(String param) {
        // String.split drops trailing empty fields, so "a|b||" counts as 2.
        return param.split("\\|").length;
    }

    /**
     * 解析json
     *
     * @param json  传入json参数
     * @param clazz 转换的对象类型
     * @param <T>   对象类型
     * @return T：对象
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * 获取字段信息,取得的是位置信息
     *
     * @param param 参与信息
     * @param pos   位置信息
     * @return String：该位置字段内容
     */
    public static String getField(String param, int pos) {
        String[] fields = param.split("\\|");
        // Positions past the end, including trailing empty fields dropped by split, yield an empty
        // string.
        if (pos < fields.length) {
            return fields[pos];
        }
        return "";
    }

    /**
     * 拼接json
     *
     * @param param  参数
     * @param fields 字段名集合
     * @return String 返回拼接后的Json字符串
     */
    public static String buildJson(String param, String[] fields) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        String jsonBuilder = "{";
        // Example with fieldNames: "{1|AA}" becomes {"ver":"1","mac":"AA","deviceType":"",...}
        // with all nine keys present, and values are copied verbatim between quotes.
        if (param.startsWith("{") && param.endsWith("}")) {
            param = stripBraces(param);
            if (TextUtils.isEmpty(param)) {
                return "";
            }
            if (countFields(param) > fields.length) {
                return "";
            }
            for (int i = 0; i < fields.length; i++) {
                String fieldName = fields[i];
                String fieldValue = getField(param, i);
                // A length of 1 means only the opening brace has been written, so the first pair
                // gets no leading comma.
                if (jsonBuilder.length() == 1) {
                    jsonBuilder += "\"" + fieldName + "\":\"" + fieldValue + "\"";
                } else {
                    jsonBuilder += ",\"" + fieldName + "\":\"" + fieldValue + "\"";
                }
            }
            jsonBuilder += "}";
        } else {
            return "";
        }
        return jsonBuilder;
    }

    /**
     * Needs at least two characters; buildJson calls it only after the string both starts with "{"
     * and ends with "}", which guarantees that.
     */
    public static String stripBraces(String param) {
        return param.substring(1, param.length() - 1);
    }

}
