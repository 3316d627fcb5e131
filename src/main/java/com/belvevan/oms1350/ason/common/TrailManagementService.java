package com.belvevan.oms1350.ason.common;

public interface TrailManagementService {

	void disassociateConnection(String value, Object value2);
	void reassociateConnection(String value, Object value2);
}
