/*
 * Two public string fields, an id and a class name.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class NeTargetObject {
	public String id;

	public String className;

}
