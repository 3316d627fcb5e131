/*
 * Turns a finished OTDR PDF report into an email request for an external alert service, and
 * separately rewrites a fault-management alarm payload and publishes it to Kafka.
 * sendMailDataToAlertInfra builds the request through constructFinalMailPayLoad, which takes its
 * body text from OtdrEmailGenerator.getMessageContent. It hands the request to OtdrEmailRequest,
 * records the outcome as a job sub-task and stores the PDF file name against the task.
 * updatePayloadAdditionalTextAndSendToKafka appends the report file name to the first alarm
 * event's text, then passes the payload to addPayloadtoWrapperAndSendNotifToFM, which wraps and
 * sends it.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfAlarmData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPdfReportData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.email.OtdrEmailRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrPdfEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrPdfHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.FMPayloadModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.FmPayloadWrapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.nokia.alertinfra.pojo.AlertEnums.CommunicationMode;
import com.nokia.alertinfra.pojo.AlertEnums.FromInputMode;
import com.nokia.alertinfra.pojo.AlertEnums.PayloadData;
import com.nokia.alertinfra.pojo.AlertEnums.RecipientData;
import com.nokia.alertinfra.pojo.ExternalMesgRequest;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

@Component
public class OtdrEmailAndPdfService {

    @Autowired
	private OtdrPdfHelper otdrPdfHelper;
    
    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    @Autowired
    private OtdrDao otdrDao;
    
    @Autowired
    private OtdrEmailGenerator otdrEmailGenerator;
    
    @Autowired
    @Qualifier("otdrReportKafkaTemplate")
    private KafkaTemplate<String, Object> otdrReportKafkaTemplate;
    
    @Autowired
	private OtdrEmailRequest otdrEmailRequest;
    

    
    private static final Logger Log = LoggerFactory.getLogger(OtdrEmailAndPdfService.class);
    
    /**
     * Sends the report email and records its outcome; the PDF files listed in the report are
     * deleted in the finally block whether the send succeeds or throws.
     */
    public void sendMailDataToAlertInfra(OtdrPdfReportData reportData) {
        Log.debug("sendMailDataToAlertInfra: Pdf file to sent Operator: {}", reportData.finalOtdrPdfFile());
        OtdrEmailData otdrEmailData = new OtdrEmailData(reportData.finalOtdrPdfFile(),reportData.alarmType(),reportData.connectionName()
                ,reportData.alarmName(),reportData.name(),reportData.fromId(),reportData.scanType(),reportData.isEmailScan(),reportData.frequency());
        // The job list id and task info id become the request's job id and sub-task id.
        ExternalMesgRequest emailRequest = constructFinalMailPayLoad(otdrEmailData,reportData.otdrPdfJobData().pdfJobListId(),reportData.otdrPdfJobData().pdfJobTaskInfoId(),reportData.finalOtdrPdfFile());
        Log.debug("sendMailDataToAlertInfra: Otdr email data: {}", otdrEmailData);
        // Stays null if sendEmailPayloadData throws, so the failure sub-task in the catch block is
        // then recorded without alarm data.
        OtdrPdfAlarmData otdrPdfAlarmData = null;
        try {
                otdrEmailRequest.sendEmailPayloadData(emailRequest);
                otdrPdfAlarmData  = new OtdrPdfAlarmData(reportData.alarmName(),reportData.alarmType(),System.currentTimeMillis());
                // The sub-task type is picked in this order: a FASTSCAN scan type (any case) wins,
                // then an alarm type of "cleared", then an email scan, and anything else counts as
                // a plain alarm scan; e.g. scan type "fastscan" with alarm type "cleared" still
                // records OTDR_CMP_BL_FS.
                if(("FASTSCAN").equalsIgnoreCase(reportData.scanType())) {
                    otdrPdfHelper.createOtdrEmailJobSubTaskInfo(reportData.otdrPdfJobData().pdfJobTaskInfoId(),
                        OtdrPdfEnum.OTDR_CMP_BL_FS,reportData.otdrPdfJobData(),otdrPdfAlarmData);
                }else if(reportData.alarmType().equalsIgnoreCase("cleared")) {
                    otdrPdfHelper.createOtdrEmailJobSubTaskInfo(reportData.otdrPdfJobData().pdfJobTaskInfoId(),
                        OtdrPdfEnum.OTDR_CMP_BL_BL,reportData.otdrPdfJobData(),otdrPdfAlarmData);
                }else if(reportData.isEmailScan()) {
                    otdrPdfHelper.createOtdrEmailJobSubTaskInfo(reportData.otdrPdfJobData().pdfJobTaskInfoId(),
                    OtdrPdfEnum.OTDR_CMP_BL_TS_EMAIL,reportData.otdrPdfJobData(),otdrPdfAlarmData);
                }else{
                    otdrPdfHelper.createOtdrEmailJobSubTaskInfo(reportData.otdrPdfJobData().pdfJobTaskInfoId(),
                    OtdrPdfEnum.OTDR_CMP_BL_TS,reportData.otdrPdfJobData(),otdrPdfAlarmData);
                }
                // Stores the final PDF name on the task row, and the returned count is only
                // logged; the catch block runs the same update, so the name is saved on both
                // outcomes.
                int i = otdrDao.updateFileName(reportData.otdrPdfJobData().pdfJobTaskInfoId(), reportData.finalOtdrPdfFile());
                Log.debug("sendMailDataToAlertInfra: DB status: {}", i);
                Log.debug("sendMailDataToAlertInfra: FileName: {}"
                        + " updated in DB for the jobId: {}", reportData.finalOtdrPdfFile(), reportData.otdrPdfJobData().pdfJobTaskInfoId());
            } catch (Exception e) {
                // Any exception from sending, sub-task creation or the file-name update lands here
                // and the send is recorded as OTDR_SMTP_MAIL_IN_VALID; an exception thrown inside
                // this block propagates, but the finally block still runs first.
                Log.error("sendMailDataToAlertInfra: Exception during generating email: {}", e);
                Log.info("sendMailDataToAlertInfra: " + " pdfJobTaskInfoId: " + " {}"
                        + ", pdfJobTaskInfoId: " + "  {}, pdfJobTaskListId: " + "  {}",
                        reportData.otdrPdfJobData().pdfJobTaskInfoId(), reportData.otdrPdfJobData().pdfJobTaskInfoId(),reportData.otdrPdfJobData().pdfJobTaskInfoId());
                
                    //creating job_sub_task_info record for customer mail
                    otdrPdfHelper.createOtdrEmailJobSubTaskInfo(reportData.otdrPdfJobData().pdfJobTaskInfoId(),
                            OtdrPdfEnum.OTDR_SMTP_MAIL_IN_VALID,reportData.otdrPdfJobData(),otdrPdfAlarmData);
                

                int i = otdrDao.updateFileName(reportData.otdrPdfJobData().pdfJobTaskInfoId(), reportData.finalOtdrPdfFile());
                Log.debug("sendMailDataToAlertInfra: DB status: {}", i);
                Log.debug("sendMailDataToAlertInfra: FileName: {}"
                        + " updated in DB for the jobId: {}", reportData.finalOtdrPdfFile(), reportData.otdrPdfJobData().pdfJobTaskInfoId());
                
            } finally {
            	// Deletes each file in the report's PDF list that still exists on disk; a failed
            	// delete is only logged and is not retried.
            	reportData.otdrPdfFileList().stream().forEach(pdfFile -> {
                    File file = new File(pdfFile);
                    Log.debug("sendMailDataToAlertInfra: File:  {}  is exists tomcat server:    {}", file, file.exists());
                    if (file.exists()) {
                        boolean deleteFile = file.delete();
                        String msg = "Failed Delete";
                        if (deleteFile) {
                            msg = "File Deleted Successfully";
                        }
                        Log.debug("sendMailDataToAlertInfra"+" File:{}"+"  {}", file, msg);
                    }
                });
            }

    	
    }
    
    
    /**
     * Builds the alert-service request field by field; any exception is logged and the partly
     * filled request is still returned, so the caller never sees an error from here.
     */
    private ExternalMesgRequest constructFinalMailPayLoad(OtdrEmailData otdrEmailData, long jobId, long taskId, String fileName) {
    	ExternalMesgRequest emailRequest = new ExternalMesgRequest();
    	try {
    		
           // The correlation id is "OTDR", the JVM's path separator (":" on Unix-like systems) and
           // a random UUID, so each request gets a fresh id.
           emailRequest.setCorelationId("OTDR" + System.getProperty("path.separator") + UUID.randomUUID());
           
		   emailRequest.setDateTimeStamp(Instant.now());
		   emailRequest.setSourceAppName("OTDR");
		   emailRequest.setType("OTDR");
		   emailRequest.setSub_type("OTDR_SCAN_REPORT");
           String payloadData = otdrEmailGenerator.getMessageContent(otdrEmailData.getConnectionName(), otdrEmailData.getAlarmType(),
                   otdrEmailData.getAlarmName(), otdrEmailData.getScanType(), otdrEmailData.getScanFrequency());
           emailRequest.setJobId(jobId);
           emailRequest.setSubTaskId(taskId);

           // An email scan sends from the address carried in the email data under SENDER_DETAILS;
           // other scans put the fixed text "OTDR_FROM_EMAILIDS" under SYSTEM_PREFERENCE instead
           // of an address.
           EnumMap<CommunicationMode, String> sysPrefMap = new EnumMap<>(CommunicationMode.class);
           if (otdrEmailData.isEmailScan()) {
               sysPrefMap.put(CommunicationMode.EMAIL, otdrEmailData.getFromEmail());
           }else {
               sysPrefMap.put(CommunicationMode.EMAIL, "OTDR_FROM_EMAILIDS");              
           }

           EnumMap<FromInputMode, EnumMap<CommunicationMode, String>> fromDetailsMap = new EnumMap<>(FromInputMode.class);
           if (otdrEmailData.isEmailScan()) {
               fromDetailsMap.put(FromInputMode.SENDER_DETAILS, sysPrefMap);
           }else {
               fromDetailsMap.put(FromInputMode.SYSTEM_PREFERENCE, sysPrefMap);
           }
           emailRequest.setFromDetails(fromDetailsMap);

           EnumMap<RecipientData, String> recipientsDataMap = new EnumMap<>(RecipientData.class);
           // Recipient entries come wholly from processEmails applied to the user email string.
           recipientsDataMap.putAll(otdrEmailRequest.processEmails(otdrEmailData.getUserEmail()));
           emailRequest.setRecipientsDetails(recipientsDataMap);
           
           HashMap<String,String> callBackMap = new HashMap<>();
           // The reply topic from the scan configuration is the only entry of the callback map,
           // under "kafka_replyTopic", and that map is the only element of the callback list.
           String OTDRReportEmailReplyTopic = otdrScanConfigUtil.getKafkaTopicForReplyWsCommon();
           callBackMap.put("kafka_replyTopic",OTDRReportEmailReplyTopic);
           List<HashMap<String,String>> callbackList= new ArrayList<>();
           callbackList.add(callBackMap);
           
	       emailRequest.setCallback_details(callbackList);
		   EnumMap<PayloadData, Object> payLoadMap = new EnumMap<>(PayloadData.class);
		   // The subject is a fixed prefix with nothing appended; the HTML body is the text built
		   // by getMessageContent above.
		   payLoadMap.put(PayloadData.SUBJECT,"OTDR Closed Loop Report - ");	
		   payLoadMap.put(PayloadData.CONTENT,payloadData);
		   payLoadMap.put(PayloadData.CONTENT_TYPE,"text/html");
		   
		   
		   List<EnumMap<PayloadData, Object>> payloadList = new ArrayList<>();
		   payloadList.add(payLoadMap);
	       emailRequest.setPayload_data(payloadList);
           
		
			HashMap<String,String> AttachmentRef = new HashMap<>();
			// The attachment is passed by reference as the email data's file path prefixed with
			// "otntomcat:", and named after the connection, e.g. connection "LinkA" gives
			// "LinkA.pdf".
			String filePath = "otntomcat:" + otdrEmailData.getFilePath();
			String AttachmentfileName= otdrEmailData.getConnectionName() + ".pdf";
			AttachmentRef.put("uri",filePath);
			AttachmentRef.put("fileName",AttachmentfileName);		
			
			List<HashMap<String,String>> AttachmentList = new ArrayList<>();
			AttachmentList.add(AttachmentRef);
			
			emailRequest.setAttachmentRef(AttachmentList);
					
    	}catch(Exception ex) {
    		 Log.error("sendMailDataToAlertInfra: Error Constructing the payload for WsCommon: {}", ex);
    	}
    	
    	return emailRequest; 	
    }
    
    /**
     * Expects a non-empty alarm event list and additional text with at least one "|"; e.g. "A|B"
     * with file "r.pdf" becomes "A|B-OtdrReport=r.pdf", and "A|B|C" also becomes
     * "A|B-OtdrReport=r.pdf" because only the first two segments are kept. Exceptions here are not
     * caught; only the send step catches its own.
     */
    public void updatePayloadAdditionalTextAndSendToKafka(FMPayloadModel payload, String fileName) {
        Log.debug("updatePayloadAdditionalTextAndSendToKafka: start filename {} ",fileName);
        
        String additonalText = payload.getAlarmEventList().get(0).getAdditionalText();
        Log.debug("updatePayloadAdditionalTextAndSendToKafka: additonalText {}",additonalText);
        String[] splitString = additonalText.split("\\|");
        String Modifiedtext = splitString[1]+"-OtdrReport="+fileName;
        String updatedAdditionalText = splitString[0]+"|"+Modifiedtext;
        
        Log.debug("updatedAdditionalText: {}", updatedAdditionalText);
        payload.getAlarmEventList().get(0).setAdditionalText(updatedAdditionalText);
        addPayloadtoWrapperAndSendNotifToFM(payload);
        
    }

    /**
     * The payload is serialized to a JSON string and embedded as the wrapper's jsonMessage, so the
     * published message carries JSON inside JSON, with a fixed channel name and the marshalled
     * class name "java.lang.String".
     */
    public void addPayloadtoWrapperAndSendNotifToFM(FMPayloadModel payload) {
        try {
            Log.debug("sendNotifToFM: start");
            ObjectMapper mapper = new ObjectMapper();
            FmPayloadWrapper fmPayloadWrapper = new FmPayloadWrapper();
            fmPayloadWrapper.setChannelName("/server/events/alarmEvent/123/");
            fmPayloadWrapper.setMarshalledClassName("java.lang.String");

            String jsonMessageString = mapper.writeValueAsString(payload);
            fmPayloadWrapper.setJsonMessage(jsonMessageString);
            // Registered only after the payload string is written, so the time module applies to
            // the wrapper serialization but not to the inner payload.
            mapper.registerModule(new JavaTimeModule());
            String data = mapper.writeValueAsString(fmPayloadWrapper);

            Log.debug("sendNotifToFM: Notif data: {}", data);

            // Sent to the fixed topic "fm.events.alarms" without a key; any exception in this
            // method is logged and swallowed, so callers cannot tell whether the notification was
            // queued.
            otdrReportKafkaTemplate.send("fm.events.alarms", data);

            Log.debug("sendNotifToFM: dis {}", payload.getDiscriminator());
        } catch (Exception e) {
            Log.error("sendNotifToFM:: Error {}", e);
        }

    }
}
