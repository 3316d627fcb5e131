/*
 * Declares publishing of OTDR scan events for the start, status, success and failure stages of a
 * task.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

public interface OtdrScanEventService {

	public void publishTaskStartEvent(OtdrScanEvent otdrScanEvent);

	public void publishTaskStatusEvent(OtdrScanEvent otdrScanEvent);

	public void publishTaskSuccessEvent(OtdrScanEvent otdrScanEvent);

	public void publishTaskFailureEvent(OtdrScanEvent otdrScanEvent);
}
