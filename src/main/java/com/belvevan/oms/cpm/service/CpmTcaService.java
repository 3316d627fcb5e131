package com.belvevan.oms.cpm.service;

import jakarta.servlet.http.HttpServletRequest;

/** Threshold crossing alert (TCA) settings of the performance monitoring (CPM) product. */
public interface CpmTcaService {

	/**
	 * isPhysicalConnection is passed as a String, not a boolean.
	 */
	void unAssociateBeforeDeleteConn(String str, String isPhysicalConnection, HttpServletRequest httpServletRequest);
}
