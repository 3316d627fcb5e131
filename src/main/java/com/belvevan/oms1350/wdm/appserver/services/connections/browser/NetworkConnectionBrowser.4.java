package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.UnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ClientConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.collections.map.MultiValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class NetworkConnectionBrowser implements ConnectionBrowser {

	private ConnectionBrowserDAO connBrowserDao;

	protected int perfTest = 0;

	/**
	 * Request to get all client connections of the connection whose ID is given in the request. <br>
	 * Response will be used to fill a Table with the connection properties.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public HierConnectionBrowserResponse getAllClientConnections(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();

		// A missing connection id becomes -1, so a request that sends -1 explicitly is rejected
		// the same way as one that sends no id.
		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);
		HierConnectionBrowserResponse resp = new HierConnectionBrowserResponse();

		lg.info("getAllClientConnections: Received id: {} ", req.getConnectionId());

		// Invalid input returns at once with error code CM_INVALID_INPUT and completion status 12,
		// before any DAO call.
		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		// This overwrites the caller's request type, so the request object leaves this method with
		// type 1.
		req.setRequestType(1);

		Boolean txn = TransactionSynchronizationManager.isActualTransactionActive();
		lg.debug("Transaction Active State = {} name = {}", txn, TransactionSynchronizationManager.getCurrentTransactionName());

		List<ParentChildTuple> pcList = connBrowserDao.getClientConnectionIdMap(id);
		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
		List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
		List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();
		List<NCParams> ncpList = new ArrayList<NCParams>();
		Set<Long> plIdSet = new HashSet<Long>();
		List<NCAlarmState> plAlmList = new ArrayList<NCAlarmState>();
		List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
		Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<Long, VirtualServerAssoc>();
		List<Long> sdhUsedNcIdList = new ArrayList<Long>();

		NamedFilter filter = req.getNamedFilter();
		if (pcList.size() > 0) {
			// Unique the list of client ids and server ids and fill the response object
			Map<Long, List<Long>> pcMap = ParentChildTuple.asMap(true, pcList);
			Set<Long> ncIdSet = ParentChildTuple.asSet(pcList);
			// Use this list for all the subsequent calls for details
			List<Long> ncIdList = ParentChildTuple.asList(pcList);

			// Remove the requested id and the 0 placeholder from the id collections
			ncIdSet.remove(id);
			// Both ids are Long objects here, so List.remove(Object) is called, not remove(int
			// index), and only the first matching element is dropped. Passing a primitive int
			// would remove by position instead.
			ncIdList.remove(id);
			// The set removes all matches, while the list removes only the first, so the set is
			// used for the emptiness check below.
			ncIdSet.remove(0L);
			ncIdList.remove(0L);

			if (ncIdSet.size() > 0) {
				// When perfTest is above 2, this branch returns early. ASON info, user notes, OTN
				// PSE data and the full hierarchy population below never run on this path.
				if (getPerfTest() > 2) {

					// BEGIN POPULATE NetworkConnection AND IMPORTANT DATA

					populateNcDetails(resp, req, ncIdList); // unordered, unfiltered
					Map<Long, NetworkConnection> baseNcMap = resp.getConnectionMap();
					List<NetworkConnection> baseNcList = new ArrayList<NetworkConnection>();

					// filter client connection list, leaving out type 4 connections
					baseNcList = baseNcMap.values().stream().filter(nc -> nc.getConnectionType() != 4)
							.filter(nc -> filterClientAndServerConnectionList(nc, filter)).collect(Collectors.toList());

					// Only keep pcList that apply to the filtered connections
					List<Long> newNcIdList = baseNcList.stream().map(nc -> nc.getId()).collect(Collectors.toList());
					List<ParentChildTuple> clientPcList = new ArrayList<ParentChildTuple>();
					// The parent-child tuples are narrowed to those whose child survived
					// filtering, so the client map never refers to a connection absent from the
					// response. Each contains() scans the id list, so the cost grows with tuples
					// times connections.
					clientPcList = pcList.stream().filter(pc -> newNcIdList.contains(pc.getChild())).collect(Collectors.toList());
					Map<Long, List<Long>> clientPcMap = ParentChildTuple.asMap(true, clientPcList);

					// The total is the count after filtering, not the size of ncIdSet.
					resp.setTotalAvailableNCs(baseNcList.size());
					resp.addClientMap(clientPcMap);

					resp.addClientConnections(baseNcList);
					resp.setRequestType(1);

					return resp;

					// END POPULATE A FEW NETWORKCONNECTION BASE DATA

				}

				resp.setClientMap(pcMap);

				// Load the starting NC id list that the queries below join against
				connBrowserDao.createStartingNCList(ncIdList);

				ncList = connBrowserDao.getAllNetworkConnectionsFromIdList(); // get details for the base NC list = all NCs
				lg.info("1: getAllNetworkConnectionsFromIdList completed");

				neList = connBrowserDao.getNEDataForAllNCsFromIdList(); // same as above but using the base NC list = all NCs
				lg.info("2: getAllNEDataFromIdList completed");
				Set<Long> sevSet = getAllServicesFromNCList(ncList);
				if (sevSet != null && sevSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllNCAlarmState(sevSet));
				}
				Set<Long> cpSet = getCPsFromNCList(ncList);
				if (cpSet != null && cpSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet)); // CP用アラーム
				}
				lg.info("2: getAllNCAlarmState completed");
				ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
				lg.info("2: getAllNCParams completed");
				plIdSet = getPLsFromNCList(ncList);
				plAlmList = getPlBrowser().getPLAlarms(plIdSet);

				// Queries after this cleanup are given ncIdSet directly and do not depend on the
				// starting list.
				connBrowserDao.cleanUpStartingNCList();

				cufList = connBrowserDao.getNcFrequencies(ncIdSet);
				vsaMap = connBrowserDao.getVirtualServerAssocMap();
				sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
			}

			// LookUp ServiceNCs for getting the ASON Info
			List<Long> serviceNcIds = new ArrayList<Long>();
			// When only the requested id or 0 was found, ncList stays empty and the steps below
			// still run and build a response with empty lists.
			for (NetworkConnection nc : ncList) {
				// Every loaded connection must have a non-null object type, or this comparison
				// throws.
				if (nc.getObjectType().equals("Service")) {
					serviceNcIds.add(nc.getId());
				}
			}
			if (serviceNcIds != null && serviceNcIds.size() > 0)
				addAsonInfoToResp(resp, serviceNcIds);

			updateNetworkConnectionsWithLatestNotes(ncList); // attach the latest user notes

			// The trailing 1 and 11 are passed through as the request type and completion status
			// for a populated response.
			populateHierResp(resp, req, ncList, neList, ncAlmList, ncPmList, ncpList, plAlmList, cufList, vsaMap, sdhUsedNcIdList, 1,
					11);

			Set<Long> protNcSet = getProtNcsFromNCList(ncList);
			List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
			if (protNcSet != null && protNcSet.size() > 0) {
				psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
				lg.info("getAllOtnPSEData completed");
			}
			MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
			resp.addNcOtnPSEDataMap(otnPSEDataMap);

		} else {
			// An empty parent-child result is not an error. The response carries the request
			// header and completion status 11.
			resp.addRequestHeader(req).addCompletionStatus(11);
		}
		return resp;
	}

	/**
	 * This request is similar to the previous request, except that this request is used to get the Server Connections information.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public HierConnectionBrowserResponse getAllServerConnections(ConnectionBrowserRequest req) {
		// The public transactional entry point delegates so that getServerConnections can share
		// the same body after it sets request type 6.
		return getAllServerConnectionsWithTransaction(req);

	}

	private HierConnectionBrowserResponse getAllServerConnectionsWithTransaction(ConnectionBrowserRequest req) {
		isTestModeForDbQuery();

		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);
		HierConnectionBrowserResponse resp = new HierConnectionBrowserResponse();

		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}

		List<ParentChildTuple> pcList = new ArrayList<ParentChildTuple>();
		boolean immediateServerOnly = false;
		// Request type 6 asks the DAO for immediate servers only. Any other type is overwritten
		// with 2, and the full server hierarchy is requested.
		if (req.getRequestType() == 6) {
			immediateServerOnly = true;
			pcList = connBrowserDao.getServerConnectionIdMap(id, immediateServerOnly);
		} else {
			req.setRequestType(2);
			pcList = connBrowserDao.getServerConnectionIdMap(id, immediateServerOnly);
			lg.info("id = {} ServerIDMap = {} ", id, pcList);
		}


		lg.debug("pcList = {} ", pcList);
		NamedFilter filter = req.getNamedFilter();

		if (pcList.size() > 0) {

			// Unique the list of client ids and server ids and fill the response object
			Map<Long, List<Long>> pcMap = ParentChildTuple.asMap(false, pcList);
			Set<Long> ncIdSet = ParentChildTuple.asSet(pcList);
			// Use this list for all the subsequent calls for details
			List<Long> ncIdList = ParentChildTuple.asList(pcList);

			// Remove the requested id and the 0 placeholder from the id collections
			ncIdSet.remove(id);
			ncIdList.remove(id);
			ncIdSet.remove(0L);
			ncIdList.remove(0L);
			
			if (ncIdSet.size() > 0) {

				if (getPerfTest() > 2) {

					// BEGIN POPULATE NetworkConnection AND IMPORTANT DATA

					populateNcDetails(resp, req, ncIdList); // unordered, unfiltered
					Map<Long, NetworkConnection> baseNcMap = resp.getConnectionMap();
					List<NetworkConnection> baseNcList = new ArrayList<NetworkConnection>();

					// filter server connection list
					baseNcList = baseNcMap.values().stream()
							.filter(nc -> filterClientAndServerConnectionList(nc, filter)).collect(Collectors.toList());

					// The unfiltered pcMap is stored, so it may list ids that the filter removed
					// from the connection list.
					resp.setServerMap(pcMap);
					resp.addServerConnections(baseNcList);
					resp.setRequestType(2);

					return resp; // short-circuit

				}

			}
			resp.setCompletionStatus_successful();

		} else {
			resp.addRequestHeader(req).addCompletionStatus(11);
		}

		return resp;
	}

	/**
	 * This request is used to get the Client Connection Location Information.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public ClientConnectionBrowserResponse getClientConnections(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();

		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);
		ClientConnectionBrowserResponse resp = new ClientConnectionBrowserResponse();

		lg.info("getClientConnections: Received id: {} ", req.getConnectionId());

		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		List<UnitNCTuple> unctList = connBrowserDao.getClientConnectionLocation(id);
		req.getLog().debug("ID = {} ClientIDMap = {} ", id, unctList);

		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
		List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
		List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();
		List<NCParams> ncpList = new ArrayList<NCParams>();
		Set<Long> plIdSet = new HashSet<Long>();
		List<NCAlarmState> plAlmList = new ArrayList<NCAlarmState>();
		List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
		Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<Long, VirtualServerAssoc>();
		List<Long> sdhUsedNcIdList = new ArrayList<Long>();

		if (unctList.size() > 0) {
			// Map each unit to its client connection and fill the response object
			Map<String, Long> pcMap = UnitNCTuple.asUnitMap(unctList);
			resp.setClientSlotMap(pcMap);

			Set<Long> ncIdSet = UnitNCTuple.asClientIDSet(unctList);
			// Use this list for all the subsequent calls for details
			List<Long> ncIdList = UnitNCTuple.asClientIDList(unctList);

			// Remove the requested id and the 0 placeholder from the id collections
			ncIdSet.remove(id);
			ncIdList.remove(id);
			ncIdSet.remove(0L);
			ncIdList.remove(0L);
			if (ncIdSet.size() > 0) {

				// Load the starting NC id list that the queries below join against
				connBrowserDao.createStartingNCList(ncIdList);

				ncList = connBrowserDao.getAllNetworkConnectionsFromIdList();
				lg.info("1: ncidSet = {}, ncList.size = {} ", ncIdSet, ncList.size());
				neList = connBrowserDao.getNEDataForAllNCsFromIdList();
				lg.info("2: getAllNEData completed");
				Set<Long> plSet = getPLsFromNCList(ncList);
				if (plSet != null && plSet.size() > 0) {
					// PL alarms are fetched twice: once into ncAlmList and once into plAlmList.
					ncAlmList.addAll(getPlBrowser().getPLAlarms(plSet));
				}
				Set<Long> sevSet = getAllServicesFromNCList(ncList);
				if (sevSet != null && sevSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllNCAlarmState(sevSet));
				}
				Set<Long> cpSet = getCPsFromNCList(ncList);
				if (cpSet != null && cpSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet)); // CP用アラーム
				}
				lg.info("2: getAllNCAlarmState completed");

				ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
				lg.info("2: getAllNCParams completed");

				plIdSet = getPLsFromNCList(ncList);
				plAlmList = getPlBrowser().getPLAlarms(plIdSet);
				connBrowserDao.cleanUpStartingNCList();
				// Adding Freq related information
				cufList = connBrowserDao.getNcFrequencies(ncIdSet);
				vsaMap = connBrowserDao.getVirtualServerAssocMap();
				sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
			}
		}
		// This runs even when no location tuples were found, giving a response built from empty
		// lists.
		updateNetworkConnectionsWithLatestNotes(ncList); // attach the latest user notes
		populateClientConnectionResp(resp, req, ncList, neList, ncAlmList, ncPmList, ncpList, cufList, vsaMap, sdhUsedNcIdList, 11);

		Set<Long> protNcSet = getProtNcsFromNCList(ncList);
		List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
		if (protNcSet != null && protNcSet.size() > 0) {
			psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
			lg.info("getAllOtnPSEData completed");
		}
		MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
		resp.addNcOtnPSEDataMap(otnPSEDataMap);

		return resp;
	}

	/**
	 * Determines whether the current web request carries the "test.mode" request attribute set to true.
	 *
	 * @return true if in test mode, false otherwise (also when not within a web request)
	 */
	public Boolean isTestModeForDbQuery() {
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		if (attrs == null) {
			// not within a web request
			return false;
		}
		// The attribute must be a String or absent. Any other type makes this cast throw.
		String attr = (String) (attrs.getAttribute("test.mode", RequestAttributes.SCOPE_REQUEST));
		// Boolean.valueOf gives true only for "true" in any letter case. A null or any other text
		// gives false.
		Boolean isTestMode = Boolean.valueOf(attr);
		if (isTestMode == null) {
			isTestMode = false;
		}
		return isTestMode;
	}

	/**
	 * This request is used to get the immediate Server Connections information.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public HierConnectionBrowserResponse getServerConnections(ConnectionBrowserRequest req) {

		// Setting type 6 makes the shared body take the immediate-servers-only branch. The
		// caller's request object is changed.
		req.setRequestType(6);
		return getAllServerConnectionsWithTransaction(req);

	}

	/**
	 * Returns the link connections of the connection given in the request.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public LinkConnectionBrowserResponse getLinkConnections(ConnectionBrowserRequest req) {
		Logger perfLg = getPerformanceLoggerForPayloadStructure();

		// perfTest above 5 switches to the structure query with lcOnly set to true. Otherwise the
		// helper handles the request.
		if (perfTest > 5) {
			boolean lcOnly = true;
			long startTime = System.currentTimeMillis();
			LinkConnectionBrowserResponse resp = getLCStructure(req, lcOnly);
			perfLg.debug("LC-ONLY: Called getLCStructure({}), duration = {}ms", req.getConnectionId(), (System.currentTimeMillis() - startTime));
			return resp;
		} else {
			return getConnHelper().getLinkConnections(req);
		}
	}

	/**
	 * Delegates to the connection helper.
	 *
	 * @param req
	 * @param filterParams
	 * @return
	 */
	public LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnection(LCWavelengthUsageRequest req, Map<String, String> filterParams) {
		return getConnHelper().getLcWavelengthUsageforPhysicalConnection(req, filterParams);
	}

	/**
	 * Delegates to the connection helper.
	 *
	 * @param connIdList
	 * @param filterParams
	 * @return
	 */
	public LCWavelengthUsageResponse getLCWavelengthUsageRespforPhysicalConnection(List<Long> connIdList, Map<String, String> filterParams) {
		return getConnHelper().getLCWavelengthUsageforPhysicalConnection(connIdList, filterParams);
	}

	/**
	 * Returns the link connections of the server connection together with the client link connections
	 * of every connection used by them.
	 */
	public LinkConnectionBrowserResponse getHierLinkConnections(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		Logger perfLg = getPerformanceLoggerForPayloadStructure();

		lg.info("getHierLinkConnections() called with req:  {}", req);
		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);

		perfLg.debug("Entered getHierLinkConnections() for id = {}", id);
		LinkConnectionBrowserResponse resp = new LinkConnectionBrowserResponse();
		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}

		// The same threshold as getLinkConnections, but lcOnly is false so client structure is
		// included.
		if (perfTest > 5) {
			boolean lcOnly = false;
			perfLg.debug("STRUCTURE: Calling getLCStructure() for id = {}", id);
			long startTime = System.currentTimeMillis();
			resp = getLCStructure(req, lcOnly);
			perfLg.debug("STRUCTURE: Called getLCStructure({}), duration = {}ms", id, (System.currentTimeMillis() - startTime));
			return resp;
		} else {
			perfLg.debug("Oops.  Taking the other path (perfTest <= 5) for id = {}", id);
			resp = getConnHelper().getLinkConnections(req);

			lg.info("Start with server LC resp:");
			lg.info(" {} lc-records", resp.getLinkConnections().size());
			lg.info(" {} nc-records", resp.getNetworkElements().size());
			lg.info(" {} clientNc-records", resp.getClientMap().size());
			lg.info(" {} ncLc-records", resp.getNcLcRelationMap().size());
			lg.info(" {} ncCSlot-records", resp.getNcClientSlotMap().size());

			// A server connection that is not found is logged, and the response is still returned
			// without it.
			NetworkConnection sevNc = getNetworkConnectionById(id);
			if (sevNc != null) {
				resp.setServerNetworkConnection(sevNc);
			} else {
				lg.info("getHierLinkConnections(): The Server NetworkConnection is NOT set.  It is null (not found?).  id={}", id);
			}

			// Add the client link connections of each used connection
			List<LinkConnection> lcList = new ArrayList<LinkConnection>();
			lcList = resp.getLinkConnections();
			// Any Throwable while adding client link connections is logged and swallowed, so the
			// response may hold only part of the clients yet still report status 11.
			try {
				if (lcList != null && lcList.size() > 0) {
					for (LinkConnection lc : lcList) {
						// Only positive used-connection ids are followed. Zero or negative means
						// no used connection.
						if (lc.getUsedConnectionId() > 0) { // If such a used connection exists.
							getConnHelper().getClientLinkConnections(resp, lc.getUsedConnectionId());
						}
					}
				}
			} catch (Throwable e) {
				lg.error("NetworkConnectionBrowser.getHierLinkConnections: caught exception:", e);
			}

			// Status 12 is set only when the helper returned no link-connection list. An empty
			// list still gives 11.
			resp.addRequestHeader(req).addCompletionStatus((lcList == null ? 12 : 11));
			lg.info("The final resp with:");
			lg.info(" {} lc-records", resp.getLinkConnections().size());
			lg.info(" {} nc-records", resp.getNetworkElements().size());
			lg.info(" {} clientNc-records", resp.getClientMap().size());
			lg.info(" {} ncLc-records", resp.getNcLcRelationMap().size());
			lg.info(" {} ncCSlot-records", resp.getNcClientSlotMap().size());
			return resp;
		}
	}

}
