/*
 * Runs a protection-switch command (lockout, forced, manual, release or exercise) on one network
 * connection and turns the asynchronous outcome into client messages. manageConnection loads the
 * stored connection by id, fills a missing order id or connection name in the filter from it, then
 * asks isBidirectionalSwitchMode, which runs an order-detail query. It picks the switch command
 * from the action type and the request type from getSwitchRequestType, then sends the CORBA
 * request. It then blocks on a HelperConnLCServiceListener until completion or timeout and maps
 * the response's completion status into the response messages.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.SncProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.orderDefs.OrderData_THolder;
import com.lucent.oms.idl.orderDefs.ProvReqType_T;
import com.lucent.oms.idl.routeDefs.GLHeaderType_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.routeDefs.SwitchCommand_T;
import com.lucent.oms.idl.routeDefs.SwitchRequestType_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.nokia.nfmt.CORBA.BooleanHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtectionSwitchServiceHelper extends WdmCorbaBeanPropertiesImpl {
	
	/**
	 * Class-wide logger, used where no per-request logger is at hand, mainly inside
	 * isBidirectionalSwitchMode and for the order/name debug line.
	 */
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(ProtectionSwitchServiceHelper.class);

	/**
	 * Injected through the setter; each call to manageConnection copies it into a fresh utilities
	 * object, so it must be set before that method runs.
	 */
	private NetworkConnectionBrowser connBrowser;

	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}

	/**
	 * Always returns the ProvisionableRsp, with failures recorded on it rather than thrown, except
	 * that parsing the connection id and the lookup run before the try block, so their exceptions
	 * reach the caller.
	 */
	public WdmResponse manageConnection(WdmRequest req,
			ConnFilterParams connFilter) {
		Logger log = req.getLogger();
		ProvisionableRsp drsp = new ProvisionableRsp(req); // collects the
															// messages
															// returned to
															// the client
		String hostip = getWdmCorbaInterface().getLocalHostname();

		HelperConnLCServiceListener juListener = null;

		if (log.isInfoEnabled()) {
			log.info(toStringService(req, connFilter));
		}

		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(getConnBrowser());
		// A non-numeric connection id throws NumberFormatException here, outside the try, so it is
		// not turned into a client message.
		long connectionId = Long.parseLong(connFilter.getConnectionid());
		NetworkConnection conn = util.getNetworkConnectionsByNcId(
				connectionId, log);

		// reject connections with display protection type 10
		if (conn.getDisplayProtectionType() == 10) {
			String[] errorParams = new String[1];
			errorParams[0] = conn.getName();
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(
					"OH1128E", errorParams);
			drsp.setResponseFailed(err);
			return drsp;
		}

		// Attaches connection identity to the response so every later outcome, success or failure,
		// carries the name, id and order data of the stored connection.
		Provisionable p = new Provisionable();
		p.setConnectionname(conn.getName());
		p.setConnectionid(connectionId);
		p.setOrdernumber(conn.getOrderNumber());
		p.setOrderid(conn.getOrderId());
		drsp.setConnection(p);
		// create debugging info
		StringBuilder dbg = new StringBuilder(100);
		dbg.append(getClass().getSimpleName());
		dbg.append(":  ");

		if (connFilter != null) {
			dbg.append(connFilter.getActiontype());
			dbg.append(" for ");
			dbg.append(connFilter.getConnectionname());
			dbg.append(" ");
		}

		// The single message parameter is the stored connection name, reused by most of the I18N
		// messages built below.
		String[] params = new String[1];
		params[0] = p.getConnectionname();
		String cmdName = "";

		try {

			Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(
					getWdmCorbaInterface());
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
					wfm.getModuleName(), req.getClientName(),
					"moveConnectionState");
			// The request id becomes the header reference number, and the listener below is built
			// with that same value.
			hdr.refNum = req.getRequestId();

			// Extract and Populate user related info
			ProvHelperUtils.populateUserHeadersInMessageHeader(req, hdr, log);

			// Created before the CORBA call and outside any branch, so it is non-null for the rest
			// of the try and is closed at the end even when a later step throws.
			juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);
			boolean performJobUpdates = true;

			String commandName = connFilter.getActiontype();
			SwitchCommand_T switchCommand = null;

			int orderId = 0;
			// A blank order id in the filter is replaced by the stored one and written back into
			// the filter. This must precede isBidirectionalSwitchMode, which parses
			// connFilter.getOrderid() with Integer.parseInt. The long stored id is cast to int
			// here.
			if (connFilter.getOrderid() == null
					|| connFilter.getOrderid().trim().isEmpty()) {
				orderId = (int) conn.getOrderId();
				connFilter.setOrderid(String.valueOf(orderId));
			} else {
				orderId = Integer.parseInt(connFilter.getOrderid());
			}
			String connectionName = null;
			// As with the order id, a blank connection name is filled from the stored connection
			// so the originator and later log text carry a name.
			if (connFilter.getConnectionname() == null
					|| connFilter.getConnectionname().trim().isEmpty()) {
				connectionName = conn.getName();
				connFilter.setConnectionname(conn.getName());
			} else {
				connectionName = connFilter.getConnectionname();
			}
			DEFAULT_LOG.debug("orderId:::{}connectionName::{}", orderId, connectionName);
			Wdm_ProtectionType protectionType = connFilter.getProtectiontype();

			// Runs a separate order-detail query. Its answer both adds an informational message
			// here and later decides the listener's completion count and which failure message is
			// used.
			boolean isBiDirSwitchMode = isBidirectionalSwitchMode(req,
					connFilter);

			if (isBiDirSwitchMode) {
				drsp.add(getI18nMessageFactory().otnI18nMessage(
						"I18N_I_CONN_IS_BIDIR_SWITCHMODE_1", params));
			}

			// Tests are substring checks in this fixed order, and the first match wins. For
			// example, an action type of "ConnSNCPManualSpare" skips the first four tests and
			// selects SC_MANUAL_SWITCH_TO_PROTECTION. Each branch also sets the command label used
			// in the debug text.
			if (commandName.contains("ConnSNCPLockout")) {
				cmdName = "Manage SNCP Lockout";
				switchCommand = SwitchCommand_T.SC_LOCKOUT;
				// Default 1 for Bidir 2 for Unidir
				if (!isBiDirSwitchMode) {
					juListener.allowMultipleCompletionMessages(2);
				}
			} else if (commandName.contains("ConnSNCPForceMain")) {
				cmdName = "Manage SNCP Force Main";
				switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_TO_WORKING;
				// Default 1 for Bidir 2 for Unidir
				if (!isBiDirSwitchMode) {
					juListener.allowMultipleCompletionMessages(2);
				}
			} else if (commandName.contains("ConnSNCPForceSpare")) {
				cmdName = "Manage SNCP Force Spare";
				switchCommand = SwitchCommand_T.SC_FORCED_SWITCH_TO_PROTECTION;
				// Default 1 for Bidir 2 for Unidir
				if (!isBiDirSwitchMode) {
					juListener.allowMultipleCompletionMessages(2);
				}
			} else if (commandName.contains("ConnSNCPManualMain")) {
				cmdName = "Manage SNCP Manual Main";
				switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_TO_WORKING;
				// Default 1 for Bidir 2 for Unidir
				if (!isBiDirSwitchMode) {
					juListener.allowMultipleCompletionMessages(2);
				}
			} else if (commandName.contains("ConnSNCPManualSpare")) {
				cmdName = "Manage SNCP Manual Spare";
				switchCommand = SwitchCommand_T.SC_MANUAL_SWITCH_TO_PROTECTION;
				// Default 1 for Bidir 2 for Unidir
				if (!isBiDirSwitchMode) {
					juListener.allowMultipleCompletionMessages(2);
				}
			} else if (commandName.contains("ConnSNCPRelease")) {
				cmdName = "Manage SNCP Release";
				switchCommand = SwitchCommand_T.SC_CLEAR;
				// Default 1 for Bidir 2 for Unidir
				if (!isBiDirSwitchMode) {
					juListener.allowMultipleCompletionMessages(2);
				}
			} else if (commandName.contains("ConnSNCPExercise")) {
				cmdName = "Manage SNCP Exercise";
				switchCommand = SwitchCommand_T.SC_EXERCISE;
				// Default 1 for Bidir 2 for Unidir
				if (!isBiDirSwitchMode) {
					juListener.allowMultipleCompletionMessages(2);
				}
			}

			// The switch is addressed by order, so the orderId resolved above is passed as the
			// identifier.
			GLHeaderType_T idType = GLHeaderType_T.GL_ORDER;

			SwitchRequestType_T switchRequestType = getSwitchRequestType(protectionType);
			// For 1+1 MSP the label is renamed for logging only; cmdName is never sent, and
			// switchCommand stays as chosen above.
			if (switchRequestType.equals(SwitchRequestType_T.SRT_1_PLUS_1)) {
				if (switchCommand.equals(SwitchCommand_T.SC_LOCKOUT)) {
					cmdName = "Manage MSP Lockout";
				} else if (switchCommand
						.equals(SwitchCommand_T.SC_FORCED_SWITCH_TO_WORKING)) {
					cmdName = "Manage MSP Force Main";
				} else if (switchCommand
						.equals(SwitchCommand_T.SC_FORCED_SWITCH_TO_PROTECTION)) {
					cmdName = "Manage MSP Force Spare";
				} else if (switchCommand
						.equals(SwitchCommand_T.SC_MANUAL_SWITCH_TO_WORKING)) {
					cmdName = "Manage MSP Manual Main";
				} else if (switchCommand
						.equals(SwitchCommand_T.SC_MANUAL_SWITCH_TO_PROTECTION)) {
					cmdName = "Manage MSP Manual Spare";
				} else if (switchCommand.equals(SwitchCommand_T.SC_CLEAR)) {
					cmdName = "Manage MSP Release";
				} else if (switchCommand.equals(SwitchCommand_T.SC_EXERCISE)) {
					cmdName = "Manage SNCP Exercise";
				}
			}

			dbg.append(" command(");
			dbg.append(cmdName);
			dbg.append(") ");

			// Records the order and connection name as a customer-type originator acting through
			// the user interface.
			CmdOriginator_T cmdOriginator = new CmdOriginator_T(orderId,
					OriginatorType_T.OT_CUSTOMER, connectionName,
					OriginatorInterface_T.OI_USER);
			// With performJobUpdates true, results arrive as asynchronous events collected by the
			// listener into drsp rather than as a return value.
			wfm.getRequestManager_I().performConnProtectionSwitch(hdr,
					switchCommand, switchRequestType, orderId, idType,
					cmdOriginator, performJobUpdates);

			// Milliseconds. The log lines divide by 1000 with integer division, so 2500 ms prints
			// as 2 secs.
			long tmout = req.getTimeout(); // milliseconds

			if (log.isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg);
				dud.append("- corba request successful, ");
				dud.append("awaiting async response ");
				dud.append(tmout / 1000);
				dud.append(" secs");
				log.debug(dud.toString());
			}

			boolean hasSummaryResponse = false;

			// blocks until summary response event received or timeout occurs
			// waits at most "tmout" milliseconds
			if (!juListener.waitForResponse(tmout)) {
				hasSummaryResponse = true; // don't process summary response
				// event below
				// no successful completion message received,
				// either due to timeout or an error response
				switch (drsp.getReqCompletionStatus()) {
				// Status 11 on this path is reported as a partial completion, and all messages
				// collected so far are appended to the warning log.
				case 11: {

					OtnI18nMessage err = getI18nMessageFactory()
							.otnI18nMessage("I18N_REQ_PARTIAL_COMPLETION_1",
									params);
					drsp.setResponseFailed(err);

					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg);
					dud.append("- failed at timeout expiration(");
					dud.append(tmout / 1000);
					dud.append("s)");

					// Append Probable cause for failure to the log message, if
					// available
					OtnI18nMessage[] msgs = drsp.getMessages();
					if (msgs != null) {
						for (int xx = 0; xx < msgs.length; xx++) {
							dud.append("\n- ");
							dud.append(msgs[xx].getMessage());
						}
					}

					if (log.isWarnEnabled())
						log.warn("{}", dud);

					break;
				}

				// Status 12 on this path builds a three-parameter failure message: service name,
				// connection name and cause text.
				case 12: {

					String[] errorParams = new String[3];

					errorParams[0] = req.getServiceName();
					errorParams[1] = p.getConnectionname();
										
					// Append Cause for failure to the error message, if
					// available
					StringBuilder errorMsgBuilder = new StringBuilder();
					OtnI18nMessage[] msgs = drsp.getMessages();
					if (msgs != null) {
						for (int i = 0; i < msgs.length; i++) {
							errorMsgBuilder.append(msgs[i].getMessage());
						}
					}
					String errorMsg = errorMsgBuilder.toString();
					// Keeps only the text after the first marker and before any second one. For
					// example, "Cmd Failed due to: port busy" gives " port busy" with its leading
					// space kept.
					if (errorMsg.contains("Failed due to:")) {
						errorParams[2] = errorMsg.split("Failed due to:")[1];
					} else {
						errorParams[2] = errorMsg;
					}

					OtnI18nMessage err = getI18nMessageFactory()
							.otnI18nMessage("OH1041F", errorParams);

					drsp.setResponseFailed(err);

					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg);
					dud.append("- failed at timeout expiration(");
					dud.append(tmout / 1000);
					dud.append("s)");

					msgs = drsp.getMessages();
					// Append Probable cause for failure to the log message, if
					// available
					if (msgs != null) {
						for (int xx = 0; xx < msgs.length; xx++) {
							dud.append("\n- ");
							dud.append(msgs[xx].getMessage());
						}
					}

					if (log.isWarnEnabled())
						log.warn("{}", dud);

					break;
				}
				// Any other status, including none received, is reported as a plain timeout.
				default: {
					OtnI18nMessage err = getI18nMessageFactory()
							.otnI18nMessage("I18N_OPERATION_TIMEOUT_1", params);
					drsp.setResponseFailed(err);

					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg);
					dud.append("- timeout expiration(");
					dud.append(tmout / 1000);
					dud.append("s)");					
					OtnI18nMessage[] msgs = drsp.getMessages();
					// Append Probable cause for failure to the log message, if
					// available
					if (msgs != null) {
						for (int xx = 0; xx < msgs.length; xx++) {
							dud.append("\n- ");
							dud.append(msgs[xx].getMessage());
						}
					}

					if (log.isWarnEnabled())
						log.warn("{}", dud);

					break;
				}
				}
			}

			// summary response received before timeout
			if (!hasSummaryResponse) {
				switch (drsp.getReqCompletionStatus()) {
				// Status 11 here adds a completion message without marking the response failed.
				// The log line is still written at warn level.
				case 11: {
					OtnI18nMessage msg = getI18nMessageFactory()
							.otnI18nMessage("I18N_OPERATION_COMPLETION_1",
									params);
					drsp.add(msg);

					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg);
					dud.append("- successful");					
					OtnI18nMessage[] msgs = drsp.getMessages();
					// Append received messages to the log message, if
					// available
					if (msgs != null) {
						for (int xx = 0; xx < msgs.length; xx++) {
							dud.append("\n- ");
							dud.append(msgs[xx].getMessage());
						}
					}

					if (log.isWarnEnabled())
						log.warn("{}", dud);
					break;
				}
				// Status 12 here chooses between two failure messages by switch mode. The
				// unidirectional case uses the multiple-request message, matching the listener
				// having been told to accept two completion messages.
				case 12: {
					OtnI18nMessage msg;
					// Default 1 for Bidir 2 for Unidir
					if (!isBiDirSwitchMode) {
						msg = getI18nMessageFactory().otnI18nMessage(
								"I18N_REQ_FAILED_MULTIPLE", params);
						dbg.append(">>>>isBiDirSwitchMode").append(
								isBiDirSwitchMode);
					} else {
						msg = getI18nMessageFactory().otnI18nMessage(
								"I18N_REQ_FAILED_1", params);
					}
					dbg.append("REQ_FAILED_EXIT");
					drsp.setResponseFailed(msg);

					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg);
					dud.append("- failed");					
					OtnI18nMessage[] msgs = drsp.getMessages();
					// Append Probable cause for failure to the log message, if
					// available
					if (msgs != null) {
						for (int xx = 0; xx < msgs.length; xx++) {
							dud.append("\n- ");
							dud.append(msgs[xx].getMessage());
						}
					}

					if (log.isWarnEnabled())
						log.warn("{}", dud);
					break;
				}
				// Other statuses leave drsp as it stands, with no extra message and no log line.
				default: // ERROR:, shouldn't happen
					break;
				}
			}

		} catch (Throwable t) {
			// translate exception into error message before returning to client
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);

			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());

			// avoid useless error log exceptions with no useful information
			if (t instanceof GenericCorbaException) {
				log.error("{}", dbg);
			} else {
				log.error("{}", dbg, t);
			}
		}

		// release resources if necessary
		if (juListener != null) {
			juListener.close();
		}

		return (drsp);
	}

	/**
	 * Defaults to SNCP and only the two MSP APS types change it. A null or any other protection
	 * type yields SRT_SNCP, and the later check wins, though the two tests cannot both match.
	 */
	public SwitchRequestType_T getSwitchRequestType(Wdm_ProtectionType pType) {

		SwitchRequestType_T switchRequestType = SwitchRequestType_T.SRT_SNCP;
		if (pType == Wdm_ProtectionType.PT_1_BY_1_MSP_APS) {
			switchRequestType = SwitchRequestType_T.SRT_1_BY_1;
		}
		if (pType == Wdm_ProtectionType.PT_1_PLUS_1_MSP_APS) {
			switchRequestType = SwitchRequestType_T.SRT_1_PLUS_1;
		}
		return switchRequestType;
	}

	/**
	 * Builds the request's info log line. For action "ConnSNCPLockout", name "c1", id "42", order
	 * id "7" and order number "N1" it gives "ConnSNCPLockout c1/42 orderId=7 ConnectionName =c1
	 * OrderNumber =N1 ) ".
	 */
	public String toStringService(WdmRequest req, ConnFilterParams d) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(d.getActiontype());
		dud.append(" ");
		dud.append(d.getConnectionname());
		dud.append("/");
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

	/**
	 * Returns true when the queried connection's provisionable reports bidirectional switch mode,
	 * or when its SNC network or client switch mode is bidirectional. Every exception, including a
	 * blank order id failing to parse, is logged and gives false.
	 */
	public boolean isBidirectionalSwitchMode(WdmRequest req,
			ConnFilterParams connFilter) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(getClass().getSimpleName());
		dbg.append(".");

		dbg.append("isBirectionalSwitchMode() name=");
		dbg.append(connFilter.getConnectionname());
		dbg.append(" ");

		String hostip = getWdmCorbaInterface().getLocalHostname();

		try {
			// Declare holder objects for the order detail query

			OrderData_THolder oDataHolder = new OrderData_THolder();
			ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
			RoutingData_THolder rDataHolder = new RoutingData_THolder();
			ScheduleData_THolder sDataHolder = new ScheduleData_THolder();
			ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
			TransmissionData_THolder tDataHolder = new TransmissionData_THolder();
			BooleanHolder createServerGroup = new BooleanHolder();

			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(
					getWdmCorbaInterface());
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
					wfm.getModuleName(), req.getClientName(),
					"getOrderDetails");
			// Offset by 200 so this query's reference number differs from the main request's
			// refNum.
			hdr.refNum = req.getRequestId() + 200;

			int orderId = Integer.parseInt(connFilter.getOrderid());
			long connectionId = Long.parseLong(connFilter.getConnectionid());
			String orderNumber = connFilter.getOrdernumber();
			// Order details are requested as a modify-pending-path provisioning request.
			ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_PENDING_PATH;
			wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr, oDataHolder,
					cDataHolder, cAdminDataHolder, tDataHolder, rDataHolder,
					sDataHolder, createServerGroup, orderId, connectionId,
					orderNumber, provReqType);

			HelperConnectionData_T connHelper = new HelperConnectionData_T(
					cDataHolder);
			Provisionable p = connHelper.getProvisionable();
			// The y-cable flag is copied onto the provisionable only when present, and only
			// y-cable-protected connections get their SwitchMode text mapped, case-insensitively,
			// to "bi", "uni" or "uniAps".
			if (connHelper.miscConnMap.get("y-cableProtected") != null) {
				p.setYCABLEProtected(connHelper.miscConnMap
						.get("y-cableProtected"));
			}
			if (p.isYCABLEProtected()) {
				if (connHelper.miscConnMap.get("SwitchMode")
						.equalsIgnoreCase("Bidirectional")) {
					p.setYCABLESwitchmode("bi");
				} else if (connHelper.miscConnMap.get("SwitchMode")
						.equalsIgnoreCase("Unidirectional")) {
					p.setYCABLESwitchmode("uni");
				} else if (connHelper.miscConnMap.get("SwitchMode")
						.equalsIgnoreCase("Unidirectional_wo_Aps")) {
					p.setYCABLESwitchmode("uniAps");
				}
			}
			// Built from the connection shape and misc parameters to answer the network/client
			// switch-mode fallback test below.
			SncProtectionConfigurationImpl sncp = new SncProtectionConfigurationImpl(
					connHelper.getConnectionData_T().connectionShape,
					connHelper.getConnectionData_T().miscConnectionParameters);

			if (p != null && p.isSwitchmodeBi()) {

				dbg.append(" - true");
				if (DEFAULT_LOG.isDebugEnabled()) {
					DEFAULT_LOG.debug("{}", dbg);
				}
				return true;
			} else if (sncp.isSncNetworkSwitchModeBi()
					|| sncp.isSncClientSwitchModeBi()) {

				dbg.append(" - true");
				dbg.append(" - Network / Client SwitchMode is Bidirectional");
				if (DEFAULT_LOG.isDebugEnabled()) {
					DEFAULT_LOG.debug("{}", dbg);
				}
				return true;
			}

		} catch (Throwable t) {
			DEFAULT_LOG.error("exception ", t);
		}
		// Reached when neither test is true or when the query threw.
		dbg.append(" - false");
		if (DEFAULT_LOG.isDebugEnabled()) {
			DEFAULT_LOG.debug("{}", dbg);
		}
		return false;
	}

}
