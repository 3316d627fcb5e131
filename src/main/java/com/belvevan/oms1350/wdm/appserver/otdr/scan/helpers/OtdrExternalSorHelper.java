/*
 * Records external SOR file imports and deletions as job records through OtdrJob, and builds the
 * stored name of an uploaded SOR file. A caller first creates a job list, then passes its handle
 * to create the task list, and adds a task info and step-by-step sub-task entries. A sub-task with
 * a failure outcome also marks the task info, task list and job list as failed, using the handles
 * carried in OtdrExternalSorJobData. The success path has no automatic step: the caller must call
 * updateFinalJobStatusWithSuccessStatus itself.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrExternalSorJobData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrExternalSorEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.job.OtdrJob;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OtdrExternalSorHelper {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrExternalSorHelper.class);

	@Autowired
	private OtdrJob otdrJob;

	@Autowired
	private OtdrDao otdrDao;

	/**
	 * Added in front of the name only for baseline files uploaded on a port.
	 */
	private static String EXTERNAL_OTDR_BASELINESCAN_FILENAME_PREFIX = "BL-";

	/**
	 * Method to Create Job List
	 * 
	 * @param operation
	 * @return the created job list handle
	 */

	public long createExternalSorJobList(String operation) {
		LOG.debug("Entered createExternalSorJobList with operation: {}", operation);
		// Any operation other than "Import" (case-insensitive), including null, takes the delete
		// branch throughout this class.
		boolean isImport = "Import".equalsIgnoreCase(operation);

		String jobPrefix = isImport ? "Upload OTDR SOR -" : "Delete OTDR SOR -";
		// The prefix ends in a dash with no trailing space, so the timestamp follows it directly.
		String jobName = jobPrefix + getCurrentSystemDateAndTime();
		LOG.debug(" jobName: {}", jobName);

		String description = isImport ? "Import External SOR" : "Delete External SOR";

		// Toggle based on import or delete
		int jobType = isImport ? JOB_LIST_DB_ENUMS.JOB_TYPE.EXTERNAL_SOR_IMPORT.ordinal()
				: JOB_LIST_DB_ENUMS.JOB_TYPE.EXTERNAL_SOR_DELETE.ordinal();
		LOG.debug(" jobType: {}", jobType);

		// Stored values are enum ordinals, so reordering the constants in JOB_LIST_DB_ENUMS
		// changes what gets written.
		int objectType = isImport ? JOB_LIST_DB_ENUMS.OBJECT_TYPE.EXTERNAL_SOR_IMPORT.ordinal()
				: JOB_LIST_DB_ENUMS.OBJECT_TYPE.EXTERNAL_SOR_DELETE.ordinal();
		LOG.debug("Resolved objectType: {}", objectType);

		// The returned handle is what createExternalSorJobTaskList expects as its first argument.
		long jobListHandle = otdrJob.createOtdrJobList(jobName, jobType, objectType, description, "System");
		LOG.debug("Created jobListHandle: {}", jobListHandle);
		return jobListHandle;
	}

	private String getCurrentSystemDateAndTime() {
		ZonedDateTime dateTime = ZonedDateTime.now(); // Current date-time in system default zone
		// Locale.ENGLISH keeps day and month names independent of the server locale, and zzz
		// prints the short name of the system default zone.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss.SSS zzz yyyy", Locale.ENGLISH);
		return dateTime.format(formatter);
	}

	/**
	 * we are passing the job list handler as the parameter and we are creating
	 * job task list
	 * 
	 * @param jobListHandle
	 * @param Operation
	 * @return the created job task list handle
	 */
	public long createExternalSorJobTaskList(long jobListHandle, String Operation) {
		/**
		 * Creating a job Task List Parameters : Job listHandler, JobName,
		 * Job Name and status
		 */

		String JobName = ("Import".equalsIgnoreCase(Operation) ? "Import External SOR" : "Delete External SOR");
		// Creating a job task list
		return otdrJob.createOtdrJobTaskList(jobListHandle, JobName, JobName,
				JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.ordinal());
	}

	/**
	 * we are passing the uploadedOn location , portname and job list id and
	 * creating external sor job task info
	 * 
	 * @param jobHandle
	 * @param uploadedOn
	 * @param portname
	 * @param operation
	 * @return the created job task info handle
	 */

	public long createExternalSorJobTaskInfo(long jobHandle, String uploadedOn, String portname, String operation) {

		// Like the other methods, anything but "Import" is treated as a delete.
		boolean isImport = "Import".equalsIgnoreCase(operation);

		String taskName = isImport ? "Import External SOR" : "Delete External SOR";

		// On import, uploadedOn must be non-null, and for "port" the portname must have at least
		// three characters, or this throws. The last three characters are dropped, so "ABCDEF" is
		// shown as "ABC".
		String taskDetails = isImport ? (uploadedOn.equalsIgnoreCase("port")
				? "Uploading SOR file on the port " + portname.substring(0, (portname.length() - 3))
				: "Uploading SOR file via Administer --> Others") : "Manually Deleting the filename";

		int status = JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal();
		// Uses getValue() rather than ordinal(), unlike the status values above.
		int taskType = JOB_LIST_DB_ENUMS.TASK_TYPE.TASK.getValue();
		return otdrJob.createOtdrJobTaskInfo(jobHandle, taskName, taskDetails, status, taskType);
	}

	/**
	 * we are passing the task info parameter and its type and creating sub task
	 * info
	 */
	public long createExternalSorJobSubTaskInfo(long jobHandle, OtdrExternalSorEnum messageType,
			OtdrExternalSorJobData otdrJobData, String portLabel, String filename, String direction) {

		// These defaults are written as they are if the switch matches no case: an empty name and
		// details with status 0.
		String taskName = "";
		String taskDetails = "";
		String errorMessage = "";
		int status = 0;
		// Every sub-task is written with type 2.
		int taskType = 2;
		long startTime = 0;
		long endTime = 0;
		OtdrExternalSorEnum otdrExternalSorEnum = messageType;

		// Same three-character trim as the task info details, but guarded: a null label or one
		// shorter than three characters is kept as it is.
		portLabel = portLabel != null && portLabel.length() >= 3 ? portLabel.substring(0, portLabel.length() - 3)
				: portLabel;
		
		// "trace.sor" becomes "trace-original.sor". Every occurrence of ".sor" in the name is
		// replaced.
		String originalFileName  = filename!=null ? filename.replace(".sor", "-original.sor") : null;
		

		// In this class, status 8 is the value written for a successful step and 3 for a failed
		// one, matching what the final-status methods give the task info. A null messageType
		// throws a NullPointerException here.
		switch (otdrExternalSorEnum) {
		case OTDR_PORT_DIRECTION_STATUS: {
			taskName = "Calculate the Direction";
			taskDetails = "Direction for the portLabel " + portLabel + " is calculated as"  + direction;
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_ANALYZER_DISABLED: {
			taskName = "Advanced Analyzer";
			taskDetails = "OTDR Analyser disabled in System Preferences hence skipping Advanced Analyzer task";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_ANALYZER_ENABLED: {
			taskName = "Advanced Analyzer";
			taskDetails = "OTDR Analyzer Enabled in System Preferences and SOR file ran through Advanced Analyser and "
					+ originalFileName + " saved in location";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_SORFILE_SAVE_FAILURE: {
			taskName = "SOR File Save Status";
			taskDetails = "Saving of External SOR file failed";
			errorMessage = "Ensure the file size is less than 250 KB and the SOR file has a .sor extension.";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			// The failure cascade runs before the sub-task row itself is written below.
			updateFinalJobStatus(otdrJobData);
			break;
		}

		case OTDR_SORFILE_SAVE_SUCCESS: {
			taskName = "SOR File Save Status";
			taskDetails = "SOR file saved Successfully";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_SORFILE_DELETE_FAILURE: {
			taskName = "SOR File Deletion Status";
			taskDetails = "Manual deletion of Externally uploaded SOR failed";
			errorMessage = "Failed to delete the SOR file";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrJobData);
			break;
		}

		case OTDR_SORFILE_DELETE_SUCCESS: {
			taskName = "SOR File Deletion Status";
			taskDetails = "SOR file deleted Successfully";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		// FALSE means no duplicate was found, so the check passed.
		case OTDR_FILE_ALREADY_EXIST_STATUS_FALSE: {
			taskName = "Duplicate SOR File Check";
			taskDetails = "Verifying whether a SOR file with the same name has already been uploaded by the user.";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}
		// A duplicate name fails the whole job, not only this step.
		case OTDR_FILE_ALREADY_EXIST_STATUS_TRUE: {
			taskName = "Duplicate SOR File Check";
			taskDetails = "Verifying whether a SOR file with the same name has already been uploaded by the user.";
			errorMessage = "A SOR file with the same name has already been uploaded by the user. Please try uploading a different SOR file.";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrJobData);
			break;
		}

		case OTDR_SAME_SCANTYPE_FILE_EXISTS: {
			taskName = "Possible Sorfile overriding check";
			taskDetails = "A sor file of same scantype already uploaded on port " + portLabel + " hence deleting it";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}

		case OTDR_SAME_SCANTYPE_FILE_NOT_EXISTS: {
			taskName = "Possible Sorfile overriding check";
			taskDetails = "No sor file with same scantype found on the port " + portLabel
					+ " hence proceeding with file upload";
			status = 8;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			break;
		}
		
		// The filename is put into the details unchanged, so a null filename shows as "null".
		case EOF_KEY_EVENT_NOT_FOUND : {
			errorMessage="EOF key event is missing in the SOR file ";
			taskName ="Analyze EOF events ";
			taskDetails = "OTDR  SOR file " +filename+" does not identify 'end-of-fiber' key event ";
			status = 3;
			startTime = System.currentTimeMillis();
			endTime = System.currentTimeMillis();
			updateFinalJobStatus(otdrJobData);
			break;
		}
		case OTDR_INVALID_SOR_FILE : {
			errorMessage= "The SOR file user trying to import is not a valid one . Please upload a valid OTDR Sor file";
			 taskName = "Checking Valid SOR";
			 taskDetails = "Checking the imported SOR file contains OTDR Data ";
			 status = 3;
			 startTime = System.currentTimeMillis();
			 endTime = System.currentTimeMillis();
			 updateFinalJobStatus(otdrJobData);
			 break;
		}

		default:
			break;

		}

		// Exactly one sub-task row is written per call, including the default case.
		otdrJob.createOtdrJobSubTaskInfo(jobHandle, taskName, taskDetails, status, errorMessage, taskType, startTime,
				endTime);

		// The sub-task handle is not returned; callers always get 0.
		return 0l;

	}

	private void updateFinalJobStatus(OtdrExternalSorJobData otdrJobData) {
		// The task info gets the raw status 3, while the task list and job list get the FAILURE
		// ordinal. The same job list id is used for both list updates.
		updateOtdrExternalSorJobTaskInfo(otdrJobData.ExternalSorTaskInfoId(), 3);
		updateExternalSorJobTaskList(otdrJobData.ExternalSorJobListId(),
				JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		updateExternalSorJobList(otdrJobData.ExternalSorJobListId(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
	}

	/**
	 * Thin delegate to OtdrJob. The status is an enum ordinal chosen by the caller.
	 */
	public void updateExternalSorJobList(long jobHandle, int status) {
		otdrJob.updateOtdrJobList(jobHandle, status);
	}

	/**
	 * Thin delegate to OtdrJob.updateOtdrTaskList, with the status passed through unchanged.
	 */
	public void updateExternalSorJobTaskList(long jobHandle, int status) {
		otdrJob.updateOtdrTaskList(jobHandle, status);

	}

	/**
	 * Thin delegate to OtdrJob.updateOtdrTaskInfo, with the status passed through unchanged.
	 */
	public void updateOtdrExternalSorJobTaskInfo(long jobHandle, int status) {
		otdrJob.updateOtdrTaskInfo(jobHandle, status);

	}

	/**
	 * Mirrors updateFinalJobStatus for the success path: task info 8, task list SUCCESS, job list
	 * COMPLETED. The job list here takes a JOB_STATE ordinal rather than a TASK_STATUS one.
	 */
	public void updateFinalJobStatusWithSuccessStatus(OtdrExternalSorJobData otdrJobData) {
		updateOtdrExternalSorJobTaskInfo(otdrJobData.ExternalSorTaskInfoId(), 8);
		updateExternalSorJobTaskList(otdrJobData.ExternalSorJobListId(),
				JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
		// Compared with the failure path, this job list status comes from a different enum.
		updateExternalSorJobList(otdrJobData.ExternalSorJobListId(), JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());

	}

	/**
	 * An "administer" upload keeps the caller's name with a prefix, so "trace.sor" becomes
	 * "AdminExt-trace.sor". A "port" upload discards the caller's name and builds one from the
	 * connection name and a timestamp. Any other uploadedOn value, or null, returns the name
	 * unchanged, and a null sorFileName returns null.
	 */
	public String getOtdrExternalSorFileName(Integer connectionId, String sorFileName, boolean isbaseline,
			String uploadedOn) {
		if (sorFileName != null) {
			try {
				if (uploadedOn != null && uploadedOn.equalsIgnoreCase("administer")) {
					sorFileName = "AdminExt-" + sorFileName;
				} else if (uploadedOn != null && uploadedOn.equalsIgnoreCase("port")) {
					// Slashes in the connection name become dashes, so the built name contains no
					// path separators.
					String connectionName = otdrDao
							.getConnectionName(connectionId, "PhysicalConnection").replace("/", "-");
					Long value = System.currentTimeMillis();
					Date currentDateTime = new Date(value);
					// Gives second resolution, so two uploads on the same connection within one
					// second get the same name.
					DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
					String formatterDateTime = dateFormat.format(currentDateTime);
					StringBuilder sb = new StringBuilder();
					// Shape: "BL-PortExt-<connection>-yyyyMMdd_HH-mm-ss.sor", with "BL-" present
					// only for baselines.
					if (isbaseline) {
						sb.append(EXTERNAL_OTDR_BASELINESCAN_FILENAME_PREFIX);
					}
					sb.append("PortExt").append("-");
					sb.append(connectionName).append("-").append(formatterDateTime).append(".sor");
					sorFileName = sb.toString();
				}
			} catch (Exception e) {
				// On any exception, for example a null connection name from the DAO, the original
				// sorFileName is returned, because it is reassigned only as the last step of the
				// port branch.
				LOG.error("Exception in getOtdrExternalSorFileName {}", e);
			}
		}
		return sorFileName;

	}

}
