/*
 * Sends a rearrange-ghost command for one node to the request manager over CORBA and reports the
 * result at once in an OtnSyncSwitchResponse, with no wait for a job event. rearrangeGhost reads
 * the node id from the first request input and builds a message header tagged with the request id.
 * It checks that the WDM application is up before issuing the command, and marks the response
 * successful as soon as the CORBA call returns without throwing. Failures inside the main try,
 * including the application-down check, become a failed response carrying the exception message
 * instead of being thrown.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.ApplicationChecker;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The helper service for the rearrange ghost operation.
 *
 */
public class RearrangeGhostServiceHelper extends WdmCorbaBeanPropertiesImpl {

  /**
   * Class-level logger; rearrangeGhost logs through the per-request logger taken from the
   * WdmRequest instead.
   */
  static final Logger DEFAULT_LOG = LoggerFactory.getLogger(RearrangeGhostServiceHelper.class);

  /**
   * Stays null until setConnectionBrowser is called.
   */
  NetworkConnectionBrowser connectionBrowser = null;

  public RearrangeGhostServiceHelper() {
    super();
  }

  /**
   * Set NetworkConnectionBrowser for use in service
   *
   * @param connectionBrowser
   */
  public void setConnectionBrowser( NetworkConnectionBrowser connectionBrowser ) {
    this.connectionBrowser = connectionBrowser;
  }

  /**
   * Get NetworkConnectionBrowser used by the service.
   *
   * @return
   */
  public NetworkConnectionBrowser getConnectionBrowser() {
    return this.connectionBrowser;
  }


  /**
   * rearrangeGhost - invoke the rearrange ghost corba command for a node.
   * @param req  the first input is the node id
   * @return
   */
  public WdmResponse rearrangeGhost( WdmRequest req ) {

    Logger log = req.getLogger();
    HelperConnLCServiceListener juListener = null;
    // Built from the request; each path below sets its completion status before it is returned.
    OtnSyncSwitchResponse response = new OtnSyncSwitchResponse( req );

    // extract input params
    String nodeId = (String)req.getInputs().get(0);
    // The node id is read before the try, so a request with no inputs or a non-String first input
    // throws out of the method instead of producing a failed response.
    log.info("rearrangeGhost - NodeId={}", nodeId);

    // A null node id skips the CORBA work and returns a failed response that carries no message.
    if( nodeId != null ) {

      StringBuilder dbg = new StringBuilder(200);

      try {
        // A new request-manager wrapper is created on every call over the shared WDM CORBA
        // interface.
        Wdm_RequestManager_I wfm   = new Wdm_RequestManager_I( getWdmCorbaInterface() );

        String hostip = getWdmCorbaInterface().getLocalHostname();
        MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader( hostip, wfm.getModuleName(),
                                                                    req.getClientName(), "rearrangeGhost" );
        // The header reference number is the client's request id, which ties the command to this
        // request.
        hdr.refNum = req.getRequestId();
        String ref = Long.toString(hdr.refNum);

        boolean performJobUpdates = true;


        // Error-log context, e.g. "RearrangeGhostServiceHelper.rearrangeGhost - nodeId=12";
        // failures append their message to it.
        dbg.append( this.getClass().getSimpleName() );
        dbg.append( ".rearrangeGhost - nodeId=" );
        dbg.append( nodeId );

        // Availability is queried again just below, so the logged value and the value acted on
        // come from separate calls.
        log.info("ApplicationChecker.isWdmAppUp() :{}", ApplicationChecker.isWdmAppUp());
        // The inner try returns early with a failed response, so no originator is built and no
        // command is sent while the application is down.
        try{
	        if(!ApplicationChecker.isWdmAppUp()){
	            String errMsg ="Communication problem to OTN server. If this problem persists, please check the System Control screen under System Administrator to verify that OTN SERVER process is up.";
	        	log.info("Throwing GenericCorbaException forcefully... ");
	            throw new GenericCorbaException(errMsg);
	        }
        }catch(Throwable t){
        	log.info("t.getMessage() :#{}", t.getMessage(),t);
        	response.setMessage( t.getMessage() );
        	response.setCompletionStatus_failed();
	        // A GenericCorbaException is logged without a stack trace; any other throwable is
	        // logged with one.
	        if (t instanceof GenericCorbaException)
	              log.error( dbg.toString() );
	          else
	              log.error( dbg.toString(), t );
	        log.info("Returning from here....Skipping rearrange Ghost Operation.....!");
	        return response;
        }

        OriginatorType_T type = OriginatorType_T.OT_CUSTOMER;
        OriginatorInterface_T origInterface = OriginatorInterface_T.OI_USER;
        // Marks the command as user-initiated by a customer, with originator id 0 and an empty
        // name.
        CmdOriginator_T cmdOriginator = new CmdOriginator_T(0, type, "", origInterface);

        // Synchronous call; if it returns normally the operation is reported successful right
        // away.
        wfm.getRequestManager_I().rearrangeGhostCmd( hdr, nodeId, cmdOriginator );

        response.setCompletionStatus_successful();


      } catch ( Throwable t ) {
    	// Catches anything thrown by header building or the CORBA call; dbg then reads like
    	// "...nodeId=12 ** exception failed: <message>".
    	log.info("t.getMessage() :#{}", t.getMessage(),t);
        response.setMessage(t.getMessage());
        response.setCompletionStatus_failed();
        dbg.append( " ** exception failed: " );
        dbg.append( t.getMessage() );
        if (t instanceof GenericCorbaException)
          log.error( dbg.toString() );
        else
          log.error( dbg.toString(), t );
      }
    } else {
      // request invalid, input is null
      response.setCompletionStatus_failed();
    }

    return response;
  }

}
