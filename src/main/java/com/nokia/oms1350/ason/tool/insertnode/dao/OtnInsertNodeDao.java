package com.nokia.oms1350.ason.tool.insertnode.dao;

public interface OtnInsertNodeDao {


	boolean isOmsFlexGridCapable(long value);

	boolean isOmsFlexGridEnabled(long value);
}
