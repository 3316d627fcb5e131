/*
 * Collects the outcome of one scan around its OtdrScanBean: a job status, a message that starts
 * empty, and job run history details created on first access. updateScanJobStatus stores the new
 * status and then passes the history details to that status's updateJobRunHistoryDetails.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;

public class OtdrScanResult {
    private OtdrScanBean otdrScanBean;
    private OtdrScannerJobStatusEnum scanJobStatus;
    private JobHistoryRunDetails jobHistoryRunDetails;
	private String message = "";

    public OtdrScanResult(OtdrScanBean otdrScanBeanIn) {
        this.otdrScanBean = otdrScanBeanIn;

        // Status starts as SCAN_NOT_STATED before any update; jobHistoryRunDetails stays null
        // until the getter first runs.
        this.scanJobStatus = OtdrScannerJobStatusEnum.SCAN_NOT_STATED;

    }

    /**
     * The boolean argument is not stored and scanJobStatus stays null, so getScanJobStatus returns
     * null until a status is set.
     */
    @Deprecated
	public OtdrScanResult(OtdrScanBean otdrScanBean, boolean status,
			JobHistoryRunDetails jobHistoryRunDetails) {
		this.otdrScanBean = otdrScanBean;
		this.jobHistoryRunDetails = jobHistoryRunDetails;
	}

    public OtdrScanBean getOtdrScanBean() {
        return otdrScanBean;
    }

   public void setMessage(String sIn) {
		 message = sIn;
   }

   public String getMessage() {
		return message;
	}

	public OtdrScannerJobStatusEnum getScanJobStatus() {
		return scanJobStatus;
	}

	public void setScanJobStatus(OtdrScannerJobStatusEnum scanStatus) {
		this.scanJobStatus = scanStatus;
	}

	/**
	 * Never returns null: a missing object is created once and kept, so later calls return the
	 * same instance.
	 */
	public JobHistoryRunDetails getJobHistoryRunDetails() {
		if (jobHistoryRunDetails == null) {
			jobHistoryRunDetails = new JobHistoryRunDetails();
		}
		return jobHistoryRunDetails;
	}

    public void setOtdrScanBean(OtdrScanBean otdrScanBean) {
        this.otdrScanBean = otdrScanBean;
    }

    public void setJobHistoryRunDetails(JobHistoryRunDetails jobHistoryRunDetails) {
        this.jobHistoryRunDetails = jobHistoryRunDetails;
    }

    public void updateScanJobStatus(OtdrScannerJobStatusEnum scanJobStatusIn) {
        this.scanJobStatus = scanJobStatusIn;

        // Goes through the getter so the enum always receives a non-null details object; a null
        // scanJobStatusIn makes this line throw NullPointerException.
        this.scanJobStatus.updateJobRunHistoryDetails(this.getJobHistoryRunDetails());
    }
}
