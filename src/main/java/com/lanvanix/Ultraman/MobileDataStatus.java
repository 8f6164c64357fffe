/*
 * Returns one string field from a JSON reply, or an empty string when the status code differs or
 * the JSON cannot be read.
 */
package com.lanvanix.Ultraman;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileDataStatus {
	// result 是服务器的 JSON 回复：codeName 的值为 codeValue 时返回 dataName 下 keyName 的值，否则返回空串
	public static String JsonToString(String codeName, String codeValue, String dataName, String result, String keyName) {
		try {
			JSONObject json = new JSONObject(result);
			// optString does not throw when codeName is absent, so a missing code simply fails to
			// match.
			if (codeValue.equals(json.optString(codeName))) {
				return json.getJSONObject(dataName).getString(keyName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
