/*
 * Sends one CORBA call that moves an order's connection forward or backward by one command group
 * set, then waits for the asynchronous result. moveConnection builds a message header whose refNum
 * is the request id and creates a listener holding that refNum and the response object. It then
 * picks the direction from the action type, calls the workflow manager and blocks for up to the
 * request timeout. After the wait it reads the completion status from the same response object and
 * turns a success into a failure when a message id looks like an error. Any throwable is recorded
 * on the response, and the listener is closed before the response is returned.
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
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * This class acts as a facade for moving a connection (movefwd/movebkwd) forward and backward.
 */

public class MoveConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(MoveConnectionServiceHelper.class);

    /**
     * Returns the response object that the listener was given, so its status and messages are
     * whatever the listener and the checks below left on it. deleteRequest supplies the action
     * type, order id, connection id and order number.
     */
    public WdmResponse moveConnection(final WdmRequest req, final ConnFilterParams deleteRequest) {

        final Logger log = req.getLogger();
        final ProvisionableRsp drsp = new ProvisionableRsp(req);
        final String hostip = getWdmCorbaInterface().getLocalHostname();

        HelperConnLCServiceListener juListener = null;
        if (log.isInfoEnabled()) log.info(toStringService(req, deleteRequest));




        // allocate resources or exit
        final StringBuilder dbg = new StringBuilder(100);
        // Every log line below starts with this prefix, which names the runtime class.
        dbg.append(MoveConnectionServiceHelper.this.getClass().getSimpleName());
        dbg.append(".moveConnection(): ");

        try {


            // prepare the request for corba call out
            Wdm_WorkFlowManager_I	wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
            // The header is built before the direction is known, and the listener below uses its
            // refNum.
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "moveForwardOneCmdGroupSet");
            hdr.refNum			= req.getRequestId();
            ProvHelperUtils.populateUserHeadersInMessageHeader(req, hdr, log);

            // The listener must exist before the CORBA call so that an early asynchronous reply is
            // not missed.
            juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);

            // make the corba call
            boolean    						performJobUpdates = true;

            final String commandName =  deleteRequest.getActiontype();
            String cmdName = "";
            // Long.parseLong throws NumberFormatException on a null or non-numeric id, and the
            // catch turns that into a failed response before any call goes out.
            final long orderId =Long.parseLong(deleteRequest.getOrderid());
            final long connectionId =Long.parseLong(deleteRequest.getConnectionid());
            final String orderNumber = deleteRequest.getOrdernumber();

            String methodName="";
           
            // An action type matching neither pattern leaves methodName empty, which is rejected
            // below before any call goes out.
            if (((commandName.indexOf("NtwConnMoveForward"))>= 0))
            {
                // A substring match, so an action type such as "xNtwConnMoveForwardy" also selects
                // forward; forward is checked first when both patterns appear.
                methodName="moveForwardOneCmdGroupSet";
                cmdName="Move Forward One Command Set";

            }
            else if((commandName.indexOf("NtwConnMoveBackward") >= 0))
            {
                methodName="moveBackwardOneCmdGroupSet";
                cmdName="Move Backward One Command Set";

            }


            // cmdName stays empty for an unmatched action type, so only the raw cmd(...) text
            // identifies it in the log.
            dbg.append(cmdName);
            dbg.append(" - orderId(");
            dbg.append(orderId);
            dbg.append(")");
            dbg.append(" connectionId(");
            dbg.append(connectionId);
            dbg.append(")");
            dbg.append(" orderNumber(");
            dbg.append(orderNumber);
            dbg.append(")");
            dbg.append(" cmd(");
            dbg.append(commandName);
            dbg.append(")");
            dbg.append(" ");


            // direction can only be one of two things
            if (methodName.indexOf("Forward") >= 0) {
                wfm.getWorkFlowManager_I().moveForwardOneCmdGroupSet(hdr, orderId, connectionId, orderNumber, performJobUpdates);
            } else if (methodName.indexOf("Backward") >= 0) {
                wfm.getWorkFlowManager_I().moveBackwardOneCmdGroupSet(hdr, orderId, connectionId, orderNumber, performJobUpdates);
            } else {
                throw new IllegalArgumentException("unrecognized action type: " + commandName);
            }

            // wait for a reply
            final long tmout = req.getTimeout();

            if (log.isDebugEnabled()) {
                final StringBuilder dud = new StringBuilder(500);
                dud.append(dbg);
                dud.append("- corba request successful, ");
                dud.append("awaiting async response ");
                dud.append(tmout/1000);
                dud.append(" secs");

                log.debug("{}", dud);
            }


            // wait for result to come in

            if (! juListener.waitForResponse(tmout)) {
				/* no response received */

                final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
                drsp.setResponseFailed(err);

                final StringBuilder dud = new StringBuilder(500);
                dud.append(dbg);
                dbg.append("- job event timeout(");
                dbg.append(tmout/1000);
                dbg.append("s)  returning: ");
                dbg.append(err.getMessageUnformatted()); /* the unformatted message should be given to the client */

                // The timeout detail is appended to dbg, so it also shows up in the info line at
                // 174.
                if (log.isErrorEnabled()) log.error("{}", dbg);

            }

			/* populate result */

            // 11 = success
            if (drsp.getReqCompletionStatus() == 11) {

				/*
				 * A successful completion may still carry error messages,
				 * so use a regex on the message ids to turn the completion
				 * status into a failure if something indicates an error.
				 */

                final OtnI18nMessage[] i18n = drsp.getMessages();
                // The whole message id must match, because String.matches anchors the pattern:
                // "OH1014E" and "CMD42E" match, while "OH2025I" and "XOH1E" do not.
                if (i18n != null) {
                    for (OtnI18nMessage msg : i18n) {

                        // Null entries and entries without an id are skipped rather than counted
                        // as errors.
                        if (msg == null) continue;
                        if (msg.getMessageId() == null) continue;

                        if (msg.getMessageId().matches("OH.*E") ||
                                msg.getMessageId().matches("CMD.*E")) {
                            // 12 = failure
                            drsp.setResponseStatus(12);
                            // The loop does not break, so every matching id is appended to the log
                            // text.
                            dbg.append(" - converting response from SUCCESS to FAILURE based on ");
                            dbg.append(msg.getMessageId());
                            dbg.append("/");
                            dbg.append(msg.getMessage());
                        }

                    }
                }


            }

            if (log.isInfoEnabled()) log.info("{}", dbg);


        } catch (Throwable t) {

            // Catching Throwable means Errors are also reported as a failed response instead of
            // propagating to the caller.
            final OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
            drsp.setResponseFailed(err);

            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());

            // A GenericCorbaException is logged without its stack trace, and any other throwable
            // is logged with it.
            if (t instanceof GenericCorbaException)
                log.error("{}", dbg);
            else
                log.error("{}", dbg, t);


        }

        // Reached on both the success path and the failure path, so the listener is always closed
        // once it has been created.
        if (juListener != null) juListener.close();

        return drsp;
    }




	


    /**
     * Builds the summary logged at entry; req is not used, and each field is printed as returned,
     * including null.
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
