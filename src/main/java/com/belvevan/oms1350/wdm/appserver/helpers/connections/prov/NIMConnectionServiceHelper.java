/*
 * Sends a NIM enable or disable request for one or more connections through the PM services bean
 * and reports the outcome. nimConnection builds a header whose refNum is the request id and
 * creates a listener holding that refNum, the response object and two extra completion keys. It
 * then builds the parameter pair (nimModify=enable/disable, type=bulk/single) and calls
 * modifyConnLevelParameters. A bulk request returns at once with per-connection "submitted"
 * messages and a success status. A single request waits up to two minutes for the listener and
 * adds a verify-results message when OH1014E is the only message on a success. Any throwable is
 * recorded on the response, and the listener is closed before returning.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.nwc.pm.OtnPMServices;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This class acts as a facade for enabling or disabling NIM on one or more connections.
 */
public class NIMConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(NIMConnectionServiceHelper.class);
    /**
     * Spring injects the bean named otnPMServices here, and the shown code has no other way to set
     * it.
     */
    @Autowired
   
    @Qualifier("otnPMServices")
    private OtnPMServices otnPMServices;
   
    /**
     * Unlike the move helper, the ids are passed on as strings, so a comma separated connection id
     * list reaches the PM service unchanged.
     */
    public WdmResponse nimConnection(final WdmRequest req, final ConnFilterParams deleteRequest) {

        final Logger log = req.getLogger();
        final ProvisionableRsp drsp = new ProvisionableRsp(req);
        final String hostip = getWdmCorbaInterface().getLocalHostname();

        HelperConnLCServiceListener juListener = null;
        if (log.isInfoEnabled()) log.info(toStringService(req, deleteRequest));




        // allocate resources or exit
        final StringBuilder dbg = new StringBuilder(100);
        dbg.append("NIM Operation:  ");

        try {
            // prepare the request for corba call out
        	
            Wdm_RequestManager_I	wfm = new Wdm_RequestManager_I(getWdmCorbaInterface());
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "Modify NIM");

            hdr.refNum			= req.getRequestId();

            dbg.append("header.refNum(");
            dbg.append(hdr.refNum);
            dbg.append(") ");

            // Created before the request is sent so that an early asynchronous reply is not
            // missed.
            juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);

            juListener.allowCompletionForMessageKey("OH1014E");
            juListener.allowCompletionForMessageKey("OH2025I");


            
            // The same refNum is passed to the PM service as a string, for example 42 becomes
            // "42".
            String clientRequestId=""+hdr.refNum+"";

            boolean    						performJobUpdates = true;

            

            final String commandName =  deleteRequest.getActiontype();

           
            final String orderId = deleteRequest.getOrderid();
            final String connectionId = deleteRequest.getConnectionid();
			
			          
            final String orderNumber = deleteRequest.getOrdernumber();
            
            NameAndValueString_T[] connectionParams= new NameAndValueString_T[2];
            
            // A substring match on the action type. "disable" does not contain "enable", so the
            // order of the two checks does not change which branch runs.
            if (commandName.indexOf("enable")>=0){
                 connectionParams = getConnectionParams("nimModify",
                         "enable");
                dbg.append("nimModify(enable) ");
            }else if (commandName.indexOf("disable")>=0){
                 connectionParams = getConnectionParams("nimModify",
                         "disable");
                dbg.append("nimModify(disable) ");
            }
            
            // a comma separated list of connection ids is a bulk request
            if ((connectionId != null) && (connectionId.split(",").length>1)) {
            	connectionParams[1] = new NameAndValueString_T("type", "bulk");                
                
            }else{
            	connectionParams[1] = new NameAndValueString_T("type", "single");                
            	                
            }
            otnPMServices.modifyConnLevelParameters(hdr, connectionId, orderId, orderNumber, clientRequestId, connectionParams, performJobUpdates);
            
            // Bulk requests are not waited on: the listener is ignored and the response is marked
            // successful as soon as the call returns.
            if ((connectionId != null) && (connectionId.split(",").length>1)) {
            	String connectionNameList = deleteRequest.getConnectionname();
            	if(StringUtils.isNotBlank(connectionNameList)){
                	String[] connArray=connectionNameList.split(",");
                	if (connArray != null){
                		// One message per comma separated connection name, so "A,B" adds two
                		// messages before the bulk summary.
                		for(String connectionName:connArray){
                			OtnI18nMessage done1 = getI18nMessageFactory().otnI18nMessage("NIM Enable/Disable for "+connectionName+" : submitted succesfully");
                			drsp.add(done1);
                		}
                	}
                }
            	OtnI18nMessage done = getI18nMessageFactory().otnI18nMessage("Bulk NIM operation completed successfully.More details please check in jobs page");
            	drsp.add(done);
            	// 11 = success
            	drsp.setResponseStatus(11);
            	
            }else{
            
            // wait for a reply
	            final long tmout = 2 * 60 * 1000;
	
	            if (log.isDebugEnabled()) {
	                final StringBuilder dud = new StringBuilder(500);
	                dud.append(dbg.toString());
	                dud.append("- corba request successful, ");
	                dud.append("awaiting async response ");
	                dud.append(tmout/1000);
	                dud.append(" secs");
	
	                log.debug(dud.toString());
	            }
	
	
	            // wait for result to come in
	
	            if (! juListener.waitForResponse(tmout)) {
					/* no response received */
	
	                final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
	                // Marks the response failed with the timeout message; the status check below
	                // then sees that status.
	                drsp.setResponseFailed(err);
	
	                final StringBuilder dud = new StringBuilder(500);
	                dud.append(dbg.toString());
	                dbg.append("- job event timeout(");
	                dbg.append(tmout/1000);
	                dbg.append("s)  returning: ");
	                dbg.append(err.getMessageUnformatted()); /* the unformatted message should be given to the client */
	
	                log.error("{}", dbg);
	
	            }
	
				/* populate result */
	
	            if (drsp.getReqCompletionStatus() == 11) {
	
	                /*
	                 * If the only message is OH1014E, add a message asking
	                 * the user to verify the results.
	                 */
	
	                final OtnI18nMessage[] msgs = drsp.getMessages();
	                // Only a success with exactly one message, whose id is OH1014E, gets the
	                // verify-results note; any second message suppresses it.
	                if (msgs != null && msgs.length == 1 &&
	                        msgs[0].getMessageId() != null &&
	                        msgs[0].getMessageId().equals("OH1014E")) {
	                    final OtnI18nMessage done = getI18nMessageFactory().otnI18nMessage("I18N_I_COMPLETED_VERIFY_RESULTS_0");
	                    drsp.add(done);
	                }
	            }
            }
           


        } catch (Throwable t) {

            // Catching Throwable means Errors and a missing PM services bean are also reported as
            // a failed response.
            final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            drsp.setResponseFailed(err);

            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());

            // A GenericCorbaException is logged without its stack trace, and any other throwable
            // is logged with it.
            if (t instanceof GenericCorbaException)
                log.error(dbg.toString());
            else
                log.error(dbg.toString(), t);


        }

        // Reached on every path once the listener exists, including the bulk path, which never
        // waits on it.
        if (juListener != null) juListener.close();

        return drsp;
    }

    /**
     * Slot 0 holds the name/value pair, and slot 1 is null until nimConnection sets the request
     * type.
     */
    private NameAndValueString_T[] getConnectionParams(
            final String name, final String value) {
        NameAndValueString_T[] retVal = new NameAndValueString_T[2];

        // the second slot is filled in later with the request type
        retVal[0] = new NameAndValueString_T(name, value);

        return retVal;
    }
    
    /**
     * Builds the summary logged at entry; req is not used, and null fields print as "null".
     */
    public String toStringService(WdmRequest req, ConnFilterParams d) {
        final StringBuilder dud = new StringBuilder(500);
        dud.append(") ");
        dud.append(" connId=");
        dud.append(d.getConnectionid());
        dud.append(" orderId=");
        dud.append(d.getOrderid());
        dud.append(" ConnectionName =");
        dud.append(d.getConnectionname());
        dud.append(" OrderNumber =");
        dud.append(d.getOrdernumber());
        dud.append(" ");
        dud.append(") ");

        return dud.toString();
    }

}
