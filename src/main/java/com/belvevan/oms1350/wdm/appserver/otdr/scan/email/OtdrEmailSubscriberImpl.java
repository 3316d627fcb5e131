/*
 * Consumes an OTDR email request, checks licensing, scan type, schedule and link names, and
 * answers with alert mails or schedules troubleshoot scans. getOtdrEmailNotification parses the
 * JSON message into an InterfaceRequest, reads its scanType and SCHEDULE_INFO_TS maps, resolves
 * requested link names through OtdrPdfDao, mails the requester about unknown links and about links
 * whose connect type is not 1, and passes the rest to requestOtsEmailScan. That method normalizes
 * the schedule fields, has OtdrEmailHelper validate dates for recurring frequencies, and triggers
 * one scan per connection id, three seconds apart. Every answer mail is built and then sent
 * through OtdrEmailRequest.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.email;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailAlert;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailLinks;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailSchedulerData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailUserRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrPdfDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrEmailHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrEmailScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.alertinfra.pojo.ExternalMesgRequest;
import com.nokia.nfmt.common.message.InterfaceRequest;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class OtdrEmailSubscriberImpl implements OtdrEmailSubscriber{
	
	@Autowired
	private OtdrScanService otdrScanService;
	
	@Autowired
	private OtdrPdfDao otdrPdfDao;

	@Autowired
	private OtdrEmailScanService otdrEmailScanService;
	
	@Autowired
	private OtdrEmailRequest otdrEmailRequest;
	
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;
	
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	
	@Autowired
	private OtdrEmailHelper emailHelper;
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrEmailSubscriberImpl.class);
	
	@SuppressWarnings("unchecked")
	@Override
	public void getOtdrEmailNotification(String message) {
		LOG.info("Start: getOtdrEmailNotification method");
		String subject;
		String payload;
		String fromIds;
		String emailIds;
		boolean isValidLicence = false;
		// Licence is checked before the message is parsed, but its result only acts after parsing
		// succeeds, because the licence mail needs the parsed addresses.
		isValidLicence = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_advanced_diagnostic_otdr_scan");
		LOG.info("Operate -Premium   :: {}" , isValidLicence);
		try {
			// Defaults hold when no TS entry or schedule is present: an empty scan type and an
			// empty name list.
			String scanType = "";
			String startDate ="";
			String endDate = "";
			String frequency ="";
			List<String> emailReqNames = new ArrayList<>();
		
			ObjectMapper objectMapper = new ObjectMapper();
			InterfaceRequest otdrEmailRequestPayload = objectMapper.readValue(message, InterfaceRequest.class);
			LOG.debug("getOtdrEmailNotification kafka Message = {}", otdrEmailRequestPayload);
			// Both maps are unchecked casts of whatever the payload holds; a value of another
			// shape fails only when used, and the outer catch absorbs that failure.
			Map<String, List<String>> scanTypeMap = (Map<String, List<String>>) otdrEmailRequestPayload.getPayloadMap().get("scanType");
			Map<String, List<String>> scheduleMap = (Map<String, List<String>>) otdrEmailRequestPayload.getPayloadMap().get("SCHEDULE_INFO_TS");
			// Taken once here and carried into every scan scheduled for this message.
			long emailRequestTime = System.currentTimeMillis();
			 
			emailIds = otdrEmailRequestPayload.getReplyTo();
			fromIds = otdrEmailRequestPayload.getFromDetail();
			
			if(!isValidLicence) {
				subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE").getMessage();
				payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_LICENCE_FAD").getMessage();
				OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
				ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
				otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
				return;
			}
			
				
			if (scanTypeMap != null) {
				// Any key other than TS, compared case-insensitively, sends the scan-type mail and
				// returns before any scan is scheduled, even when a TS entry is also present. If
				// several keys match TS, the last one visited supplies the names.
				for (Map.Entry<String, List<String>> entry : scanTypeMap.entrySet()) {
					String key = entry.getKey();
					if (key.equalsIgnoreCase("TS")) {
						scanType = "TROUBLESHOOT";
						
						// Extract the linkName 
                        emailReqNames = entry.getValue().stream()
                            .map(String::trim) // Trim leading and trailing whitespace
                            .collect(Collectors.toList());
                        LOG.debug("ScanType : {}  linkName = {}", scanType, emailReqNames);
					}else {
						subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_SCAN_TYPE").getMessage();
						payload = i18nMsgFactory.otnI18nMessage("I18N_OTS_OTDR_SCAN_TYPE_ERROR").getMessage();
						OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
						ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
						otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
						return;
					}
				}
				
				if(scheduleMap != null) {
					List<String> eventList = scheduleMap.get("eventList");
                    List<String> cronString = scheduleMap.get("cronString");
                    List<String> otdrEndDate = scheduleMap.get("endDate");
                    List<String> otdrStartDate = scheduleMap.get("startDate");
                    List<String> otdrFrequency = scheduleMap.get("frequency");
                    
                   // An empty list becomes the string None, which requestOtsEmailScan also treats
                   // as unset.
                   startDate = otdrStartDate.isEmpty()?"None": otdrStartDate.get(0); // get field from mail
					endDate =  otdrEndDate.isEmpty()?"None":otdrEndDate.get(0);
					 frequency = otdrFrequency.isEmpty()?"None":otdrFrequency.get(0);
					LOG.debug("getOtdrEmailNotification: startDate: {} endDate: {}  frequency: {}", startDate,endDate, frequency);
					
					// A false result ends processing with no mail sent here; the helper is given
					// the addresses it would need to reply.
					boolean isValidFrequency = emailHelper.isValidFrequency(emailIds, fromIds, frequency);
					if(!isValidFrequency) {
						return;
					}
				}
				
				LOG.debug("getOtdrEmailNotification: Operator request OTS links: {}", emailReqNames);
				
				// Names with no matching user label are collected next. Example: a request for [A,
				// B, C] with DAO rows for A and C gives notExistingOts [B].
				List<OtdrEmailLinks> otsEmailLinks = otdrPdfDao.getOtsEmailLinks(emailReqNames);
				LOG.debug("getOtdrEmailNotification: ConnectionIds and UserLabels Lists for Physical Connection: {}",otsEmailLinks);
				Set<String> userLabels = otsEmailLinks.stream().map(OtdrEmailLinks::getUserLabel).collect(Collectors.toSet());
				LOG.debug("getOtdrEmailNotification: UserLabels Lists: {}", userLabels);
				
				List<String> notExistingOts = emailReqNames.stream().filter(name -> !userLabels.contains(name)).collect(Collectors.toList());
				LOG.debug("getOtdrEmailNotification: Non-existing Request links in  WSNOC: {}", notExistingOts);
				// Unknown names get their own mail, but processing continues, so known links are
				// still handled.
				if(notExistingOts.size()>0) {
					triggerMailToOperator(notExistingOts, emailIds, fromIds, scheduleMap);
				}
				
				// Rows with connectType 1 go on to scanning, and every other row is reported in a
				// separate mail, so one request can produce two error mails as well as scans.
				List<OtdrEmailLinks> otsLink = otsEmailLinks.stream().filter(f->f.getConnectType() == 1).collect(Collectors.toList());
				List<OtdrEmailLinks> opsLink = otsEmailLinks.stream().filter(f->f.getConnectType() != 1).collect(Collectors.toList());
				
				if(opsLink.size()>0) {
					List<String> opsName = opsLink.stream().map(m->m.getUserLabel()).collect(Collectors.toList());
					String ops ="";
					// Chooses singular or plural wording; the list's toString adds brackets, so
					// [X] becomes link <b>[X]</b>, and the text is escaped because the body is
					// HTML.
					if(opsLink.size() ==1)
						ops = "link <b>"+escapeHtml(opsName.toString())+"</b>";
					else 
						ops = "links <b>"+escapeHtml(opsName.toString())+"</b>";
						
					String[] params ={ops};
					payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OPS_LINK_FOUND", params).getMessage();
					subject = i18nMsgFactory.otnI18nMessage("I18N_OTS_OPS_LINK_ERROR").getMessage();
					OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
					ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
					otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
				}
				
				
				if(otsLink.size()>0) {
					// Ids are collected into a set, so rows sharing a connection id are scanned
					// once.
					Set<Long> connectionIds = otsLink.stream().map(OtdrEmailLinks::getConnectionId).collect(Collectors.toSet());
					OtdrEmailUserRequest otdrEmailUserRequest = new OtdrEmailUserRequest(connectionIds, scanType, emailIds,
							fromIds, emailRequestTime, scheduleMap, otsLink);
					 requestOtsEmailScan(otdrEmailUserRequest);
				}
				 
	            LOG.info("End: getOtdrEmailNotification method");
				return;
			} else {
				LOG.info("scanType key not found in payloadMap");
				subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_SCAN_FORMAT").getMessage();
				payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_EMAIL_REQ_INVALID_ERROR").getMessage();
				OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(otdrEmailRequestPayload.getFromDetail(), otdrEmailRequestPayload.getReplyTo(), subject, payload, true);
				ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
				otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	/**
	 * Builds and sends the link-not-found mail with the same bracketed, escaped wording as the
	 * ops-link mail; an empty list sends nothing.
	 */
	private void triggerMailToOperator(List<String> notExistingOts, String emailIds, String fromIds, Map<String, List<String>> scheduleMap) {
		if(notExistingOts.size()>0) {
			String links = "";
			if(notExistingOts.size() == 1)
				links = "link <b>"+escapeHtml(notExistingOts.toString())+"</b>";
			else 
				links = "links <b>"+escapeHtml(notExistingOts.toString())+"</b>";
			String[] params ={links};
			
			String payload = i18nMsgFactory.otnI18nMessage("I18N_OTS_OTDR_LINK_ERROR", params).getMessage();
			String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_OTS_LINK_NOT_FOUND").getMessage();
			OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
			ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
			otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
			
		}
		return;
	}

	/**
	 * Escapes the five HTML-significant characters so link names can be embedded in the text/html
	 * body safely. Example: a<b becomes a&lt;b.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Each schedule field falls back to None when the map, its list, the first element or that
	 * element's trimmed text is missing. Recurring frequencies are date-checked first, and a false
	 * result stops every scan for this request. Otherwise one OtdrEmailSchedulerData per
	 * connection id is handed to the scan service.
	 */
	private void requestOtsEmailScan(OtdrEmailUserRequest  emailUserRequest) {
		LOG.info("Start: requestOtsEmailScan method");
		
		Map<String, List<String>> scheduleMap = emailUserRequest.scheduleMap();
		List<String> otdrEndDate = scheduleMap == null ? null : scheduleMap.get("endDate");
		List<String> otdrStartDate = scheduleMap == null ? null : scheduleMap.get("startDate");
		List<String> otdrFrequency = scheduleMap == null ? null : scheduleMap.get("frequency");
		
		String startDate ="";
		String endDate = "";
		String frequency ="";
		
		startDate = (otdrStartDate != null && !otdrStartDate.isEmpty() && 
                otdrStartDate.get(0) != null && !otdrStartDate.get(0).trim().isEmpty()) 
      ? otdrStartDate.get(0) 
      : "None";

	endDate = (otdrEndDate != null && !otdrEndDate.isEmpty() && 
                otdrEndDate.get(0) != null && !otdrEndDate.get(0).trim().isEmpty()) 
      ? otdrEndDate.get(0) 
      : "None";

	frequency = (otdrFrequency != null && !otdrFrequency.isEmpty() && 
                 otdrFrequency.get(0) != null && !otdrFrequency.get(0).trim().isEmpty()) 
      ? otdrFrequency.get(0) 
      : "None";
		
		
		boolean isValidDate =false;
		// Immediate and missing frequencies, compared case-insensitively, skip date validation, so
		// their dates pass through as given or as None.
		if (!frequency.equalsIgnoreCase("immediate") && !frequency.equalsIgnoreCase("None")) {
			isValidDate = emailHelper.validateStartAndEndDate(startDate, endDate, emailUserRequest.emailIds(), emailUserRequest.fromIds(), frequency, emailUserRequest.otsLink());
            if(!isValidDate) {
            	return;
            }
		}
	 
		for (Long connectionId: emailUserRequest.connectionIds()) {	
			OtdrEmailSchedulerData emailSchedulerData =	new OtdrEmailSchedulerData(connectionId, emailUserRequest.scanType(), emailUserRequest.emailIds(), emailUserRequest.fromIds(),emailUserRequest.emailRequestTime(),frequency, startDate, endDate); 
			try {
				// The three-second wait comes before every trigger, including the first, so n
				// connections hold the calling thread for at least 3n seconds.
				TimeUnit.SECONDS.sleep(3);  
				otdrEmailScanService.triggerEmailScanOnOtsNotif(emailSchedulerData);
		         
		     } catch (InterruptedException e) {
		         // Restoring the interrupt flag makes every later sleep in this loop throw at
		         // once, so the remaining connections are not triggered.
		         Thread.currentThread().interrupt(); 
		         LOG.warn("Thread was interrupted: {}", e.getMessage());
	           
		     }catch(Exception e) {
		    	 // Other failures are logged with only their message, and the loop moves on to the
		    	 // next connection.
		    	 LOG.error("Expection : {}",e.getMessage());
		     }
		}
		 
		LOG.info("End: requestOtsEmailScan method");
	}

	/**
	 * Triggers a dark-fiber scan for each connection id with no delay; the first failure is
	 * wrapped in a RuntimeException and stops the loop.
	 */
	private void requestDfEmailScan(Set<Long> connectionIds, String scanType, String emailIds, String fromIds,
			long emailRequestTime) {
		LOG.info("Start: requestDfEmailScan method");
		for (Long connectionId: connectionIds) {
		
			try {
				otdrEmailScanService.triggerEmailScanOnDarkFiber(connectionId, scanType, emailIds, fromIds, emailRequestTime);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			LOG.info("End: requestDfEmailScan method");
		}
		
	}
}
