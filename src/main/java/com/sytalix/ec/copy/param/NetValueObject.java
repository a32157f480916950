/*
 * Collects key/value pairs in a list in the order put is called and copies them into a new
 * org.json JSONObject on each toJSONObject call; a key put twice ends with its later value.
 */
package com.sytalix.ec.copy.param;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络参数：一组键值（NetVALUE）组成的对象
 */
public class NetValueObject {

	private final List<NetVALUE> values = new ArrayList<NetVALUE>();

	public void put(String key, Object value) {
		values.add(new NetVALUE(key, value));
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject obj = new JSONObject();
		for (NetVALUE v : values) {
			obj.put(v.key, v.value);
		}
		return obj;
	}
}
