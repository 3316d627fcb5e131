/*
 * Turns a set-OTDR-profile command into an asynchronous operation request, and turns the replies
 * back into job text and database rows. mapCommand builds a header and a two-element argument
 * array from the command's OtdrProfileSetRequestData. The three job-detail methods each add one
 * summary line to that request's response list and also return it. mapSuccessResponse stores every
 * profile in a successful reply through the injected JDBC DAO. Prototype scope gives each lookup
 * its own mapper instance.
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("OtdrProfileSetterMapper")
@Scope("prototype")
public class OtdrProfileSetterMapper extends AbstractMapper {
	/**
	 * DAO that only mapSuccessResponse uses, to store the profiles returned in a successful reply.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Override
	public AsyncOperationRequestContext mapCommand(AbstractCmd command) {
		LOG.debug("OtdrProfileSetterMapper.java::: inside mapCommand to call otdrSet");

		AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

		RequestHeader operationHeader = new RequestHeader();
		operationHeader.setClientName("NEMGR");
		operationHeader.setManagerName("EMLIMSNA");
		operationHeader.setOperationName("SetOTDRProfile");
		// The request id is the command id in decimal, and mapSuccessResponse sets the same value
		// with String.valueOf, so command id 42 gives "42" in both places.
		String requestId = String.format("%d", command.getCommandEntity().getCommandid());
		operationHeader.setRequestId(requestId);

		// The cast requires the acted-upon object to be an OtdrProfileSetRequestData; any other
		// type throws ClassCastException.
		OtdrProfileSetRequestData req = (OtdrProfileSetRequestData) command.getObjectActedUpon();

		LOG.debug("operationHeader = {}", operationHeader);
		LOG.debug("req.getEmlNeId() = {}", req.getEmlNeId());
		operCtx.setOperationHeader(operationHeader);

		// The argument order is fixed: index 0 holds the NE id from the request and index 1 holds
		// the profile field map built below.
		Object[] argsData = new Object[2];
		HashMap<String, String> profileData = new HashMap<>();
		OtdrProfileObj profile = req.getProfile();

		profileData.put("NeId", profile.getNeId());
		profileData.put("Pack", profile.getPack());
		profileData.put("ProfileId", profile.getProfileId());
		profileData.put("ProfileName", profile.getProfileName());
		profileData.put("PulseLength", profile.getPulseLength());
		profileData.put("Resolution", profile.getResolution());
		// The scan range goes under the key "Range", which is also the key mapSuccessResponse
		// reads from each returned profile.
		profileData.put("Range", profile.getScanRange());
		profileData.put("AvgTime", profile.getAvgTime());
		profileData.put("EventThreshold", profile.getEventThreshold());
		profileData.put("IOR", profile.getIor());
		profileData.put("Description", profile.getDescription());
		argsData[0] = req.getEmlNeId();
		argsData[1] = profileData;

		//prepare otdrset method argument
		operCtx.setArgs(argsData);

		return operCtx;
	}

	@Override
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("OtdrProfileSetterMapper.java ::: inside getJobDetailsForSuccessfulResponse");
		// This method reads the associated object, not the acted-upon object that mapCommand uses.
		// When it is null, only the generic prefix is returned and nothing is recorded.
		OtdrProfileSetRequestData reqData = (OtdrProfileSetRequestData) command.getAssociatedObject();
		String retVal = "Modify OTDR Custom Profile-";
		if (reqData != null) {
			OtdrProfileObj otdrProfileObj = reqData.getProfile();
			if (otdrProfileObj != null) {
				String profileId = otdrProfileObj.getProfileId();
				// AvgTime must have the form "min:sec"; "3:30" becomes "3 min:30 sec", and a value
				// with no colon throws ArrayIndexOutOfBoundsException.
				String[] avgTimes = otdrProfileObj.getAvgTime().split(":");
				String avgtime = avgTimes[0] + " min" + ":" + avgTimes[1] + " sec";
				String pulseLength = otdrProfileObj.getPulseLength() + " ns";
				String scanrange = otdrProfileObj.getScanRange() + " km";
				String resolution = otdrProfileObj.getResolution() + " m";

				retVal = retVal + profileId;
				// Example: profile "P1" with avg time "3:30", range "40", resolution "2" and pulse
				// "100" gives "Modify OTDR Custom Profile-P1 Successfully with avg. time:3 min:30
				// sec, scan range: 40 km, resolution: 2 m and pulse length: 100 ns".
				retVal = retVal + " Successfully with avg. time:" + avgtime + ", scan range: " + scanrange + ", resolution: " +
						resolution + " and pulse length: " + pulseLength;
			}
			// The line is added even when the profile is null, and in that case only the prefix is
			// stored.
			reqData.getRespList().add(retVal);
		}
		LOG.debug("OtdrProfileSetterMapper.java ::: exiting getJobDetailsForSuccessfulResponse {}", retVal);
		return retVal;
	}

	@Override
	public String getJobDetailsForFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("OtdrProfileSetterMapper.java ::: inside getJobDetailsForFailedResponse");
		OtdrProfileSetRequestData reqData = (OtdrProfileSetRequestData) command.getAssociatedObject();
		String retVal = "Modify OTDR Profile Failed";
		// A fixed failure text is recorded; the content of the reply is not read.
		reqData.getRespList().add(retVal);
		LOG.debug("OtdrProfileSetterMapper.java ::: exiting getJobDetailsForFailedResponse {}", retVal);
		return retVal;
	}

	@Override
	public String getJobDetailsForPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		LOG.debug("OtdrProfileSetterMapper.java ::: inside getJobDetailsForPartialResponse");
		OtdrProfileSetRequestData reqData = (OtdrProfileSetRequestData) command.getAssociatedObject();
		String retVal = "Modify OTDR Profile Partial";
		reqData.getRespList().add(retVal);
		LOG.debug("OtdrProfileSetterMapper.java ::: exiting getJobDetailsForPartialResponse {}", retVal);
		return retVal;
	}

	@Override
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		// Completion status 1 is set before any profile is stored, so an exception from the DAO in
		// the loop propagates and this response is never returned.
		resp.setCompletionStatus(1);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		// Each result argument must be a profile map keyed like the one mapCommand sends. An empty
		// array stores nothing and still returns the response.
		Object[] respObj = response.getOpResultArgs();

		for (int i = 0; i < respObj.length; i++) {

			HashMap<String, Object> profile = (HashMap<String, Object>) respObj[i];
			HashMap<String, Object> dbProfile = new HashMap<>();

			// AvgTime "min:sec" is split into separate minute and second columns, so "3:30" gives
			// timemin "3" and timesec "30".
			String[] avgTime = ((String)profile.get("AvgTime")).split(":");
					
			dbProfile.put("neid", profile.get("NeId"));
			dbProfile.put("pack", profile.get("Pack"));
			dbProfile.put("pname", profile.get("ProfileName"));
			dbProfile.put("plength", profile.get("PulseLength"));
			dbProfile.put("srange", profile.get("Range"));
			dbProfile.put("timemin", avgTime[0]);
			dbProfile.put("timesec", avgTime[1]);
			dbProfile.put("pid", profile.get("ProfileId"));
			dbProfile.put("description", profile.get("Description"));
			dbProfile.put("res", profile.get("Resolution"));
			dbProfile.put("threshold", profile.get("EventThreshold"));
			dbProfile.put("ior", profile.get("IOR"));
			// Both the creator and the modifier are fixed to "otn" on every row written here.
			dbProfile.put("createdby", "otn");
			dbProfile.put("modifiedby", "otn");

			// One insert or update is made for each returned profile.
			connBrowser.insertOrUpdateCustomProfile(dbProfile);
		}
		return resp;
	}
}
