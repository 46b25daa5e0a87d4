/*
 * Wraps fastjson serialization and parsing so that any failure prints a stack trace and returns
 * null instead of throwing.
 */
package com.peldevex.app.android.utils.common;

import com.alibaba.fastjson.JSON;

public class JsonCommonUtils {

	/**
	 *<p>Title:objectToJson</p>
	 *<p>Description:对象转json字符串</p>
	 * @param object
	 * @return
	 */
	
	public static String objectToJson(Object object) {
		String json = null;
		try {
			json = JSON.toJSONString(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 *<p>Title:jsonToObject</p>
	 *<p>Description:json字符串转对象</p>
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T jsonToObject(String json , Class<T> clazz) {
		T obj = null;
		try {
			// A null return cannot tell a failed parse apart from input that parses to null.
			obj = JSON.parseObject(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
