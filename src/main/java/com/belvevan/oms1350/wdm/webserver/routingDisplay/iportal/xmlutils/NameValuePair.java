package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils;

/**
 * One "name=value" entry of an applet parameter.
 */
public class NameValuePair {

	/**
	 * The parts of one entry: the name, the value text, the value to display and whether the
	 * entry is shown.
	 */
	public static class Data {
		public String key;
		public String valueKey;
		public String value;
		public boolean visible;

		/**
		 * NameValuePairList fills valueKey and value with the same trimmed text.
		 */
		public Data(String key, String valueKey, String value, boolean visible) {
			this.key = key;
			this.valueKey = valueKey;
			this.value = value;
			this.visible = visible;
		}
	}
}
