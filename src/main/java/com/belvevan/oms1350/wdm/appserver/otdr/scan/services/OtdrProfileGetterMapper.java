/*
 * Requests the OTDR profile parameters of one network element and stores the reply as custom
 * profile rows in the database. mapCommand builds a "GetOTDRProfile" operation whose request id is
 * the command id and whose single argument is the EML NE id. When the reply succeeds,
 * mapSuccessResponse walks each result map and upserts six profiles through connBrowser: OTDR
 * profiles 7 to 9 and OTDRM profiles 5 to 7, all keyed by the request's nprComponentNeId.
 * getJobDetailsForSuccessfulResponse then appends a fixed success message to the request data's
 * response list.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup a new mapper, each with its own injected connBrowser.
 */
@Component("OtdrProfileGetterMapper")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class OtdrProfileGetterMapper extends AbstractMapper{
    

	/**
	 * DAO used by both add methods to insert or update one profile row per call.
	 */
	@Autowired
    NCBrowserJdbcDao connBrowser;
	
	@Override
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		LOG.debug("OtdrProfileSetterMapper.java::: inside mapCommand to call NEmgr_I_getNEParameters");
		
		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();
        // Get the command id value so that we can pass it to 
        // be used as the request id. Set the request id in the operation header.
       RequestHeader operationHeader = new RequestHeader();
       operationHeader.setClientName("NEMGR");
       operationHeader.setManagerName("EMLIMSNA");      
       
       operationHeader.setOperationName("GetOTDRProfile");      
       // The command id is written as a decimal string, so command id 42 gives "42";
       // mapSuccessResponse sets the same value on the response so the reply matches the request.
       String requestId = String.format("%d", command.getCommandEntity().getCommandid());
       operationHeader.setRequestId(requestId);
       
       
               

       // The object acted upon must be an OtdrProfileGetRequestData, otherwise this cast throws
       // ClassCastException.
       OtdrProfileGetRequestData req = (OtdrProfileGetRequestData)command.getObjectActedUpon();
       LOG.debug ("operationHeader = {}", operationHeader);
       operCtx.setOperationHeader(operationHeader);
       // The operation takes exactly one argument, the EML NE id from the request data.
       Object[] argsData = new Object[1];
       
       argsData[0]= req.getEmlNeId();
       
       operCtx.setArgs(argsData);
       
       
		return operCtx;
	}

	@Override
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		
		// Verb, completion status 1 and request id are set before any parsing, and the loop below
		// only writes database rows, so nothing it reads is added to this response.
		com.nokia.oms.cmd.BasicCommandResponse resp = new com.nokia.oms.cmd.BasicCommandResponse();
        resp.setCmdVerb(command.getCommandVerb()); 
        resp.setCompletionStatus(1);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));

       
        // Each result element is cast to a HashMap whose keys are attribute names ending in
        // ".<profile number>".
        Object[] respObj = response.getOpResultArgs();
        
        OtdrProfileGetRequestData reqData = (OtdrProfileGetRequestData)command.getObjectActedUpon();
        LOG.debug("Object Length : {}", respObj.length);
		// Each result map yields six upserts, stored under nprComponentNeId rather than the EML NE
		// id sent in mapCommand; an exception in any of them stops the remaining profiles and this
		// method.
		for (int i = 0; i< respObj.length; i++) {
			HashMap getResponse = (HashMap)respObj[i];

			//I am going to loop and collect OTDR profile information.

			addOTDRCustomProfile(getResponse, 7, reqData.nprComponentNeId);
			addOTDRCustomProfile(getResponse, 8, reqData.nprComponentNeId);
			addOTDRCustomProfile(getResponse, 9, reqData.nprComponentNeId);

			// OTDRM pack profiles 5, 6 and 7; number 7 is also written above, but those two rows
			// differ in their "pack" value.
			addOTDRMCustomProfile(getResponse, 5, reqData.nprComponentNeId);
			addOTDRMCustomProfile(getResponse, 6, reqData.nprComponentNeId);
			addOTDRMCustomProfile(getResponse, 7, reqData.nprComponentNeId);
			

		}
		
		
		return resp;
	}

	/**
	 * Reads the eight values for profile number N from keys ending in "." + N, converts units, and
	 * upserts one "OTDR" row. A missing range, resolution, threshold or IOR key makes
	 * Float.parseFloat throw NullPointerException, and a missing avgTime or pulse length key makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void addOTDRCustomProfile(HashMap statusInfo, int profileNumber, long nprComponentNeId) {
		int profileId = profileNumber;
		String profileName  = "PROFILE" + profileNumber;
		long neId = nprComponentNeId;

		String description = (String)statusInfo.get("tnSysOtdrScanSystemProfileDescription."+profileNumber);
		String waveLength  = (String)statusInfo.get("tnSysOtdrScanSystemProfileWaveLength."+profileNumber);
		String pulseLength = (String)statusInfo.get("tnSysOtdrScanSystemProfilePulseLength."+profileNumber);
		String range = (String)statusInfo.get("tnSysOtdrScanSystemProfileRange."+profileNumber);
		String resolution = (String)statusInfo.get("tnSysOtdrScanSystemProfileResolution."+profileNumber);
		String avgTime = (String)statusInfo.get("tnSysOtdrScanSystemProfileAvgTime."+profileNumber);
		String eventThreshold = (String)statusInfo.get("tnSysOtdrScanSystemProfileEventThreshold."+profileNumber);
		String ior     = (String)statusInfo.get("tnSysOtdrScanSystemProfileIOR."+profileNumber);
		
		//NE posts ior scaled by 1000.
		float iorConverted = Float.parseFloat(ior)/1000;
		//Server requires scan range in km. NE posts in m.
		float rangeinkm = Float.parseFloat(range)/1000;
		//Server requires resolution in meters. NE posts in cm.
		float resolutionInMeters = Float.parseFloat(resolution)/100;
		// Threshold is posted in hundredths of a dB, so "350" becomes 3.5.
		float thresholdInDB = Float.parseFloat(eventThreshold)/100;
		
		// Average time is split into whole minutes and leftover seconds, so 125 gives 2 min and 5
		// s.
		int time = Integer.parseInt(avgTime);
		int timeMin = time/60;
		int timeSec = time %60;
		LOG.debug("OtdrProfileGetterMapper.java INSERTING VALUES FOR OTDR{} : {} : {} : {} : {} : {} : {} : {} : {} : {}", neId,profileName,pulseLength,range,timeMin,timeSec,profileId,resolution,eventThreshold,ior);
		
		//Store the information in a map in the database.
		Map<String, Object> input = new HashMap<String, Object>();
		// These keys are the parameter names read by insertOrUpdateCustomProfile.
		input.put("neid", neId);
		input.put("pack", "OTDR");
		input.put("pname", profileName);
		// Pulse length is stored as an int, while wavelength and description stay as the raw
		// strings from the NE.
		input.put("plength", Integer.parseInt(pulseLength));
		input.put("srange", rangeinkm);
		input.put("timemin", timeMin);
		input.put("timesec", timeSec);
		input.put("pid", profileId);
		input.put("description", description);
		input.put("wavelength", waveLength);
		input.put("res", resolutionInMeters);
		input.put("threshold", thresholdInDB);
		input.put("ior", iorConverted);
		// Creator and modifier are always the fixed value "otn".
		input.put("createdby", "otn");
		input.put("modifiedby", "otn");
		
		//Insert profile data.
		connBrowser.insertOrUpdateCustomProfile(input);
		
	}
	
	/**
	 * Same conversion and upsert as addOTDRCustomProfile, but reads the "M" variants of the
	 * attribute names and stores the row with pack "OTDRM".
	 */
	private void addOTDRMCustomProfile(HashMap statusInfo, int profileNumber, long nprComponentNeId) {
		int profileId = profileNumber;
		String profileName  = "PROFILE" + profileNumber;
		long neId = nprComponentNeId;

		String description = (String)statusInfo.get("tnSysOtdrScanSystemProfileMDescription."+profileNumber);
		// This key has no "M" variant, so for profile number 7 both add methods read the same
		// wavelength entry.
		String waveLength  = (String)statusInfo.get("tnSysOtdrScanSystemProfileWaveLength."+profileNumber);
		String pulseLength = (String)statusInfo.get("tnSysOtdrScanSystemProfileMPulseLength."+profileNumber);
		String range = (String)statusInfo.get("tnSysOtdrScanSystemProfileMRange."+profileNumber);
		String resolution = (String)statusInfo.get("tnSysOtdrScanSystemProfileMResolution."+profileNumber);
		String avgTime = (String)statusInfo.get("tnSysOtdrScanSystemProfileMAvgTime."+profileNumber);
		String eventThreshold = (String)statusInfo.get("tnSysOtdrScanSystemProfileMEventThreshold."+profileNumber);
		String ior     = (String)statusInfo.get("tnSysOtdrScanSystemProfileMIOR."+profileNumber);

		//NE posts ior scaled by 1000.
		float iorConverted = Float.parseFloat(ior)/1000;
		//Server requires scan range in km. NE posts in m.
		float rangeinkm = Float.parseFloat(range)/1000;
		//Server requires resolution in meters. NE posts in cm.
		float resolutionInMeters = Float.parseFloat(resolution)/100;
		float thresholdInDB = Float.parseFloat(eventThreshold)/100;
		
		int time = Integer.parseInt(avgTime);
		int timeMin = time/60;
		int timeSec = time %60;
		LOG.debug("OtdrProfileGetterMapper.java INSERTING VALUES FOR OTDRM{}:{}:{}:{}:{}:{}:{}:{}:{}:{}", neId,profileName,pulseLength,range,timeMin,timeSec,profileId,resolution,eventThreshold,ior);

		//Store the information in a map in the database.
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("neid", neId);
		input.put("pack", "OTDRM");
		input.put("pname", profileName);
		input.put("plength", Integer.parseInt(pulseLength));
		input.put("srange", rangeinkm);
		input.put("timemin", timeMin);
		input.put("timesec", timeSec);
		input.put("pid", profileId);
		input.put("description", description);
		input.put("wavelength", waveLength);
		input.put("res", resolutionInMeters);
		input.put("threshold", thresholdInDB);
		input.put("ior", iorConverted);
		input.put("createdby", "otn");
		input.put("modifiedby", "otn");

		//Insert profile data.
		connBrowser.insertOrUpdateCustomProfile(input);

	}

	@Override
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command,
			AsyncOperationResponseContext response) {
		LOG.debug("BulkTimeZoneMapper.java ::: inside getJobDetailsForSuccessfulResponse");
		// Reads the associated object, not the object acted upon; it must be an
		// OtdrProfileGetRequestData with a non-null response list.
		OtdrProfileGetRequestData reqData = (OtdrProfileGetRequestData)command.getAssociatedObject();
		String retVal = "OTDR Profile Sync Successfull";
	    // The message goes into the request data's response list and is also returned as the job
	    // details.
	    reqData.getRespList().add(retVal);
		LOG.debug("BulkTimeZoneMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}",retVal);
		return retVal;
	}
       
}
