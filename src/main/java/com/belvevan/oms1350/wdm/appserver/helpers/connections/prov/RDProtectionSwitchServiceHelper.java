/*
 * Sends protection-switch commands for a protection group over CORBA and builds the response for a
 * web request, or refreshes a group's protection status. performProtectionSwitch either hands
 * "UpdatePGStatus" commands to updateProtectionStatus, or stores the PGObject and its command name
 * and group type in instance fields. The private getters then read those fields to build the
 * switch command, request type, port, group and element references for the request manager call.
 * The result waits on a listener for up to 120 seconds. Because the getters read shared instance
 * fields, pgInfo and pgType must be set before any port lookup runs.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RouteBrowser_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionGroupType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.routeBrowser.GLIdInfo_T;
import com.lucent.oms.idl.routeBrowser.RouteBrowser_IOperations;
import com.lucent.oms.idl.routeDefs.GLHeaderType_T;
import com.lucent.oms.idl.routeDefs.SwitchCommand_T;
import com.lucent.oms.idl.routeDefs.SwitchRequestType_T;
import com.nokia.nfmt.CORBA.StringHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RDProtectionSwitchServiceHelper extends WdmCorbaBeanPropertiesImpl{
	
	/**
	 * Group being switched, set by performProtectionSwitch; the private getters below read it, so
	 * it holds the last group handled by this instance.
	 */
	PGObject pgInfo = null;
	/**
	 * Command name of the current switch, never null after performProtectionSwitch sets it; its
	 * substrings select the switch command and can force the SNCP request type.
	 */
	String commandName ="";
	/**
	 * Group type string cached for the port getters, which test it for "4F_BLSR" to choose east
	 * and west working ports over working and protection ports.
	 */
	String pgType = "";
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(RDProtectionSwitchServiceHelper.class);
	
	/**
	 * Runs one switch or status refresh for the given PGObject and always returns a response,
	 * failing it on timeout or on any Throwable instead of throwing. The command name is compared
	 * case-insensitively only for "UpdatePGStatus"; other names go to the substring matching in
	 * getAllSwitchCommandFromCommandName.
	 */
	public WdmResponse performProtectionSwitch(WdmRequest req, Object pgObj) {

		
		Logger log = req.getLogger();
		ProvisionableRsp drsp = new ProvisionableRsp(req);
		// The plain cast means pgObj must be a PGObject, and the cast sits outside the try, so a
		// wrong type throws to the caller.
		PGObject pgInfo = (PGObject)pgObj;
		
		if(pgInfo.pgCommandName.equalsIgnoreCase("UpdatePGStatus")){
			drsp = updateProtectionStatus(req, pgInfo);
		} else {
			// Stored before any getter runs, because every private getter below reads this field
			// rather than a parameter.
			this.pgInfo = pgInfo;
			commandName = getCommandName();
			String neName = getNeName();
			// The port lookups below depend on the protection group type
			pgType = getPgType();
			// Must follow getPgType: both port getters test the pgType field, and an unset field
			// would pick the non-BLSR ports.
			String workingPort = getWorkingPortRef();
			String protectionPort = getProtectionPortRef();
			getActivePortRef();
			
			String pgRef = getPGRef();
			
			// Numeric ids are parsed here, outside the try, so a non-numeric group id throws to
			// the caller instead of failing the response.
			int pgId = getPGId();
			String hostip = getWdmCorbaInterface().getLocalHostname();

			HelperConnLCServiceListener juListener = null;
			boolean waitForResponse = true;
			if (log.isInfoEnabled()) {
				log.info(this.toStringService(req, pgInfo));
			}

			StringBuilder dbg = new StringBuilder(100);
			dbg.append("Action :  ");

			try {

				// Get Request Manager
				Wdm_RequestManager_I requestManager = new Wdm_RequestManager_I(getWdmCorbaInterface());

				// Setup Message Headers
				MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip,
						requestManager.getModuleName(), req.getClientName(), "performProtectionSwitch");
				// The request id becomes the header reference number, and the listener gets that
				// same number.
				messageHeader.refNum = req.getRequestId();
				ProvHelperUtils.populateUserHeadersInMessageHeader(req, messageHeader, log);


				// Setup CORBA Listener 
				juListener = new HelperConnLCServiceListener(drsp,messageHeader.refNum ,log);
				
				// Passed through unchanged as the last argument of the request manager call.
				boolean performJobUpdates = true;
				SwitchCommand_T switchCommand = getAllSwitchCommandFromCommandName();
				SwitchRequestType_T switchRequest = getSwitchRequestType();
				OriginatorType_T type = OriginatorType_T.OT_CUSTOMER;
				OriginatorInterface_T origInterface = OriginatorInterface_T.OI_USER;
				// The originator carries the connection id, truncated to int by getConnectionId,
				// and an empty string field.
				CmdOriginator_T cmdOriginator = new CmdOriginator_T(getConnectionId(), type, "", origInterface);
				// Each reference repeats one string in all five name slots; for 4F BLSR groups the
				// east working port fills the from side and the west working port fills the to
				// side.
				ObjectReference_T[] fromTP = {new ObjectReference_T(getWorkingPortId(), workingPort, workingPort, workingPort, workingPort, workingPort)};
				ObjectReference_T[] toTP = {new ObjectReference_T(getProtectionPortId(), protectionPort, protectionPort, protectionPort, protectionPort, protectionPort)};
				// The reliable termination point and the protection group carry the same group id
				// and reference.
				ObjectReference_T[] reliableTP = {new ObjectReference_T(pgId, pgRef, pgRef, pgRef, pgRef, pgRef)};
				ObjectReference_T[] protGroup = {new ObjectReference_T(pgId, pgRef, pgRef, pgRef, pgRef, pgRef)};
				// The managed element uses the NE id cut to int by getMeId and the NE name, which
				// is empty if the group has none.
				ObjectReference_T managedElement = new ObjectReference_T(getMeId(), neName, neName, neName, neName, neName);
				
				// Do Action - Request Manager / Async
				requestManager.getRequestManager_I().performProtectionSwitch(messageHeader, switchCommand, fromTP, toTP, reliableTP, protGroup, switchRequest, managedElement, cmdOriginator, performJobUpdates);

				// Check Response
				long tmout = 120 * 1000L;
				// With waitForResponse set to true, the request is only judged on the listener's
				// event or on the timeout of 120000 ms, logged as 120 secs.
				if (waitForResponse) {					

					if (log.isDebugEnabled()) {
						StringBuilder dud = new StringBuilder(500);
						dud.append(dbg);
						dud.append("- corba request successful, ");
						dud.append("awaiting async response ");
						dud.append(tmout / 1000L);
						dud.append(" secs");
						log.debug("{}", dud);
					}
					// Wait for Response Event
                   if (!juListener.waitForResponse(tmout)) {
						// On timeout the response is failed with the timeout message, and the
						// failure text is appended to dbg, which is what the error log prints.
						OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");// Wait for the provisioned status timeout
						drsp.setResponseFailed(err);
						StringBuilder dud = new StringBuilder(500);
						dud.append(dbg);
						dbg.append("- job event timeout(");
						dbg.append(tmout / 1000L);
						dbg.append("s)  returning: ");
						dbg.append(err.getMessageUnformatted());
						
						if (log.isErrorEnabled()) {
	                       log.error("{}",dbg);                                                        
						}	

					}

				} else {
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dud.append("- corba request successful, ");

					if (log.isInfoEnabled()) {
						log.info("{}", dud.toString());
					}

					OtnI18nMessage ok = this.getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
					
					drsp.add(ok);
				}

			} catch (Throwable t) {
				// Port and element ids are parsed inside the try, so a bad number there, a CORBA
				// error or any other Throwable ends as a failed response.
				OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
				drsp.setResponseFailed(err);
				dbg.append(" ** exception failed: ");
				dbg.append(err.getMessage());
				// CORBA exceptions are logged with the message only; other Throwables also pass t
				// to SLF4J as the last argument, so their stack trace is logged.
				if (t instanceof GenericCorbaException) {
                   log.error("{}",dbg);
				} else {
                   log.error("{}",dbg,t);
				}
			}
			// Reached after success, timeout or a caught Throwable, so the listener is closed on
			// every path once it was created.
			if (juListener != null) {
				juListener.close();
			}
		}

		return drsp;
	}
	
	/**
	 * Fetches the group's protection data with switch data as XML for the connection, through a
	 * synchronous route browser call that fills a StringHolder. It does not read the instance
	 * fields. With waitForResponse false it does not wait on the listener: a call that does not
	 * throw marks the response status 11 and adds the accepted message.
	 */
	public ProvisionableRsp updateProtectionStatus(WdmRequest req, PGObject pgObj){

		Logger log = req.getLogger();
		
		String hostip = getWdmCorbaInterface().getLocalHostname();

		ProvisionableRsp drsp = new ProvisionableRsp(req);
		HelperConnLCServiceListener juListener = null;
		boolean waitForResponse =false;
		if (log.isInfoEnabled()) {
			log.info(this.toStringService(req, pgObj));
		}

		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Action :  ");

		try {

			Wdm_RouteBrowser_I wdmRouteBrowser = new Wdm_RouteBrowser_I(getWdmCorbaInterface());
			// Get RouteBrowser_I interface
			RouteBrowser_IOperations routeBrowser = wdmRouteBrowser.getRouteBrowser_I();     
			String module 	= wdmRouteBrowser.getModuleName();  
			String client 	= req.getClientName();
			// These assignments replace the values read just above, so the header always names the
			// fixed module and client strings, whatever the request says.
			module = "RouteBrowser_I";
			client = "adminusr";
			String routeBrowserCommand = "getPGDataWithSwitchDataAsXML";


			MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip, module, client,routeBrowserCommand);	  
			messageHeader.refNum = req.getRequestId();


			//set the event listener
			juListener = new HelperConnLCServiceListener(drsp ,messageHeader.refNum,log);

			// If getConnectionId returns null, String.valueOf yields "null", and parseInt then
			// throws; the catch below turns that into a failed response.
			int connectionId=Integer.parseInt(getConnectionId(pgObj));           
			StringHolder xmlDataHolder = new StringHolder();
			String xmlData = null;

			//prepare the input parameters
			GLIdInfo_T idInfo = new GLIdInfo_T(GLHeaderType_T.GL_NETWORK_CONNECTION, connectionId);
			GLIdInfo_T[] idInfoList = {idInfo};

			//Call the RouteBrowser command for getPGDataWithSwitchDataAsXML
			log.debug("RDProtectionSwitchServiceHelper: calling UpdateProtectionSwitchStatus corba call..");


			// Only the first and single entry of idInfoList is passed; on return the holder's
			// value holds the XML.
			routeBrowser.getPGDataWithSwitchDataAsXML(messageHeader, idInfoList[0],xmlDataHolder);

			log.debug("xmlDataHolder value after response{}",xmlDataHolder.value);
			xmlData = xmlDataHolder.value;


			//Result of the asynch call handled accordingly
			long tmout = 120*1000L;
			if (waitForResponse) {					

				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					dud.append(tmout/1000L);
					dud.append(" secs");
					log.debug("{}",dud.toString());			
				}
				// Wait for Response Event
				if (!juListener.waitForResponse(tmout)) {
					OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");//Wait for the provisioned status timeout
					drsp.setResponseFailed(err);
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dbg.append("- job event timeout(");
					dbg.append(tmout/1000L);
					dbg.append("s)  returning: ");
					dbg.append(err.getMessageUnformatted());

					if (log.isErrorEnabled()) {
						log.error(dbg.toString()); 
					}	

				}

			} else {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg);
				dud.append("- corba request successful, ");

				if (log.isInfoEnabled()) {
					log.info("{}",dud);
				}				
				
				OtnI18nMessage ok = this.getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED"); 
				// Status 11 is set before the accepted message is added, only on the path where
				// the call returned without throwing.
				drsp.setResponseStatus(11);
				drsp.add(ok);
			}		

		} catch (Throwable t) {
			// Failures here are logged the same way as in performProtectionSwitch: message only
			// for CORBA exceptions, with stack trace for the rest.
			OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException) {
				log.error("{}",dbg);
			} else {
				log.error("{}",dbg,t);
			}
		}
		if (juListener != null) {
			juListener.close();
		}
		return drsp;
	}
	
/**
 * Maps a protection type to a request type, with SRT_SNCP as default. The two ifs are not chained,
 * but one pType can equal only one constant, so at most one overrides the default:
 * PT_1_PLUS_1_MSP_APS gives SRT_1_PLUS_1, and any type not listed stays SRT_SNCP.
 */
public SwitchRequestType_T getSwitchRequestType(Wdm_ProtectionType pType) {
		
		SwitchRequestType_T switchRequestType = SwitchRequestType_T.SRT_SNCP;
		if(pType == Wdm_ProtectionType.PT_1_BY_1_MSP_APS){
			switchRequestType = SwitchRequestType_T.SRT_1_BY_1;
		}if(pType == Wdm_ProtectionType.PT_1_PLUS_1_MSP_APS){
			switchRequestType = SwitchRequestType_T.SRT_1_PLUS_1;
		}
		return switchRequestType;
	}
	
/**
 * Matches the commandName field by substring in the listed order, so the first matching branch
 * wins. "PGSNCPForceMain" gives SC_FORCED_SWITCH_TO_WORKING, "MoveServiceManualProtection" gives
 * SC_MANUAL_SWITCH_TO_PROTECTION, and an empty or unknown name gives SC_NA. SNCP and MSP names
 * with the same action map to the same switch command.
 */
private SwitchCommand_T getAllSwitchCommandFromCommandName() {
	String cmdName = "";
		SwitchCommand_T switchCommand= null;
		if(commandName.contains("PGSNCPLockout")){
			cmdName = "Manage SNCP Lockout";
		switchCommand = SwitchCommand_T.SC_LOCKOUT;
	}else if(commandName.contains("PGSNCPForceMain")){
		cmdName = "Manage SNCP Force Main";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_TO_WORKING;
	}else if(commandName.contains("PGSNCPForceSpare")){
		cmdName = "Manage SNCP Force Spare";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_TO_PROTECTION;
	}else if(commandName.contains("PGSNCPManualMain") || commandName.contains("MoveServiceManualWorking")){
		cmdName = "Manage SNCP Manual Main";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_TO_WORKING;
	}else if (commandName.contains("PGSNCPManualSpare") || commandName.contains("MoveServiceManualProtection")) {
		cmdName = "Manage SNCP Manual Spare";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_TO_PROTECTION;
	}else if(commandName.contains("PGSNCPRelease")){
		cmdName = "Manage SNCP Release";
		switchCommand = SwitchCommand_T.SC_CLEAR;
	}else if(commandName.contains("PGSNCPExercise")){
		cmdName = "Manage SNCP Exercise";
		switchCommand = SwitchCommand_T.SC_EXERCISE;
	}else if(commandName.contains("PGMSPLockout")){
		cmdName = "Manage MSP Lockout";
		switchCommand = SwitchCommand_T.SC_LOCKOUT;
	}else if(commandName.contains("PGMSPForceMain")){
		cmdName = "Manage MSP Force Main";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_TO_WORKING;
	}else if(commandName.contains("PGMSPForceSpare")){
		cmdName = "Manage MSP Force Spare";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_TO_PROTECTION;
	}else if(commandName.contains("PGMSPManualMain")){
		cmdName = "Manage MSP Manual Main";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_TO_WORKING;
	}else if(commandName.contains("PGMSPManualSpare")){
		cmdName = "Manage MSP Manual Spare";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_TO_PROTECTION;
	}else if(commandName.contains("PGMSPRelease")){
		cmdName = "Manage MSP Release";
		switchCommand = SwitchCommand_T.SC_CLEAR;
	}else if(commandName.contains("BLSRForcedSwitchRingToEast")){
		cmdName ="Manage BLSR Forced Switch - Ring - East";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_RING_EAST;
	}else if(commandName.contains("BLSRForcedSwitchRingToWest")){
		cmdName = "Manage BLSR Forced Switch - Ring - West";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_RING_WEST;
	}else if(commandName.contains("BLSRManualSwitchRingToEast")){
		cmdName = "Manage BLSR Manual Switch - Ring - East";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_RING_EAST;
	}else if(commandName.contains("BLSRManualSwitchRingToWest")){
		cmdName = "Manage BLSR Manual Switch - Ring - West";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_RING_WEST;
	}else if(commandName.contains("BLSRLockoutOfWorkingChannelRingToEast")){
		cmdName = "Manage BLSR Lockout of Working Channel - East";
		switchCommand = SwitchCommand_T.SC_LOCKOUT_WORKING_RING_EAST;
	}else if(commandName.contains("BLSRLockoutOfWorkingChannelRingToWest")){
		cmdName = "Manage BLSR Lockout of Working Channel - West";
		switchCommand = SwitchCommand_T.SC_LOCKOUT_WORKING_RING_WEST;
	}else if(commandName.contains("BLSRForcedSwitchSpanToEast")){
		cmdName = "Manage BLSR Forced Switch - Span - East";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_SPAN_EAST_WORKING;
	}else if(commandName.contains("BLSRForcedSwitchSpanToWest")){
		cmdName = "Manage BLSR Forced Switch - Span - West";
		switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_SPAN_WEST_WORKING;
	}else if(commandName.contains("BLSRManualSwitchSpanToEast")){
		cmdName = "Manage BLSR Manual Switch - Span - East";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_SPAN_EAST_WORKING;
	}else if(commandName.contains("BLSRManualSwitchSpanToWest")){
		cmdName = "Manage BLSR Manual Switch - Span - West";
		switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_SPAN_WEST_WORKING;
	}else if(commandName.contains("BLSRLockoutOfProtectionSpanToEast")){
		cmdName = "Manage BLSR Lockout of Protection Channel - East";
		switchCommand = SwitchCommand_T.SC_LOCKOUT_PROTECTION_SPAN_EAST;
	}else if(commandName.contains("BLSRLockoutOfProtectionSpanToWest")){
		cmdName = "Manage BLSR Lockout of Protection Channel - West";
		switchCommand = SwitchCommand_T.SC_LOCKOUT_PROTECTION_SPAN_WEST;
	}else if(commandName.contains("BLSRReleaseToEast")){
		cmdName = "Release - East";
		switchCommand = SwitchCommand_T.SC_CLEAR_EAST;
	}else if(commandName.contains("BLSRReleaseToWest")){
		cmdName = "Release - West";
		switchCommand = SwitchCommand_T.SC_CLEAR_WEST;
	}else if(commandName.contains("BLSRReleaseLockoutOfWorkingChannelRingToEast")){
		cmdName = "";
		switchCommand = SwitchCommand_T.SC_CLEAR_EAST;
	}else if(commandName.contains("BLSRReleaseLockoutOfWorkingChannelRingToWest")){
		cmdName = "";
		switchCommand = SwitchCommand_T.SC_CLEAR_WEST;
	}
	else{
		cmdName = "Not-Applicable";
		switchCommand=SwitchCommand_T.SC_NA;
	}
	return switchCommand;
	
}
	/**
	 * The SNCP test comes first and is an OR, so a command containing "PGSNCP" or "MoveService"
	 * gives SRT_SNCP even when the group type is MSP or BLSR. Otherwise the type string must
	 * exactly equal an enum's toString, and an unmatched or defaulted PGT_NA type gives SRT_NA.
	 */
	private SwitchRequestType_T getSwitchRequestType() {

		SwitchRequestType_T switchReq = SwitchRequestType_T.SRT_NA;

		String pgType = getPgType();

		if ((pgType.equals(Wdm_ProtectionGroupType.PGT_SNCP_TYPE.toString()))||(commandName.contains("PGSNCP")) || (commandName.contains("MoveService")))
			switchReq = SwitchRequestType_T.SRT_SNCP;                
		else if (pgType.equals(Wdm_ProtectionGroupType.PGT_MSP_1_BY_1.toString()))
			switchReq = SwitchRequestType_T.SRT_1_BY_1; 
		else if (pgType.equals(Wdm_ProtectionGroupType.PGT_MSP_1_PLUS_1.toString()))
			switchReq = SwitchRequestType_T.SRT_1_PLUS_1; 
		else if(pgType.equals(Wdm_ProtectionGroupType.PGT_BLSR_2F.toString()))
			switchReq = SwitchRequestType_T.SRT_2F_BLSR;
		else if (pgType.equals(Wdm_ProtectionGroupType.PGT_BLSR_4F.toString()))
			switchReq = SwitchRequestType_T.SRT_4F_BLSR;
		else
			switchReq = SwitchRequestType_T.SRT_NA;        

		return switchReq;
	}

/**
 * Null-safe read of the NE name: a missing name becomes "".
 */
private String getNeName(){

	String neName = "";
	if ( pgInfo.getNeName() != null)
		neName = pgInfo.getNeName();
	return neName;
}
/**
 * Null-safe read of the command name: a missing name becomes "", which later matches no switch
 * command and yields SC_NA.
 */
private String getCommandName(){

	String neName = "";
	if ( pgInfo.getPgCommandName() != null)
		neName = pgInfo.getPgCommandName();
	return neName;
}
/**
 * A missing group type falls back to the PGT_NA string, so the contains and equals checks on
 * pgType never see null.
 */
private String getPgType() {

	String pgType = Wdm_ProtectionGroupType.PGT_NA.toString();
	if (pgInfo.getProtectionGroupType() != null)
		pgType = pgInfo.getProtectionGroupType();
	return pgType;
}

/**
 * For types containing "4F_BLSR", the west working port's native name is the protection side;
 * otherwise the protection port reference is used.
 */
private String getProtectionPortRef() {

	String protectionPortRef = "";
	if(pgType.contains("4F_BLSR"))
		protectionPortRef = pgInfo.getWestWorkingPortNativeName();
	else
		protectionPortRef = pgInfo.getProtectionPortRef();
	return protectionPortRef;
}


/**
 * For types containing "4F_BLSR", the east working port's native name is the working side;
 * otherwise the working port reference is used.
 */
private String getWorkingPortRef() {

	String workingPortRef = "";
	if(pgType.contains("4F_BLSR"))
		workingPortRef = pgInfo.getEastWorkingPortNativeName();
	else
		workingPortRef = pgInfo.getWorkingPortRef();
	return workingPortRef;
}

private String getActivePortRef() {
	String activePortRef = "";
	activePortRef = pgInfo.getActivePortRef();
	return activePortRef;
}


private String getPGRef() {
	return pgInfo.getProtectionGroupRef();
}

/**
 * Uses the same 4F BLSR choice as getWorkingPortRef so the id matches the reference; parseInt
 * throws NumberFormatException on a null or non-numeric id.
 */
private int getWorkingPortId() {
	int workingPortId;
	if(pgType.contains("4F_BLSR"))
	workingPortId = Integer.parseInt(pgInfo.getEastWorkingPortId());
	else
		workingPortId = Integer.parseInt(pgInfo.getWorkingPortId()); 
	return workingPortId;
}

/**
 * Uses the west working port id for 4F BLSR to match getProtectionPortRef; a bad number throws
 * NumberFormatException, which performProtectionSwitch catches.
 */
private int getProtectionPortId() {
	int protPortId;
	if(pgType.contains("4F_BLSR"))
		protPortId = Integer.parseInt(pgInfo.getWestWorkingPortId());
	else
		protPortId = Integer.parseInt(pgInfo.getProtectionPortId());
	
	return protPortId;
}

private int getActivePortId() {
	return Integer.parseInt(pgInfo.getActivePortId());
}

private int getPGId() {
	return Integer.parseInt(pgInfo.getProtectionGroupId());
}

/**
 * Parses as long and then keeps only the low 32 bits: "4294967297" becomes 1. Text outside the
 * long range still throws NumberFormatException.
 */
private int getMeId(){
	long meId = Long.parseLong(pgInfo.getNeId());
	return (int)meId;
}

/**
 * Same long-then-int narrowing as getMeId, applied to the connection id used in the command
 * originator.
 */
private int getConnectionId(){
	long connectionId = Long.parseLong(pgInfo.getConnectionId());
	return (int)connectionId;
}


/**
 * Builds the info log line for a request; null fields print as "null". The req argument is not
 * read.
 */
public String toStringService(WdmRequest req, PGObject pg) {
	StringBuilder dud = new StringBuilder(500);
	dud.append(") ");
	dud.append(" connId=");
	dud.append(pg.getConnectionId());
	dud.append(" pgType=");
	dud.append(pg.getProtectionGroupType());
	dud.append(" NeName =");
	dud.append(pg.getNeName());
	dud.append(" switchReason =");
	dud.append(pg.getSwitchReason());
	dud.append(" ");
	dud.append(") ");
	return dud.toString();
}


/**
 * String.valueOf also turns a null connection id into the text "null" instead of throwing here.
 */
private String getConnectionId(PGObject pg) {
	return String.valueOf(pg.getConnectionId());
}



}
