/*
 * Holds one message string; ErrorReason_T keeps an ordered list of these.
 */
package com.lucent.oms.xml.naInterface;

public class ErrorMsg_T {

	private String _data;

	public String getData() {
		return _data;
	}

	public void setData(String data) {
		_data = data;
	}
}
