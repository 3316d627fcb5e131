package com.belvevan.oms1350.ason.events;

/** Handles the OTDR scan events of ports. */
public interface ScanEventHandler {

	/**
	 * The argument is a single Long id, even though the parameter name is plural.
	 */
	void removeOTDRData(Long ptpIds);
}
