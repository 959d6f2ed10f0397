package com.ew.commonlogsdk.open;

import java.util.Map;
import java.util.TreeMap;

public class EEventExtend {
	/**
	 * A TreeMap keeps keys in sorted order, and adding a repeated key overwrites the earlier
	 * value.
	 */
	private Map<String, Object> params = new TreeMap<>();
	private Map<String, Object> envinfoParams = new TreeMap<>();

	/**
	 * 添加字符串类型
	 * @param key 字段名
	 * @param val 值
	 */
	public void addParam(String key, String val) {
		// Blank or all-whitespace keys are dropped silently; a null key throws
		// NullPointerException at trim().
		if (key.trim().equals(""))
			return;
		// Null is stored as an empty string, so the key still appears.
		if (val == null) {
			params.put(key, "");
		} else {
			params.put(key, val);
		}
	}

	/**
	 * 添加number类型的数字
	 * @param key 字段名
	 * @param val 值
	 */

	public void addParam(String key, long val) {
		if (key.trim().equals(""))
			return;
		params.put(key, val);
	}

	/**
	 * The nested object is stored as it is, so later changes to it show through here.
	 */
	public void addParam(String key, EEventExtend val) {
		if (key.trim().equals(""))
			return;
		params.put(key, val);
	}

	/**
	 * Returns the live map, not a copy; caller edits change this object.
	 */
	public Map<String, Object> getExtentMap() {
		return params;
	}

	/**
	 * 添加投放的信息
	 * @param key 字段名
	 * @param val 值
	 */
	public void addEnvinfoParam(String key, String val) {
		if (key.trim().equals(""))
			return;
		if (val == null) {
			envinfoParams.put(key, "");
		} else {
			envinfoParams.put(key, val);
		}
	}

	/**
	 * 添加投放的信息
	 * @param key 字段名
	 * @param val 值
	 */

	public void addEnvinfoParam(String key, long val) {
		if (key.trim().equals(""))
			return;
		envinfoParams.put(key, val);
	}


	public Map<String, Object> getEnvinfoParam() {
		return envinfoParams;
	}
}
