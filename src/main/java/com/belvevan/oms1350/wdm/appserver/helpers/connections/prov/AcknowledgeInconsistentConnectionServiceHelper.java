/*
 * Acknowledges one inconsistent connection by building a single InconsistentConnections_T from the
 * request's filter parameters and sending it to the discrepancy browser CORBA service. The first
 * word of the action type chooses one of three acknowledge operations. The message header carries
 * the local host, the module name, the client name and the request id as its reference number. A
 * job listener is opened before the CORBA call and closed once the outcome is recorded. A normal
 * return from CORBA adds an "AcknowledgeSuccess" message with status 11, and any Throwable is
 * turned into a failed response.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_DiscepancyBrowser_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.idl.discrepancyBrowser.AckState_T;
import com.lucent.oms.idl.discrepancyBrowser.DiscrepancyBrowser_IOperations;
import com.lucent.oms.idl.discrepancyBrowser.InconsistentConnections_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.orderDefs.OrderType_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcknowledgeInconsistentConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(AcknowledgeInconsistentConnectionServiceHelper.class);

	/**
	 * Returns the ProvisionableRsp on every path through the try. getAckDataFromObj runs before
	 * the try, so a non-numeric connection or order id throws NumberFormatException out of this
	 * method instead of producing a failed response.
	 */
	public WdmResponse acknowledgeInconsistentConnection(WdmRequest req, ConnFilterParams reqParams) {
		Logger log = req.getLogger();
		ProvisionableRsp drsp = new ProvisionableRsp(req);
		String hostip = getWdmCorbaInterface().getLocalHostname();
		HelperConnLCServiceListener juListener = null;
		if (log.isInfoEnabled())
			log.info(toStringService(req, reqParams));

		String username = reqParams.getUserName();

		// craft the debug string here...
		StringBuilder dbg = new StringBuilder(300);
		dbg.append(getClass().getSimpleName());
		dbg.append(".acknowledgeInconsistentConnection: user(");
		dbg.append(username);
		dbg.append(") type(");
		dbg.append(reqParams.getActiontype());
		dbg.append(") ");
		// The CORBA operations take an array, so a one-element array carries the single connection
		// acknowledged per call.
		int length = 1;
		InconsistentConnections_T[] ackDataList = new InconsistentConnections_T[length];
		InconsistentConnections_T ackData = getAckDataFromObj(reqParams);
		ackDataList[0] = ackData;
		try {
			Wdm_DiscepancyBrowser_I wfm = new Wdm_DiscepancyBrowser_I(getWdmCorbaInterface());
			DiscrepancyBrowser_IOperations manager = wfm.getDiscrepancyBrowser_I();
			// The header operation name is "ackInconsistentConnections" whichever of the three
			// branches below is taken.
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "ackInconsistentConnections");
			hdr.refNum = req.getRequestId();
			// Listener setup must be done just before the corba (which will issue the event)
			juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);			
			// Only the first space-separated word decides the branch: "ASAP extra" gives "ASAP",
			// and a value without a space is used whole. A null action type throws here and is
			// handled by the catch below.
			String[] arr = reqParams.getActiontype().split(" ", 2);
			String type = arr[0];
			if (type.equals("SNC")) {
				log.info("ackInconsistentConnections  :  about to invoke corba service ackInconsistentConnections()");
				manager.ackInconsistentConnections(hdr, ackDataList);
				log.info("ackInconsistentConnections  :  back from corba service ackInconsistentConnections()");
			} else if (type.equals("ASAP")) {
				log.info("ackInconsistentConnections  : about to invoke corba service ackASAPInconsistentConnections() with userId " );
				manager.ackASAPInconsistentConnections(hdr, ackDataList);
				log.info("ackInconsistentConnections  : back from corba service ackASAPInconsistentConnections().");
			} else {
				log.info("ackInconsistentConnections  : about to invoke corba service ackConnectionParamDiscrepancy() with userId .");
				manager.ackConnectionParamDiscrepancy(hdr, ackDataList);
				log.info("ackInconsistentConnections  : back from corba service ackConnectionParamDiscrepancy().");	
			}
			
			OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("AcknowledgeSuccess");
			drsp.add(ok);
			// Status 11 is set as soon as the call returns. This method does not wait on the
			// listener for a job event.
			drsp.setResponseStatus(11);

			// corba didn't throw an exception, so everything worked ok...
			long tmout = req.getTimeout();
			if (log.isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dud.append("- corba request successful, ");
				dud.append("awaiting async response ");
				dud.append(tmout / 1000);
				dud.append(" secs");
				log.debug(dud.toString());
			}
		} catch (Throwable t) {
			// message failed
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			// GenericCorbaException already carries a readable description, so only the text is
			// logged. Every other Throwable is logged with its stack trace.
			if (t instanceof GenericCorbaException) {
				// just log the description only and no stack trace...
				log.error(dbg.toString());
			} else {
				log.error(dbg.toString(), t);
			}
		}

		// Reached after both success and failure, because the catch takes every Throwable. The
		// listener is null when the failure happened before it was created.
		if (juListener != null) {
			// cleanup of job related listeners 
			juListener.close();
		}
		return drsp;
	}

	/**
	 * Copies only the connection id, name, alias and order id from the request. Every other field
	 * gets an empty string, zero, an empty array or an NA/unacknowledged enum, so no field of the
	 * CORBA struct is left null. Integer.parseInt throws on a null or non-numeric id.
	 */
	private InconsistentConnections_T getAckDataFromObj(ConnFilterParams reqParams) {
		InconsistentConnections_T ackData = new InconsistentConnections_T();
		ackData.connectionId = Integer.parseInt(reqParams.getConnectionid());
		ackData.connectionName = reqParams.getConnectionname();
		// A null alias, "undefined" or a single space falls back to the connection name. For
		// example, alias "undefined" with name "X" sends alias "X".
		if (reqParams.getConnectionAlias() == null || reqParams.getConnectionAlias().equals("undefined")
				|| reqParams.getConnectionAlias().equals(" "))
			ackData.connectionAlias = reqParams.getConnectionname();
		else
			ackData.connectionAlias = reqParams.getConnectionAlias();
		ackData.orderId = Integer.parseInt(reqParams.getOrderid());
		ackData.areaName = "";
		ackData.customerName = "";
		ackData.connectionRate = 0;
		ackData.serviceRate = 0;
		ackData.notificationDateAndTime = 0;
		ackData.acknowledged = AckState_T.AS_UNACKNOWLEDGED;
		ackData.acknowledgedBy = "";
		ackData.ackDateAndTime = 0;
		ackData.orderType = OrderType_T.OT_NA;
		ackData.createdBy = "";
		ackData.connectionCategory = ConnectionCategory_T.CC_NA;
		ackData.orderNumber = "";
		ackData.miscConnData = new NameAndValueString_T[0];
		return ackData;
	}

	/**
	 * Logs only the connection id, for example "(  ConnectionId=42) ".
	 */
	public String toStringService(WdmRequest req, ConnFilterParams reqParams) {
		StringBuilder dud = new StringBuilder(500);
		dud.append("( ");
		dud.append(" ConnectionId=");
		dud.append(reqParams.getConnectionid());
		dud.append(") ");
		return dud.toString();
	}

}
