/*
 * Carries the reply to a service-testing measurement request on top of Response: a text message
 * plus a HashMap from Long keys to ComputeServiceTestingJobInfo, each set and read through plain
 * accessors.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import java.util.HashMap;

public class ComputeserviceTestingMeasurementResponse extends Response {
	private static final long serialVersionUID = 1L;

	private String message;
	private HashMap<Long,ComputeServiceTestingJobInfo> computeServiceTestingJobInfo;

	public ComputeserviceTestingMeasurementResponse() {
	}

	/** The request is not kept. */
	public ComputeserviceTestingMeasurementResponse(WdmRequest request) {
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the stored map itself, not a copy, so edits made through it change this response; it
	 * stays null until the setter has been called.
	 */
	public HashMap<Long,ComputeServiceTestingJobInfo> getComputeServiceTestingJobInfo() {
		return computeServiceTestingJobInfo;
	}

	public void setComputeServiceTestingJobInfo(HashMap<Long,ComputeServiceTestingJobInfo> computeServiceTestingJobInfo) {
		this.computeServiceTestingJobInfo = computeServiceTestingJobInfo;
	}
}
