/*
 * Creates a reinstate-connection order through the workflow manager over CORBA, then waits for the
 * job subsystem's asynchronous result before returning a ProvisionableRsp. reinstateConnection
 * parses the order and connection ids from the filter parameters and picks a soft or hard
 * reinstate from the action type text. Before the command is sent, it creates a
 * HelperConnLCServiceListener from the response and the request id, then blocks on that listener
 * for up to the request timeout. A timeout or any thrown error marks the response failed with an
 * i18n message, and the listener is closed whenever it was created.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.connectionDefs.RearrangeType_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * The helper service for Reinstate.
 *
 */
public class ReinstateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

  /**
   * Class-level logger; reinstateConnection logs through the per-request logger instead.
   */
  static final Logger DEFAULT_LOG = LoggerFactory.getLogger(ReinstateConnectionServiceHelper.class);


  /**
   * reinstateConnection - Reinstate service for the connection
   *
   * @param req
   * @param deleteRequest
   * @return the provisionable response
   */
  public WdmResponse reinstateConnection( WdmRequest req, ConnFilterParams deleteRequest ) {

    Logger log = req.getLogger();
    ProvisionableRsp drsp = new ProvisionableRsp( req );
    // Resolved before the try, so a failure here propagates out of the method.
    String hostip = getWdmCorbaInterface().getLocalHostname();
    HelperConnLCServiceListener juListener = null;

    // The request summary is only built when info logging is enabled.
    if( log.isInfoEnabled() ) {
        log.info( toStringService(req, deleteRequest) );
    }

    StringBuilder dbg = new StringBuilder(100);
    dbg.append("Reinstate :  cmd(");
    // deleteRequest is dereferenced here, outside the try, so it must be non-null.
    dbg.append(deleteRequest.getActiontype());
    dbg.append(") ");

    try {

        Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I( getWdmCorbaInterface() );
        MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "Reinstate" );
        // The listener below is created with this same reference number, tying the awaited job
        // result to this request.
        hdr.refNum = req.getRequestId();
        // use async response from job subsystem to complete service
        juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log );

        boolean performJobUpdates = true;

        // extract input params
        String commandName = deleteRequest.getActiontype();
        // Long.parseLong throws NumberFormatException on a null or non-numeric id, e.g. "12a"; the
        // catch below turns that into a failed response.
        long orderId   = Long.parseLong( deleteRequest.getOrderid() );
        long connectionId = Long.parseLong( deleteRequest.getConnectionid() );
        String orderNumber = deleteRequest.getOrdernumber();

        // Fixed order arguments: empty new order number, alarms ignored, no stepwise modify,
        // user-created, rollback state N/A, zero schedule and command mode 0.
        String newOrderNumber = "";
        boolean ignoreAlarm = true;
        boolean stepWiseModify = false;
		CreatedBy_T createdBy = CreatedBy_T.CB_USER;
        ConnectionState_T rollbackState = ConnectionState_T.CST_NA;
        ScheduleData_T scheduleData = new ScheduleData_T(0,0,0, 0);
        CommandMode_T commandMode = CommandMode_T.from_int(0);

        // soft unless the command asks for a hard reinstate
        RearrangeType_T reinstateType = RearrangeType_T.RT_SOFT;
        // Matching is case-sensitive substring search: "reinstate_hard" gives RT_HARD, while
        // "HARD", or a name containing both "soft" and "hard", stays RT_SOFT.
        if( commandName.indexOf("soft")>=0 ) {
          reinstateType = RearrangeType_T.RT_SOFT;
        } else if( commandName.indexOf("hard")>=0 ) {
          reinstateType = RearrangeType_T.RT_HARD;
        }


        dbg.append(" connectionId(");
        dbg.append(connectionId);
        dbg.append(") orderId(");
        dbg.append(orderId);
        dbg.append(") orderNo(");
        dbg.append(orderNumber);
        dbg.append(") reinstateType(");
        dbg.append(reinstateType.toString());
        dbg.append(") ");

        // This call only submits the order; completion is awaited through the listener below.
        wfm.getWorkFlowManager_I()
           .createReinstateConnectionOrder(hdr, commandMode, orderId, orderNumber, connectionId, newOrderNumber,
                    scheduleData, createdBy, rollbackState, performJobUpdates, stepWiseModify, reinstateType, ignoreAlarm );

        // Timeout in milliseconds, logged in whole seconds by integer division, e.g. 90500 becomes
        // 90.
        long tmout = req.getTimeout();

        if( log.isDebugEnabled() ) {
          StringBuilder dud = new StringBuilder(500);
          dud.append(dbg.toString());
          dud.append("- corba request successful, ");
          dud.append("awaiting async response ");
          dud.append(tmout/1000);
          dud.append(" secs");
          log.debug("{}", dud.toString() );
        }

        // requestor must wait for a response
        if( juListener.waitForResponse( tmout ) == false ) {

           // On timeout the response fails with the operation-timeout message, even though the
           // order was already submitted.
           OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage( "I18N_OPERATION_TIMEOUT" );
           drsp.setResponseFailed(err);

           StringBuilder dud = new StringBuilder(500);
           dud.append(dbg.toString());
           dbg.append("- job event timeout(");
           dbg.append(tmout/1000);
           dbg.append("s)  returning: ");
           dbg.append( err.getMessageUnformatted());

           // This error line is written only when debug logging is enabled.
           if( log.isDebugEnabled() ) {
             log.error("{}", dbg.toString() );
           }
        }

      } catch ( Throwable t ) {
        // The throwable is converted into an i18n message, which is stored in the response and
        // appended to the log context.
        OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage( t );
        drsp.setResponseFailed( err );
        dbg.append( " ** exception failed: " );
        dbg.append( err.getMessage() );
        if (t instanceof GenericCorbaException)
          log.error("{}", dbg.toString() );
        else
          log.error("{}", dbg.toString(), t );
      }

      // juListener is null only when a failure happened before it was constructed; otherwise it is
      // closed after success, timeout or error.
      if( juListener != null ) {
        juListener.close();
      }

      return drsp;
  }


  /**
   * Log some detailed information about the request.
   *
   * @param req
   * @param d
   * @return
   */
  public String toStringService( WdmRequest req, ConnFilterParams d  ) {

    // Output starts and ends with ") ", e.g. ")  connId=5 orderId=9 ConnectionName =c1 OrderNumber
    // =o1 ) ".
    StringBuilder dud = new StringBuilder(500);
    dud.append( ") ");
    dud.append(" connId=");
    dud.append(d.getConnectionid());
    dud.append(" orderId=");
    dud.append(d.getOrderid());
    dud.append( " ConnectionName =" );
    dud.append( d.getConnectionname() );
    dud.append( " OrderNumber =" );
    dud.append( d.getOrdernumber() );
    dud.append( " ");
    dud.append( ") ");
    return dud.toString();
  }

}
