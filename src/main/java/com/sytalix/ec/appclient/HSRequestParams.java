/*
 * Collects parameters in the order they are put and turns them into one body string, either a JSON
 * object or form text.
 */
package com.sytalix.ec.appclient;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：paramType为1时按表单(key=value&...)发送，为0时按json发送
 */
public class HSRequestParams {

	private final int paramType;
	/**
	 * A LinkedHashMap keeps the put order in both outputs. Putting a key again replaces its value
	 * but keeps its original place.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public HSRequestParams(int paramType) {
		this.paramType = paramType;
	}

	public int getParamType() {
		return paramType;
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public String getParamsString() {
		// Only 0 gives JSON. Any other value, not just 1, builds form text.
		if (paramType == 0) {
			return new JSONObject(params).toString();
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// put("a","x y") followed by put("b", null) gives "a=x+y&b=": a space becomes '+'
				// and a null value becomes empty.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			// On an encoding error, the text built so far is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}
}
