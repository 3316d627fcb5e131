package com.belvevan.oms1350.ason.events;

public interface ScanEventHandler {

	void removeOTDRData(Long ptpIds);
}
