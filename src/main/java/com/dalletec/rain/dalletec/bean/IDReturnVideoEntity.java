/*
 * Reads url and name from the "result" object nested in a JSON response. getJSONObject throws
 * JSONException when result is missing, while an absent url or name stays null.
 */
package com.dalletec.rain.dalletec.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class IDReturnVideoEntity {
	private String url;
	private String name;
	public void parseJson(JSONObject json) throws JSONException {
		JSONObject result = json.getJSONObject("result");
		url = result.optString("url", null);
		name = result.optString("name", null);
	}
	public String getUrl() {
		return url;
	}
	public String getName() {
		return name;
	}
	@Override
	public String toString() {
		return "IDReturnVideoEntity [url=" + url + ", name=" + name + "]";
	}

	
}
