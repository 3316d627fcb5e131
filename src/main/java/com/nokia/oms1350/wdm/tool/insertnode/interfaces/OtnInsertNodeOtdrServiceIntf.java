/*
 * One-method contract that drops schedules for the connection id it is given.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

public interface OtnInsertNodeOtdrServiceIntf {

	void removeScheduleByNprConnId(String value);
}
