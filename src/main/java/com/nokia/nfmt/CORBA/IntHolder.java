package com.nokia.nfmt.CORBA;

public class IntHolder {
	public Object value;
}
