package com.draririx.performancemanager.util;

import com.google.gson.Gson;

public class ExtHelper {

	/**
	 * The JSON object of a bean's properties; properties that are null are left out.
	 */
	public static String getJsonFromBean(Object bean) {
		return new Gson().toJson(bean);
	}
}
