package com.belvevan.oms1350.ason.events;

public class TargetObject {

	public Object id;
	public Object myclass;
}
