/*
 * Turns license info returned for network elements into LicenseDetails records, with one record
 * kept per distinct trimmed serial number. Violation, deployment and operation status are set
 * according to whether the action is apply, delete or retrieve. Each record's NE id comes from a
 * node cache lookup on the info's group and NE ids. A static helper shifts a server-side date to
 * UTC milliseconds. The prototype scope gives each injection point its own instance.
 */
package com.nokia.oms1350.wdm.cmd.licensing;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.nokia.oms1350.adaptor.ifc.data.license.LicenseInfo;
import com.nokia.oms1350.otn.ason.nml.entities.enums.MibAlignmentState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDeploymentStatus;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsAction;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseViolation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.licensing.CardLicenseCmdHelper")
@Scope("prototype")
public class CardLicenseCmdHelper {
	protected static final Logger LOG = LoggerFactory.getLogger(CardLicenseCmdHelper.class);
	
	@Autowired
	protected NEcacheIf nodeCache;
	
	@Autowired
	@Qualifier("pathSyncJobDAO")
	private PathSyncJobDAO jobDao;
	
	/**
	 * The input list and each entry's card info list are iterated directly, so neither may be
	 * null. Duplicate tracking covers the whole call, not one NE. Normally the first card with a
	 * given serial wins. If the current NE is aligned and enabled, a later card replaces the
	 * earlier record, whichever NE that record came from. Example: serial "A" appears twice on an
	 * aligned, enabled NE; the first record is removed and the second is added, leaving one
	 * record.
	 */
	public List<LicenseDetails> prepareLicenseDetailsListToUpdate(List<LicenseInfo> licenseInfoList, LicenseDetailsAction licenseDetailsAction) {
		List<LicenseDetails> licenseDetails = new ArrayList<LicenseDetails>();
		LicenseDetails licenseDetail;
		String serialNumber;
		Oms1350NE ne;

		List<String> uniqueSerialNumberList = new ArrayList<String>();
		for (LicenseInfo licenseInfo : licenseInfoList) {
			ne = nodeCache.getNE(convertLongToInt(licenseInfo.getNeGroupId()), convertLongToInt(licenseInfo.getNeId()));
			Integer neId=null;
			// An OTN NE id of 0 counts as absent, so neId stays null and setNeId is skipped for
			// this NE's cards.
			if(ne!=null && ne.getOtnNeId()!=0){
				neId=ne.getOtnNeId();
			}
			List<Map<String, String>> cardInfoMapList = licenseInfo.getCardInfo();
			for (Map<String, String> cardInfoMap : cardInfoMapList) {
				licenseDetail = new LicenseDetails();
				serialNumber = cardInfoMap.get("SERIALNUM");
				if(serialNumber ==null){
					continue;
				}
				//On an aligned and enabled NE, a repeated serial number replaces the earlier card details
				if(ne != null
						&& MibAlignmentState.MibAlignmentState_aligned.equals(ne.getMibAlignmentState()) 
						&& OperationalState.OperationalState_enabled.equals(ne.getOpState()) 
						&& uniqueSerialNumberList.contains(serialNumber.trim())){
					uniqueSerialNumberList.remove(serialNumber.trim());
					removeFromLicenseLIst(serialNumber.trim(),licenseDetails);
				}
				// Blank serials are dropped. A serial already recorded is also dropped here,
				// unless the replacement branch above has just removed it.
				if("".equals(serialNumber.trim())|| uniqueSerialNumberList.contains(serialNumber.trim())){
					continue;
				}
				licenseDetail.setSerialNumber(serialNumber.trim());
				uniqueSerialNumberList.add(serialNumber.trim());
				
				if(cardInfoMap.get("EQUIPAID")!=null){
					licenseDetail.setAid(cardInfoMap.get("EQUIPAID"));
					// The card type is the text before the first dash, e.g. "ABC-1-2" gives "ABC";
					// a value with no dash is used whole.
					licenseDetail.setCardType(cardInfoMap.get("EQUIPAID").split("-")[0]);
				}
				// A non-empty RMA marks a violation for every action. Without one, only RETRIEVE
				// sets violation NO here; APPLY and DELETE leave it for the branches below.
				if(StringUtils.isNotEmpty(cardInfoMap.get("RMA"))) {
					licenseDetail.setRmaKey(cardInfoMap.get("RMA"));
					licenseDetail.setViolation(LicenseViolation.LICENSE_VIOLATION_YES);
				}
				else if(LicenseDetailsAction.RETRIEVE.equals(licenseDetailsAction)){
					licenseDetail.setViolation(LicenseViolation.LICENSE_VIOLATION_NO);	
				}
				
				if(neId!=null){
					licenseDetail.setNeId(neId);
				}
				
				
			// Apply reads the first operation slot. SUCCESS marks the license deployed, clears the
			// RMA key and overrides violation to NO. FAILURE marks deployment failed and keeps
			// MESSAGE0 as the comment. Any other value leaves both statuses unset.
			if(LicenseDetailsAction.APPLY.equals(licenseDetailsAction)){
				String operationStatus="";
				operationStatus = cardInfoMap.get("OPSTATUS0");
				if("SUCCESS".equalsIgnoreCase(operationStatus)) {
					licenseDetail.setDeploymentStatus(LicenseDeploymentStatus.LICENSE_DEP_STATE_YES);
					licenseDetail.setOperationStatus(true);
					licenseDetail.setRmaKey("");
					licenseDetail.setViolation(LicenseViolation.LICENSE_VIOLATION_NO);
				} else if("FAILURE".equalsIgnoreCase(operationStatus)) {
					licenseDetail.setOperationStatus(false);
					licenseDetail.setDeploymentStatus(LicenseDeploymentStatus.LICENSE_DEP_STATE_FAILED);
					licenseDetail.setComments(cardInfoMap.get("MESSAGE0"));
				}
			} else if(LicenseDetailsAction.DELETE.equals(licenseDetailsAction)){
				// Delete reads two slots. A successful OPSTATUS1 first sets violation YES. Then
				// OPSTATUS2 SUCCESS overwrites violation and RMA key according to whether an RMA
				// is present.
				if ("SUCCESS".equalsIgnoreCase(cardInfoMap.get("OPSTATUS1"))){
					licenseDetail.setOperationStatus(true);
					licenseDetail.setViolation(LicenseViolation.LICENSE_VIOLATION_YES);
				} else if ("FAILURE".equalsIgnoreCase(cardInfoMap.get("OPSTATUS1"))){
					licenseDetail.setOperationStatus(false);
					licenseDetail.setComments(cardInfoMap.get("MESSAGE1"));
				}
				if("SUCCESS".equalsIgnoreCase(cardInfoMap.get("OPSTATUS2"))){
					if (StringUtils.isNotBlank(cardInfoMap.get("RMA"))){
						licenseDetail.setRmaKey(cardInfoMap.get("RMA"));
						licenseDetail.setViolation(LicenseViolation.LICENSE_VIOLATION_YES);	
					} else {
						licenseDetail.setRmaKey("");
						licenseDetail.setViolation(LicenseViolation.LICENSE_VIOLATION_NO);
					}
				} else if ("FAILURE".equalsIgnoreCase(cardInfoMap.get("OPSTATUS2"))){
					if ("SUCCESS".equalsIgnoreCase(cardInfoMap.get("OPSTATUS1"))){
						// When the delete succeeded but OPSTATUS2 failed, a placeholder RMA key is
						// stored. MESSAGE2 is appended to any earlier comment with ", ", e.g. "x"
						// and "y" give "x, y".
						licenseDetail.setRmaKey("<Failed to retrieve from NE>");
					}
					licenseDetail.setComments(licenseDetail.getComments()==null?cardInfoMap.get("MESSAGE2"):licenseDetail.getComments()
							+", "+cardInfoMap.get("MESSAGE2"));
				}
			} else if (LicenseDetailsAction.RETRIEVE.equals(licenseDetailsAction)){
				licenseDetail.setOperationStatus(Boolean.TRUE);
			}
			// Added only after every action-specific field is set, and after the duplicate checks
			// above.
			licenseDetails.add(licenseDetail);	
			}			
		}
		return licenseDetails;
	}


	/**
	 * Removes every record whose serial matches, ignoring case. Every record's serial is non-null,
	 * since records are added only after setSerialNumber with a trimmed value.
	 */
	private void removeFromLicenseLIst(String serialNumber, List<LicenseDetails> licenseDetailsList) {
		Iterator<LicenseDetails> l = licenseDetailsList.iterator();
        while(l.hasNext()){
        	if(l.next().getSerialNumber().equalsIgnoreCase(serialNumber)){
                l.remove();
            }
        }
	}

	private int convertLongToInt(long longValue) {
		int returnIntValue = 0;
		try {
			// intValue keeps the low 32 bits and does not throw, so an out-of-range id wraps
			// rather than reaching the catch, e.g. 2147483648 becomes -2147483648.
			returnIntValue = Long.valueOf(longValue).intValue();
		} catch(Exception e) {
			// ignore
		}
		return returnIntValue;
	}
	
	/**
	 * converts local time(Server side) to UTC time to display date accurately on client
	 */
	public static long fromServerDateToUTCLong(final Date localDate) {
		// Uses the JVM's default time zone.
		final TimeZone localZone =Calendar.getInstance().getTimeZone();
		LOG.debug(localZone.getID());
		// Subtracts the zone's standard offset from the epoch milliseconds, e.g. an offset of
		// 3,600,000 turns 36,000,000 into 32,400,000.
		Date utcDate = new Date(localDate.getTime() - localZone.getRawOffset());
		
		//handle Daylight saving case
		if(localZone.inDaylightTime(utcDate)) {
			LOG.debug("Diff = {}",(utcDate.getTime()-localZone.getDSTSavings()));
			Date dayLightSavingDate=new Date(utcDate.getTime()-localZone.getDSTSavings());
			//check if corrected time is still in DST range
			if(localZone.inDaylightTime(dayLightSavingDate)){
				utcDate=dayLightSavingDate;
			}
		}
		if(LOG.isDebugEnabled()) {
			LOG.debug(utcDate.toString());
		}
		return utcDate.getTime();
	}
}
