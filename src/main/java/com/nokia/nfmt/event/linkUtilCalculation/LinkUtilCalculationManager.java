/*
 * Recomputes link utilization ratios and available capacity for the server connections affected by
 * connection create, delete and reroute events. Each event handler reads server ids from
 * NCBrowserJdbcDao, filters them by connection rate, LOPC use and group membership, and queues
 * TriggerLinkUtilCalculationJob instances on the keyed thread pool. Each job later reads its id's
 * rate and category, picks the OTS, LOPC, OTUk or generic calculation from the injected managers,
 * and writes rounded ratios and capacity back through the DAO. It then walks down to that
 * connection's own servers. The public update and rate-classification helpers are shared by the
 * handlers and the jobs.
 */
package com.nokia.nfmt.event.linkUtilCalculation;

import com.belvevan.oms1350.common.util.KeyedJob;
import com.belvevan.oms1350.common.util.KeyedThreadPoolExecutor;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.nokia.nfmt.event.OtnEventProcessor;
import com.nokia.nfmt.events.model.ConnectionEvent_M;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean that processes connection events. Its DAO and manager fields are shared by every
 * queued job, because each job is an inner-class instance that reads them from this enclosing
 * bean.
 */
@Component("LinkUtilCalculationManager")
public class LinkUtilCalculationManager implements OtnEventProcessor {

	final static Logger LOG = LoggerFactory.getLogger(LinkUtilCalculationManager.class);

	@Autowired
	NCBrowserJdbcDao connBrowserDao;

	@Autowired
	private OTSLinkUtilizationManager otsLUManager;

	@Autowired
	private InfraLinkUtilizationManager infraLUManager;

	@Autowired
	private InfraAvailableCapacityManager infraACManager;

	@Autowired
	private OTSigLinkUtilizationManager otsigLUManager;

	@Autowired
	private OTUkLinkUtilizationManager otukLUManager;

	/**
	 * Every recalculation in this class is submitted here as a job. The event handlers therefore
	 * return once jobs are queued, and the database writes happen later on the pool's threads.
	 */
	@Autowired
	@Qualifier("asonEventingKeyedThreadPool")
	KeyedThreadPoolExecutor executor;

	/**
	 * Builds the list of servers to recompute for a newly created connection and hands it to
	 * linkUtilAndAvlCapUpdateGivenConnId. The direct server list comes first, then the VSA list,
	 * and finally the client list.
	 */
	public void computeAndUpdateLinkUtilRatioOnCreate(final ConnectionEvent_M connEvent) {
		LOG.debug("Inside computeAndUpdateLinkUtilRatioOnCreate");
		String eventType = connEvent.getEventType();
		// The LC count is only logged; nothing below uses it.
		int lcCount = connBrowserDao.getLcCountNcid(connEvent.getNewConnectionId());
		LOG.debug("connEvent.getNewConnectionName() {} with eventType {}  has LCs {} ", connEvent.getNewConnectionName(),
				eventType, lcCount);
		List<Long> serverConnIdList = connBrowserDao.getConnServerListConnId(connEvent.getNewConnectionId());
		if (LOG.isDebugEnabled()) {
			LOG.debug("serverConnIdList size {} ", serverConnIdList);
		}
		// The VSA lookup is tried only when the direct server list exists but is empty. A null
		// list skips this fallback and the next one.
		if (serverConnIdList != null && serverConnIdList.isEmpty()) {
			serverConnIdList = connBrowserDao.getServerConnIdFromVSA(connEvent.getNewConnectionId());
			// Single Node case
			if (connEvent.getA1NeName().equals(connEvent.getZ1NeName())) {
				// When both ends are on the same NE, the connection is added as its own server, so
				// it is recomputed as one.
				serverConnIdList.add(connEvent.getNewConnectionId());
				LOG.debug("serverConnIdList size {} Single NE case ", serverConnIdList);
			}
			LOG.debug("serverConnIdList from VSA {} ", serverConnIdList);
		}
		// Still empty: the clients are checked instead. Example: connection 10 has no servers, and
		// its client list is [55], where 55 has a physical rate. The list becomes [10], the
		// event's id becomes 55, and the final call runs with (55, [10]).
		if (serverConnIdList != null && serverConnIdList.isEmpty()) {

			List<Long> serverConnIds = connBrowserDao.getClientConnIdList(connEvent.getNewConnectionId());
			for (long serverConnId : serverConnIds) {
				LOG.debug("serverConnId from connserverList {} ", serverConnId);
				final int serverConnRate = connBrowserDao.getConnectionRate(serverConnId);
				LOG.debug("serverConnRate {} ", serverConnRate);
				if (isPhysicalConnection(serverConnRate)) {
					serverConnIdList.add(connEvent.getNewConnectionId());
					LOG.debug("serverConnIdList {} ", serverConnIdList);
					// Mutates the caller's event. Later loop iterations, the final call below and
					// the caller all see the replaced id.
					connEvent.setNewConnectionId(serverConnId);
					LOG.debug("connEvent ConnId {} ", connEvent.getNewConnectionId());
				}
			}
		}
		// Uses the possibly replaced id from the event, not the id the method started with.
		linkUtilAndAvlCapUpdateGivenConnId(connEvent.getNewConnectionId(), serverConnIdList);

	}

	/**
	 * Queues jobs for the servers a deleted or changed connection used and, when the connection id
	 * is unchanged, for its current servers too.
	 */
	public void computeAndUpdateLinkUtilRatioOnDelete(final ConnectionEvent_M connEvent) {
		LOG.debug("Inside computeAndUpdateLinkUtilRatioOnDelete");
		String eventType = connEvent.getEventType();
		LOG.debug("connEvent.getNewConnectionName() {} with eventType {} ", connEvent.getNewConnectionName(),
				eventType);
		// The old server list is the set of servers being released.
		long[] removedServerIdArrays = connEvent.getOldServerIdList();
		long connId = connEvent.getNewConnectionId();
		if (LOG.isDebugEnabled()) {
			LOG.debug("connId {} ", connId);
		}
		if (connEvent.getNewServerIdList() != null) {
			LOG.debug("newServerIdArrays length {} ", connEvent.getNewServerIdList().length);
		}
		if (connEvent.getOldServerIdList() != null) {
			LOG.debug("oldServerIdArrays length {} ", connEvent.getOldServerIdList().length);
		}
		if (removedServerIdArrays != null) {
			LOG.debug("removedServerIdArrays length {} ", removedServerIdArrays.length);
		}
		// Old server list starting with 0: process the new servers instead
		if (connEvent.getEventType().equals("CET_DELETE") && removedServerIdArrays != null
				&& removedServerIdArrays.length > 0 && removedServerIdArrays[0] == 0) {
			// In the marker case, the new list is processed only when it is longer than the old
			// one. Example: old [0] and new [5, 6] processes 5 and 6. Equal lengths process
			// nothing here.
			if (connEvent.getOldServerIdList() != null && connEvent.getNewServerIdList() != null
					&& connEvent.getOldServerIdList().length < connEvent.getNewServerIdList().length) {
				final List<Long> removedServerIdList = Arrays.stream(connEvent.getNewServerIdList()).boxed()
						.collect(Collectors.toList());
				LOG.debug("Tweeked removedServerIdList {} ", removedServerIdList);
				processServerListAndUpdateOTSLinkUtil(removedServerIdList);
			}
		} else if (connEvent.getOldServerIdList() != null && connEvent.getOldServerIdList().length > 0) {
			final List<Long> removedServerIdList = Arrays.stream(connEvent.getOldServerIdList()).boxed()
					.collect(Collectors.toList());
			LOG.debug("Actual removedServerIdList {} ", removedServerIdList);
			processServerListAndUpdateOTSLinkUtil(removedServerIdList);
		}

		// Only when the connection id is unchanged are the new servers queued again; a null new
		// list queues nothing.
		if (connEvent.getOldConnectionId() == connEvent.getNewConnectionId()
				&& connEvent.getNewServerIdList() != null && connEvent.getNewServerIdList().length > 0) {
			// Each new server is queued unless it has a physical rate, has rate 100, or is an LOPC
			// that rides over another LOPC.
			final List<Long> serverIds = Arrays.stream(connEvent.getNewServerIdList()).boxed()
					.collect(Collectors.toList());
			LOG.debug("serverIds {} ", serverIds);
			for (long serverId : serverIds) {
				int serverConnRate = connBrowserDao.getConnectionRate(serverId);
				LOG.debug("serverConnRate {} ", serverConnRate);
				if (isPhysicalConnection(serverConnRate)) {
					LOG.debug("As serverConnRate {} skipping...", serverConnRate);
					continue;
				} else if (isOTSig(serverConnRate)) {
					LOG.debug("As serverConnRate for deletion {} skipping...", serverConnRate);
					continue;
				} else if (infraLUManager.isLOPC(serverId) && isLOPCUsedConnId(serverId)) {
					LOG.debug("As LOPC for deletion {}  skipping...", serverId);
					continue;
				}

				// One job per remaining server, keyed by that server's id.
				TriggerLinkUtilCalculationJob keyedJob = new TriggerLinkUtilCalculationJob(serverId);
				executor.execute(keyedJob);
			}

		}

	}

	/**
	 * Recomputes both the servers a rerouted connection left and the servers it now uses. Both old
	 * and new server arrays must be non-null, because Arrays.stream throws NullPointerException on
	 * null.
	 */
	public void computeAndUpdateLinkUtilRatioOnModifyRoute(final ConnectionEvent_M connEvent) {
		LOG.debug("computeAndUpdateLinkUtilRatioOnModifyRoute for connEvent.getNewConnectionName() {} with eventType :: {}",
				connEvent.getNewConnectionName(), connEvent.getEventType());
		final long connId = connEvent.getNewConnectionId();
		if (LOG.isDebugEnabled()) {
			LOG.debug("connId {} ", connId);
		}
		List<Long> removedServerIdList = Arrays.stream(connEvent.getOldServerIdList()).boxed()
				.collect(Collectors.toList());
		if (LOG.isDebugEnabled()) {
			LOG.debug("removedServerIdList {} ", removedServerIdList);
		}
		// A single exclusion list collects OTSig servers and LOPC-over-LOPC servers. An id can be
		// added twice, which is harmless because removeAll drops every occurrence.
		List<Long> otsigremovedServerIdsToExclude = new ArrayList<Long>();
		for (Long serverConnId : removedServerIdList) {
			LOG.debug("serverConnId {} ", serverConnId);
			int serverConnRate = connBrowserDao.getConnectionRate(serverConnId);
			LOG.debug("serverConnRate {} ", serverConnRate);
			if (isOTSig(serverConnRate)) {
				LOG.debug("As serverConnRate {} skipping...", serverConnRate);
				otsigremovedServerIdsToExclude.add(serverConnId);
			}
			// Exclude LOPC servers used by an LOPC
			if (infraLUManager.isLOPC(serverConnId) && isLOPCUsedConnId(serverConnId)) {
				LOG.debug("As LOPC for reroute {} skipping...", serverConnId);
				otsigremovedServerIdsToExclude.add(serverConnId);
			}
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("otsigServerIdsToExclude {} ", otsigremovedServerIdsToExclude);
		}
		// Leaves only the removed servers that still need recalculation.
		removedServerIdList.removeAll(otsigremovedServerIdsToExclude);
		if (LOG.isDebugEnabled()) {
			LOG.debug("removedServerIdList after skipping OTSig {} ", removedServerIdList);
		}
		List<Long> newServerIdList = Arrays.stream(connEvent.getNewServerIdList()).boxed().collect(Collectors.toList());
		if (LOG.isDebugEnabled()) {
			LOG.debug("newServerIdList {} ", newServerIdList);
		}
		List<Long> otsigNewServerIdListToExclude = new ArrayList<Long>();
		for (Long serverConnId : newServerIdList) {
			LOG.debug("serverConnId {} ", serverConnId);
			int serverConnRate = connBrowserDao.getConnectionRate(serverConnId);
			LOG.debug("serverConnRate {} ", serverConnRate);
			if (isOTSig(serverConnRate)) {
				LOG.debug("As serverConnRate {} skipping...", serverConnRate);
				otsigNewServerIdListToExclude.add(serverConnId);
			}
			// Exclude LOPC servers used by an LOPC
			if (infraLUManager.isLOPC(serverConnId) && isLOPCUsedConnId(serverConnId)) {
				LOG.debug("As LOPC for reroute {} skipping...", serverConnId);
				otsigNewServerIdListToExclude.add(serverConnId);
			}
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("otsigNewServerIdListToExclude {} ", otsigNewServerIdListToExclude);
		}
		// The same two exclusion rules applied to the new route's servers.
		newServerIdList.removeAll(otsigNewServerIdListToExclude);
		if (LOG.isDebugEnabled()) {
			LOG.debug("newServerIdList after skipping OTSig {} ", newServerIdList);
		}
		// The service connection is looked up so that it can be recomputed alongside the route's
		// servers.
		long serverId = connBrowserDao.getServiceConnId(connId);
		LOG.debug("serviceConnId {} ", serverId);
		boolean isClientServerInSameGroup = isClientAndServerBelongsToSameGroupId(connId, serverId);
		LOG.debug("isClientServerInSameGroup {} ", isClientServerInSameGroup);

		// Only a rate-200 service connection in the client's group is appended to both lists.
		if (isClientServerInSameGroup && connBrowserDao.getConnectionRate(serverId) == 200) {
			LOG.debug("entered if condition !! ");
			removedServerIdList.add(serverId);
			newServerIdList.add(serverId);
		}
		LOG.debug("newServerIdList after added service connId {} ", removedServerIdList);
		LOG.debug("newServerIdList after added service connId {} ", newServerIdList);
		// Old servers are processed before new ones. An id present in both lists gets two jobs.
		linkUtilAndAvlCapUpdateGivenConnId(connId, removedServerIdList);
		linkUtilAndAvlCapUpdateGivenConnId(connId, newServerIdList);
	}

	/**
	 * Queues a single recalculation for the given id without any filtering.
	 */
	public void linkUtilAndAvlCapUpdateGivenConnId(final long connId) {
		TriggerLinkUtilCalculationJob keyedJob = new TriggerLinkUtilCalculationJob(connId);
		executor.execute(keyedJob);
	}

	/**
	 * For each server, picks which id to recompute from the server's rate, its group relation to
	 * connId and connId's rate. It also queues related infra and lower-layer connections, and ends
	 * with an OTUk check on connId itself.
	 */
	public void linkUtilAndAvlCapUpdateGivenConnId(final long connId, List<Long> serverConnIdList) {
		// The client's rate is read once and reused for every server in the loop.
		int connrate = connBrowserDao.getConnectionRate(connId);
		for (Long serverConnId : serverConnIdList) {
			LOG.debug("serverConnId {} ", serverConnId);
			int serverConnRate = connBrowserDao.getConnectionRate(serverConnId);
			LOG.debug("serverConnRate {} ", serverConnRate);
			// Physical servers never get a job from this method.
			if (isPhysicalConnection(serverConnRate)) {
				LOG.debug("As serverConnRate {} skipping...", serverConnRate);
				continue;
			} else if (serverConnRate == 40) {
				LOG.debug("Processing LU for OTS for connId {} and its serverConnId {} ", connId, serverConnId);
				TriggerLinkUtilCalculationJob keyedJob = new TriggerLinkUtilCalculationJob(serverConnId);
				executor.execute(keyedJob);
				continue;
			}
			boolean isClientServerInSameGroup = isClientAndServerBelongsToSameGroupId(connId, serverConnId);

			LOG.debug("isClientServerInSameGroup {} ", isClientServerInSameGroup);
			// A server in the client's group stands in for the client unless the client has rate
			// 200. In that case the client connection itself is the one recomputed.
			if (isClientServerInSameGroup && connrate != 200) {
				serverConnId = connId;
			}
			LOG.debug("Conn with id {} with connectionrate {} is riding over server with id {} ", connId, connrate,
					serverConnId);
			// For a rate-200 client in the server's group, each of the server's own servers is
			// queued as well.
			if (connrate == 200 && isClientServerInSameGroup) {
				List<Long> serverConnIds = connBrowserDao.getConnServerListConnId(serverConnId);
				LOG.debug("DSR serverConnIds {} ", serverConnIds);
				for (Long serverId : serverConnIds) {
					LOG.debug("DSR serverConnId {} ", serverId);
					TriggerLinkUtilCalculationJob keyedJob = new TriggerLinkUtilCalculationJob(serverId);
					executor.execute(keyedJob);
				}
			}

			// Queued in every non-skipped case, targeting either the server or, after the swap
			// above, connId.
			TriggerLinkUtilCalculationJob keyedJob = new TriggerLinkUtilCalculationJob(serverConnId);
			executor.execute(keyedJob);

			// A connection converted from virtual to real also has its infra connection queued.
			if (connBrowserDao.isConnConvertedFromVirtualToReal(serverConnId)) {
				long infraConnId = connBrowserDao.getInfraConnectionIdToUpdate(serverConnId);
				LOG.debug("Processing LU for conn with Id {} and its infraConnId {} ", serverConnId, infraConnId);
				keyedJob = new TriggerLinkUtilCalculationJob(infraConnId);
				executor.execute(keyedJob);
			}
			// This test uses the server's original rate even when serverConnId was swapped to
			// connId above.
			if (serverConnRate == 2111) {
				List<Long> serverConnIds = connBrowserDao.getConnServerListConnId(serverConnId);
				for (long serversServerId : serverConnIds) {
					LOG.debug("Processing LU for conn with Id {} and its infraConnId {} ", serverConnId, serversServerId);
					keyedJob = new TriggerLinkUtilCalculationJob(serversServerId);
					executor.execute(keyedJob);
				}
			}

		}
		// ODUk served OTUk case
		LOG.debug("serverConnRate {} ", connrate);
		// After the loop, an OTUk client with at least one server is itself queued. This happens
		// even when serverConnIdList was empty.
		final List<Long> serverIds = connBrowserDao.getConnServerListConnId(connId);
		LOG.debug("oduServIds {} ", serverIds);
		if ((isOTUK(connrate)) && serverIds != null && !serverIds.isEmpty()) {
			TriggerLinkUtilCalculationJob keyedJob = new TriggerLinkUtilCalculationJob(connId);
			executor.execute(keyedJob);
		}
	}

	/**
	 * Turns a list's string form into a parenthesised list for the DAO query. Example: "[3, 7]"
	 * becomes "(3, 7)". Every bracket is replaced, not just the outer pair.
	 */
	public List<Long> getDirectServerList(String serverIdsInString) {
		LOG.debug("getDirectServerList {}  ", serverIdsInString);

		String serverIdList = serverIdsInString.replaceAll("\\[", "(").replaceAll("\\]", ")");
		LOG.debug("getDirectServerList with round brace {}  ", serverIdList);

		List<Long> serverIds = connBrowserDao.getDirectServerList(serverIdList);
		LOG.debug("Returning serverIds {}  ", serverIds);
		return serverIds;
	}

	/**
	 * Returns true only when both connections have a group id, using -1 to mean none, and the two
	 * ids are equal.
	 */
	public boolean isClientAndServerBelongsToSameGroupId(long clientConnectionId, long serverConnId) {
		boolean doesClientServerHasGroupId = false;
		long ncGroupIdForServer = -1L;
		long ncGroupIdForClient = connBrowserDao.getNcGroupIdByConnId(clientConnectionId);
		LOG.debug("ncGroupIdForClient {}  ", ncGroupIdForClient);

		// The server's group id is fetched only when the count is positive. Otherwise it stays -1.
		// The client's id is fetched without that check.
		long ncGrpIdCount = connBrowserDao.getNcGroupIdCountByConnId(serverConnId);

		if (ncGrpIdCount > 0) {
			ncGroupIdForServer = connBrowserDao.getNcGroupIdByConnId(serverConnId);
		}

		LOG.debug("ncGroupIdForServer {}  ", ncGroupIdForServer);

		// Example: client group 7 with a server count of 0 gives a server value of -1, so the
		// result is false. Client 7 and server 7 give true.
		if (ncGroupIdForClient != -1L && ncGroupIdForServer != -1L
				&& ncGroupIdForClient == ncGroupIdForServer) {
			doesClientServerHasGroupId = true;
			LOG.debug(
					"Client connId {} and serverConnId {}  belongs to same ncgroupid {} and hence returning {} ",
					clientConnectionId, serverConnId, ncGroupIdForServer, doesClientServerHasGroupId);
		} else {
			return doesClientServerHasGroupId;
		}
		return doesClientServerHasGroupId;

	}

	/**
	 * Writes only the nominal ratio. A DAO exception is logged and swallowed, so a queued job
	 * carries on after a failed write.
	 */
	public void updateOTSLinkUtilRatioForGivenConnId(long clientId, double ratio) {
		try {
			connBrowserDao.updateLinkUtilizationRatio(clientId, ratio);
			LOG.debug("Updated Server having client with connId {}  with link util ratio {} ", clientId, ratio);
		} catch (Exception ee) {
			LOG.error("{}.updateOTSLinkUtilRatioForGivenConnId()) ** failed while getting server connections",
					this.getClass().getSimpleName(), clientId, ee);
		}
	}

	/**
	 * Writes the nominal, current and overlap ratios. Failures are logged and not rethrown.
	 */
	public void updateOTSLinkUtilRatioForGivenConnId(long clientId, double ratio, double cr_ratio,
			double overlap_ratio) {
		try {
			connBrowserDao.updateLinkUtilizationRatio(clientId, ratio, cr_ratio, overlap_ratio);
			LOG.debug(
					"Updated Server having client with connId {}  with link util ratio {} with link util cr_ratio {} with link util overlap_ratio {} ",
					clientId, ratio, cr_ratio, overlap_ratio);
		} catch (Exception ee) {
			LOG.error("{}.updateOTSLinkUtilRatioForGivenConnId()) ** failed while getting server connections",
					this.getClass().getSimpleName(), clientId, ee);
		}
	}

	/**
	 * Writes the nominal ratio and available capacity together. Failures are logged, not rethrown.
	 */
	public void updateLinkUtilRatioAvailableCapacityForGivenConnId(long connId, double ratio, long capacity) {
		try {
			LOG.debug("Server with ConnId {} is updated with link util ratio {} and Availablecapacity {} ", connId,
					ratio, capacity);
			connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(connId, ratio, capacity);
		} catch (Exception ee) {
			LOG.error("{}.updateLinkUtilRatioAvailableCapacityForGivenConnId()) ** failed while getting connections",
					this.getClass().getSimpleName(), connId, ee);
		}
	}

	/**
	 * Writes all three ratios plus the capacity in one DAO call. Failures are logged, not
	 * rethrown.
	 */
	public void updateLinkUtilRatioAvailableCapacityForGivenConnId(long connId, double ratio, double cr_ratio,
			double overlap_ratio, long capacity) {
		try {
			LOG.debug(
					"Server with ConnId {} is updated with link util ratio {} current ratio {} overlap ratio {} and Availablecapacity {} ",
					connId, ratio, cr_ratio, overlap_ratio, capacity);
			connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(connId, ratio, cr_ratio, overlap_ratio,
					capacity);
		} catch (Exception ee) {
			LOG.error("{}.updateLinkUtilRatioAvailableCapacityForGivenConnId()) ** failed while getting connections",
					this.getClass().getSimpleName(), connId, ee);
		}
	}

	/**
	 * Used by the delete handler. Of the listed servers, only those with rate 40 are queued.
	 */
	private void processServerListAndUpdateOTSLinkUtil(List<Long> serverConnIdList) {
		for (Long serverConnId : serverConnIdList) {
			LOG.debug("serverConnId {} ", serverConnId);
			// Zero ids, such as the leading 0 the delete handler tests for, are skipped before any
			// DAO lookup.
			if (serverConnId == 0) {
				continue;
			}
			final int serverConnRate = connBrowserDao.getConnectionRate(serverConnId);
			LOG.debug("serverConnRate {} ", serverConnRate);
			if (isPhysicalConnection(serverConnRate)) {
				LOG.debug("As serverConnRate {} skipping...", serverConnRate);
				continue;
			} else if (serverConnRate == 40) {

				TriggerLinkUtilCalculationJob keyedJob = new TriggerLinkUtilCalculationJob(serverConnId);
				executor.execute(keyedJob);
			}
		}
	}

	/**
	 * True when any OTU server id of the given connection is itself an LOPC. All ids are checked
	 * without an early exit, and an empty list gives false.
	 */
	public boolean isLOPCUsedConnId(long connId) {
		boolean isLOPCUsedConnId = false;
		// here, connId  corresponds to serverId
		List<Long> oduServIds = connBrowserDao.getOTUServerIds(connId);
		LOG.debug("oduServIds {} ", oduServIds);
		for (Long oduServId : oduServIds) {
			LOG.debug("oduServId {} ", oduServId);
			if (infraLUManager.isLOPC(oduServId)) {
				isLOPCUsedConnId = true;
			}
		}
		return isLOPCUsedConnId;
	}

	/**
	 * Static rate check used by the handlers and the jobs to route OTUk connections to the OTUk
	 * manager. Any rate not listed is false.
	 */
	public static boolean isOTUK(int serverConnRate) {
		boolean isOTUK = false;

		LOG.debug("serverConnRate {} ", serverConnRate);

		switch (serverConnRate) {
		case 232:
		case 233:
		case 234:
		case 237:
		case 239:
		case 242: // ChunkedOtuk=0xF2
		case 244: // GnducOtuk=0xF4
		case 249: // TlOtu4=0xF9
			isOTUK = true;
			break;
		default:
			isOTUK = false;
		}
		LOG.debug("isOTUk {} ", isOTUK);
		return isOTUK;
	}

	/**
	 * Takes a short, so callers passing an int rate must cast it first.
	 */
	public static boolean isODUk(short connRate) {
		return (connRate == 250 || connRate == 245 || connRate == 243 || connRate == 240 || connRate == 238
				|| connRate == 252 || connRate == 236 || connRate == 248 || connRate == 2249 || connRate == 2250
				|| connRate == 2236);
	}

	/**
	 * Only rate 100 counts as OTSig.
	 */
	public boolean isOTSig(int serverConnRate) {
		boolean isOTSig = false;
		if (serverConnRate == 100) {
			isOTSig = true;
		}
		LOG.debug("isOTSig() {} ", isOTSig);
		return isOTSig;
	}

	/**
	 * Delegates the physical-rate test to Wdm_LayerRate.
	 */
	public boolean isPhysicalConnection(int serverConnRate) {
		return Wdm_LayerRate.isPhysicalConnectionRate(serverConnRate);
	}

	/**
	 * Rounds to two decimals. Example: 0.4567 × 100 = 45.67, which rounds to 46, giving 0.46.
	 */
	private double roundOffRatio(double ratio) {
		int roundedResult = (int) Math.round(ratio * 100);
		ratio = (roundedResult / (double) 100);
		return ratio;
	}

	/**
	 * One recalculation for one connection id, run on the keyed pool. It implements Delayed with a
	 * due time of one millisecond after creation.
	 */
	class TriggerLinkUtilCalculationJob extends KeyedJob implements Delayed {
		long servConnId;
		long delayTime;

		TriggerLinkUtilCalculationJob(long serverConnId) {
			this.servConnId = serverConnId;
			// Due one millisecond after construction, so getDelay turns zero or negative almost at
			// once.
			this.delayTime = System.currentTimeMillis() + 1;
			String servConnIdStr = String.valueOf(servConnId);
			// The key is the decimal string of the id, so jobs for the same connection share a key
			// in the keyed executor.
			addKey(servConnIdStr);
		}

		/**
		 * Orders jobs by due time, earliest first. A non-job argument or equal times compare as 0.
		 */
		public int compareTo(Delayed obj) {
			if (obj instanceof TriggerLinkUtilCalculationJob) {
				TriggerLinkUtilCalculationJob job = (TriggerLinkUtilCalculationJob) obj;
				if (this.delayTime < job.delayTime) {
					return -1;
				}
				if (this.delayTime > job.delayTime) {
					return 1;
				}
			}
			return 0;
		}

		/**
		 * Remaining time until due, converted from milliseconds into the requested unit. The value
		 * is negative once the job is overdue.
		 */
		public long getDelay(TimeUnit timeUnit) {
			final long remaining = this.delayTime - System.currentTimeMillis();
			return timeUnit.convert(remaining, TimeUnit.MILLISECONDS);
		}

		/**
		 * Dispatches on the connection's rate and LOPC status. Rate 40 goes to the OTS manager,
		 * LOPC to the LOPC calculation, OTUk to the OTUk manager, and anything else to the generic
		 * calculation. LOPC and generic results are then pushed to that connection's servers.
		 */
		@Override
		public void execute() throws Exception {
			LOG.debug("TriggerLinkUtilCalculationJob execute serverConnId {} ", servConnId);
			final int serverConnRate = connBrowserDao.getConnectionRate(servConnId);
			LOG.debug("TriggerLinkUtilCalculationJob serverConnId {}  and its rate {} ", servConnId, serverConnRate);
			// Rate-200 connections get no recalculation from a job.
			if (serverConnRate == 200) {
				return;
			}
			// Managed-plane and GMRE categories get only the nominal ratio. Every other category
			// also gets the current and overlap ratios.
			final int connCategory = connBrowserDao.getConnectionCategory(servConnId);
			LOG.debug("TriggerLinkUtilCalculationJob serverConnId {}  and its connCategory {} ", servConnId,
					connCategory);
			// OMS case
			if (serverConnRate == 40) {
				LOG.debug("TriggerLinkUtilCalculationJob OMS case with serverConnId {} ", servConnId);
				double totalLCCount = otsLUManager.getTotalLCCount(servConnId);
				double ratio = otsLUManager.computeLinkUtilRatio(servConnId, totalLCCount);
				// Example: a connection whose category is neither managed plane nor GMRE gets all
				// three ratios through the four-argument update.
				if (connCategory != ConnectionCategory.CcManagedPlane.ordinal()
						&& connCategory != ConnectionCategory.CcGmreConnection.ordinal()) {
					double cr_ratio = otsLUManager.computeCRLinkUtilRatio(servConnId, totalLCCount);
					double overlap_ratio = otsLUManager.computeOverlappedLinkUtilRatio(servConnId, totalLCCount);
					// Only the current ratio is rounded here. The nominal and overlap ratios are
					// stored as the OTS manager returns them.
					cr_ratio = roundOffRatio(cr_ratio);
					LOG.debug(
							"TriggerLinkUtilCalculationJob for {} has Utilization Ratio {} and Current Utilization Ratio {} and Overlap Utilization Ratio {}",
							servConnId, ratio, cr_ratio, overlap_ratio);
					updateOTSLinkUtilRatioForGivenConnId(servConnId, ratio, cr_ratio, overlap_ratio);
				} else {
					LOG.debug("TriggerLinkUtilCalculationJob for {} has Utilization Ratio {} ", servConnId, ratio);
					updateOTSLinkUtilRatioForGivenConnId(servConnId, ratio);
				}
			} else if (infraLUManager.isLOPC(servConnId)) {
				LOG.debug("TriggerLinkUtilCalculationJob LOPC case with serverConnId {} ", servConnId);
				Map<String, Double> linkUtilMap = new HashMap<String, Double>();
				linkUtilMap = infraLUManager.computeLinkUtilRatioForLOPC(servConnId);
				double ratio = linkUtilMap.get("NOMINAL");
				// Same two-decimal rounding as roundOffRatio, written inline.
				int roundedNRResult = (int) Math.round(ratio * 100);
				ratio = (roundedNRResult / (double) 100);
				// These stay 0 when this LOPC's category is managed plane or GMRE. The zeros are
				// then what the server loop below writes to non-managed LOPC servers.
				double cr_Ratio = 0;
				double overlap_Ratio = 0;
				LOG.debug("TriggerLinkUtilCalculationJob for {} has Utilization Ratio {} ", servConnId, ratio);
				long capacity = 0;
				capacity = infraACManager.computeAvailableCapacity(servConnId);
				if (connCategory != ConnectionCategory.CcManagedPlane.ordinal()
						&& connCategory != ConnectionCategory.CcGmreConnection.ordinal()) {
					cr_Ratio = linkUtilMap.get("CURRENT");
					int roundedResult = (int) Math.round(cr_Ratio * 100);
					cr_Ratio = (roundedResult / (double) 100);
					overlap_Ratio = linkUtilMap.get("OVERLAP");
					int roundedResultOverlap = (int) Math.round(overlap_Ratio * 100);
					overlap_Ratio = (roundedResultOverlap / (double) 100);
					LOG.debug(
							"TriggerLinkUtilCalculationJob for {} has Utilization Ratio {} Current Utilization Ratio {} Overlap Utilization Ratio {} ",
							servConnId, ratio, cr_Ratio, overlap_Ratio);
					LOG.debug(
							"After creation of client under connection with LOPC connId {} Link Util Ratio is {} and availableCapacity {}  ",
							servConnId, ratio, capacity);
					updateLinkUtilRatioAvailableCapacityForGivenConnId(servConnId, ratio, cr_Ratio, overlap_Ratio,
							capacity);
				} else {
					LOG.debug(
							"After creation of client under connection with LOPC connId {} Link Util Ratio is {} and availableCapacity {}  ",
							servConnId, ratio, capacity);
					updateLinkUtilRatioAvailableCapacityForGivenConnId(servConnId, ratio, capacity);
				}
				// Tunnel ratios are refreshed after this LOPC's own row is written.
				infraLUManager.updateLinkUtilRatioForTunnel(servConnId);
				// This LOPC's profile is copied to each of its OTUk servers below.
				int linkUtilProfile = connBrowserDao.getLinkUtilProfile(servConnId);
				LOG.debug("linkUtilProfile {} ", linkUtilProfile);
				List<Long> serverIds = connBrowserDao.getConnServerListConnId(servConnId);
				LOG.debug("serverIds of LOPC {} for connId {} ", serverIds, servConnId);
				// Only OTUk and LOPC servers are touched. Other server rates are left alone.
				for (long serverId : serverIds) {
					LOG.debug("serverId of LOPC {} ", serverId);
					int rate = connBrowserDao.getConnectionRate(serverId);
					LOG.debug("rate {} ", rate);
					if (isOTUK(rate)) {
						LOG.debug("OTUk connId {} ", serverId);
						otukLUManager.updateLinkUtilRatioAvailCapacityForOTUk(serverId);
						LOG.debug("updating linkutil profile for oduk !!");
						// Done after the OTUk recalculation, so the profile write is the last
						// change for that server.
						connBrowserDao.updatelinkUtilProfileId(serverId, linkUtilProfile);
					} else if (infraLUManager.isLOPC(serverId)) {
						LOG.debug("capacity :: {} and ratio :: {} ", capacity, ratio);
						int lopcConnCategory = connBrowserDao.getConnectionCategory(serverId);
						LOG.debug("LOPC serverId {}  and its lopcConnCategory {} ", serverId, lopcConnCategory);
						if (lopcConnCategory != ConnectionCategory.CcManagedPlane.ordinal()
								&& lopcConnCategory != ConnectionCategory.CcGmreConnection.ordinal()) {
							// LOPC servers are not recomputed. They receive this LOPC's ratios and
							// capacity unchanged.
							connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, ratio, cr_Ratio,
									overlap_Ratio, capacity);
						} else {
							connBrowserDao.updateLinkUtilizationRatioAvailableCapacity(serverId, ratio, capacity);
						}
						// Each LOPC server then has its own servers updated by the infra manager.
						infraLUManager.updateLinkUtilizationForServers(serverId);
					}
				}
			} else {
				// OTUk connections are fully handled by the OTUk manager, with no server walk.
				if (isOTUK(serverConnRate)) {
					LOG.debug("connId {} ", servConnId);
					otukLUManager.updateLinkUtilRatioAvailCapacityForOTUk(servConnId);
				} else {
					// Generic case: compute the three ratios and the capacity, write them, then
					// walk the server layers.
					Map<String, Double> linkUtilMap = new HashMap<String, Double>();
					linkUtilMap = infraLUManager.computeLinkUtilRatio(servConnId);
					long availableCapacity = 0;
					availableCapacity = infraACManager.computeAvailableCapacity(servConnId);
					double ratio = linkUtilMap.get("NOMINAL");
					int roundedNRResult = (int) Math.round(ratio * 100);
					ratio = (roundedNRResult / (double) 100);
					if (connCategory != ConnectionCategory.CcManagedPlane.ordinal()
							&& connCategory != ConnectionCategory.CcGmreConnection.ordinal()) {
						double cr_Ratio = linkUtilMap.get("CURRENT");
						int roundedResult = (int) Math.round(cr_Ratio * 100);
						cr_Ratio = (roundedResult / (double) 100);
						double overlap_Ratio = linkUtilMap.get("OVERLAP");
						int roundedResultOverlap = (int) Math.round(overlap_Ratio * 100);
						overlap_Ratio = (roundedResultOverlap / (double) 100);
						LOG.debug(
								"After creation of client under connection with connId {} Link Util Ratio is {} and Link Util CR Ratio is {} and Link Util Overlap Ratio is {} and availableCapacity {} ",
								servConnId, ratio, cr_Ratio, overlap_Ratio, availableCapacity);
						updateLinkUtilRatioAvailableCapacityForGivenConnId(servConnId, ratio, cr_Ratio, overlap_Ratio,
								availableCapacity);
					} else {

						LOG.debug(
								"After creation of client under connection with connId {} Link Util Ratio is {} and availableCapacity {} ",
								servConnId, ratio, availableCapacity);
						updateLinkUtilRatioAvailableCapacityForGivenConnId(servConnId, ratio, availableCapacity);
					}
					// Update the server layers of this connection
					final List<Long> serverIds = connBrowserDao.getConnServerListConnId(servConnId);
					LOG.debug("serverIds {}  for connId {} ", serverIds, servConnId);
					// Each server is checked in order: OTSig, then OTUk, then LOPC. Only the first
					// match is recomputed, and other rates are skipped.
					for (long serverId : serverIds) {
						LOG.debug("serverId {} ", serverId);
						final int rate = connBrowserDao.getConnectionRate(serverId);
						LOG.debug("rate {} ", rate);
						if (isOTSig(rate)) {
							LOG.debug("OTSig connId {} ", serverId);
							otsigLUManager.updateLinkUtilRatioAvailCapacityForOTSig(serverId);
						} else if (isOTUK(rate)) {
							LOG.debug("OTUk connId {} ", serverId);
							otukLUManager.updateLinkUtilRatioAvailCapacityForOTUk(serverId);
						} else if (infraLUManager.isLOPC(serverId)) {
							LOG.debug("compute link Util for CP LOPC server layer with connId {} ", serverId);
							Map<String, Double> linkUtilMapLOPC = new HashMap<String, Double>();
							// A server LOPC is recomputed from its own data, unlike the LOPC
							// branch above, which copies values.
							linkUtilMapLOPC = infraLUManager.computeLinkUtilRatioForLOPC(serverId);
							double ratio_lopc = linkUtilMapLOPC.get("NOMINAL");
							int roundedLopcResult = (int) Math.round(ratio_lopc * 100);
							ratio_lopc = (roundedLopcResult / (double) 100);
							int serverConnCategory = connBrowserDao.getConnectionCategory(serverId);
							LOG.debug("LOPC serverId {}  and its serverConnCategory {} ", serverId,
									serverConnCategory);
							// Considering it is a cascaded LOPC
							long capacity = 0;
							// Capacity is computed for the server LOPC itself, not taken from this
							// connection.
							capacity = infraACManager.computeAvailableCapacity(serverId);
							if (serverConnCategory != ConnectionCategory.CcManagedPlane.ordinal()
									&& serverConnCategory != ConnectionCategory.CcGmreConnection.ordinal()) {
								double cr_Ratio_lopc = linkUtilMapLOPC.get("CURRENT");
								int roundedCRLopcResult = (int) Math.round(cr_Ratio_lopc * 100);
								cr_Ratio_lopc = (roundedCRLopcResult / (double) 100);
								double overlap_Ratio_lopc = linkUtilMapLOPC.get("OVERLAP");
								int roundedOverlapLopcResult = (int) Math.round(overlap_Ratio_lopc * 100);
								overlap_Ratio_lopc = (roundedOverlapLopcResult / (double) 100);
								LOG.debug(
										"TriggerLinkUtilCalculationJob for LOPC of cascade {} has Utilization Ratio {} Current Utilization Ratio {} Overlap Utilization Ratio {} ",
										serverId, ratio_lopc, cr_Ratio_lopc, overlap_Ratio_lopc);
								LOG.debug(
										"After creation of client under connection with LOPC of cascade connId {} Link Util Ratio is {} and availableCapacity {}  ",
										serverId, ratio_lopc, capacity);
								updateLinkUtilRatioAvailableCapacityForGivenConnId(serverId, ratio_lopc, cr_Ratio_lopc,
										overlap_Ratio_lopc, capacity);
							} else {
								LOG.debug(
										"After creation of client under connection with LOPC of cascade connId {} Link Util Ratio is {} and availableCapacity {}  ",
										serverId, ratio_lopc, capacity);
								updateLinkUtilRatioAvailableCapacityForGivenConnId(serverId, ratio_lopc, capacity);
							}
							// One further level: the server LOPC's own servers are checked.
							final List<Long> lopcServerIds = connBrowserDao.getConnServerListConnId(serverId);
							LOG.debug("lopcServerId cascade {}  for connId {} ", lopcServerIds, serverId);
							for (long lopcServerId : lopcServerIds) {
								LOG.debug("lopc cascade serverId {} ", lopcServerId);
								final int lopcServerRate = connBrowserDao.getConnectionRate(lopcServerId);
								LOG.debug("lopcServerRate cascade {} ", lopcServerRate);
								// Only rates 100 and 101 are recomputed at this depth. The walk
								// stops here and goes no deeper.
								if (isOTSig(lopcServerRate) || lopcServerRate == 101) {
									LOG.debug("lopcServerId cascade connId {} ", lopcServerId);
									Map<String, Double> linkUtilMapLopcServer = new HashMap<String, Double>();
									linkUtilMapLopcServer = infraLUManager.computeLinkUtilRatio(lopcServerId);
									long availableCapacity_server = 0;
									availableCapacity_server = infraACManager.computeAvailableCapacity(lopcServerId);
									double ratio_server = linkUtilMapLopcServer.get("NOMINAL");
									int roundedRSResult = (int) Math.round(ratio_server * 100);
									ratio_server = (roundedRSResult / (double) 100);
									int lopcServerConnCategory = connBrowserDao.getConnectionCategory(lopcServerId);
									LOG.debug("LOPC lopcServerId {}  and its lopcServerConnCategory {} ", lopcServerId,
											lopcServerConnCategory);
									if (lopcServerConnCategory != ConnectionCategory.CcManagedPlane.ordinal()
											&& lopcServerConnCategory != ConnectionCategory.CcGmreConnection.ordinal()) {
										double cr_Ratio_server = linkUtilMapLopcServer.get("CURRENT");
										int roundedCRRSResult = (int) Math.round(cr_Ratio_server * 100);
										cr_Ratio_server = (roundedCRRSResult / (double) 100);
										double overlap_Ratio_server = linkUtilMapLopcServer.get("OVERLAP");
										int roundedOverlapRSResult = (int) Math.round(overlap_Ratio_server * 100);
										overlap_Ratio_server = (roundedOverlapRSResult / (double) 100);
										LOG.debug(
												"After creation of client under connection with connId {} Link Util Ratio is {} "
														+ "and Link Util CR Ratio is {} and Link Util Overlap Ratio is {} and availableCapacity {} ",
												lopcServerId, ratio_server, cr_Ratio_server, overlap_Ratio_server,
												availableCapacity_server);
										updateLinkUtilRatioAvailableCapacityForGivenConnId(lopcServerId, ratio_server,
												cr_Ratio_server, overlap_Ratio_server, availableCapacity_server);
									} else {
										LOG.debug(
												"After creation of client under connection with connId {} Link Util Ratio is {} and availableCapacity {} ",
												lopcServerId, ratio_server, availableCapacity_server);
										updateLinkUtilRatioAvailableCapacityForGivenConnId(lopcServerId, ratio_server,
												availableCapacity_server);
									}
								}
							}
						}
					}
				}
			}
		}
	}

}
