/*
 * Records the progress of an OTDR email report in the job tables and builds the values that the
 * PDF report shows. Callers create a job list entry first, then a task list entry under its
 * handle, then a task info per connection, and then one subtask row for each check; every
 * job-table write goes through the injected OtdrJob. A failing check also closes the task info,
 * the task list and the job list at once, using the handles kept in OtdrPdfJobData. The remaining
 * methods turn OtdrScanBean data into scan report rows, down-time strings, connection endpoint
 * maps and trimmed port labels, and copy the finished PDF file.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfAlarmData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfJobData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanReport;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.ScanResultWithConnectionDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrPdfEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.job.OtdrJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OtdrPdfHelper {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrPdfHelper.class);

	/**
	 * All job list, task and subtask writes made by this class are delegated to this bean.
	 */
	@Autowired
	private OtdrJob otdrJob;

	@Autowired
	private OtdrDao otdrDao;

	/**
	 * Create the OTDR email report job list entry
	 * @return job list handle
	 */

	public long createEmailReportJobList() {
		// The timestamp is English day and month names, the time with milliseconds, the zone
		// abbreviation and the year, so two jobs created in the same millisecond get the same
		// name.
		String jobName = "Otdr_Email-" + getCurrentSystemDateAndTime();
		String description = "OTDR Closed Loop Automation Report";
		// The job tables receive enum ordinals, so reordering these enum constants changes the
		// values that are stored.
		int jobType = JOB_LIST_DB_ENUMS.JOB_TYPE.OTDR_EMAIL.ordinal();
		int objectType = JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_EMAIL_REPORT.ordinal();

		// The returned handle is what createEmailReportJobTaskList and updateEmailReportJobList
		// take; the job owner is recorded as System.
		return otdrJob.createOtdrJobList(jobName, jobType, objectType, description, "System");

	}

	/**
	 * Create the OTDR email report task list entry
	 * @param jobListHandle
	 * @return task id
	 */

	public long createEmailReportJobTaskList(long jobListHandle) {
		String taskName = "OTDR Closed Loop Automation Report";
		String taskDetails = "OTDR Closed Loop Automation Report";
		// The task list starts in progress; updateFinalJobStatus later sets it to FAILURE when a
		// check fails.
		int taskStatus = JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal();

		return otdrJob.createOtdrJobTaskList(jobListHandle, taskName, taskDetails, taskStatus);
	}

	/**
	 * Create the OTDR email task info for a connection
	 * @param jobHandle
	 * @param connectionName
	 * @return task info handle
	 */

	public long createOtdrEmailJobTaskInfo(long jobHandle, String connectionName) {
		String taskName = "OTDR Closed Loop Automation Report";
		String taskDetails = "Email report for connection  - " + connectionName;
		// Task info takes its in-progress value from the JOB_STATE enum, not from TASK_STATUS as
		// the task list does, and the two ordinals need not match.
		int status = JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal();
		int taskType = JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue();

		return otdrJob.createOtdrJobTaskInfo(jobHandle, taskName, taskDetails, status, taskType);
	}

	/**
	 * Create a subtask for the given message type; failure types also close the job.
	 * @param jobHandle
	 * @param messageType
	 * @param otdrPdfJobData
	 * @param otdrPdfAlarmData
	 * @return always 0
	 */

	public long createOtdrEmailJobSubTaskInfo(
			long jobHandle,
			OtdrPdfEnum messageType,
			OtdrPdfJobData otdrPdfJobData,
			OtdrPdfAlarmData otdrPdfAlarmData) {

		// Each case fills the same fields. A message type with no case here still writes a
		// subtask, with empty name and details, status 0 and both times 0.
		String taskName = "";
		String taskDetails = "";
		String errorMessage = "";
		int status = 0;
		// Subtask rows always use task type 2, whereas createOtdrEmailJobTaskInfo passes the
		// TASK_TYPE.TASK value.
		int taskType = 2;		
		long startTime = 0;
		long endTime = 0;

		switch (messageType) {
		case OTDR_JOB_STATUS_SUCCESS: {
			taskName = "Scan Status";
			taskDetails = "Verifying scan details";			
			// Passing checks are recorded with status 8 and no error message; the failing cases
			// below use status 3 and carry an error text.
			status = 8;
			// Start and end come from two separate clock reads, so they can differ by a
			// millisecond; each subtask is recorded as effectively instantaneous.
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_JOB_STATUS_FAILED: {
			taskName = "Scan Status";
			taskDetails= "Verifying scan details";	
			errorMessage = "Unable to generate an email report, there was no success scan result found.";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			// Failure cases close the task info, task list and job list before the failed subtask
			// row itself is written, and they need a non-null otdrPdfJobData.
			updateFinalJobStatus(otdrPdfJobData);
			break;
		}

		case OTDR_LICENSE_VAILD: {
			taskName = "License Validation Status";
			taskDetails = "Verifying license details";			
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_LICENSE_IN_VAILD: {
			taskName = "License Validation Status";
			taskDetails = "Verifying license details";			
			errorMessage = "Unable to generate an email report due to the invalid license.";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrPdfJobData);
			break;
		}

		case OTDR_EMAIL_REPORT_ENABLED: {
			taskName = "Receive Report Status";
			taskDetails = "Verifying receive report is enabled or disabled";			
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_EMAIL_REPORT_DISABLED: {
			taskName = "Receive Report Status";
			taskDetails = "Verifying receive report is enabled or disabled";			
			errorMessage = "Unable to generate an email report due to the receive report being disabled in the system preference";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrPdfJobData);
			break;
		}

		case OTDR_EMAIL_ID_VALID: {
			taskName = "Recipients ID Status";
			taskDetails = "Verifying if the recipients ID configured or not";			
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;	
		}

		case OTDR_EMAIL_ID_IN_VALID: {
			taskName = "Recipients ID Status";
			taskDetails = "Verifying if the recipients ID configured or not";			
			errorMessage = "Unable to generate an email report due to the recipients ID's not configured in the system preference.";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrPdfJobData);
			break;
		}	

		case OTDR_SMTP_MAIL_VALID: {
			taskName = "SMTP Mail Properties Status";
			taskDetails = "Verifying if the SMTP mail properties configured or not";			
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_SMTP_MAIL_IN_VALID: {
			taskName = "SMTP Mail Properties Status";
			taskDetails = "Verifying if the SMTP mail properties configured or not";			
			errorMessage = "Unable to generate an email report due to the SMTP mail properties not configured properly in the system preference.";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrPdfJobData);
			break;
		}

		case OTDR_MAIL_REPORT_STATUS: {
			taskName = "Email Report Status";
			taskDetails = "OTDR email report sent successfully to the appropriate recipients' IDs.";			
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_EMAIL_FROM_IN_VALID: {
			taskName = "Email Report Status";
			taskDetails = "Verifying if the from ID configured or not";			
			errorMessage = "Unable to generate an email report due to the from ID's not configured in the system preference.";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrPdfJobData);
			break;
		}

		// Subtask info creation for comparison between baseline and troubleshoot
		case OTDR_CMP_BL_TS: {
			taskName = "Status of scan comparison";
			// The alarm-triggered comparison cases read otdrPdfAlarmData, so it must be non-null
			// for them; the email-requested comparison does not touch it.
			taskDetails = "Comparison between baseline scan vs troubleshoot scan data recorded in the PDF report, during " + otdrPdfAlarmData.alarmType() + " alarm triggered on port "+otdrPdfAlarmData.alarmName();
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();						
			break;
		}

		// Subtask info creation for comparison between baseline and fast scan
		case OTDR_CMP_BL_FS: {
			taskName = "Status of scan comparison";
			taskDetails = "Comparison between baseline scan vs fast scan data recorded in the PDF report during " + otdrPdfAlarmData.alarmType() + " alarm triggered on port "+otdrPdfAlarmData.alarmName();
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();	
			break;
		}

		// Subtask info creation for comparison between old and new baseline
		case OTDR_CMP_BL_BL:{
			taskName = "Status of scan comparison";
			taskDetails = "Comparison between baseline scan (before fiber cut) vs baseline scan (after fiber cut repairs) data recorded in the PDF report, when alarm cleared on port "+otdrPdfAlarmData.alarmName();
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();			
			break;
		}

		//Subtask info creation for comparison between baseline and troubleshoot based on email scan
		case OTDR_CMP_BL_TS_EMAIL:
		{
			taskName = "Status of scan comparison";
			taskDetails = "Comparison between baseline scan vs troubleshoot scan data recorded in the PDF report, during scan requested via email";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();				
			break;
		}
		}

		// Runs once per call after the switch, for every message type, under the handle the caller
		// passed in.
		otdrJob.createOtdrJobSubTaskInfo(jobHandle, taskName, taskDetails, status, errorMessage, taskType, startTime, endTime);

		// No handle is returned, so callers cannot look up the subtask that was just written.
		return 0;
	}

	/**
	 * Create OTDR email subtask from the alert infrastructure reply
	 * @param taskId
	 * @param jobId
	 * @param replyStatus
	 * @param remark
	 * @param errorMsg
	 */
	public void createOtdrEmailJobSubTaskInfoFromAlertInfra(long taskId, long jobId, String replyStatus, String remark, String errorMsg) {
		// Only an exact, case-sensitive "Success" or "Failure" fills in the row. Any other reply
		// writes an empty row with status 0, and a null replyStatus throws NullPointerException
		// from the string switch. Unlike the failure cases above, nothing here closes the task or
		// the job.
		String taskName="";
		String taskDetails="";
		String errorMessage="";
		int status = 0;    
		int taskType = 2;
		long startTime = 0;
		long endTime = 0;

		// create child task under taskId and record endtime as completion time
		switch(replyStatus)
		{
		case "Success":
			taskName = "Email Report Status";
			taskDetails = "OTDR email report sent successfully to the appropriate recipients' IDs.";

			// The remark is appended with no separator, so it needs its own leading space or
			// punctuation.
			if (remark != null && !remark.isBlank()) {
				// Append the 'remark' text to the existing 'taskDetails' string
				taskDetails = taskDetails + remark;
			}

			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();	
			break;

		case "Failure":
			taskName = "Email Report Status";
			taskDetails = "OTDR email report sending failed";    	
			// A null remark or errorMsg shows up as the word null in the stored text.
			errorMessage = "Unable to generate an email report -" + remark + " " + errorMsg;
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();	
			break;
		}

		otdrJob.createOtdrJobSubTaskInfo(taskId, taskName, taskDetails, status, errorMessage, taskType, startTime, endTime);


	}

	/**
	 * Update OTDR email joblist
	 * @param jobHandle
	 * @param status
	 */

	public void updateEmailReportJobList(long jobHandle, int status) {
		// The status is passed through unchanged; callers supply the enum ordinal.
		otdrJob.updateOtdrJobList(jobHandle, status);
	}
	
	/**
	 * Update OTDR Email  task list
	 * @param jobHandle
	 * @param status
	 */
	public void updateEmailReportJobTaskList(long jobHandle, int status) {
		otdrJob.updateOtdrTaskList(jobHandle, status);
	}
	
	/**
	 * Update OTDR Email task info
	 * @param jobHandle
	 * @param status
	 */

	public void updateOtdrEmailJobTaskInfo(long jobHandle, int status) {
		otdrJob.updateOtdrTaskInfo(jobHandle, status);
	}

	/**
	 * A failed check ends the whole job. The task info gets status 3 and the task list gets
	 * FAILURE, while the job list is marked COMPLETED. The task list update is keyed by
	 * pdfJobListId.
	 */
	private void updateFinalJobStatus(OtdrPdfJobData otdrPdfJobData) {

		updateOtdrEmailJobTaskInfo(otdrPdfJobData.pdfJobTaskInfoId(), 3);
		updateEmailReportJobTaskList(otdrPdfJobData.pdfJobListId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());	
		updateEmailReportJobList(otdrPdfJobData.pdfJobListId(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
	}

	/**
	 * Get the current system date and time as a formatted string.
	 * @return formated date and time
	 */

	private String getCurrentSystemDateAndTime() {
		DateTimeFormatter formatter = null;
		ZonedDateTime dateTime = ZonedDateTime.now();

		// Locale.ENGLISH keeps day and month names in English whatever the server's default locale
		// is; SSS adds milliseconds and zzz a short zone name.
		formatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss.SSS zzz yyyy", Locale.ENGLISH);
		return dateTime.format(formatter);
	} 

	/**
	 * Get List of previous BL scan details
	 * @param otdrScanBeans
	 * @return OtdrScanDetails
	 */
	public List<OtdrScanDetails> prevBLscanDetails(List<OtdrScanBean> otdrScanBeans) {
		// Produces one entry per bean in input order; an empty input list gives an empty result.
		List<OtdrScanDetails> otdrScanDetails = new ArrayList<>();
		for (OtdrScanBean otdrScanBean : otdrScanBeans) {
			otdrScanDetails.add(otdrScanBean.getScanDetailsList());
		}
		return otdrScanDetails;
	}


	/**
	 * Get getFiberDownTime
	 * @param otdrScanBean
	 * @return down time as hours:minutes:seconds
	 */
	public  String getFiberDownTime(OtdrScanBean otdrScanBean) {
		// Fetch fiberCutTime from otdrScanBean
		String downTime="";
		// A missing fiber cut time is replaced with the current time, which makes the result 0:0:0
		// or very close to it.
		Date fiberCutTime = Optional.ofNullable(otdrScanBean.getFiberCutTime()).orElse(new Date());
		// Get current system time
		long currentTime = System.currentTimeMillis();
		
		LOG.info("getFiberDownTime  fiberCutTime = {} currentTime = {}",fiberCutTime,currentTime);
		// Calculate the duration between fiberCutTime and currentTime
		Instant endInstant = Instant.ofEpochMilli(currentTime);
		Instant startInstant = fiberCutTime.toInstant();
		LOG.info("getFiberDownTime  startInstant = {} endInstant = {}",startInstant,endInstant);
		Duration duration = Duration.between(startInstant, endInstant);

		LOG.info("getFiberDownTime  duration = {}",duration);
		// Convert duration to hours, minutes, and seconds
		long hoursDifference = duration.toHours();
		long minutes = duration.toMinutesPart();
		long seconds = duration.toSecondsPart();

		LOG.info("getFiberDownTime  duration = {}",duration);
		
		// Fields are not zero-padded, so 3 minutes and 4 seconds reads as 0:3:4.
		downTime=hoursDifference+":"+minutes+":"+seconds;
		LOG.info("getFiberDownTime  downTime = {}",downTime);
		// Return the duration in hours, minutes, and seconds
		return downTime;
	}

	/**
	 * Get List of OtdrScanReport
	 * @param details
	 * @return List of OtdrScanReport
	 */
	public List<OtdrScanReport> getScanReport(ScanResultWithConnectionDetails details) {
		List<OtdrScanReport> otdrScanReports = new ArrayList<>();

		// Any exception stops the loop, such as a missing OTS label for a non-DF scan. The rows
		// built before it are still returned, and the error is only logged.
		try {
			for (OtdrScanBean otdrScanBean : details.otdrScanBeanList()) {

				String port = "";
				int ordinal = otdrScanBean.getOtdrScanResult().getScanJobStatus().ordinal();
				// The label is looked up by the bean's port direction; a direction with no entry
				// gives null, which the non-DF branch below cannot handle.
				String portLabel = details.otsPortLabels().get(otdrScanBean.getPortDirection());
				if(otdrScanBean.isDfEmailScan()) {
					// DF email scans use the bean's own port with its last hyphen part removed.
					// Other scans use the text after the last '/' of the OTS label, so a/b/c gives
					// c, and a label with no '/' is kept whole because lastIndexOf returns -1.
					port = getDfPort(otdrScanBean.getPort());
				}else {
					port = portLabel.substring(portLabel.lastIndexOf('/') + 1, portLabel.length());
				}

				// The failure text is computed for every bean but is stored only when the scan did
				// not succeed.
				String failedStatus = otdrScanBean.printJobInfo(ordinal, otdrScanBean.getPort());

				OtdrScanReport otdrScanReport = new OtdrScanReport();
				otdrScanReport.setConnectionId(otdrScanBean.getConnId());
				otdrScanReport.setUserLabel(otdrScanBean.getConnectionName());
				otdrScanReport.setNeName(otdrScanBean.getNeName());
				otdrScanReport.setScanPort(otdrScanBean.getScanPort());
				otdrScanReport.setPortName(port);
				// A missing completion time falls back to the moment this report is built.
				otdrScanReport.setScanTime(otdrScanBean.getScanCompletionTime() != null ? otdrScanBean.getScanCompletionTime().getTime()
						: System.currentTimeMillis());

				// Only status ordinal 28 counts as success; every other ordinal is reported as
				// Failed, with the printJobInfo text.
				if (otdrScanBean.getOtdrScanResult().getScanJobStatus().ordinal() == 28) {
					otdrScanReport.setScanStatus("Success");
					otdrScanReport.setFailed("-");
				}else {
					otdrScanReport.setScanStatus("Failed");
					otdrScanReport.setFailed(failedStatus);
				}

				otdrScanReports.add(otdrScanReport);
			}
		}catch(Exception e) {
			LOG.error("Unable to generate otdrScanReports: {}",e.getMessage());
		}			
		return otdrScanReports;
	}

	/**
	 * Get Connection Details
	 * @param otdrScanBean
	 * @return ordered map of connection name and end points
	 */

	public Map<String, String> getDFConnectionDetails(OtdrScanBean otdrScanBean){

		// Connection #1 routing end points
		String fromNode1 = otdrScanBean.getNeName() + "/" + getLabel(otdrScanBean.getPort());
		// Each endpoint is the NE name, a slash, and the port with its last hyphen suffix removed.
		// getLabel throws on a null port name, unlike getDfPort.
		String toNode1 = otdrScanBean.getDestNeName() + "/" + getLabel(otdrScanBean.getDestPortName());

		// Initialize a LinkedHashMap to maintain the order of keys and values
		Map<String, String> otdrData = new LinkedHashMap<>();

		// LinkedHashMap keeps the keys in insertion order, so the connection name always comes
		// before the two endpoints when the map is iterated.
		otdrData.put("Name", otdrScanBean.getConnectionName());

		otdrData.put("From NE/Port #1", fromNode1);
		otdrData.put("To NE/Port #1", toNode1);


		return otdrData;

	}

	/**
	 * Get getDfPort
	 * @param portLabel
	 * @return port label without its last "-" suffix
	 */
	public String getDfPort(String portLabel) {

		// Check if portLabel is null or empty
        if (portLabel == null || portLabel.isEmpty()) {
            // Null or empty input is returned as it is, so a null label stays null for the caller.
            return portLabel; // Return the original string
        }
		int lastHyphenIndex = portLabel.lastIndexOf("-");

		if (lastHyphenIndex == -1) {
			// If there is no "-" in the input
			return portLabel; // Return the original string
		} else {
			// Only the last hyphen counts: a-b-c becomes a-b, and 1/2/3-X becomes 1/2/3.
			return portLabel.substring(0, lastHyphenIndex); // Substring up to, but not including, the last "-"
		}
	}

	/**
	 * Get Label
	 * @param portLabel
	 * @return port label without its last "-" suffix
	 */
	private String getLabel(String portLabel) {
		String input = portLabel;
		// There is no null check here, so a null portLabel throws NullPointerException, while an
		// empty one comes back empty.
		int index = input.lastIndexOf("-");

		return (index != -1) ? input.substring(0, index) : input;
	}

	public void copyPdfFile(String sorFilePath, String pdfFileName,	String pdfFile) {

		// pdfFileName is the source path. The target is sorFilePath and pdfFile joined by plain
		// concatenation, so sorFilePath must end with a path separator.
		LOG.debug("copyPdfFile:  Source File: {}  Target File: {}", pdfFileName, sorFilePath + pdfFile);

		Path sourcePath = Paths.get(pdfFileName);
		Path targetPath = Paths.get(sorFilePath + pdfFile);

		// An existing target file is overwritten, because of REPLACE_EXISTING.
		try {
			// Copy the file
			Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
			LOG.info("Pdf File copied successfully!");
		} catch (Exception e) {
			// Copy errors are printed to standard error and swallowed, so the method returns
			// normally either way and callers cannot tell whether the copy happened.
			e.printStackTrace();
		} 				

	}
	
	/**
	 * Get List of OtdrScanReport
	 * @param otdrScanBeans
	 * @param portLabels
	 * @param otsPortLabels
	 * @return List of OtdrScanReport
	 */
	public List<OtdrScanReport> getScanReport(List<OtdrScanBean> otdrScanBeans, List<String> portLabels, Map<String, String> otsPortLabels) {
		// Builds the same rows as the other getScanReport, but takes the beans and the OTS label
		// map as separate arguments instead of one ScanResultWithConnectionDetails.
		List<OtdrScanReport> otdrScanReports = new ArrayList<>();

		// As in the other overload, the first exception ends the loop, and only the rows already
		// added are returned.
		try {
			for (OtdrScanBean otdrScanBean : otdrScanBeans) {

				String port = "";
				int ordinal = otdrScanBean.getOtdrScanResult().getScanJobStatus().ordinal();
				// A port direction that is missing from otsPortLabels yields null here, and for
				// non-DF scans that aborts the loop below.
				String portLabel = otsPortLabels.get(otdrScanBean.getPortDirection());
				if(otdrScanBean.isDfEmailScan()) {
					port = getDfPort(otdrScanBean.getPort());
				}else {
					// Keeps the text after the last '/', so a label such as a/b/c yields c.
					port = portLabel.substring(portLabel.lastIndexOf('/') + 1, portLabel.length());
				}

				String failedStatus = otdrScanBean.printJobInfo(ordinal, otdrScanBean.getPort());

				OtdrScanReport otdrScanReport = new OtdrScanReport();
				otdrScanReport.setConnectionId(otdrScanBean.getConnId());
				otdrScanReport.setUserLabel(otdrScanBean.getConnectionName());
				otdrScanReport.setNeName(otdrScanBean.getNeName());
				otdrScanReport.setScanPort(otdrScanBean.getScanPort());
				otdrScanReport.setPortName(port);
				// When no completion time is recorded, the current time is used instead.
				otdrScanReport.setScanTime(otdrScanBean.getScanCompletionTime() != null ? otdrScanBean.getScanCompletionTime().getTime()
						: System.currentTimeMillis());

				// Status ordinal 28 is the only value reported as Success; every other ordinal
				// gets the printJobInfo failure text.
				if (otdrScanBean.getOtdrScanResult().getScanJobStatus().ordinal() == 28) {
					otdrScanReport.setScanStatus("Success");
					otdrScanReport.setFailed("-");
				}else {
					otdrScanReport.setScanStatus("Failed");
					otdrScanReport.setFailed(failedStatus);
				}

				otdrScanReports.add(otdrScanReport);
			}
		}catch(Exception e) {
			LOG.error("Unable to generate otdrScanReports: {}",e.getMessage());
		}			
		return otdrScanReports;
	}
}
