/*
 * Holds an id and class name in two public fields.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class NodeTargetObject {
	public String id;

	public String className;

}
