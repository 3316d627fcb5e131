package com.nokia.oms.ason.common.factoryMessage;

public class ClogInfo {

	public Object app;
	public Object clientHost;
	public Object operator;
	public Object subsys;
}
