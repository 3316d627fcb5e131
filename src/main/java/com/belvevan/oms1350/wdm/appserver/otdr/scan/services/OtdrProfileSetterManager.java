/*
 * Checks whether an OTDR profile may be edited. Only if the check does not return "Failed" does it
 * pass the profile to OtdrProfileSetterService.setProfileData. The validation response is returned
 * to the caller in either case.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.OtdrCustomProResponse;
import com.nokia.nfmt.event.OtnEventProcessor;

import jakarta.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("OtdrProfileSetterManager")
public class OtdrProfileSetterManager implements OtnEventProcessor{
	
	static final Logger LOG = LoggerFactory.getLogger(OtdrProfileSetterManager.class);

	@Autowired
	private OtdrProfileSetterService lProfileSetterService;

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;
	
	public OtdrCustomProResponse setOtdrProfileParams(OtdrProfileObj otdrProfile, HttpServletRequest req, String reqId){
		LOG.debug("inside setOtdrProfileParams");		
		OtdrCustomProResponse otdrResp = validateProfile(otdrProfile);		
		if (!"Failed".equalsIgnoreCase(otdrResp.getStatus())) {
			lProfileSetterService.setProfileData(otdrProfile, req, reqId);
		}		
		return otdrResp;
	}

	/**
	 * Standard IDs are 1–6 on OTDR packs and 1–4 on OTDRM packs; pack names are compared
	 * case-insensitively, and other packs have no standard-ID limit. For example, OTDR id 5 fails,
	 * while OTDRM id 5 passes. The fast-scan profile id fails whenever fast OTDR is enabled, and
	 * its message replaces any earlier one. A non-numeric id makes parseInt throw to the caller.
	 */
	private OtdrCustomProResponse validateProfile(OtdrProfileObj otdrProfile){
		int profileId = Integer.parseInt(otdrProfile.getProfileId());	
		OtdrCustomProResponse otdrResp = new OtdrCustomProResponse();
		Boolean isFastScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_FAST_OTDR") ;
		// IDs 1-6 on OTDR packs and 1-4 on OTDRM packs are standard profiles and cannot be edited
		otdrResp.setStatus("Success");
		if ("OTDR".equalsIgnoreCase(otdrProfile.getPack())) {
			if (profileId <= 6) {
				otdrResp.setMessage("Standard Profile cannot be edited");
				otdrResp.setStatus("Failed");
			}
		} else if ("OTDRM".equalsIgnoreCase(otdrProfile.getPack())) {
			if (profileId <= 4) {
				otdrResp.setMessage("Standard Profile cannot be edited");
				otdrResp.setStatus("Failed");
			}
		}
		if(otdrProfile != null && String.valueOf(OtdrScanConfig.DEF_VALUE_FAST_SCAN_PROFILE_ID).equalsIgnoreCase(otdrProfile.getProfileId()) &&
				isFastScanEnable) {
			otdrResp.setStatus("Failed");
			otdrResp.setMessage("If Fast scan property enabled in system preference, then Profile "+OtdrScanConfig.DEF_VALUE_FAST_SCAN_PROFILE_ID +" parameters are not editable.");
		}

		return otdrResp;
	}

	
}
