/*
 * Contract answering, as ints, whether an OMS is flex grid capable and enabled.
 */
package com.nokia.oms1350.ason.tool.insertnode.dao;

public interface OtnInsertNodeDao {

	int isOmsFlexGridCapable(long value);

	int isOmsFlexGridEnabled(long value);
}
