/*
 * Single-method callback that turns a raw string into another string; column formats hold one,
 * possibly null.
 */
package com.belvevan.oms1350.commonUi.webserver.util;

public interface BeforeCellWrite {
		String call(String rawValue);
	}
