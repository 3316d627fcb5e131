/*
 * Loss direction IN or OUT. from_str matches names ignoring case and returns null when nothing
 * matches or the input is null.
 */
package com.nokia.oms1350.app.cpb.enums;

public enum CPBLossDir_T {

	IN, OUT;
	public static CPBLossDir_T from_str(String value) {
		for (CPBLossDir_T v : values()) {
			if (v.name().equalsIgnoreCase(value)) {
				return v;
			}
		}
		return null;
	}
}
