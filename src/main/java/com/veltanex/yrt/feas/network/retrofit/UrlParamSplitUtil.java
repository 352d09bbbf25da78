/*
 * Turns the part of a URL after its last '?' into a map, splitting pairs on '&' and then each key
 * from its value on '='; a URL with no '?' gives an empty map.
 */
package com.veltanex.yrt.feas.network.retrofit;

import java.util.HashMap;
import java.util.Map;

public class UrlParamSplitUtil {

	/**
	 * map 返回值形如 {a=3; b=4; c=5}
	 */
	public static Map<String, String> urlSplit(String url) {
		String[] params;
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam = TruncateUrlPage(url);
		if (strUrlParam == null)
			return mapRequest;
		params = strUrlParam.split("[&]");
		for (String param : params) {
			String[] p = param.split("[=]");

			if (p.length > 1) {
				mapRequest.put(p[0], p[1]);

			} else {
				if (!"".equals(p[0])) {
					mapRequest.put(p[0], "");
				}
			}
		}
		return mapRequest;
	}

	private static String TruncateUrlPage(String url) {
		url = url.trim();
		String[] strAry = url.split("[?]");
		String strPage = null;
		if (url.length() > 1) {
			if (strAry.length > 1) {
				// Each segment overwrites the one before, so for "a?b=1?c=2" only "c=2" is kept.
				for (int i = 1; i < strAry.length; i++) {
					strPage = strAry[i];
				}
			}
		}
		return strPage;
	}
}
