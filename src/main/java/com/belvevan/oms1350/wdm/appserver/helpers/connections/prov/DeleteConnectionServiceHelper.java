/*
 * Deletes one network connection for a WDM request and returns a ProvisionableRsp that records
 * success, failure or timeout. deleteConnection loads the connection and runs a chain of checks
 * that can each end the request early. It may pass the request to the cancel or action helper,
 * based on connection state and order type. Otherwise it either hands the delete to a delegator
 * service chosen for the connection or sends a workflow-manager CORBA order, then blocks on a
 * listener until the job completes or the request timeout elapses. After a successful normal
 * delete it may switch off card power at both ends when preferences and the license allow. The
 * browser, DAO, ASON utility and delegator helper come through setters and must be set before
 * deleteConnection runs.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.sna.SNABussinessService;
import com.belvevan.oms1350.ason.sna.model.TandemConnectionModel;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.EsmOtnDataProviderJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TCMStatus;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.GroupType_T;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;
import com.nokia.nfmt.provisioning.delegator.service.OtnConnMgrDelegatorService;
import com.nokia.nfmt.util.PortMgmtUtil;
import com.nokia.oms1350.common.OtnAsonConnectionUtil;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TrsWrkState;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import jakarta.validation.ValidationException;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class DeleteConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	/**
	 * Class-wide logger, used by loopbackExist and the power helpers; deleteConnection logs
	 * through the logger carried by each request instead.
	 */
	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(DeleteConnectionServiceHelper.class);
	/**
	 * Action types are matched with contains, so each plain name also matches its WithClients
	 * form; for example "NtwConnDeleteWithClients" contains "NtwConnDelete", and
	 * "NtwConnDBDeleteWithClients" contains "NtwConnDBDelete".
	 */
	public static final String CMD_NAME_NTW_CONN_DELETE_WITH_CLIENTS = "NtwConnDeleteWithClients";
	public static final String CMD_NAME_NTW_CONN_DB_DELETE_WITH_CLIENTS = "NtwConnDBDeleteWithClients";
	public static final String CMD_NAME_NTW_CONN_DELETE = "NtwConnDelete";
	public static final String CMD_NAME_NTW_CONN_DB_DELETE = "NtwConnDBDelete";

	/**
	 * Not autowired; it is set only through setDelegatorHelper. deleteConnection passes it to the
	 * cancel and action helpers and uses it to pick a request delegator.
	 */
	DelegatorHelper delegatorHelper;
	/**
	 * Set through setConnBrowser; it serves every server and client hierarchy lookup in this
	 * class.
	 */
	public NetworkConnectionBrowser connBrowser;
	public TPBrowserDao tpBrowserDao;

	/**
	 * @return the connBrowser
	 */
	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	/**
	 * @param connBrowser
	 *            the connBrowser to set
	 */
	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}

	/**
	 * Provided through its setter; deleteConnection skips the ASON trail-state check when it is
	 * null.
	 */
	OtnAsonConnectionUtil otnAsonConnectionUtil;

	/**
	 * @return the otnAsonConnectionUtil
	 */
	public OtnAsonConnectionUtil getOtnAsonConnectionUtil() {
		return otnAsonConnectionUtil;
	}

	public void setOtnAsonConnectionUtil(OtnAsonConnectionUtil otnAsonConnectionUtil) {
		this.otnAsonConnectionUtil = otnAsonConnectionUtil;
	}

	/**
	 * Answers the loopback questions, by connection id, that block deletes at several points.
	 */
	@Autowired
	TPBrowserHelper tpHelper;

	/**
	 * Receives the request, relabelled as a cancel, when the connection state is not one this
	 * helper deletes directly.
	 */
	@Autowired
	CancelConnectionServiceHelper cancelConnectionServiceHelper;

	/**
	 * Answers the SOAM question for connections of rate 200.
	 */
	@Autowired
	@Qualifier("EsmOtnDataProviderJdbcDaoImpl")
	EsmOtnDataProviderJdbcDao esmInt;

	/**
	 * Supplies the members of an NC group and the path-riding checks that decide whether the
	 * delegator is used.
	 */
	@Autowired
	GenericOtnNcUtil otnNcUtil;

	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;

	@Autowired
	@Qualifier("portMgmtUtil")
	private PortMgmtUtil portMgmtUtil;

	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

	/**
	 * Supplies the tandem connection model whose client count gates deletion of micro OTN
	 * connections.
	 */
	@Autowired
	private SNABussinessService sna;

	/**
	 * Injected as a lazy proxy, so the bean is resolved on first use; it handles last-order
	 * deletes as a complete-order action.
	 */
	@Autowired
	@Lazy
	ActionConnectionServiceHelper actionConnectionServiceHelper;

	/**
	 * Browses the server connections of connectionId and tests each one with tpHelper.isLoopBack.
	 * On the first hit it fills drsp with a Provisionable naming that server and sets a loopback
	 * failure message. The drsp passed in is changed in place, and the returned map pairs the
	 * loopback flag with that same drsp.
	 */
	public Map<Boolean, ProvisionableRsp> loopbackExist(long connectionId, ProvisionableRsp drsp) {

		Map<Boolean, ProvisionableRsp> mapPRsp = new HashMap<Boolean, ProvisionableRsp>();
		Boolean loopback = false;

		try {
			ConnectionBrowserRequest req = new ConnectionBrowserRequest();

			req.setConnectionId(connectionId);

			HierConnectionBrowserResponse hierarchyConn = connBrowser.getAllServerConnections(req);
			List<NetworkConnection> ncList = hierarchyConn.getServerConnections();

			Provisionable p = new Provisionable();

			for (NetworkConnection nc : ncList) {
				DEFAULT_LOG.debug(" 122  Deimplement  or Delete  nc.getId() {} ", nc.getId());
				if (tpHelper.isLoopBack(nc.getId())) {
					DEFAULT_LOG.debug(" 124 Deimplement or Delete inside LoopBack   {} ", connectionId);
					// Name and order data come from the looped-back server, but the connection id
					// stays the one that was asked about.
					p.setConnectionname(nc.getName());
					p.setConnectionid(connectionId);
					p.setOrdernumber(nc.getOrderNumber());
					p.setOrderid(nc.getOrderId());
					String[] params = new String[1];
					params[0] = nc.getName();

					drsp.setConnection(p);
					OtnI18nMessage err = getI18nMessageFactory()
							.otnI18nMessage("I18N_EXCEPTION_LOOPBACK_ENABLED_STATUS", params);
					drsp.setResponseFailed(err);
					loopback = true;
					break;

				}
			}

			mapPRsp.put(loopback, drsp);

		} catch (Exception e) {

			DEFAULT_LOG.error(" 140  Exception Deimplement  or Delete loopback method   {}", e.getMessage(), e);
		}
		// This put repeats the key and value of the one inside the try, so the map always holds
		// exactly one entry, even when the browse threw.
		mapPRsp.put(loopback, drsp);
		return mapPRsp;
	}

	/**
	 * Runs the pre-checks in a fixed order and returns at the first one that fails. It then routes
	 * to the cancel or action helper, or issues the delete and waits for the job. Only in that
	 * last case does it consider disabling power.
	 */
	@SuppressWarnings("rawtypes")
	public WdmResponse deleteConnection(WdmRequest req, ConnFilterParams deleteRequest) {

		final Logger log = req.getLogger();
		final ProvisionableRsp drsp = new ProvisionableRsp(req);
		// The local hostname goes into the CORBA message header built for the workflow order.
		String hostip = getWdmCorbaInterface().getLocalHostname();

		// Stays null until the order step; the finally block closes it only if it was created.
		HelperConnLCServiceListener juListener = null;

		// May be replaced below by an ODU member of an integrated OTU group. Every later check
		// that takes connectionId then uses the member, while conn still describes the requested
		// connection.
		long connectionId = deleteRequest.longConnectionid();
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(this.getConnBrowser());
		log.debug("deleteRequested for connectionId :: {}", connectionId);

		NetworkConnection conn = util.getNetworkConnectionsByNcId(connectionId, log);

		// Set true only for the NtwConnDelete and NtwConnDeleteWithClients names, and it alone
		// allows the power-disable step at the end.
		boolean isNormalDelete = false;

		long stime = System.currentTimeMillis();

		// Keeps the requested connection's id, name and order. It is attached to drsp on most
		// early failures and at the end, even if connectionId is replaced later.
		Provisionable p = new Provisionable();

		p.setConnectionname(conn.getName());
		p.setConnectionid(connectionId);
		p.setOrdernumber(conn.getOrderNumber());
		p.setOrderid(conn.getOrderId());

		// The stored order number, order id and name overwrite whatever the caller sent, so the
		// cancel and action helpers and the workflow order see the database values.
		deleteRequest.setOrdernumber(conn.getOrderNumber());
		deleteRequest.setOrderid(conn.getOrderId());
		deleteRequest.setConnectionname(conn.getName());

		boolean isLastOrderDelete = false;

		// Pending-job and lock checks come first. A ValidationException becomes a failed response
		// and returns at once; other exceptions leave the method.
		try {
			util.validatePendingConnections(connectionId, "DeleteConnection");
			util.validateLockStateOfConnection(connectionId, "DeleteConnection");
		} catch (ValidationException exception) {
			DEFAULT_LOG.error("ValidationException caught in DeleteConnServiceHelper");
			OtnI18nMessage i18nMessage = getI18nMessageFactory().otnI18nMessage(exception);
			drsp.setResponseFailed(i18nMessage);
			return drsp;
		}

		// Order types 3 and 50 mark a last-order delete, which later goes to the action helper
		// whatever the connection state.
		if (conn.getOrderType() == 3 || conn.getOrderType() == 50) {
			isLastOrderDelete = true; // Case for Last Order Delete

		}

		// For an integrated NC group at an OTU rate, the delete is redirected from the OTU
		// connection to an ODU member of the same group.
		if (conn.getNcGroupType() == GroupType_T.GTYPE_INTEG_NCGROUP.value
				&& LayerRate.isOtu(LayerRate.fromValue(conn.getConnRate()))) {
			List<OtnNetworkconnection> ncs = otnNcUtil.getNcsByNcGroupId(conn.getNcGroupId());
			log.debug("ncsList :: {}", ncs);
			boolean ncIsOTU4x2ContainerConn = false;

			// OTU4x2 ODU sorter logic
			for (OtnNetworkconnection ncObj : ncs) {
				log.debug("ncObj containerType :: {}", ncObj.getContainertype());
				if (ncObj.getContainertype() != null && ncObj.getContainertype().equals("otu4x2")) {
					ncIsOTU4x2ContainerConn = true;
					log.debug("Setting ncIsOTU4x2ContainerConn :: {}", ncIsOTU4x2ContainerConn);
					break;

				}
			}
			log.debug("ncIsOTU4x2ContainerConn :: {}", ncIsOTU4x2ContainerConn);
			if (ncIsOTU4x2ContainerConn) {
				// Sorts the group by connection id in descending order. With OTU 101 and ODU
				// members 103 and 105 the list becomes 105, 103, 101; the loop below then picks
				// 105, then 103, and ends on 103.
				ncs.sort(new Comparator<OtnNetworkconnection>() {
					@Override
					public int compare(OtnNetworkconnection nc1, OtnNetworkconnection nc2) {

						return nc1.getConnectionid().compareTo(nc2.getConnectionid());
					}
				}.reversed());
			}

			log.debug("ncsSorterSet :: {}", ncs);
			for (OtnNetworkconnection ncObj : ncs) {
				log.debug("ncObj :: {}", ncObj);
				// The last ODU member in list order wins, and the name and order data follow it.
				// Within its service orders the last one wins, and an empty list keeps the values
				// copied from conn.
				if (ncObj.getConnectionid() != connectionId
						&& LayerRate.isOdu(LayerRate.fromValue(ncObj.getConnectionrate().getId()))) {
					connectionId = ncObj.getConnectionid();
					log.debug("ncObj.Connectionname() :: {}", ncObj.getConnectionname());
					deleteRequest.setConnectionname(ncObj.getConnectionname());
					List<OtnServiceorder> serviceOrderList = ncObj.getServiceOrders();
					for (OtnServiceorder serviceOrder : serviceOrderList) {
						deleteRequest.setOrderid(serviceOrder.getOrderid());
						deleteRequest.setOrdernumber(serviceOrder.getOrdernumber());
					}
				}

			}
		}

		// The action type drives every later branch and must not be null, since contains is called
		// on it.
		String cmdName = deleteRequest.getActiontype();
		log.debug("##### cmdName={}", cmdName);
		boolean mOTNusageCk = true;
		// This flag both lifts the micro OTN client check below and is appended to the header's
		// processPath for the workflow order.
		if (cmdName.contains("noMOTNusageCheck")) {
			mOTNusageCk = false;
		}

		// Only DB-delete names, with or without clients, refuse a connection whose servers include
		// a tunnel or overlay, as judged by validateServerConnIsTunnel.
		if (cmdName.contains(CMD_NAME_NTW_CONN_DB_DELETE) && validateServerConnIsTunnel(connectionId, log)) {
			log.error("Connection has a Tunnel/Overlay Server : connectionName : {}", conn.getName());
			String[] params = new String[1];
			params[0] = deleteRequest.getConnectionname();

			drsp.setConnection(p);
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_SERVER_CONN_IS_TUNNEL", params);
			drsp.setResponseFailed(err);
			return drsp;
		}

		// Micro OTN connections may only be deleted when they have no clients,
		// unless the usage check is skipped
		if (conn.externalEML != null && conn.externalEML.equals("microOTN")) {
			// The tandem model is looked up by the id cast to int. A missing model counts as in
			// use; a model whose client count is null or 0 does not. For example, 2 clients means
			// in use, and the delete is refused unless "noMOTNusageCheck" was in the action type.
			boolean id = true;
			Integer i = Integer.valueOf((int) connectionId);
			TandemConnectionModel model = sna.getTandemConnection(i, id);
			boolean isUsed = false;
			if (null != model) {
				if (null != model.getNumClients() && model.getNumClients() > 0) {
					isUsed = true;
				} else {
					isUsed = false;
				}
			} else {
				isUsed = true;
			}

			if (isUsed && mOTNusageCk) {
				log.error("Deletion not allowed for the connection : connectionName : {}", conn.getName());
				String[] params = new String[1];
				params[0] = deleteRequest.getConnectionname();

				drsp.setConnection(p);
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_SERVER_CONN_IS_mOTN", params);
				drsp.setResponseFailed(err);
				return drsp;
			}
		}

		// Validate Internal Link In NPA
		log.debug("About to call validate InternalLink ");
		// Fails only for an OS-rate connection whose two ends sit on the same NE and whose ports
		// have a positive NPA count; errors inside the check count as a pass.
		if (!validateInternalLinkInNpa(conn, log)) {
			log.error("Internal link is in NPA");
			String[] params = new String[1];
			params[0] = deleteRequest.getConnectionname();

			drsp.setConnection(p);
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INTERNAL_LINK_IS_IN_NPA", params);
			drsp.setResponseFailed(err);
			return drsp;
		}

		// Start: Validate Internal Link InASON
		log.debug("About to call validate Internal link in 3R ");
		// Same gate as the NPA check, but it counts ASON 3R use of the ports, queried by NE id.
		if (!validateR3InAson(conn, log)) {
			log.error("Internal link is in R3");
			String[] params = new String[1];
			params[0] = deleteRequest.getConnectionname();

			drsp.setConnection(p);
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INTERNAL_LINK_IS_IN_3R", params);
			drsp.setResponseFailed(err);
			return drsp;
		}
		// End: Validate Internal Link InASON

		if (isSOAMConfiguredForDSR(conn, log, connectionId)) {
			String[] params = new String[1];
			params[0] = conn.getName();
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_DELETECONN_SOAM_FAILURE", params);
			drsp.setResponseFailed(err);
			return drsp;
		}

		conn.getConnectionCategory();

		int connState = conn.getConnectionState();

		// State 8 combined with exactly "NtwConnDelete" (case-insensitive equality, not contains)
		// runs the early loopback scan. The WithClients and DB names do not match here and are
		// checked later.
		if (connState == 8
				&& cmdName.equalsIgnoreCase(CMD_NAME_NTW_CONN_DELETE)) {

			// Get Loopback Connection Name and Set Reason
			log.debug("272  deleteConnection Connection = {}", connectionId);
			Map<Boolean, ProvisionableRsp> map = loopbackExist(connectionId, drsp);

			// The map has one entry; when its key is true, the drsp that loopbackExist already
			// marked failed is returned.
			for (Map.Entry<Boolean, ProvisionableRsp> pair : map.entrySet()) {
				log.debug(" 281  deleteConnection     {} isloopbacktrue {}", connectionId, pair.getKey());
				if (pair.getKey()) {
					return pair.getValue();

				}
			}

		}
		// ASON trail validation

		if (null != getOtnAsonConnectionUtil()) {
			// A null trail state means there is nothing to check. Only the
			// configuring-backup-route state refuses the delete.
			if (getOtnAsonConnectionUtil().getTrsWkStateFromAsonTrail(connectionId) != null) {
				TrsWrkState trailWrkState = getOtnAsonConnectionUtil().getTrsWkStateFromAsonTrail(connectionId);
				if (trailWrkState == TrsWrkState.TrsWrkState_configuringBackupRoute) {
					String[] params = new String[1];
					params[0] = deleteRequest.getConnectionname();

					drsp.setConnection(p);
					OtnI18nMessage err = getI18nMessageFactory()
							.otnI18nMessage("I18N_E_PRE_CONFIG_BACKUP_ROUTE_INPROGRESS", params);
					drsp.setResponseFailed(err);
					return drsp;

				}

			}
		}

		//
		// If the connection is part of a reversion group it is not allowed to be
		// deleted
		//
		String reversionGrpName = getOtnAsonConnectionUtil().checkConnectionPartOfReversionGroup(connectionId);
		// A non-empty group name means the connection belongs to a reversion group; the failure
		// message carries both the connection name and the group name.
		if (null != getOtnAsonConnectionUtil() && !reversionGrpName.isEmpty()) {
			String[] params = new String[2];

			params[0] = deleteRequest.getConnectionname();
			params[1] = reversionGrpName;

			drsp.setConnection(p);
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18_CONN_PART_OF_REVERSION_GROUP", params);
			drsp.setResponseFailed(err);
			return drsp;

		}

		// States other than 9, 10 and 14 are cancelled instead of deleted here, and a last-order
		// delete goes to the action helper in any state. For example, state 9 with order type 3
		// goes to the action helper, and state 5 with order type 1 goes to the cancel helper.
		if ((conn.getConnectionState() != 9
				&& conn.getConnectionState() != 10
				&& conn.getConnectionState() != 14)
				|| isLastOrderDelete) {
			if (!isLastOrderDelete) {
				// The action type is rewritten so the cancel helper sees a cancel command, using
				// the order data copied from the connection above.
				deleteRequest.setActiontype("NtwConnCancel");
				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append(this.getClass().getSimpleName() + ":");
					dud.append(" Calling Cancel Service Helper for connection in ");
					dud.append(Wdm_ConnectionState.from_int(conn.getConnectionState()).toString());
					dud.append(" state");
					log.debug(dud.toString());
				}
				// The cancel helper gets this helper's CORBA interface, message factory, browser
				// and delegator helper on every call before use.
				cancelConnectionServiceHelper.setWdmCorbaInterface(this.getWdmCorbaInterface());
				cancelConnectionServiceHelper.setI18nMessageFactory(this.getI18nMessageFactory());
				cancelConnectionServiceHelper.setConnBrowser(this.getConnBrowser());
				cancelConnectionServiceHelper.setDelegatorHelper(delegatorHelper);

				return cancelConnectionServiceHelper.cancelConnection(req, deleteRequest);
			} else {
				// The action type becomes a complete-order command for the action helper, which
				// receives the same wiring as the cancel helper.
				deleteRequest.setActiontype("NtwConnCompleteOrder");
				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append(this.getClass().getSimpleName() + ":");
					dud.append(" Calling Delete connection in ");
					dud.append(Wdm_ConnectionState.from_int(conn.getConnectionState()).toString());
					dud.append(" state");
					log.debug(dud.toString());
				}
				actionConnectionServiceHelper.setWdmCorbaInterface(this.getWdmCorbaInterface());
				actionConnectionServiceHelper.setI18nMessageFactory(this.getI18nMessageFactory());
				actionConnectionServiceHelper.setConnBrowser(this.getConnBrowser());
				actionConnectionServiceHelper.setDelegatorHelper(delegatorHelper);

				return actionConnectionServiceHelper.actionConnection(req, deleteRequest);

			}
		}

		if (log.isInfoEnabled()) {
			log.info(toStringService(req, deleteRequest));
		}
		boolean isDeleteWithClients = false;
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Delete connection:  ");

		try {

			// A fresh workflow-manager wrapper is built per call around the current CORBA
			// interface.
			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());

			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(),
					req.getClientName(), "deleteConnectionOrder");

			// The listener below is built with this same reference number, taken from the request
			// id.
			hdr.refNum = req.getRequestId();
			String commandName = deleteRequest.getActiontype();

			if (!mOTNusageCk) {
				hdr.processPath = hdr.processPath + "/noMOTNusageCheck";
				if (log.isDebugEnabled()) {
					log.debug("change hdr.processPath={}", hdr.processPath);
				}

			}
			log.debug("hdr.processPath={}", hdr.processPath);
			// Create a listener
			juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);

			// Stays at mode 0 unless one of the delete names below matches.
			CommandMode_T commandMode = CommandMode_T.from_int(0);

			String clientRequestId = Long.toString(hdr.refNum);

			// A non-numeric order id throws here; the Throwable handler turns it into a failed
			// response.
			long orderId = Long.parseLong(deleteRequest.getOrderid());
			String orderNumber = deleteRequest.getOrdernumber();

			ConnectionBrowserRequest req1 = new ConnectionBrowserRequest();
			req1.setConnectionId(connectionId);

			// A second loopback scan runs over the servers of the current connectionId, for the
			// delete names only; DB deletes skip it.
			HierConnectionBrowserResponse hierarchyConn = connBrowser.getAllServerConnections(req1);
			List<NetworkConnection> ncList = hierarchyConn.getServerConnections();

			for (NetworkConnection nc : ncList) {

				if (tpHelper.isLoopBack(nc.getId())
						&& (commandName.contains(CMD_NAME_NTW_CONN_DELETE) || commandName.contains(CMD_NAME_NTW_CONN_DELETE_WITH_CLIENTS))) {
					String[] params = new String[1];
					params[0] = deleteRequest.getConnectionname();

					drsp.setConnection(p);
					OtnI18nMessage err = getI18nMessageFactory()
							.otnI18nMessage("I18N_EXCEPTION_LOOPBACK_ENABLED_STATUS", params);
					drsp.setResponseFailed(err);
					return drsp;
				}
			}

			// For delete-with-clients, the client connections are scanned too. If a client has
			// protection type 11, the servers of the first such client are added; otherwise the
			// server list carried by the client-browse response is added.
			if (commandName.contains(CMD_NAME_NTW_CONN_DELETE_WITH_CLIENTS)) {
				hierarchyConn = connBrowser.getAllClientConnections(req1);
				List<NetworkConnection> ncList1 = hierarchyConn.getClientConnections();
				// protection type 11: check the servers of the first such client as well
				for (NetworkConnection nc : ncList1) {
					if (nc.getProtectionType() == 11) {
						ConnectionBrowserRequest req2 = new ConnectionBrowserRequest();
						req2.setConnectionId(nc.getId());
						hierarchyConn = connBrowser.getAllServerConnections(req2);
						break;
					}
				}

				ncList1.addAll(hierarchyConn.getServerConnections());
				for (NetworkConnection nc : ncList1) {

					if (tpHelper.isLoopBack(nc.getId())) {
						String[] params = new String[1];
						params[0] = nc.getName();

						drsp.setConnection(p);
						OtnI18nMessage err = getI18nMessageFactory()
								.otnI18nMessage("I18N_EXCEPTION_LOOPBACK_ENABLED_STATUS", params);
						drsp.setResponseFailed(err);
						return drsp;
					}
				}
			}

			// A loopback on the connection itself blocks the normal delete names.
			if (tpHelper.isLoopBack(connectionId) && (commandName.contains(CMD_NAME_NTW_CONN_DELETE))) {
				String[] params = new String[1];
				params[0] = deleteRequest.getConnectionname();

				drsp.setConnection(p);
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_EXCEPTION_LOOPBACK_ENABLED_STATUS",
						params);
				drsp.setResponseFailed(err);
				return drsp;
			}

			// from_int may return null, which the null test handles. TCM enabled on a category 1
			// connection blocks the normal delete names.
			Wdm_TCMStatus wdmTcmStatus = Wdm_TCMStatus.from_int(conn.getTcmStatus());
			if (conn.getConnectionCategory() == 1
					&& wdmTcmStatus != null && wdmTcmStatus.equals(Wdm_TCMStatus.TCM_STATUS_ENABLED)
					&& commandName.contains(CMD_NAME_NTW_CONN_DELETE)) {
				String[] params = new String[1];
				params[0] = deleteRequest.getConnectionname();

				drsp.setConnection(p);
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_TCM_ENABLED_STATUS", params);
				drsp.setResponseFailed(err);
				return drsp;
			}

			// These values are fixed for this call: an empty disconnect order number, job updates
			// enabled and a user-created origin.
			String discOrderNumber = "";
			boolean performJobUpdates = true;
			String commandModeName = "Delete order";

			// Picks the command mode and label. For "NtwConnDBDeleteWithClients", the DB branch
			// gives CM_SKIP_COMMANDS, and the second block sets isDeleteWithClients while
			// isNormalDelete stays false. For "NtwConnDeleteWithClients", both flags become true.
			if (commandName.contains(CMD_NAME_NTW_CONN_DELETE)) {
				commandMode = CommandMode_T.CM_NA;
				isNormalDelete = true;
			} else if (commandName.contains(CMD_NAME_NTW_CONN_DB_DELETE)) {
				commandMode = CommandMode_T.CM_SKIP_COMMANDS;
				commandModeName = "Delete from WS-NOC order";
			}
			if (commandName.contains(CMD_NAME_NTW_CONN_DELETE_WITH_CLIENTS)) {
				isDeleteWithClients = true;
				isNormalDelete = true;
				commandModeName = "Delete with Clients";
			} else if (commandName.contains(CMD_NAME_NTW_CONN_DB_DELETE_WITH_CLIENTS)) {
				isDeleteWithClients = true;
				commandModeName = "Delete with Clients from WS-NOC";
			}
			CreatedBy_T createdBy = CreatedBy_T.CB_USER;

			// dbg gathers one summary line, reused by the debug, timeout, success and exception
			// log messages.
			dbg.append(" id(");
			dbg.append(connectionId);
			dbg.append(") orderNo(");
			dbg.append(orderNumber);
			dbg.append(") discOrderNum(");
			dbg.append(discOrderNumber);
			dbg.append(") orderId(");
			dbg.append(orderId);
			dbg.append(") cmd(");
			dbg.append(commandName);
			dbg.append(") groupId(");
			dbg.append(conn.getNcGroupId());
			dbg.append(") ");

			boolean useDelegator = false;
			// Fetched again by the current connectionId, so the delegator is chosen for the
			// connection actually being deleted, which may be a group member.
			final NetworkConnection _nc = util.getNetworkConnectionsByNcId(connectionId, log);
			OtnConnMgrDelegatorService requestDelegator = (OtnConnMgrDelegatorService) delegatorHelper
					.identifyUserRequestDelegator(_nc);

			// the delegator is not used when paths ride on the connection or on
			// its associated connections
			if (null != requestDelegator && !otnNcUtil.isPathRiding(_nc.getId())
					&& !otnNcUtil.isPathRidingOnAssociatedConns(_nc.getId())) {
				// For OTSiG tunnel or ODU rates, the listener is restricted to completion on this
				// connection id.
				if (_nc.getConnRate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()
						|| LayerRate.isOdu(LayerRate.fromValue(_nc.getConnRate()))) {
					log.debug("Set allowCompletionOnlyOnConnectionId= {}", connectionId);

					juListener.allowCompletionOnlyOnConnectionId(String.valueOf(connectionId));
				}
				if (isDeleteWithClients) {
					log.debug(
							"No paths riding on the connection or its associated connections, so trigger deleteConnection request on {}",
							_nc.getName());

				}
				// On the delegator path no workflow order is sent; useDelegator keeps the two
				// branches below from also firing.
				requestDelegator.deleteConnection(_nc, commandMode, commandModeName, clientRequestId, orderId, req);
				useDelegator = true;
			}

			// Delete-with-clients through the workflow accepts completion for the id, the id minus
			// one, and the group id when it is positive. For example, id 5000 in group 42 gives
			// 5000, 4999 and 42.
			if (isDeleteWithClients && !useDelegator) {
				juListener.allowCompletionOnlyOnConnectionId(String.valueOf(connectionId));
				juListener.allowCompletionOnlyOnConnectionId(String.valueOf(connectionId - 1));
				if (conn.getNcGroupId() > 0) {
					juListener.allowCompletionOnlyOnConnectionId(String.valueOf(conn.getNcGroupId()));

				}

				wfm.getWorkFlowManager_I().deleteConnectionOrderWithClients(hdr, discOrderNumber, orderId,
						orderNumber, connectionId, commandMode, clientRequestId, createdBy, performJobUpdates);
			} else if (!useDelegator) {
				Boolean autoGroupDeletion = Boolean.TRUE;
				wfm.getWorkFlowManager_I().deleteConnectionOrder(hdr, discOrderNumber, orderId, orderNumber,
						connectionId, commandMode, clientRequestId, createdBy, autoGroupDeletion, performJobUpdates);
			}

			// The value is logged divided by 1000 as seconds, so it is in milliseconds.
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
			// drsp was handed to the listener when it was built. A false return marks the response
			// timed out; otherwise the completion status read below is whatever drsp holds after
			// the wait.
			if (!juListener.waitForResponse(tmout)) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_REQUEST_TIMEOUT_WARNING");
				drsp.setResponseTimedOut(err);
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dbg.append("- job event timeout(");
				dbg.append(tmout / 1000);
				dbg.append("s)  returning: ");
				dbg.append(err.getMessageUnformatted());
				log.error("{}", dbg);
			} else {

				dbg.append(" - completed   elapsedTime(");
				dbg.append(System.currentTimeMillis() - stime);
				dbg.append("ms)");
				log.info("{}", dbg);

				// A grouped connection that finished with status 11 gets an extra
				// integration-delete message added to the response.
				if ((conn.getNcGroupId() > 0) && (drsp.getReqCompletionStatus() == 11)) {

					String params[] = new String[1];
					params[0] = deleteRequest.getConnectionname();
					OtnI18nMessage resp_mesg_success = getI18nMessageFactory()
							.otnI18nMessage("INTEG_DELETE_RESP_MESSAGE", params);
					dbg.append("\n ncGroupid is").append(conn.getNcGroupId()).append(" adn response status is ")
							.append(drsp.getReqCompletionStatus());
					dbg.append("\n");
					dbg.append("append message to actual response message as ");
					dbg.append(resp_mesg_success.getMessage());
					dbg.append("\n");
					log.debug("{}", dbg);

					drsp.add(resp_mesg_success);
				}
			}
		}

		catch (Throwable t) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException) {
				// exception has zero cause, does not describe code error
				log.error(dbg.toString());
			} else {
				// log it
				log.error(dbg.toString(), t);
			}
		} finally {
			// finally also runs on the early returns inside the try, such as the loopback and TCM
			// refusals, so the listener is closed on each of them.
			if (juListener != null) {
				juListener.close();
			}
		}

		// The response always leaves with the requested connection's Provisionable, even after a
		// member was deleted instead.
		drsp.setConnection(p);
		// Power is considered only after status 11 and a normal delete; DB deletes never reach
		// updatePowerAdminState.
		if (drsp.getReqCompletionStatus() == 11) {
			// Disable power when closed loop automation is enabled and
			// power disabling on connection deletion is selected

			if (isNormalDelete) {

				// All three must hold: both preferences and the license feature. A missing
				// preference manager or authorization manager makes the matching flag false.
				SystemPreferenceManger systemPrefMgr = SystemPreferenceManger.getInstance();
				boolean isAutomationEnabled = systemPrefMgr != null
						? systemPrefMgr.getPropertyAsBoolean("PWRMGT_CLOSED_LOOP_AUTOMATION", false)
						: false;
				boolean isAutoPowerEnabled = systemPrefMgr != null
						? systemPrefMgr.getPropertyAsBoolean("PWRMGT_AUTOMATED_POWER_DISABLE_CONNECTION_DELETION",
								false)
						: false;
				boolean isLicenseValidForCLA = wsAuthorizationManager != null
						? wsAuthorizationManager.isFADSupportedIntheSystem("power_optimize_premium")
						: false;

				log.debug("isLicenseValidForCLA : " + isLicenseValidForCLA);

				if (isAutomationEnabled && isAutoPowerEnabled && isLicenseValidForCLA) {
					log.debug("Automatic CLA is enabled and licence is valid.Hence calling disable on Power Admin State: ");
					// Uses the end points of conn, the requested connection, not those of any
					// substituted group member.
					updatePowerAdminState(conn);
				}

			}
			// End of Disable Power when automation enabled
		}

		return drsp;
	}

	/**
	 * Maps the NE name to its NPR component NE id, then asks for the power admin state of the card
	 * serving the PTP name. updatePowerAdminState reads the result as card to "state:neId".
	 */
	private Map getPowerDetails(TPData tp) {

		Integer nprNeId = otnNodeUtil.getOtnNodeByName(tp.getNeName()).getNprcomponentneid();
		DEFAULT_LOG.debug("nprNeId  {}", nprNeId);
		String tpName = tp.getPtpName();
		DEFAULT_LOG.debug(" ptpname  {} ", tpName);

		Map data = portMgmtUtil.getPowerAdminStateForCards(String.valueOf(nprNeId), tpName);
		DEFAULT_LOG.debug("power card value {} ", data);
		return data;

	}

	/**
	 * Unlike getPowerDetails, this asks for the card's client count by TP name rather than PTP
	 * name.
	 */
	private int getCardClientCount(TPData tp) {
		Integer nprNeId = otnNodeUtil.getOtnNodeByName(tp.getNeName()).getNprcomponentneid();
		DEFAULT_LOG.debug("nprNeId  {}", nprNeId);
		String tpName = tp.getTpName();
		DEFAULT_LOG.debug(" tpname  {} ", tpName);

		int count = portMgmtUtil.getCardClientCount(String.valueOf(nprNeId), tpName);
		DEFAULT_LOG.debug("card Client Count {} ", count);
		return count;
	}

	/**
	 * Each end is handled on its own: the first key of its power map is the card, and the value is
	 * split on ':' into state and EML NE id. For example, "enabled:77" gives state "enabled" and
	 * id "77". The card is updated with "3" only if it is enabled, has zero clients and passes
	 * validCard.
	 */
	private void updatePowerAdminState(NetworkConnection conn) {

		TPData aTp = conn.getA1TPData();
		TPData zTp = conn.getZ1TPData();
		DEFAULT_LOG.debug("aTp TPName : {} ", aTp.getTpName());
		DEFAULT_LOG.debug("zTp TPName : {} ", zTp.getTpName());

		if ((aTp != null) && (zTp != null)) {
			Map a1Power = getPowerDetails(aTp);
			Map z1Power = getPowerDetails(zTp);

			DEFAULT_LOG.debug("aPort power card details : {} ", a1Power);
			DEFAULT_LOG.debug("zPort power card details : {} ", z1Power);

			UpdatePowerAdminStateHelper updateStateObj = UpdatePowerAdminStateHelper.getInstance();

			if (!(a1Power.isEmpty()) && (a1Power != null)) {

				// Only the first key in the map's iteration order is examined; any other cards in
				// the map are ignored.
				Iterator<String> itr1 = a1Power.keySet().iterator();
				String a1Card = itr1.next().toString();
				String a1CardValue = a1Power.get(a1Card).toString();
				String a1CardState = a1CardValue.split(":")[0];
				String emlNeid1 = a1CardValue.split(":")[1];
				DEFAULT_LOG.debug("aPort card : {} {} ", a1Card, emlNeid1);

				if (a1CardState.equals("enabled")) {
					if ((getCardClientCount(aTp) == 0) && updateStateObj.validCard(a1Card, emlNeid1)) {
						updateStateObj.updatePowerDetails(a1Card, aTp, "3");
					}
				}
			} // a1Power
			// The Z side is checked even when the A side was skipped or not updated.
			if (!(z1Power.isEmpty()) && (z1Power != null)) {

				Iterator<String> itr2 = z1Power.keySet().iterator();
				String z1Card = itr2.next().toString();
				String z1CardValue = z1Power.get(z1Card).toString();
				String z1CardState = z1CardValue.split(":")[0];
				String emlNeid2 = z1CardValue.split(":")[1];
				DEFAULT_LOG.debug("zPort card : {} {}", z1Card, emlNeid2);

				if (z1CardState.equals("enabled")) {
					if ((getCardClientCount(zTp) == 0) && updateStateObj.validCard(z1Card, emlNeid2)) {
						updateStateObj.updatePowerDetails(z1Card, zTp, "3");
					}
				}
			} // z1Power
		} // aTp-zTp != null
	}

	/**
	 * Checks only OS-rate connections with both ends on one NE, counting NPA use of the two ports
	 * by NE name and TP names. A positive count returns false; an exception is logged and leaves
	 * the result true.
	 */
	private boolean validateInternalLinkInNpa(NetworkConnection conn, Logger log) {

		boolean succeeded = true;
		try {
			log.debug("Inside Validating Internal Link in NPA {}, {}, {}", conn.getConnRate(),
					conn.getA1TPData().getNeId(), conn.getZ1TPData().getNeId());
			if (conn != null && conn.getConnRate() == ConnectionRate.LR_OS.getId()
					&& conn.getA1TPData().getNeId() == conn.getZ1TPData().getNeId()) {

				Integer neId = (int) conn.getA1TPData().getNeId();
				String neName = conn.getA1TPData().getNeName();
				String srcTpName = conn.getA1TPData().getTpName();
				String sinkTpName = conn.getZ1TPData().getTpName();
				log.trace("Validating Internal Link in NPA {}: {}, {}", neName, srcTpName, sinkTpName);
				int linkInNpaCount = tpBrowserDao.getNpaCountForPorts(neName, srcTpName, sinkTpName);
				if (linkInNpaCount > 0) {
					succeeded = false;
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception in validateInternalLinkInNpa: {}", e);
		}
		log.debug("Finished with {}", succeeded);
		return succeeded;
	}

	/**
	 * Rates other than 200 return false without a query. For rate 200 the SOAM lookup runs with
	 * the id cast to int, and a true answer means the delete must be refused.
	 */
	public boolean isSOAMConfiguredForDSR(NetworkConnection nc, Logger log, long connection_ID) {
		boolean isConf = false;
		if (log.isInfoEnabled()) {
			log.info("Validating : isSOAMConfiguredForDSR : {}", connection_ID);
		}
		if (nc.getConnRate() != 200) {
			return isConf;

		}
		boolean resp = esmInt.validateConnectionDeletionAgainstSOAM((int) connection_ID);
		if (resp) {

			log.error("SOAM is configured for : {} \nAdditional data : Soam Entity Still exists", connection_ID);
			isConf = true;
		}
		if (log.isDebugEnabled()) {
			log.debug("isSOAMConfiguredForDSR : isConf : {} for : {}", isConf, connection_ID);
		}
		return isConf;

	}

	/**
	 * Same shape as validateInternalLinkInNpa, but the DAO query takes the NE id instead of the NE
	 * name. A positive 3R count returns false, and exceptions leave the result true.
	 */
	private boolean validateR3InAson(NetworkConnection conn, Logger log) {

		boolean succeeded = true;
		try {
			log.debug("Inside Validating Internal Link in 3R {}, {}, {}", conn.getConnRate(),
					conn.getA1TPData().getNeId(), conn.getZ1TPData().getNeId());
			if (conn != null && conn.getConnRate() == ConnectionRate.LR_OS.getId()
					&& conn.getA1TPData().getNeId() == conn.getZ1TPData().getNeId()) {

				Integer neId = (int) conn.getA1TPData().getNeId();
				String srcTpName = conn.getA1TPData().getTpName();
				String sinkTpName = conn.getZ1TPData().getTpName();
				log.trace("Validating Internal Link in ASON 3R {}: {}, {}", neId, srcTpName, sinkTpName);
				int linkInNpaCount = tpBrowserDao.getAson3RCountForPorts(neId, srcTpName, sinkTpName);
				if (linkInNpaCount > 0) {
					succeeded = false;
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception in Validating Internal Link in 3R: {}", e);
		}
		log.debug("Finished with {}", succeeded);
		return succeeded;
	}

	/**
	 * Scans the connections in the server-browse response and stops at the first one in category
	 * 14, 20, or 15 without an "OTSIGTunnel" effective rate. For example, a category 15 server
	 * with rate "OTSIGTunnel" passes, but one with a null rate blocks.
	 */
	private boolean validateServerConnIsTunnel(long connectionId, Logger log) {
		boolean hasTunnelServer = false;
		log.debug("Inside validateServerConnIsTunnel for connectionId : {}", connectionId);
		int serverConnCategory;
		final ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(connectionId);

		final HierConnectionBrowserResponse svcRspHierarchy = getConnBrowser().getAllServerConnections(req);
		final List<NetworkConnection> serverConns = svcRspHierarchy.getConnections();

		for (int count = 0; count < serverConns.size(); count++) {
			final NetworkConnection eachServerConn = serverConns.get(count);
			serverConnCategory = eachServerConn.getConnectionCategory();
			if ((serverConnCategory == 14)
					|| (serverConnCategory == 15
							&& (null == eachServerConn.getEffectiveRate()
									|| !"OTSIGTunnel".equals(eachServerConn.getEffectiveRate())))
					|| (serverConnCategory == 20)) {
				// Then System must NOT allow Delete from WSNOC if: The Server
				// network connection is a MRN Tunnel
				// OR, The Server network connection is a MRN DR Link but it is
				// not OTSiGTunnel
				// OR, The Server network connection is a Overlay Tunnel
				log.debug("Server of the Network Connection ID {} is MRN Tunnel/Overlay. "
						+ "Delete From WS-NOC is not supported for these configurations.", connectionId);
				hasTunnelServer = true;
				break;
			}
		}
		log.debug("validateServerConnIsTunnel : Finished with : {}", hasTunnelServer);
		return hasTunnelServer;
	}

	/**
	 * @return the tpHelper
	 */
	public TPBrowserHelper getTpHelper() {
		return tpHelper;
	}

	/**
	 * @param tpHelper
	 *            the tpHelper to set
	 */
	public void setTpHelper(TPBrowserHelper tpHelper) {
		this.tpHelper = tpHelper;
	}

	/**
	 * @return the tpBrowserDao
	 */
	public TPBrowserDao getTpBrowserDao() {
		return tpBrowserDao;
	}

	/**
	 * @param tpBrowserDao
	 *            the tpBrowserDao to set
	 */
	public void setTpBrowserDao(TPBrowserDao tpBrowserDao) {
		this.tpBrowserDao = tpBrowserDao;
	}

	/**
	 * Builds the one-line summary logged at info level before the order step; the "name" field
	 * carries the action type.
	 */
	@SuppressWarnings("nls")
	public String toStringService(WdmRequest req, ConnFilterParams d) {

		StringBuilder dud = new StringBuilder(500);
		dud.append(" Delete Connection: input values - name=");
		dud.append(d.getActiontype());
		dud.append(" connId=");
		dud.append(d.getConnectionid());
		dud.append(" orderId=");
		dud.append(d.getOrderid());
		dud.append(" ConnectionName=");
		dud.append(d.getConnectionname());
		dud.append(" OrderNumber=");
		dud.append(d.getOrdernumber());
		dud.append(" ");
		return dud.toString();
	}

	/**
	 * @param delegatorHelper
	 *            the delegatorHelper to set
	 */
	public void setDelegatorHelper(final DelegatorHelper delegatorHelper) {
		// This setter is the only way delegatorHelper is set in this class.
		this.delegatorHelper = delegatorHelper;
	}

}
