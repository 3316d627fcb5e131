/*
 * Error detail made of a message id string and an ordered list of ErrorMsg_T entries;
 * ProcessingFailureException_T holds one.
 */
package com.lucent.oms.xml.naInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorReason_T {

	private String _msg_Id;
	private java.util.List<ErrorMsg_T> _msg = new java.util.ArrayList<ErrorMsg_T>();

	public String getMsg_Id() {
		return _msg_Id;
	}

	public void setMsg_Id(String msg_Id) {
		_msg_Id = msg_Id;
	}

	public ErrorMsg_T[] getMsg() {
		return _msg.toArray(new ErrorMsg_T[0]);
	}

	/**
	 * Replaces every message; a null array throws NullPointerException once the list has been
	 * cleared.
	 */
	public void setMsg(ErrorMsg_T[] values) {
		_msg.clear();
		java.util.Collections.addAll(_msg, values);
	}

	public void addMsg(ErrorMsg_T value) {
		_msg.add(value);
	}
}
