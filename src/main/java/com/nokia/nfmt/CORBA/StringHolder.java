package com.nokia.nfmt.CORBA;

public class StringHolder {
	public Object value;
}
