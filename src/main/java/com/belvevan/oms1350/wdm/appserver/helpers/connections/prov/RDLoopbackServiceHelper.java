/*
 * Turns a port loopback request into a CORBA maintenance operation or a maintenance-status query,
 * and wraps the outcome in a ProvisionableRsp. performLoopback is the entry point. It builds a
 * "<node>/<port>" label, then either hands "Synchronize" commands to updateLoopbackStatus, or maps
 * the command through getTpParamsFromCommand and toHostString into one TpParameters_T and sends
 * performMaintenanceOperationRequest. It then waits up to 120 s on a HelperConnLCServiceListener.
 * The fields tpInfo and existingLoopbackType are per-instance state written by performLoopback and
 * read by getTpParamsFromCommand, so calls sharing one instance share them.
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
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortLoopbackType;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.routeBrowser.RouteBrowser_IOperations;
import com.lucent.oms.idl.tpParameters.TpParameters_T;
import com.nokia.nfmt.CORBA.StringHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RDLoopbackServiceHelper extends WdmCorbaBeanPropertiesImpl{

	/**
	 * Port of the most recent non-synchronize performLoopback call; each such call overwrites it.
	 */
	PortObject tpInfo = null;
	String commandName = "";
	String pgType = "";
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(RDLoopbackServiceHelper.class);
    /**
     * Loopback type the port had before the current command, read by release commands in
     * getTpParamsFromCommand; holds "RELEASE" until performLoopback first sets it.
     */
    String existingLoopbackType = "RELEASE";
    /**
     * Handed to NetworkElementServiceHelperUtilities on every performLoopback call to resolve the
     * NE of the port.
     */
    private NEBrowser neBrowser = null;

	public NEBrowser getNeBrowser() {
		return neBrowser;
	}

	public void setNeBrowser(NEBrowser neBrowser) {
		this.neBrowser = neBrowser;
	}

    /**
     * tpObj is cast to PortObject before any try block, so another type raises ClassCastException
     * to the caller. Throwables raised while building or sending the maintenance request are
     * turned into a failed response instead. The returned response always carries a Provisionable
     * whose connection name is the resolved label.
     */
    public WdmResponse performLoopback(WdmRequest req, Object tpObj ) {
    	final Logger log = req.getLogger();
    	ProvisionableRsp drsp = new ProvisionableRsp( req );    	
    	PortObject tpInfo = (PortObject) tpObj;
    	// Stays "??" when no NE is found for the port's NE id.
    	String userLabel = "??";
        // Remains -1 if the NE id is not numeric; the lookup below still runs with -1.
        long neId = -1;

    	if (tpInfo!=null) {                
            userLabel = getPortUserLabel(tpInfo);
            try {
                // A parse failure is only logged, so the call goes on without a valid NE id.
                neId = Long.parseLong(getNeId(tpInfo));
		} catch (Exception ee)  {
			log.warn(" failed to parse NE id", ee);
		}
    	}
    	//get ne name from neBrowser
        //check whether NE is presence in DB or not
        NetworkElementServiceHelperUtilities neHelper = new NetworkElementServiceHelperUtilities();
        neHelper.setNeBrowser(getNeBrowser());

        // When the NE is found, the label becomes node name plus port label, e.g. node "N1" and
        // port label "P7" give "N1/P7".
        NetworkElement ne = neHelper.getNetworkConnectionsByNeId(neId, log);
        if(ne != null) {
    	    StringBuilder label = new StringBuilder(200);
            label.append(ne.getNprNodeName());
            label.append("/");
            label.append(getPortUserLabel(tpInfo));
            userLabel = label.toString();
        }
    	// Prefix shared by every log line of this call: class name, label, then the
    	// toStringService fragment.
    	StringBuilder dbg = new StringBuilder(100);
    	dbg.append(getClass().getSimpleName());
	dbg.append(" /");
    	dbg.append(userLabel);
    	dbg.append( ": " );
    	dbg.append(toStringService(req, tpInfo));
    	
    	// "Synchronize", matched ignoring case, only queries the current maintenance state; every
    	// other command name sends a loopback operation.
    	if (tpInfo.loopbackCommandName.equalsIgnoreCase("Synchronize")) {
    		if (log.isInfoEnabled()) {
                StringBuilder pre = new StringBuilder(500);
                pre.append(dbg);
                pre.append(" -invoking synchronize service !! ");
		log.info("{}", pre);
             }
             drsp = updateLoopbackStatus(req, tpInfo);

    	} else {

    		// Both fields must be set before getTpParamsFromCommand runs below, because release
    		// commands read existingLoopbackType to pick the loopback to clear.
    		this.tpInfo = tpInfo;
        	existingLoopbackType = getLoopbackType(tpInfo);    

        	boolean ignoreGCC = this.tpInfo.isIgnoreGCC();
		final String hostip = getWdmCorbaInterface().getLocalHostname();
		HelperConnLCServiceListener juListener=null;
		// Always true here, so the call always waits on the listener and never takes the "command
		// accepted" branch.
		boolean waitForResponse = true;
        
		if (log.isInfoEnabled()) {
                    StringBuilder pre = new StringBuilder(500);
                    pre.append(dbg);
                    pre.append(" -invoking default service !! ");
		log.info("{}", pre);
                }

        	try {
			Wdm_RequestManager_I requestManager = new Wdm_RequestManager_I(getWdmCorbaInterface());
			// refNum is set to the request id, and the same value is given to the listener below,
			// so the async job events of this request can be matched to it.
			MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip, requestManager.getModuleName(), req.getClientName(), "performMaintenanceOperation");
			messageHeader.refNum = req.getRequestId();
			ProvHelperUtils.populateUserHeadersInMessageHeader(req, messageHeader, log);
				
			// Created before the request is sent and bound to drsp and the header's refNum.
			juListener = new HelperConnLCServiceListener(drsp, messageHeader.refNum, log);
            		boolean performJobUpdates = true;
            		OriginatorType_T type=OriginatorType_T.OT_CUSTOMER;

            		OriginatorInterface_T origInterface=OriginatorInterface_T.OI_USER;
            		// Originator is a customer acting through the user interface, with id 0 and an
            		// empty name.
            		CmdOriginator_T cmdOriginator = new CmdOriginator_T(0, type, "", origInterface);
	    
            		// Single target port. Math.abs makes a negative port id positive, e.g. -42 is
            		// sent as 42. Both label getters return the display label, so all five strings
            		// hold the same text.
            		ObjectReference_T[] reqTp = new ObjectReference_T[] {
                                     new ObjectReference_T(
                                     		Math.abs(Integer.parseInt(getPortId(tpInfo))),
                                     		getPortUserLabel(tpInfo),
                                     		getPortNameNative(tpInfo),
                                     		getPortNameNative(tpInfo),
                                     		getPortUserLabel(tpInfo),
                                     		getPortNameNative(tpInfo))
                                     };

            		// The managed element reference carries only the numeric NE id. A non-numeric
            		// id throws NumberFormatException here, which the catch below turns into a
            		// failed response.
            		ObjectReference_T me = new ObjectReference_T(
					Integer.parseInt(getNeId(tpInfo)),
					"", "", "", "", "");
           
            		TpParameters_T[] tpparams = new TpParameters_T[1];
			// Exactly one parameter is sent. Its name and values depend on the command text and,
			// for releases, on existingLoopbackType.
			tpparams[0] = getTpParamsFromCommand(getPortLayerRate(tpInfo), getCommandName(tpInfo));

            		requestManager.getRequestManager_I().performMaintenanceOperationRequest(
                            		messageHeader, 
                            		reqTp, 
                            		me,
                            		tpparams, cmdOriginator, performJobUpdates, ignoreGCC);
 			// Timeout in milliseconds (120 s), also shown in seconds in the log messages.
 			long tmout = 120000;

                    	if (waitForResponse) {
                            if (log.isDebugEnabled()) {
                            	StringBuilder dud = new StringBuilder(500);
                            	dud.append(dbg);
                            	dud.append("- corba request successful, ");
                            	dud.append("awaiting async response ");
                            	dud.append(tmout/1000);
                            	dud.append(" secs");
                            	log.debug(dud.toString());
                        	}
                        	// A false return means no job response arrived in time, so the
                        	// response is marked failed with the timeout message while the error
                        	// is logged.
                        	if (!juListener.waitForResponse(tmout)) {
                            		OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					drsp.setResponseFailed(err);
                            		StringBuilder dud = new StringBuilder(500);
                            		dud.append(dbg);
                            		dbg.append("- job event timeout(");
                            		dbg.append(tmout/1000);
                            		dbg.append( "s)  returning: " );
                            		dbg.append(err.getMessageUnformatted() );
                            		if (log.isErrorEnabled()) log.error("{}", dbg);
                        	}
                    	} else {
                        	StringBuilder dud = new StringBuilder(500);
                        	dud.append(dbg.toString());
                        	dud.append("- corba request successful, ");
                        	if (log.isInfoEnabled()) log.info("{}", dud.toString());

                        	OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
				drsp.add(ok);
                    	}
        	} catch (Throwable t) {
            		OtnI18nMessage  err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);

            		dbg.append(" ** exception failed: "); dbg.append(err.getMessage());
            		if (t instanceof GenericCorbaException) {
                		log.error("{}", dbg);
            		}
            		else {
                		log.error("{}", dbg, t);
            		}
        	}
        	// Once created, the listener is closed on the success, timeout and exception paths
        	// alike.
        	if (juListener !=null)
            	juListener.close();
    	}
    	drsp.setConnection(new Provisionable());
    	drsp.getConnection().setConnectionname(userLabel);
    	return drsp;
    }

    /**
     * Asks the route browser for the port's active maintenance operation data as XML, under a
     * fixed module, client and command name rather than the client from req. Success adds the
     * "command accepted" message and sets response status 11. A Throwable yields a failed
     * response, as in performLoopback.
     */
    public ProvisionableRsp updateLoopbackStatus(WdmRequest req, PortObject tpObj) {
	Logger log = req.getLogger();
	final String hostip = getWdmCorbaInterface().getLocalHostname();
	ProvisionableRsp drsp = new ProvisionableRsp(req);
	HelperConnLCServiceListener juListener=null;
	// Always false, so the else branch runs and the listener is never waited on.
	boolean waitForResponse = false;
        
	if (log.isInfoEnabled()) log.info(toStringService(req, tpObj));

        StringBuilder dbg = new StringBuilder(100);

        dbg.append(getClass().getSimpleName());
        dbg.append(":  "); 
        dbg.append(toStringService(req, tpObj));
    	
        try {
		Wdm_RouteBrowser_I wdmRouteBrowser = new Wdm_RouteBrowser_I(getWdmCorbaInterface());
            	RouteBrowser_IOperations routeBrowser = wdmRouteBrowser.getRouteBrowser_I();
            
		String module = "RouteBrowser_I";
		String client = "adminusr";
		String routeBrowserCommand = "getActiveMaintenanceOperationDataAsXML";
		MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip, module, client, routeBrowserCommand);
		messageHeader.refNum = req.getRequestId();
                
		juListener = new HelperConnLCServiceListener(drsp, messageHeader.refNum, log);
                    
		// Unlike performLoopback, the port id is not made positive here.
		int tpId=Integer.parseInt(getPortId(tpObj));
		StringHolder xmlDataHolder = new StringHolder();
		routeBrowser.getActiveMaintenanceOperationDataAsXML(messageHeader, tpId, xmlDataHolder);                
		long tmout = 120000;

               	if (waitForResponse) {
                     	if (log.isDebugEnabled()) {
                         	StringBuilder dud = new StringBuilder(500);
                         	dud.append(dbg.toString());
                         	dud.append("- corba request successful, ");
                         	dud.append("awaiting async response ");
                         	dud.append(tmout/1000);
                         	dud.append(" secs");
                         	log.debug("{}", dud.toString());
                     		}
                     	if (!juListener.waitForResponse(tmout)) {
                         	OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
				drsp.setResponseFailed(err);
                         	StringBuilder dud = new StringBuilder(500);
                         	dud.append(dbg.toString());
                         	dbg.append("- job event timeout(");
                         	dbg.append(tmout/1000);
                        	dbg.append( "s)  returning: " );
                         	dbg.append(err.getMessageUnformatted() );
                         	if (log.isErrorEnabled()) log.error("{}", dbg.toString());
                     	}
                 } else {
                     	StringBuilder dud = new StringBuilder(500);
                     	dud.append(dbg);
                     	dud.append("- corba request successful, ");
                     	if (log.isInfoEnabled()) log.info("{}", dud);

                     	OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
			drsp.add(ok);
			drsp.setResponseStatus(11);
                }
           
	} catch (Throwable t) {
            OtnI18nMessage  err = getI18nMessageFactory().otnI18nMessage(t);
            drsp.setResponseFailed(err);
            dbg.append(" ** exception failed: "); dbg.append(err.getMessage());
            if (t instanceof GenericCorbaException) {
                log.error("{}", dbg);
            }
            else {
                log.error("{}", dbg, t);
            }
        }
        // Closed on both the success and the exception path once created.
        if (juListener !=null)
            juListener.close();
    
    return drsp;
}
    
    /**
     * Tests the command with contains() in a fixed order, and the first match wins. An unmatched
     * command leaves paramName "" with both values "loopbackSet". Example:
     * "PerformFacilityLoopback" gives toHostString(3) = "Inloop" with "loopbackSet", and
     * "PerformForcedFacilityLoopback" gives toHostString(4) = "Inloop" with "loopbackSetForced".
     * Short.parseShort throws NumberFormatException for a non-numeric or out-of-range layer rate,
     * which performLoopback reports as a failure.
     */
    private TpParameters_T getTpParamsFromCommand (String layerRate, String command)
    {
    	TpParameters_T params = null;
    	String paramName = "";
    	String userValue = "loopbackSet";
    	String networkValue = "loopbackSet";
    	if (command.contains("PerformTerminalLoopback"))
    		paramName = toHostString(1);
    	else if (command.contains("PerformFacilityLoopback"))
    		paramName = toHostString(3);
    	else if (command.contains("PerformDS3SideLoopback"))
    		paramName = toHostString(9);
    	else if (command.contains("PerformVT1SideLoopback"))
    		paramName = toHostString(10);
    	else if (command.contains("PerformForcedFacilityLoopback"))
    	{
    		// Same parameter name as the plain facility loopback; only the values differ.
    		paramName = toHostString(4);
    		userValue = "loopbackSetForced";
    		networkValue = "loopbackSetForced";
        }
    	else if (command.contains("PerformMatrixLoopback"))
    	{
    		// Matrix loopbacks use the "crslpbkstat" parameter and are set by provisioning, not by
    		// a loopback value.
    		paramName = toHostString(5);
    		userValue = "ProvisionedNormal";
    		networkValue = "ProvisionedNormal";
    	}
    	else if (command.contains("PerformForcedMatrixLoopback"))
    	{
    		paramName = toHostString(6);
    		userValue = "ProvisionedForced";
    		networkValue = "ProvisionedForced";    	}
    	else if (command.contains("PerformLineLoopback"))
    		paramName = toHostString(7);
    	else if (command.contains("PerformPayloadLoopback"))
    		paramName = toHostString(8);
    	else if (command.contains("PerformRelease") || command.contains("PerformDS3SideRelease") || command.contains("PerformVT1SideRelease"))
    	{
    		// Release reuses the parameter of the loopback being cleared, e.g. a value of 5 gives
    		// "crslpbkstat" with "NotProvisioned", and a value of 1 gives "Outloop" with "normal".
    		int existingLoopbackTypeIntVal = Wdm_PortLoopbackType.from_str(existingLoopbackType).value();
		paramName = toHostString(existingLoopbackTypeIntVal);
    		// matrix loopbacks (5, 6) are released by de-provisioning
    		if (existingLoopbackTypeIntVal != 5 && existingLoopbackTypeIntVal != 6)
    		{
    			userValue = "normal";
    			networkValue = "normal";
    		}
    		else
    		{
    			userValue = "NotProvisioned";
    			networkValue = "NotProvisioned";
    		}
    	}    		
    	
    	params = new TpParameters_T(Short.parseShort(layerRate), paramName, userValue, networkValue);
    	
    	return params;
    }

    /**
     * Values 3 and 4 both map to "Inloop", and 5 and 6 both map to "crslpbkstat". Value 2, and any
     * value outside 1 to 10, yields "Invalid loopback".
     */
    private String toHostString(int val){
		String type="";
		
		if (val == 1 )
			type="Outloop";
		else if (val == 3 || val == 4)
			type="Inloop";
		else if (val == 5 || val == 6)
			type="crslpbkstat";
		else if (val == 7 )
			type="lineloop";
		else if (val == 8 )
			type="payloadloop";
		else if (val == 9 )
			type="ds3side";
		else if (val == 10 )
			type="vt1side";
		else 
			type="Invalid loopback";

		return type;
	}
    
    private String getCommandName(PortObject tp) {
		return tp.getLoopbackCommandName();
	}

    private String getLoopbackType(PortObject tp) {
		return tp.getPortLoopbackType();
	}
    
    private String getPortLayerRate(PortObject tp) {
		return tp.getLayerRateId();
	}

	private String getNeId(PortObject tp) {
		return tp.getNeId();
	}

	/**
	 * Returns the same display label as getPortUserLabel, so the native name and the user label
	 * sent to the server are identical.
	 */
	private String getPortNameNative(PortObject tp) {
		return tp.getTpDisplayLabel();
	}

	private String getPortUserLabel(PortObject tp) {
		return tp.getTpDisplayLabel();
	}

	/**
	 * Rendered as a decimal string; callers parse it back with Integer.parseInt.
	 */
	private String getPortId(PortObject tp) {
		return String.valueOf(tp.getPortId());
	}

	/**
	 * Log fragment such as "(  tpId=7 tpName=P7 LoopbackType =X ) ". tp must not be null, since
	 * its getters are called directly.
	 */
	public String toStringService(WdmRequest req, PortObject tp) {
		StringBuilder dud = new StringBuilder(500);
		dud.append("( ");
		dud.append(" tpId=");
		dud.append(tp.getPortId());
		dud.append(" tpName=");
		dud.append(tp.getTpDisplayLabel());
		dud.append(" LoopbackType =");
		dud.append(tp.getPortLoopbackType());
		dud.append(" ");
		dud.append(") ");

		return dud.toString();
	}

}
