package com.nokia.nfmt.util;

public class GeneralAdmin {
	public Object action;
	public Object params;
	public Object targetComponent;
}
