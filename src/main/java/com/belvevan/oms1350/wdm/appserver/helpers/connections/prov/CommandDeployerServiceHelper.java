package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_StateMonitor_I;
import com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer.CommandDeployerDataMapper;
import com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer.ReqVerbMap;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.CommandDeployerResponse;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.cmdDefs.ReqDetail_T;
import com.lucent.oms.idl.cmdDefs.ReqDetail_THolder;
import com.lucent.oms.idl.cmdDefs.ReqIdsList_THolder;
import com.lucent.oms.idl.cmdDefs.ReqIds_T;
import com.lucent.oms.idl.cmdStateMonitor.StateMonitor_IOperations;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandDeployerServiceHelper extends WdmCorbaBeanPropertiesImpl {

	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(CommandDeployerServiceHelper.class);
	final static Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");
	/**
	 * Request verbs, one per request id returned by getRequestId.
	 */
	private String[] reqVerb;

	/**
	 * Calls the WDM stateMonitor_I.getReqIds and Wdm_StateMonitor_I.getReqDetails CORBA methods and returns a
	 * list of CommandDeployer values.
	 * 
	 * @param req -
	 *            the request to get the Command Deployer data for.
	 * @return the response holding the list of Command Deployer values; the response is failed when there is an
	 *         error with the Wdm Corba interface.
	 */
	public WdmResponse getCmdDeployer(final WdmRequest req, NetworkConnection conn) {
		Logger log = req.getLogger();
		CommandDeployerResponse rsp = new CommandDeployerResponse(req);
		String hostip = getWdmCorbaInterface().getLocalHostname();
		StringBuilder dbg = new StringBuilder(100);
		dbg.append(this.getClass().getName());
		dbg.append(".getCommandDeployer() ");
		dbg.append(" name=");
		dbg.append(conn.getName());
		dbg.append(" connId=");
		dbg.append(conn.getId());
		dbg.append(" orderId=");
		dbg.append(conn.getOrderId());
		dbg.append(" ");

		if (log.isInfoEnabled()) {
			log.info(toStringService(req, conn));
		}

		ReqDetail_THolder requestDetailsHolder = new ReqDetail_THolder();
		try {
			Wdm_StateMonitor_I cmd = new Wdm_StateMonitor_I(getWdmCorbaInterface());
			StateMonitor_IOperations cmdStateMonitor = cmd.getStateMonitor_I();
			String module = cmd.getModuleName();
			String client = req.getClientName();
			// Dont want to use the soap client name user id here
			module = "StateMonitor_I";
			client = "adminusr";
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, module, client,
					"CmdDeployerReqDetailsImplementor");

			// *** getReqIds() has an issue in that if no data returned it throws a corba exception report
			// therefore we must catch the exception and log the info message
			// in addition the request Id can be zero
			int orderId = (int) conn.getOrderId();
			boolean isPortOperation = false;
			// getRequestId also refills reqVerb, so it must run before the detail loop that reads
			// reqVerb by the same index as requestID.
			int[] requestID = getRequestId(orderId, cmdStateMonitor, hdr, isPortOperation, rsp);
			// Status 12 here means getRequestId already failed the response; the no-data catalog
			// cases leave it unset and instead yield no ids, so the detail loop adds nothing.
			if (rsp.getReqCompletionStatus() == 12) {
				dbg.append(" *** no information returned for command deployer query - returning no data");
				if (log.isDebugEnabled()) {
					log.warn("{}", dbg.toString());
				}
				// simply return the response to caller
				return rsp;
			}

			dbg.append("reqId(s)=");
			dbg.append(Arrays.toString(requestID));
			dbg.append(" ");

			int len = requestID.length;
			ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
			CommandDeployerDataMapper mapper = new CommandDeployerDataMapper();

			// A failure on one id fails the response but the loop keeps going, so maps from the
			// other ids are still gathered and set as the result.
			for (int idx = 0; idx < len; idx++) {
				try {
					// The same holder is reused for every id; its value is read straight after
					// each call, before the next call replaces it.
					cmdStateMonitor.getReqDetails(hdr, requestID[idx], requestDetailsHolder);
					ReqDetail_T reqDetail = requestDetailsHolder.value;
					ArrayList<Map<String, String>> mappedList = mapper.convertToListOfMaps(getI18nMessageFactory(),
							reqDetail, reqVerb[idx], requestID[idx]);
					list.addAll(mappedList);
				} catch (Exception ex) {
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(ex);
					StringBuilder edbg = new StringBuilder(500);
					edbg.append(dbg.toString());
					edbg.append(" ** failure -  ");
					edbg.append(err.getMessage());
					log.error(edbg.toString(), ex);

					rsp.setResponseFailed(err);
					rsp.setResponseStatus(12);
				}
			}

			rsp.setResult(list);
		} catch (Exception ex) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(ex);
			StringBuilder edbg = new StringBuilder(500);
			edbg.append(dbg.toString());
			edbg.append(" ** failure -  ");
			edbg.append(err.getMessage());
			if (ex instanceof GenericCorbaException) {
				log.error(edbg.toString());
			} else {
				log.error(edbg.toString(), ex);
			}

			rsp.setResponseFailed(err);
			rsp.setResponseStatus(12);
		}
		return rsp;
	}

	/**
	 * creates a string containing a compress view of the data
	 * 
	 * @param c
	 *            - the connection use to gather data
	 * @return String containing the compress view of the data
	 */
	public String toStringService(WdmRequest req, NetworkConnection c) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(") ");
		dud.append(" name=");
		dud.append(c.getName());
		dud.append(" connId=");
		dud.append(c.getId());
		dud.append(" orderId=");
		dud.append(c.getOrderId());
		dud.append(" ");
		return dud.toString();
	}

	/**
	 * Uses the WDM Corba definition method getReqIds to pull back the request ID for a snc/xc info CORBA call method.
	 * 
	 * @param orderId
	 *            - the snc itsOrderId.
	 * @param cmdStateMonitor
	 *            - the Corba interface to the StateMonitor_I implementation.
	 * @param messageHeader
	 *            - the message header interface for this request
	 * @param isPortOperation
	 *            - true if doing port related operation; false for connections
	 * @param rsp
	 *            - the WEB response interface used for failing request and returning error message
	 * @return integer array of request Ids.
	 * 
	 */
	private int[] getRequestId(int orderId, StateMonitor_IOperations cmdStateMonitor, MessageHeader_T messageHeader,
			boolean isPortOperation, CommandDeployerResponse rsp) {

		ReqIdsList_THolder requestsListHolder = new ReqIdsList_THolder();
		// the originator type and interface are hard coded
		int origType = 1;
		OriginatorType_T origType2 = OriginatorType_T.from_int(origType);
		OriginatorInterface_T tmp = OriginatorInterface_T.from_int(1);
		// The order id goes into the originator with type and interface both fixed at 1, so the
		// lookup is always made by order id.
		CmdOriginator_T cmdOriginator = new CmdOriginator_T(orderId, origType2, "  ", tmp);
		try {
			cmdStateMonitor.getReqIds(messageHeader, cmdOriginator, requestsListHolder);
		} catch (Exception gce) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(gce);
			StringBuilder dud = new StringBuilder(500);
			dud.append("getReqIds(");
			dud.append(orderId);
			dud.append(") ");
			// CMD0005E and CMD0007E are logged as no records at info level and leave the response
			// status alone; any other message id fails the response with status 12.
			if ((err.getMessageId() != null) && err.getMessageId().equals("CMD0005E")) {
				dud.append(" - received catalog message (");
				dud.append(err.getMessageId());
				dud.append(" and mapping that to no records returned");
				DEFAULT_LOG.info(dud.toString());
			} else if ((err.getMessageId() != null) && err.getMessageId().equals("CMD0007E")) {
				dud.append(" - received catalog message (");
				dud.append(err.getMessageId());
				dud.append(" and mapping that to no records returned");
				DEFAULT_LOG.info(dud.toString());
			} else {
				dud.append(") - failed: ");
				dud.append(err.getMessage());
				DEFAULT_LOG.error(dud.toString());
				rsp.setResponseFailed(err);
				rsp.setResponseStatus(12);
			}
			// Every getReqIds failure returns no ids and empties reqVerb, so the
			// caller can tell the cases apart only by the response status.
			reqVerb = new String[0];
			return new int[0];
		}

		ReqIds_T[] requestsList = requestsListHolder.value;
		int len = requestsList.length;
		int[] reqId = new int[len];
		// Replaced on each call; it is an instance field, so concurrent calls on one helper share
		// it.
		reqVerb = new String[len];
		for (int index = 0; index < len; index++) {
			try {
				// The id field is turned into an int, and a NumberFormatException is thrown for
				// text that is not a decimal integer.
				reqId[index] = Integer.valueOf(requestsList[index].id);
				int reqType = requestsList[index].type.value();
				reqVerb[index] = new ReqVerbMap().key(reqType);
			} catch (NumberFormatException nfe) {
				// An id that fails to parse stays 0 and its verb stays null, while the other
				// entries are still filled.
				DEFAULT_LOG.error("Exception: {}", (Object[]) nfe.getStackTrace());
			}
		}
		return reqId;
	}

}
