/*
 * Handles email delivery replies arriving on a Kafka topic and records their outcome against the
 * email report job that sent them. Each reply is parsed into a response object; the finally block
 * then, only when parsing produced a response, extracts the error text, status and remarks, and,
 * if the header carries nonzero job and subtask ids, updates the job records and deletes the local
 * PDF whose path is stored for that subtask. Job updates go through the PDF helper, and the file
 * name comes from the DAO.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrPdfHelper;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.nokia.alertinfra.pojo.ExternalMesgRequestHeader;
import com.nokia.alertinfra.pojo.ExternalMesgResponse;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;

@Component
public class OtdrKafkaMessageListener {

	@Autowired
	private OtdrDao otdrDao;

	@Autowired
	private OtdrPdfHelper otdrPdfHelper;

	private static final Logger Log = LoggerFactory.getLogger(OtdrKafkaMessageListener.class);

	@KafkaListener(topics = "OTDR_Report-emailReplyTopic", groupId = "OTDR-ReportConsumerGroup", containerFactory = "otdrScanReportContainerFactory")
	public void listenEmailReplyResponse(ConsumerRecord<String, String> record, @Payload String message) {
		// Stays null when the payload is null or cannot be parsed, in which case the finally block
		// does nothing.
		ExternalMesgResponse response = null;
		String errorMsg = "";
		String replyRemark ="";
		String replyStatus="";
		try { 
			if (message == null) {
				Log.error("listenEmailReplyResponse: OTDR email reply data - Drop Message");
				return;
			}

			Log.debug("listenEmailReplyResponse: ConsumerRecord: {} Message: {}", record, message);

			ObjectMapper mapper = new ObjectMapper();
			// JavaTimeModule lets Java date and time types in the response be deserialised.
			mapper.registerModule(new JavaTimeModule());
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			response = mapper.readValue(message, ExternalMesgResponse.class);


		} catch (Exception excp) {
			Log.error("listenEmailReplyResponse: Error in the reply Consumer: {}", excp);
			errorMsg = excp.getMessage();

		} finally {
			if (response != null) {
				String errorText = "";
				// Error texts count only when the response is flagged as an error; they are joined
				// with no separator, e.g. texts a and b give ab.
				if (response.isError() && response.getError_text() != null && !response.getError_text().isEmpty()) {
					errorText = StringUtils.join(response.getError_text().toArray());
				}

				ExternalMesgRequestHeader header = response.getExternalMesgRequestHeader();
				// A non-blank message from an earlier exception takes precedence over the
				// response's own error text.
				errorMsg = StringUtils.isBlank(errorMsg)? errorText : errorMsg;
				replyRemark = response.getRemarks();
				replyStatus= response.getStatus();
				Log.debug("listenEmailReplyResponse Reply Remark: {}", replyRemark);
				Log.debug("listenEmailReplyResponse Reply Status: {}", replyStatus);

				// Both ids must be nonzero; otherwise the reply is logged but no job record is
				// touched and no file is deleted.
				if (header.getJobId() != 0 && header.getSubTaskId() != 0) {
					updateJobDetails(header.getJobId(), header.getSubTaskId(), errorMsg, replyStatus, replyRemark);

					// The stored file name is looked up by subtask id after the job update; a null
					// name skips deletion.
					String fileName = otdrDao.getFileName(header.getSubTaskId());
					Log.debug("listenEmailReplyResponse FileName: {}", fileName);

					if (fileName != null) {
						deleteLocalPdfCopy(fileName);
					}
				}
			}
		}	
	}


	/**
	 * Records the reply on the subtask first, then marks the task as success only for a status
	 * equal to Success ignoring case, with task info code 8, or as failure for anything else,
	 * including null or empty, with code 3; the job itself is set to COMPLETED in either case.
	 */
	private void updateJobDetails(Long jobId, Long taskId, String errorMsg, String replyStatus, String replyRemark) {		

		otdrPdfHelper.createOtdrEmailJobSubTaskInfoFromAlertInfra(taskId, jobId, replyStatus, replyRemark, errorMsg);

		if (replyStatus != null && !replyStatus.isEmpty() && replyStatus.equalsIgnoreCase("Success")) {
			this.otdrPdfHelper.updateOtdrEmailJobTaskInfo(taskId, 8);
			this.otdrPdfHelper.updateEmailReportJobTaskList(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());			
		} else {
			this.otdrPdfHelper.updateOtdrEmailJobTaskInfo(taskId, 3);
			this.otdrPdfHelper.updateEmailReportJobTaskList(jobId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		}
		this.otdrPdfHelper.updateEmailReportJobList(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
	}


	/**
	 * Deletes the file only if it exists; a failed delete is logged at debug level and raises
	 * nothing.
	 */
	private void deleteLocalPdfCopy(String finalOtdrPdfFile) {
		Log.debug("deleteLocalPdfCopy: Pdf file to be deleted: {}",finalOtdrPdfFile);
		File file=new File(finalOtdrPdfFile);
		if(file.exists()){
			boolean deleteFile=file.delete();
			String msg;
			if (deleteFile) {
				msg = "File Deleted Successfully";
			}else {
				msg= "Failed Delete"; 
			}
			Log.debug("deleteLocalPdfCopy File:{}  {}",file,msg);
		}
	}


}
