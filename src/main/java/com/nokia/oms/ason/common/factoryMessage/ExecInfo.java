package com.nokia.oms.ason.common.factoryMessage;

public class ExecInfo {

	public Object body;
	public Object type;
	public Object uri;
}
