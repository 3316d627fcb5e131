package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an applet parameter of the form "name=value;name=value;" into its entries.
 */
public class NameValuePairList {

	/**
	 * The entries of the text in their order; an entry without '=' has an empty value, empty
	 * entries are skipped. Each entry is visible and displays its value text.
	 */
	public static NameValuePair.Data[] getData(String text) {
		List<NameValuePair.Data> list = new ArrayList<NameValuePair.Data>();
		// The text must not be null; split drops trailing empty strings, so a closing ';' adds no
		// entry.
		for (String entry : text.split(";")) {
			if (entry.trim().isEmpty()) {
				continue;
			}
			// Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c".
			int eq = entry.indexOf('=');
			String key = (eq < 0 ? entry : entry.substring(0, eq)).trim();
			String value = eq < 0 ? "" : entry.substring(eq + 1).trim();
			list.add(new NameValuePair.Data(key, value, value, true));
		}
		return list.toArray(new NameValuePair.Data[list.size()]);
	}
}
