package com.nokia.nfmt.CORBA;

public class BooleanHolder {
	public Object value;

	public BooleanHolder(Boolean arg0) {
	}
}
