/*
 * Validates schedule input for OTDR email reporting and emails the recipients when it rejects
 * something. validateStartAndEndDate and isValidFrequency each reject in the same way: they build
 * an OtdrEmailAlert from localized subject and body texts, turn it into a request through
 * OtdrEmailRequest, send it, and return false. Success returns true without sending mail.
 * getDefaultEndDate derives an end date from a start date and a frequency, and getIp logs one
 * value from a mapping file. Apart from its injected collaborators, the helper keeps no state
 * between calls.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailAlert;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailLinks;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.email.OtdrEmailRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.alertinfra.pojo.ExternalMesgRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class OtdrEmailHelper {

	@Autowired
	private OtdrEmailRequest otdrEmailRequest;
	
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrEmailHelper.class);

    /**
     * Returns true only when the dates are acceptable; every rejection path sends one email whose
     * body carries the links' user labels and the frequency, then returns false. An end date of
     * "None", in any case, means open-ended, so only the start is checked.
     */
    public boolean validateStartAndEndDate(String startDateStr, String endDateStr, String emailIds, String fromIds, String frequency, List<OtdrEmailLinks> otdrEmailLinks) {
        // Collected up front because each rejection message embeds this list's toString form, such
        // as [A, B].
        List<String> otsLink = otdrEmailLinks.stream().map(m -> m.getUserLabel()).collect(Collectors.toList());
        LOG.info("validateStartAndEndDate startDateStr: {}  endDateStr: {}" , startDateStr, endDateStr);
        // A null endDateStr does not match here and goes to the else branch, where parsing it
        // throws NullPointerException, which isValidISODate does not catch.
        if ("None".equalsIgnoreCase(endDateStr)) {
            if (areDatesValid(startDateStr, endDateStr, false)) {
                return true;
            } else {
                //End date is None but start date is invalid
            	String[] params = new String[]{otsLink.toString(), frequency};
            	String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_DATES", params).getMessage();
            	String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_NOT_SUPPORTED").getMessage();
            	OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
            	ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
                otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                return false;
            }
        } else {
            // End date is not None, check both start and end dates
            if (areDatesValid(startDateStr, endDateStr, true)) {
                // These parses cannot throw, because areDatesValid has just parsed both strings
                // successfully.
                ZonedDateTime startDate = ZonedDateTime.parse(startDateStr);
                ZonedDateTime endDate = ZonedDateTime.parse(endDateStr);

                // Comparison is by instant, not by wall-clock text: 10:00+01:00 and 09:00Z on the
                // same day are equal and fall to the last branch.
                if (startDate.isAfter(endDate)) {
                    LOG.info("validateStartAndEndDate: Start date is after end date.");
                    String[] params = new String[]{otsLink.toString(), frequency};
                	String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_START_DATE", params).getMessage();
                	String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_NOT_SUPPORTED").getMessage();
                	OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
                	ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
                    otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                    return false;
                } else if (startDate.isBefore(endDate)) {
                    LOG.info("validateStartAndEndDate: Start date is before end date.");
                    return true;
                } else {
                    LOG.info("validateStartAndEndDate: Start date and end date are equal.");
                    String[] params = new String[]{otsLink.toString(), frequency};
                	String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_DATE_EQUAL", params).getMessage();
                	String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_NOT_SUPPORTED").getMessage();
                	OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
                	ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
                    otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                    return false;
                }
            } else {
                //End date is not None but some date is invalid
            	String[] params = new String[]{otsLink.toString(), frequency};
            	String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_DATES", params).getMessage();
            	String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_NOT_SUPPORTED").getMessage();
            	OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
            	ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
                otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
                return false;
            }
        }
    }

    /**
     * Returns null for ONCE and an empty string for any frequency not listed, including immediate
     * and none from getValidFrequencies. Otherwise it returns the start shifted by a fixed span,
     * as ISO zoned text. The match ignores case; a null frequency or an unparsable start throws.
     */
    public String getDefaultEndDate(String startDate, String frequencyType) {
        String endDate = "";
        ZonedDateTime dateTime = ZonedDateTime.parse(startDate);
        dateTime.plusMonths(1);
        switch (frequencyType.toUpperCase()) {
            case "ONCE":
                endDate = null;
                break;
            case "HOURLY":
                dateTime = dateTime.plusMonths(1);
                // String.valueOf gives ZonedDateTime.toString, an ISO form that
                // ZonedDateTime.parse accepts back.
                endDate = String.valueOf(dateTime);
                break;
            case "DAILY":
                // For example, a DAILY start in January ends three months later in April, at the
                // same time and zone; plusMonths clamps day 31 to the target month's last day.
                dateTime = dateTime.plusMonths(3);
                endDate = String.valueOf(dateTime);
                break;
            case "WEEKLY":
                dateTime = dateTime.plusMonths(6);
                endDate = String.valueOf(dateTime);
                break;
            case "MONTHLY":
                dateTime = dateTime.plusYears(1);
                endDate = String.valueOf(dateTime);
                break;
            case "QUARTERLY":
                dateTime = dateTime.plusYears(2);
                endDate = String.valueOf(dateTime);
                break;
            default:
                LOG.info("Unsupported frequency type");
                endDate = "";
        }
        return endDate;
    }

    /**
     * With flag false only the start is parsed, as in the open-ended case; with flag true both
     * strings must parse.
     */
    private boolean areDatesValid(String startDateStr, String endDateStr, boolean flag) {
        return !flag ? isValidISODate(startDateStr) : isValidISODate(startDateStr) && isValidISODate(endDateStr);
    }

    /**
     * Accepts text in ZonedDateTime's default ISO zoned format, which needs an offset or zone, so
     * a plain date or a local date-time is rejected.
     */
    private boolean isValidISODate(String isoDateTime) {
        try {
            ZonedDateTime.parse(isoDateTime);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
    
    /**
     * Reads the mapping file line by line as key=value and logs the value of every line whose key
     * is exactly otntomcat; nothing is returned.
     */
    public void getIp() {
    	File file = new File("/nfmt/bench/container_vm_mapping.cfg");
    	if(file != null) {
    		try(BufferedReader bufferedReader = new BufferedReader(new FileReader(file))){
    			String line = null;
    			while ((line = bufferedReader.readLine()) != null) {
					// split drops trailing empty pieces, so "otntomcat" or "otntomcat=" leaves one
					// part and parts[1] throws; the catch below logs that and the scan ends. A
					// value that itself contains '=' is cut at that sign.
					String[] parts = line.split("=");
					if(parts[0].equals("otntomcat")) {
						LOG.info("ServerIP: {}", parts[1]);
					}	
    			}
    		}catch (Exception e) {
    			// Any failure, a missing file included, is only logged, so this method never
    			// throws to its caller.
    			LOG.error("Exception while reading container status file: {} " , e.getMessage());
    		}
    	}else 
    		LOG.info("No Files");
    }
    
    /**
     * Lowercases the input before the lookup, so "Hourly" passes. Null or blank input returns
     * false without sending mail; an unknown value sends one alert naming it and returns false.
     */
    public boolean isValidFrequency(String emailIds, String fromIds,String frequency) {
       
    	
    	if (frequency != null && !frequency.isBlank()) {
    		
    		if (getValidFrequencies().contains(frequency.toLowerCase())) {
    			return true;
    		}else {
    			String[] params = new String[]{frequency};
    			String payload = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_FREQUENCY_SUPPORTED", params).getMessage();
    			String subject = i18nMsgFactory.otnI18nMessage("I18N_OTDR_INVALID_FREQUENCY").getMessage();
    			OtdrEmailAlert otdrEmailAlert = new OtdrEmailAlert(fromIds, emailIds, subject, payload, true);
    			ExternalMesgRequest externalMesgRequest = otdrEmailRequest.constructMailPayLoad(otdrEmailAlert);
    			otdrEmailRequest.sendEmailPayloadData(externalMesgRequest);
    			return false;
    		}	
    	}
    	
    	return false;
    }
    
    /**
     * Entries are lowercase because isValidFrequency lowercases its input before calling contains;
     * a new list is built on each call.
     */
    private List<String> getValidFrequencies() {
    	List<String> validFrequencies = new ArrayList<>();
        validFrequencies.add("immediate");
        validFrequencies.add("none");
        validFrequencies.add("hourly");
        validFrequencies.add("monthly");
        validFrequencies.add("weekly");
        validFrequencies.add("once");
        validFrequencies.add("daily");
        validFrequencies.add("quarterly");
        return validFrequencies;
    }
}
