/*
 * Stand-in for MetaData of the Unity Ads SDK, which Maven cannot compile against. No ad service
 * is rebuilt: the values are kept and commit sends them nowhere.
 */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public MetaData(Context context) {
	}

	public boolean set(String key, Object value) {
		values.put(key, value);
		return true;
	}

	public void commit() {
	}
}
