package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;

public interface NprNodeService {

	NprResponse command(Object value, String value2, String value3, String value4);
	NprResponse command(Object value, String value2, String value3, String value4, long number);
	NprResponse delete(Object value, String value2, boolean flag);
	boolean isDeletable(Integer number);
	String isRemovable(Integer number);
}
