/*
 * Adds to the base Response a list of detailed job status entries, an overall job status string
 * and an error message, each filled through its setter by the code answering the request.
 */
package com.belvevan.oms1350.wdm.common.interfaces.common;

import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import java.util.List;

public class JobStatusResponse extends Response {

	private List<JobStatusDetailedData> jobStatusData;
	private String errorMessage;
	private String jobStatus;

	public List<JobStatusDetailedData> getJobStatusData() {
		return jobStatusData;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public void setJobStatusData(List<JobStatusDetailedData> jobStatusData) {
		this.jobStatusData = jobStatusData;
	}
}
