package com.belvevan.oms1350.wdm.appserver.events;

public class NeTargetObject {
	public String className;

}
