/*
 * Computes delay (latency) values for a connection by walking down its server hierarchy, stores
 * them as connection parameters, and closes the job task that tracks the computation.
 * computeLatency is the entry point: it classifies the connection by service flag, rate and plane
 * category, then sums leg latencies read through the JDBC DAO, delegating lower layers to
 * computeLatencyForODUk, computeLatencyOfODUj and getLatencyOfL0MP. Every write goes through
 * updateComputedLatencyValues or lmUtil as status, scheme, timestamp and value parameters. One
 * TaskInfo and one AtomicBoolean failure flag are passed down the whole recursion. The
 * isServiceOrTerm argument decides whether a helper or its caller closes the task and calls
 * updateJOB, which must run once, after all failed subtasks are recorded, because it derives the
 * job outcome from them.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.ConnectionParameter;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.AsonL0LatencyByCurrRouteAndSwitchPos;
import com.belvevan.oms1350.wdm.common.model.AsonSwitchPosition;
import com.belvevan.oms1350.wdm.common.model.AsonTrailToOtnNc;
import com.belvevan.oms1350.wdm.common.model.EligibleL0ForLatency;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.ServersForLatencyComputation;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ProtectionPathType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.wsnoc.wdm.common.model.latency.L1ControlPlaneConnectionLatency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean whose collaborators are all field-injected; per-computation state
 * lives only in method locals and the flag and task objects passed between methods, so the
 * category lists below are the only instance data besides the injected services.
 */
@Component("latencyComputationHelper")
public class LatencyComputationHelper {

	private static final Logger logger = LoggerFactory.getLogger(LatencyComputationHelper.class);
	/**
	 * Compared with NetworkConnection.getServiceRate(): a connection whose service rate equals
	 * this value takes the service branch of computeLatency, and any other value takes the
	 * infrastructure branch.
	 */
	private static final int IS_SERVICE_CONN = 1;
	/**
	 * Connection-category codes handled by the managed-plane path; they decide whether latency
	 * comes from eligible L0 servers and stored parameters rather than from ASON trail rows.
	 */
	List<Integer> mgmtPlaneCategories = List.of(1, 6, 11, 13, 12);
	/**
	 * Category codes handled by the control-plane path; category 6 appears here and in
	 * mgmtPlaneCategories, so a connection of that category runs both independent branches and its
	 * latency collects contributions from each.
	 */
	List<Integer> ctrlPlaneCategories = List.of(5, 6, 14, 15, 19, 20);
	/**
	 * Display-protection types for which computeLatency keeps only the first immediate-server row
	 * per OTN server id, so a server reported by several rows is processed once.
	 */
	List<Integer> protCategories = List.of(2, 3, 4, 5, 6, 7, 15, 16, 17, 18, 19);

	/**
	 * Used only by updateJOB to send the stop-operation reply carrying the final request status.
	 */
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactory;

	/**
	 * DAO behind every hierarchy lookup and latency query in this class, and the target of every
	 * parameter write made by updateComputedLatencyValues.
	 */
	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Autowired
	@Qualifier(value = "connectionEventPublisher")
	ConnEventSubscriberPublisher subscriber;

	/**
	 * Creates and updates the task and subtask rows; failure subtasks are attached to the handle
	 * of the TaskInfo built in computeLatency.
	 */
	@Autowired
	CommandJobUtil commandJobUtil;

	@Autowired
	@Qualifier(value = "genericOtnNcUtil")
	private GenericOtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier(value = "otnConnBrowser")
	private NetworkConnectionBrowser netConnBrowser;

	/**
	 * Read once per computeLatency call for the OTN_LTNCY_DLC_ENBLD switch.
	 */
	@Autowired
	@Qualifier(value = "otnSysParamProperties")
	private OmsAppSystemParameters otnSysParamProperties;

	/**
	 * Writes main and spare latency together in one call, used wherever both legs or a DLCF reset
	 * must be stored.
	 */
	@Autowired
	private LatencyMeasurementUtil lmUtil;

	@Autowired
	@Qualifier(value = "genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;

	/**
	 * Retrieves latency based on protection leg and switch position of a managed
	 * plane connection.
	 *
	 * @param clientConnId The ID of the client connection.
	 * @param qrySelect    Selects which of the two latency queries is used.
	 * @return List of ConnectionParameter representing the latency information.
	 */
	private List<ConnectionParameter> getLatencyByProtectionLegAndSwitchPosition(int clientConnId,
																				 boolean qrySelect) {
		logger.debug("ENTER getLatencyByProtectionLegAndSwitchPosition(). clientConnId={}, xx={}", clientConnId,
				qrySelect);
		// qrySelect picks one of the DAO's two queries; getLatencyOfL0MP, getL0LatencyMP,
		// populateL0LatencyForL1 and the non-integrated NNI step pass false only when the
		// protection role is 0 and the protection type is 10, 11 or 12, the rate-230 managed-plane
		// branch passes false directly, and the display-type-9 path passes true.
		List<ConnectionParameter> latencyForL1MPConnection = connBrowser
				.getLatencyByProtectionLegAndSwitchPositionForMP(clientConnId, qrySelect);

		logger.debug("EXIT getLatencyByProtectionLegAndSwitchPosition(). clientConnId={}, latencyForL1MPConnection={}",
				clientConnId, latencyForL1MPConnection);
		return latencyForL1MPConnection;
	}

	/**
	 * Retrieves latency based on protection leg and switch position for
	 * non-integrated query.
	 *
	 * @param clientConnId The ID of the client connection.
	 * @param qrySelect    Selects which of the two latency queries is used.
	 * @return List of ConnectionParameter representing the latency information.
	 */
	private List<ConnectionParameter> getLatencyByProtectionLegAndSwitchPositioNonInterated(int clientConnId,
																							boolean qrySelect) {
		logger.debug("ENTER getLatencyByProtectionLegAndSwitchPositioNonInterated(). clientConnId={}, xx={}",
				clientConnId, qrySelect);
		// Same qrySelect rule as the integrated query, but a separate DAO query; only
		// getLatencyOfL0MP reaches it, and only when its isOTUComputation argument is true.
		List<ConnectionParameter> latencyForL1MPConnection = connBrowser
				.getLatencyByProtectionLegAndSwitchPositionForMPNonIntegrated(clientConnId, qrySelect);

		logger.debug(
				"EXIT getLatencyByProtectionLegAndSwitchPositioNonInterated(). clientConnId={}, latencyForL1MPConnection={}",
				clientConnId, latencyForL1MPConnection);
		return latencyForL1MPConnection;
	}

	/**
	 * Computes and stores latency for one connection, then finalizes its task. The DLC switch may
	 * end it early; otherwise the immediate servers are filtered, service connections split into
	 * the rate-200 per-server loop, the rate-230 branch and the NNI branch, and other connections
	 * go to the infrastructure branch that delegates to computeLatencyForODUk or
	 * computeLatencyOfODUj. Exceptions are caught and recorded as failure, and the task is closed
	 * at the end unless the infrastructure branch set isInfraComputation, meaning the delegate or
	 * that branch already closed it.
	 */
	public void computeLatency(NetworkConnection conn, Long jobId, Long taskId, Boolean isUser, String sessionId,
							   String requestId, Boolean isOnDemand, boolean isLongLLOrTerm, boolean isImmediateTrigger) {
		logger.debug("ENTER computeLatency(). connId={}", conn.getId());
		logger.debug(
				"svcId {}, isUser {}, requestId {}, sessionId {}, jobTaskHandle {}, jobId {}, isOnDemand {} isImmediateTrigger {}",
				conn.getId(), isUser, requestId, sessionId, taskId, jobId, isOnDemand, isImmediateTrigger);

		String taskName = "Computing Latency for connection :" + conn.getId();
		String taskDetails = "Computing latency";
		String errorReason = "";
		// The task starts in progress; failure subtasks created below hang off its handle, and
		// updateJOB later uses its parent id to settle the job and its status.
		TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
				JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS, taskName, taskDetails, errorReason);
		// Passed by reference into every helper so a failure detected deep in the recursion is
		// seen by callers; most loops below test it first and stop processing further servers once
		// it is set.
		AtomicBoolean isFailed = new AtomicBoolean(false);

		// The second argument is the fallback handed to the parameter lookup along with the
		// property name.
		boolean isDlcAllowed = otnSysParamProperties.getPropertyAsBoolean("OTN_LTNCY_DLC_ENBLD", true);
		logger.debug("latency computation via DLC method is enabled : {}", isDlcAllowed);
		boolean isInfraComputation = false;
		// Only automatic triggers are skipped: with the switch off, isUser=false and
		// isImmediateTrigger=false return here, while isUser=true or isImmediateTrigger=true still
		// compute.
		if (!isDlcAllowed && (!isUser && !isImmediateTrigger)) {
			logger.trace("DLC computation skipped as DLC feature is disabled for automatic latency triggers");
			errorReason = "DLC computation skipped as DLC feature is disabled";
			taskDetails = "Computation Skipped";
			// Marks the connection DLCF with zero main and spare values and an epoch-seconds
			// timestamp; the boolean argument is true only for non-service connections whose rate
			// is not in otuRates.
			lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "DLCF", "0", "0",
					String.valueOf(System.currentTimeMillis() / 1000),
					conn.getServiceRate() != IS_SERVICE_CONN && !LatencyMeasurementConstants.otuRates.contains(conn.getConnRate()), "0");

			// The task is set failed, then handleTaskInfoAfterCompletion records details and
			// reason, then updateJOB aggregates; returning here keeps the closing step at the end
			// of the method from running a second time.
			commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, null);
			handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, true);
			updateJOB(taskInfo, sessionId, requestId);
			logger.debug("EXIT computeLatency(). connId={}", conn.getId());
			return;
		}

		try {
			// isNonIntegSvcConn holds when both the group id and the connection level are 0; the
			// rate-200 loop uses it to query eligible L0 servers by the service id instead of the
			// server id.
			boolean isDSR = conn.getConnRate() == 200;
			boolean isYcableOPSB = (conn.getDisplayProtectionType() == DisplayProtectionType.DptOpsb.ordinal())
					|| (conn.getDisplayProtectionType() == DisplayProtectionType.DptYcable.ordinal());
			boolean isBroadCast = conn.getConnectionType() == 5;
			boolean isNonIntegSvcConn = conn.getNcGroupId() == 0 && conn.getConnectionLevel() == 0;

			boolean isSvcConn = conn.getServiceRate() == IS_SERVICE_CONN;
			logger.debug("connId={}, isDSR ={}, isYcableOPSB ={}, isBroadCast ={}, isSvcConn ={}, isOnDemand = {}",
					conn.getId(), isDSR, isYcableOPSB, isBroadCast, isSvcConn, isOnDemand);

			// Each row maps the connection to one immediate server; one server can appear in
			// several rows, which is why rows are de-duplicated later for protected display types.
			List<ServersForLatencyComputation> immServOfSvcList = connBrowser
					.getImmediateServersForLatency(conn.getId().intValue());

			// Sizes before and after removing rate-20 servers are compared later: with 3 servers
			// all at rate 20 the sizes are 3 and 0 and a zero latency is stored as SUCCESS,
			// whereas 0 and 0 means no servers at all and no value is written.
			int allServersListSizeWithOsOps = immServOfSvcList.size();
			logger.debug("immServOfSvcList={}, ", immServOfSvcList);

			// Collecting a parallel stream to a list keeps encounter order, so the first-row-wins
			// de-duplication below still sees rows in DAO order.
			immServOfSvcList = immServOfSvcList.parallelStream()
					.filter(e -> e.getServerConnRate() != 20).collect(Collectors.toList());

			int allServersListSizeWithoutOsOps = immServOfSvcList.size();

			logger.debug("allServersListSizeWithOsOps = {}, allServersListSizeWithoutOsOps = {}",
					allServersListSizeWithOsOps, allServersListSizeWithoutOsOps);

			if (protCategories.contains(conn.getDisplayProtectionType())) {
				// odujList remembers server ids already kept; a later row with the same id is only
				// logged and dropped.
				List<Integer> odujList = new LinkedList<Integer>();
				List<ServersForLatencyComputation> immServOfSvcListUnique = new ArrayList<ServersForLatencyComputation>();
				for (ServersForLatencyComputation odujSToDsrCMapping : immServOfSvcList) {
					if (!odujList.contains(odujSToDsrCMapping.getOtnServerId())) {
						immServOfSvcListUnique.add(odujSToDsrCMapping);
						odujList.add(odujSToDsrCMapping.getOtnServerId());
					} else {
						logger.debug("filtering out {}", odujSToDsrCMapping);
					}
				}
				immServOfSvcList = immServOfSvcListUnique;
			}
			logger.debug("all immediate servers of service id = {} are {}", conn.getId(), immServOfSvcList);
			if (isSvcConn) {
				// An empty list here can mean the connection had only rate-20 servers or none at
				// all; only the first case writes a value, and in both cases the task is closed as
				// completed at the end because isFailed stays false.
				if (immServOfSvcList.isEmpty()) {
					logger.debug("no servers other than OS/OPS");
					if ((allServersListSizeWithoutOsOps == 0) && (allServersListSizeWithOsOps > 0)) {
						lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "SUCCESS", "0", "0",
								String.valueOf(System.currentTimeMillis() / 1000), false, null);
					}
				} else {
					if (isDSR) {
						logger.debug("DSR Case for connId={}", conn.getId());
						logger.debug("iterating ODUjs of DSR, isNonIntegSvcConn = {}", isNonIntegSvcConn);
						// Accumulates latency for one server row and is reset to 0 at the end of
						// each iteration, so each server gets its own stored value.
						float latencyOfOduj = 0F;
						for (ServersForLatencyComputation odujSToDsrCMapping : immServOfSvcList) {
							// Once any server fails, remaining servers are not processed and get
							// no new values.
							if (isFailed.get()) {
								break;
							}
							final int odujId = odujSToDsrCMapping.getOtnServerId();
							int odujCategory = odujSToDsrCMapping.getServerCategory();
							boolean isActiveUnitOnProtection = false;
							// A case-insensitive "Protection" active unit routes this server's
							// stored value to the protection slot and influences where the service
							// value is written below.
							if ("Protection".equalsIgnoreCase(odujSToDsrCMapping.getActiveunitOfOtnClient())) {
								isActiveUnitOnProtection = true;
							}
							logger.debug(
									"Get immediate servers:  DSR ncId={}, ODUj ncId={}, isActiveUnitOnProtection={}, odujSToDsrCMapping={}",
									odujSToDsrCMapping.getOtnClientId(), odujId, isActiveUnitOnProtection,
									odujSToDsrCMapping);
							// The managed-plane list of L0 tunnels is built one of four ways: from
							// the OTN entity when the server rate is 101, as a single entry when
							// the server rate is an OTU rate, as a single entry when the server's
							// own server has an OTU rate, or from the DAO otherwise.
							if (mgmtPlaneCategories.contains(odujCategory)) {
								logger.debug("ODUj = {} is Managed Plane category = {}", odujId, odujCategory);
								// Rate of this server's own immediate server, needed only for the
								// third way of building the list.
								int oduJImmediateServerConnRate = connBrowser
										.getImmediateServerIdConnRate(Math.toIntExact(odujId));
								List<EligibleL0ForLatency> l0ServersOfL1List = new ArrayList<EligibleL0ForLatency>();
								// Rate 101 builds one synthetic entry from the OTN connection
								// entity, defaulting a null connection type to Regular, a null
								// protection role to PrNa and a null protection type to SILVER; if
								// the entity is not found the list stays empty and this server
								// adds no managed-plane latency.
								if (odujSToDsrCMapping.getServerConnRate() == 101) {
									OtnNetworkconnection otnNc = otnNcUtil
											.getOtnNetworkconnectionById(odujSToDsrCMapping.getOtnServerId());
									if (otnNc != null) {
										EligibleL0ForLatency otsigTunnelL0 = new EligibleL0ForLatency();
										otsigTunnelL0.setTunnelId(odujSToDsrCMapping.getOtnServerId());
										otsigTunnelL0.setTunnelCategory(odujSToDsrCMapping.getServerCategory());
										if (otnNc.getConnectiontype() != null) {
											otsigTunnelL0.setConnectionType(otnNc.getConnectiontype().ordinal());
										} else {
											otsigTunnelL0.setConnectionType(ConnectionType.Regular.ordinal());
										}
										if (otnNc.getServicerate() != null) {
											otsigTunnelL0.setServicerate(otnNc.getServicerate());
										}
										otsigTunnelL0.setTunnelConnectionType(otsigTunnelL0.getConnectionType());
										if (otnNc.getProtectionrole() != null) {
											otsigTunnelL0.setL0ProtectionRole(otnNc.getProtectionrole());
										} else {
											otsigTunnelL0.setL0ProtectionRole(ProtectionRole.PrNa.ordinal());
										}
										if (otnNc.getProtectiontype() != null) {
											otsigTunnelL0.setL0ProtectionType(otnNc.getProtectiontype().getId());
										} else {
											otsigTunnelL0.setL0ProtectionType(ProtectionType.SILVER.getId());
										}
										l0ServersOfL1List.add(otsigTunnelL0);
									}
								} else if (LatencyMeasurementConstants.otuRates.contains(odujSToDsrCMapping.getServerConnRate())) {
									logger.debug("OTUk/OTSIG identified as immediate server of Service connection");
									EligibleL0ForLatency otuL0 = new EligibleL0ForLatency();
									otuL0.setTunnelId(odujSToDsrCMapping.getOtnServerId());
									otuL0.setTunnelCategory(odujSToDsrCMapping.getServerCategory());
									l0ServersOfL1List.add(otuL0);
								} else if (LatencyMeasurementConstants.otuRates.contains(oduJImmediateServerConnRate)) {
									logger.debug(
											"ODUk/OTSIG tunnel identified as immediate server of Service connection");
									EligibleL0ForLatency odukL0 = new EligibleL0ForLatency();
									odukL0.setTunnelId(odujSToDsrCMapping.getOtnServerId());
									odukL0.setTunnelCategory(odujSToDsrCMapping.getServerCategory());
									l0ServersOfL1List.add(odukL0);
								} else {
									logger.debug(
											"calling getEligibleL0ServersByServiceIdActive(). connId={}, odujId={}",
											conn.getId(), odujId);
									// A non-integrated service queries by its own id, so every
									// server row of that service retrieves the same eligible list;
									// integrated services query by this server's id.
									l0ServersOfL1List.addAll(connBrowser
											.getEligibleL0ServersByServiceIdActive(
													isNonIntegSvcConn ? conn.getId().intValue() : odujId));
								}
								logger.debug("L0 Eligible servers of L1 = {} are \n{}", odujId, l0ServersOfL1List);
								// Tunnel ids already summed for this server; a tunnel listed in
								// several rows is added once, and the list is rebuilt for each
								// server row.
								List<Integer> tunnelProcessed = new ArrayList<>();
								for (EligibleL0ForLatency l0ForLatency : l0ServersOfL1List) {
									if (isFailed.get()) {
										break;
									}
									if (tunnelProcessed.contains(l0ForLatency.getTunnelId())) {
										logger.debug("already handled tunnel, skipping,  L0 : {}", l0ForLatency);
										continue;
									}
									tunnelProcessed.add(l0ForLatency.getTunnelId());
									logger.debug("handling L0 : {}", l0ForLatency);
									logger.debug("latencyOfOduj before adding latency of L0 id {} is = {}",
											l0ForLatency.getTunnelId(), latencyOfOduj);
									// OTU-rate servers go to computeLatencyForODUk with
									// isOTUComputation=true, which forces recomputation; tunnels
									// that isL1ForLopc reports as long logical links go to
									// computeLatencyOfODUj; all others go to computeLatencyForODUk
									// normally, and every call passes isServiceOrTerm=true so the
									// task stays open for this method.
									if (LatencyMeasurementConstants.otuRates.contains(odujSToDsrCMapping.getServerConnRate())) {
										logger.debug("Triggering L0 latency computation for OTU connection");
										latencyOfOduj += computeLatencyForODUk(l0ForLatency.getTunnelId(),
												l0ForLatency.getTunnelCategory(), taskInfo, sessionId, requestId,
												isFailed, isOnDemand, true, true);
									} else if (isL1ForLopc(l0ForLatency.getTunnelId())) {
										// The category passed on is re-read from the DAO for the
										// tunnel id instead of taken from the eligible entry.
										int tunnelCategory = connBrowser
												.getConnectionCategory(l0ForLatency.getTunnelId());
										logger.debug(" entering Long LL {} case for service:{} ",
												l0ForLatency.getTunnelId(), conn.getId());
										latencyOfOduj += computeLatencyOfODUj(l0ForLatency.getTunnelId(),
												tunnelCategory, taskInfo, sessionId, requestId, isFailed, isOnDemand,
												isInfraComputation, true);
										logger.debug(" latencyValueOf LongLL :{} ", latencyOfOduj);
									} else {
										logger.debug(
												"calling computeLatencyForODUk(). tunnelId={}, connId={} ",
												l0ForLatency.getTunnelId(), conn.getId());
										latencyOfOduj += computeLatencyForODUk(l0ForLatency.getTunnelId(),
												l0ForLatency.getTunnelCategory(), taskInfo, sessionId, requestId,
												isFailed, isOnDemand, false, true);
									}
									logger.debug("latencyOfOduj after adding latency of L0 id {} is = {}",
											l0ForLatency.getTunnelId(), latencyOfOduj);
								}
							}
							// Independent of the managed-plane branch above, so a server in a
							// category present in both lists adds both contributions.
							if (ctrlPlaneCategories.contains(odujCategory)) {
								logger.debug("ODUj = {} is Control Plane category = {}", odujId, odujCategory);
								List<ServersForLatencyComputation> srvOfOduj = connBrowser
										.getImmediateServersForLatency(odujId);
								logger.debug("servers of Oduj are \n{} ", srvOfOduj);

								// Trails accepted for this server; after the loop each one's L1
								// control-plane latency is read and added.
								List<Integer> asonTrailIds = new ArrayList<Integer>();
								for (ServersForLatencyComputation astr : srvOfOduj) {
									if (isFailed.get()) {
										break;
									}
									// A non-positive ASON server id means the row has no ASON
									// trail, so it contributes nothing on the control-plane side.
									if (astr.getAsonServerId() <= 0) {
										logger.debug("mixed plane ODUj, skipping {}", astr);
										continue;
									}
									if (asonTrailIds.contains(astr.getAsonServerId())) {
										logger.debug(
												"aleady processed ason trail {} skipping, this time nccomponentId {}",
												astr.getAsonServerId(), astr.getNcComponentId());
										continue;
									} else {
										// Working or MainRoute rows are accepted only with route
										// protection type 2, Protection or SpareRoute rows only
										// with type 3, any other active unit always; a rejected
										// row is not recorded, so a later row for the same trail
										// with the matching type can still be accepted.
										if (astr.getActiveunitOfOtnClient().equalsIgnoreCase("Working")
												|| astr.getActiveunitOfOtnClient().equalsIgnoreCase("MainRoute")) {
											if (astr.getRouteProtectionType() == 2) {
												logger.trace("Adding working path trail id - {}",
														astr.getAsonServerId());
												asonTrailIds.add(astr.getAsonServerId());
											} else {
												logger.trace("Skipping working path trail id - {}",
														astr.getAsonServerId());
												continue;
											}
										} else if (astr.getActiveunitOfOtnClient().equalsIgnoreCase("Protection")
												|| astr.getActiveunitOfOtnClient().equalsIgnoreCase("SpareRoute")) {
											if (astr.getRouteProtectionType() == 3) {
												logger.debug("Adding protection path trail id - {}",
														astr.getAsonServerId());
												asonTrailIds.add(astr.getAsonServerId());
											} else {
												logger.debug("Skipping protection path trail id - {}",
														astr.getAsonServerId());
												continue;
											}
										} else {
											asonTrailIds.add(astr.getAsonServerId());
										}
									}
									logger.debug("continuing with Oduj suppporting ason trail {}", astr);
									// For an unprotected trail each link's own latency is computed
									// and stored by computeLatencyForODUk; the trail's
									// contribution to latencyOfOduj comes from the L1
									// control-plane rows read after this loop.
									if (astr.getAsonProtectionType() == ProtectionPathType.ProtectionPathType_notProtected
											.ordinal()) {
										logger.debug("Unprotected L1 ASON Trail");
										List<AsonTrailToOtnNc> otnConnOfAsonTrail = connBrowser
												.getOtnNcForAsonTrail(astr.getAsonServerId());
										// A real trail with no OTN links means its current route
										// could not be resolved: the flag is set, a failed subtask
										// is recorded and the server loop ends.
										if (astr.getAsonServerId() > 0 && CollectionUtils.isEmpty(otnConnOfAsonTrail)) {
											isFailed.set(true);
											errorReason = "Unable to find active servers hierarchy";
											logger.error(
													"Unable to find servers of ason trail {}, current route may not exist, failing latency for this Oduj",
													astr.getAsonServerId());
											commandJobUtil.createTaskInfo(taskInfo.getHandle(),
													JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
													JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Unable to calculate latency",
													"Unable to find current route of ASON SNC : "
															+ astr.getAsonServerId());
											break;
										}
										for (AsonTrailToOtnNc otnlink : otnConnOfAsonTrail) {
											if (isFailed.get()) {
												break;
											}
											logger.debug("L1 Ason Trail to OtnLink : {}", otnlink);
											computeLatencyForODUk(otnlink.getOtnNcId(), otnlink.getOtnNcConnCategory(),
													taskInfo, sessionId, requestId, isFailed, isOnDemand, false, true);
										}
									} else {
										logger.debug("Protected L1 ASON Trail");
										// For a protected trail the MAIN links and all other links
										// are summed into separate legs; these sums are stored on
										// the links themselves and are not added to latencyOfOduj.
										float mainLegLat = 0F;
										float spareLegLat = 0F;
										List<AsonTrailToOtnNc> otnConnOfAsonTrail = connBrowser
												.getOtnNcForAsonTrail(astr.getAsonServerId());
										logger.debug("ason trail {}, otnConnOfAsonTrail {}", astr.getAsonServerId(),
												otnConnOfAsonTrail);
										if (astr.getAsonServerId() > 0 && CollectionUtils.isEmpty(otnConnOfAsonTrail)) {
											isFailed.set(true);
											errorReason = "Unable to find active servers hierarchy";
											logger.error(
													"Unable to find servers of ason trail {}, current route may not exist, failing latency for this Oduj",
													astr.getAsonServerId());
											commandJobUtil.createTaskInfo(taskInfo.getHandle(),
													JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
													JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Unable to calculate latency",
													"Unable to find current route of ASON SNC : "
															+ astr.getAsonServerId());
											break;
										}
										for (AsonTrailToOtnNc otnlink : otnConnOfAsonTrail) {
											logger.debug("L1 Ason Trail to OtnLink : {}", otnlink);
											// Managed-plane links are measured by
											// getLatencyOfL0MP, which also stores the link's own
											// values.
											if (mgmtPlaneCategories.contains(otnlink.getOtnNcConnCategory())) {
												float latency = getLatencyOfL0MP(otnlink.getOtnNcId(), false);
												logger.debug("latency of {} is {}", otnlink.getOtnNcId(), latency);
												if ("MAIN".equals(otnlink.getResourceType())) {
													mainLegLat += latency;
													logger.debug("now mainLegLat = {}", mainLegLat);
												} else {
													spareLegLat += latency;
													logger.debug("now spareLegLat = {}", spareLegLat);
												}
											} else {
												// Control-plane links take their latency from the L0
												// ASON trails that serve them, one DAO row per
												// trail.
												List<ServersForLatencyComputation> serversOfL0 = connBrowser
														.getImmediateServersForLatency(otnlink.getOtnNcId());
												logger.debug("servers of otnlink id {} are \n {}",
														otnlink.getOtnNcId(), serversOfL0);
												for (ServersForLatencyComputation l0AsonTrailMap : serversOfL0) {
													if (l0AsonTrailMap.getAsonServerId() <= 0) {
														continue;
													}
													List<AsonL0LatencyByCurrRouteAndSwitchPos> l0SncLatency = connBrowser
															.getL0AsonTrailLatencyByTrailId(
																	l0AsonTrailMap.getAsonServerId());
													logger.debug("found L0 sncId = {} latency as {}",
															l0AsonTrailMap.getAsonServerId(), l0SncLatency);
													// An empty result or a current latency of exactly
													// -1.0 means no current route, and the connection is
													// marked DLCF.
													if (l0SncLatency.isEmpty() || Float.compare(
															l0SncLatency.get(0).getCurrentLatency(), -1.0f) == 0) {
														isFailed.set(true);
														lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "DLCF",
																"0", "0",
																String.valueOf(System.currentTimeMillis() / 1000),
																false, null);
														logger.error(
																"Unable to find servers of ason trail {}, current route may not exist, failing latency for this DSR",
																l0AsonTrailMap.getAsonServerId());
														commandJobUtil.createTaskInfo(taskInfo.getHandle(),
																JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
																JOB_LIST_DB_ENUMS.State_T.S_FAILED,
																"Unable to calculate latency",
																"Unable to find current route of ASON SNC : "
																		+ l0AsonTrailMap.getAsonServerId());
														// This break leaves only the loop over the link's
														// servers; the surrounding link loop has no failure
														// check, so remaining links of the trail are still
														// visited.
														break;
													}
													if ("MAIN".equals(otnlink.getResourceType())) {
														mainLegLat += l0SncLatency.get(0).getCurrentLatency();
														logger.debug("now mainLegLat = {}", mainLegLat);
													} else {
														spareLegLat += l0SncLatency.get(0).getCurrentLatency();
														logger.debug("now spareLegLat = {}", spareLegLat);
													}
													// The values written are the trail's running leg
													// totals: MAIN links of 2.0 and then 3.0 store 2.0
													// on the first link and 5.0 on the second.
													lmUtil.updateComputedLatencyValuesBoth(
															Long.valueOf(otnlink.getOtnNcId()),
															isFailed.get() ? "DLCF" : "SUCCESS",
															isFailed.get() ? "0" : String.valueOf(mainLegLat),
															isFailed.get() ? "0" : String.valueOf(spareLegLat),
															String.valueOf(System.currentTimeMillis() / 1000), true,
															"MAIN".equals(otnlink.getResourceType())
																	? String.valueOf(mainLegLat)
																	: String.valueOf(spareLegLat));
												}
											}
										}
										logger.debug("OdujId = {}, latencyOfOduj = {},  mainLegLat = {}, spareLegLat = {}",
												odujId, latencyOfOduj, mainLegLat, spareLegLat);
									}
								}
								logger.debug("latencyOfOduj before L1 CP - {}", latencyOfOduj);
								logger.debug("asonTrailIds - {}", asonTrailIds);
								// A non-negative L1 row is added to latencyOfOduj; a negative one
								// is handled below and ends the rows of that trail.
								for (Integer l1AsonTrailId : asonTrailIds) {
									List<L1ControlPlaneConnectionLatency> l1Latency = connBrowser
											.getL1LatencyOfCpConnection(l1AsonTrailId);
									logger.debug("l1Latency list - {}", l1Latency);
									for (L1ControlPlaneConnectionLatency latency : l1Latency) {
										float l1AsonTrailLatency = latency.getCurrentlatency();
										// -1.0 means no current route and sets the failure; any
										// other negative value means switch position unknown and
										// is stored as SUCCESS with its absolute value, the
										// subtask noting main and spare were averaged.
										if (l1AsonTrailLatency < 0.0f) {
											if (Float.compare(l1AsonTrailLatency, -1.0f) == 0) {
												isFailed.set(true);
											}
											lmUtil.updateComputedLatencyValuesBoth(conn.getId(),
													Float.compare(l1AsonTrailLatency, -1.0f) == 0 ? "DLCF" : "SUCCESS",
													Float.compare(l1AsonTrailLatency, -1.0f) == 0 ? "0"
															: String.valueOf(Math.abs(l1AsonTrailLatency)),
													"0", String.valueOf(System.currentTimeMillis() / 1000), false, null);
											logger.error(
													"No current route found or Switch position could not be found for the ASON SNC - {}, ",
													l1AsonTrailId);
											logger.trace("l1AsonTrailLatency - {}", l1AsonTrailLatency);
											commandJobUtil.createTaskInfo(taskInfo.getHandle(),
													JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
													(Float.compare(l1AsonTrailLatency, -1.0f) == 0
															? JOB_LIST_DB_ENUMS.State_T.S_FAILED
															: JOB_LIST_DB_ENUMS.State_T.S_COMPLETED),
													(Float.compare(l1AsonTrailLatency, -1.0f) == 0
															? "Unable to calculate latency"
															: "Latency is computed successfully"),
													(Float.compare(l1AsonTrailLatency, -1.0f) == 0
															? "Unable to find current route of ASON SNC : "
																	+ l1AsonTrailId
															: "Latency is computed from average of main and spare latencies, since switch position is not known. Please perform synchronize switch position for precise latency values."));
											// The value replaces rather than adds: with 1.5
											// already summed, a row of -2.4 leaves latencyOfOduj
											// at 2.4, and contributions of earlier trails are
											// dropped too.
											latencyOfOduj = (Float.compare(l1AsonTrailLatency, -1.0f) == 0) ? 0F
													: Math.abs(l1AsonTrailLatency);
											break;
										}
										latencyOfOduj = latencyOfOduj + latency.getCurrentlatency();
									}
								}
							}
							logger.debug("latency of oduj={}, is {}, isActiveUnitOnProtection={}, odujSToDsrCMapping={}",
									odujId, latencyOfOduj, isActiveUnitOnProtection, odujSToDsrCMapping);
							// The server's value goes to dmValue or dmValueProtection depending on
							// its active unit, and dmValueCurrent is also written; on failure both
							// are "0".
							updateComputedLatencyValues(Long.valueOf(odujId), isFailed.get() ? "DLCF" : "SUCCESS",
									isFailed.get() ? "0" : String.valueOf(latencyOfOduj),
									String.valueOf(System.currentTimeMillis() / 1000), isActiveUnitOnProtection, true,
									isFailed.get() ? "0" : String.valueOf(latencyOfOduj));
							// The service value goes to the protection slot for a broadcast leg
							// with indicator 2, or for Y-cable/OPSB servers on route protection
							// type 3 or with a Protection active unit; each server rewrites its
							// slot, so with working 4.0 then protection 4.5 the service ends with
							// dmValue 4.0 and dmValueProtection 4.5, and with several working
							// servers the last one wins.
							if ((isBroadCast && (odujSToDsrCMapping.getLegIndicator() == 2))
									|| ((isYcableOPSB) && (odujSToDsrCMapping.getRouteProtectionType() == 3)
									|| (isYcableOPSB && ("Protection"
									.equalsIgnoreCase(odujSToDsrCMapping.getActiveunitOfOtnClient()))))) {
								logger.debug("updateComputedLatencyValues on -protection- for connId={}", conn.getId());
								updateComputedLatencyValues(conn.getId(), isFailed.get() ? "DLCF" : "SUCCESS",
										isFailed.get() ? "0" : String.valueOf(latencyOfOduj),
										String.valueOf(System.currentTimeMillis() / 1000), true, false, null);
							} else {
								logger.debug("updateComputedLatencyValues on -working- for connId={}", conn.getId());
								updateComputedLatencyValues(conn.getId(), isFailed.get() ? "DLCF" : "SUCCESS",
										isFailed.get() ? "0" : String.valueOf(latencyOfOduj),
										String.valueOf(System.currentTimeMillis() / 1000), false, false, null);
							}
							// Reset so the next server starts from zero.
							latencyOfOduj = 0F;
						}
					} else {
						if (conn.getConnRate() == 230) {
							logger.debug("Alien Wavelength service");
							// Category 6 is taken as control plane here even though it is in
							// mgmtPlaneCategories; any category outside mgmtPlaneCategories also
							// takes this path.
							if ((conn.getConnectionCategory() == 6)
									|| (!mgmtPlaneCategories.contains(conn.getConnectionCategory()))) {
								logger.debug("Mixed (CP)/ CP");
								List<ServersForLatencyComputation> serversOfL0 = connBrowser
										.getImmediateServersForLatency(conn.getId().intValue());
								List<Integer> asonTrailIds = new ArrayList<Integer>();
								// Each distinct L0 ASON trail's current latency is written as the
								// service's main value in turn, so with several trails the last
								// one written remains, not a sum.
								for (ServersForLatencyComputation svcToSrvMap : serversOfL0) {
									if (svcToSrvMap.getAsonServerId() <= 0) {
										continue;
									}
									if (asonTrailIds.contains(svcToSrvMap.getAsonServerId())) {
										logger.debug("aleady processed ason trail {} skipping, this time nccomponentId {}",
												svcToSrvMap.getAsonServerId(), svcToSrvMap.getNcComponentId());
										continue;
									}
									asonTrailIds.add(svcToSrvMap.getAsonServerId());
									List<AsonL0LatencyByCurrRouteAndSwitchPos> l0SncLatency = connBrowser
											.getL0AsonTrailLatencyByTrailId(svcToSrvMap.getAsonServerId());
									logger.debug("found L0 sncId = {} latency as {}", svcToSrvMap.getAsonServerId(),
											l0SncLatency);
									// A missing row or a -1.0 latency marks the service DLCF,
									// records a failed subtask and stops reading further trails.
									if (l0SncLatency.isEmpty()
											|| Float.compare(l0SncLatency.get(0).getCurrentLatency(), -1.0f) == 0) {
										isFailed.set(true);
										lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "DLCF", "0", "0",
												String.valueOf(System.currentTimeMillis() / 1000), false, null);
										logger.error(
												"Unable to find servers of ason trail {}, current route may not exist, failing latency for this ochsvc",
												svcToSrvMap.getAsonServerId());
										commandJobUtil.createTaskInfo(taskInfo.getHandle(),
												JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
												JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Unable to calculate latency",
												"Unable to find current route of ASON SNC : "
														+ svcToSrvMap.getAsonServerId());
										break;
									}
									float latencyOch = l0SncLatency.get(0).getCurrentLatency();
									lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "SUCCESS",
											String.valueOf(latencyOch), "0",
											String.valueOf(System.currentTimeMillis() / 1000), false, null);
								}
							} else {
								logger.debug("Managed Plane OCH Service");
								List<ConnectionParameter> latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(
										conn.getId().intValue(), false);
								logger.debug("second found latency of {} as {}", conn.getId(), latencyForL0);
								// getFromCParam returns "0" for a missing parameter, so parsing
								// never sees null: NA or Main take main, Spare takes spare, Both
								// averages main 4.0 and spare 6.0 to 5.0, and any other position
								// leaves 0.
								String activePosition = getFromCParam("activePosition", latencyForL0);
								float latency = 0F;
								if (("NA".equalsIgnoreCase(activePosition)) || ("Main".equalsIgnoreCase(activePosition))) {
									String mainLatency = getFromCParam("mainLatency", latencyForL0);
									latency += Float.parseFloat(mainLatency);
								} else if ("Spare".equalsIgnoreCase(activePosition)) {
									String spareLatency = getFromCParam("spareLatency", latencyForL0);
									latency += Float.parseFloat(spareLatency);
								} else if ("Both".equalsIgnoreCase(activePosition)) {
									String mainLatency = getFromCParam("mainLatency", latencyForL0);
									String spareLatency = getFromCParam("spareLatency", latencyForL0);
									latency += ((Float.parseFloat(mainLatency) + Float.parseFloat(spareLatency)) / 2);
								}
								// No step in this branch sets the flag, so the status written is
								// SUCCESS unless the flag was already set.
								updateComputedLatencyValues(conn.getId(), isFailed.get() ? "DLCF" : "SUCCESS",
										String.valueOf(latency), String.valueOf(System.currentTimeMillis() / 1000),
										false, false, null);
							}
						} else {
							// Service connections that are neither rate 200 nor rate 230; the same
							// managed-plane and control-plane contributions are summed into one
							// nniLatency.
							logger.debug("NNI Case");
							int nniCategory = conn.getConnectionCategory();
							float nniLatency = 0F;
							boolean nonIntegratedODU = false;
							if (mgmtPlaneCategories.contains(nniCategory)) {
								logger.debug("NNI Service {} is Managed Plane category = {}", conn.getId(),
										nniCategory);
								List<EligibleL0ForLatency> l0ServersOfL1List = connBrowser
										.getEligibleL0ServersByServiceIdActive(conn.getId().intValue());
								// An empty or null eligible list marks the service as
								// non-integrated, enabling the group-based lookup after the
								// control-plane part.
								nonIntegratedODU = l0ServersOfL1List == null || l0ServersOfL1List.isEmpty();
								logger.debug("L0 Eligible servers of L1 = {} are \n{} ", conn.getId(),
										l0ServersOfL1List);
								List<Integer> tunnelProcessed = new ArrayList<>();
								// Unlike the rate-200 loop this loop has no failure check, so
								// every distinct tunnel is visited even after one fails.
								for (EligibleL0ForLatency l0ForLatency : l0ServersOfL1List) {
									if (tunnelProcessed.contains(l0ForLatency.getTunnelId())) {
										logger.debug("already handled tunnel, skipping,  L0 : {}", l0ForLatency);
										continue;
									}
									tunnelProcessed.add(l0ForLatency.getTunnelId());
									logger.debug("handling L0 : {}", l0ForLatency);
									logger.debug("latencyOfOduj before adding latency of L0 id {} is = {}",
											l0ForLatency.getTunnelId(), nniLatency);
									if (isL1ForLopc(l0ForLatency.getTunnelId())) {
										int tunnelCategory = connBrowser
												.getConnectionCategory(l0ForLatency.getTunnelId());
										logger.debug(" entering Long LL {} case for NNI service:{} ", l0ForLatency.getTunnelId(), conn.getId());
										nniLatency += computeLatencyOfODUj(l0ForLatency.getTunnelId(), tunnelCategory,
												taskInfo, sessionId, requestId, isFailed, isOnDemand,
												isInfraComputation, true);
										logger.debug(" nniLatency LongLL :{} ", nniLatency);
									} else {
										nniLatency += computeLatencyForODUk(l0ForLatency.getTunnelId(),
												l0ForLatency.getTunnelCategory(), taskInfo, sessionId, requestId,
												isFailed, isOnDemand, false, true);
										logger.debug("nniLatency after adding latency of L0 id {} is = {}",
												l0ForLatency.getTunnelId(), nniLatency);
									}
								}
							}
							// Runs independently of the managed-plane branch; a category in both
							// lists adds both contributions.
							if (ctrlPlaneCategories.contains(nniCategory)) {
								logger.debug("NNI Service = {} is Control Plane category = {}", conn.getId(),
										nniCategory);
								List<ServersForLatencyComputation> srvOfOduj = connBrowser
										.getImmediateServersForLatency(conn.getId().intValue());
								logger.debug("servers of Oduj are \n{} ", srvOfOduj);

								// Same acceptance rule as the rate-200 loop: Working/MainRoute
								// needs route protection type 2, Protection/SpareRoute needs 3,
								// other active units are always accepted.
								List<Integer> asonTrailIds = new ArrayList<Integer>();
								for (ServersForLatencyComputation astr : srvOfOduj) {
									if (astr.getAsonServerId() <= 0) {
										logger.debug("mixed plane ODUj, skipping {}", astr);
										continue;
									}
									if (asonTrailIds.contains(astr.getAsonServerId())) {
										continue;
									} else {
										if (astr.getActiveunitOfOtnClient().equalsIgnoreCase("Working")
												|| astr.getActiveunitOfOtnClient().equalsIgnoreCase("MainRoute")) {
											if (astr.getRouteProtectionType() == 2) {
												logger.trace("Adding working path trail id - {}",
														astr.getAsonServerId());
												asonTrailIds.add(astr.getAsonServerId());
											} else {
												logger.trace("Skipping working path trail id - {}",
														astr.getAsonServerId());
												continue;
											}
										} else if (astr.getActiveunitOfOtnClient().equalsIgnoreCase("Protection")
												|| astr.getActiveunitOfOtnClient().equalsIgnoreCase("SpareRoute")) {
											if (astr.getRouteProtectionType() == 3) {
												logger.trace("Protection path trail id - {}",
														astr.getAsonServerId());
												asonTrailIds.add(astr.getAsonServerId());
											} else {
												logger.trace("Skipping protection path trail id - {}",
														astr.getAsonServerId());
												continue;
											}
										} else {
											asonTrailIds.add(astr.getAsonServerId());
										}
									}
									logger.debug("continuing with Oduj suppporting ason trail {}", astr);
									int transportNtw = astr.getAsonTrailTransportNtw();
									logger.debug("astr.getTransportNtw = {}", transportNtw);
									// For a photonic transport trail only the availability of its
									// L0 latency is checked; nothing is added here, and the
									// trail's id is already in asonTrailIds, so its value is read
									// in the L1 loop below.
									if (transportNtw == TransportNtwType.TransportNtwType_photonic.ordinal()) {
										List<AsonL0LatencyByCurrRouteAndSwitchPos> l0SncLatency = connBrowser
												.getL0AsonTrailLatencyByTrailId(astr.getAsonServerId());
										logger.debug("transportNtw = 0, found L0 asonTrailId = {} latency as {}",
												astr.getAsonServerId(), l0SncLatency);
										if (l0SncLatency.isEmpty() || Float
												.compare(l0SncLatency.get(0).getCurrentLatency(), -1.0f) == 0) {
											isFailed.set(true);
											lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "DLCF", "0", "0",
													String.valueOf(System.currentTimeMillis() / 1000), false, null);
											logger.error(
													"Unable to find servers of ason trail {}, current route may not exist, failing latency for this NNI service",
													astr.getAsonServerId());
											commandJobUtil.createTaskInfo(taskInfo.getHandle(),
													JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
													JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Unable to calculate latency",
													"Unable to find current route of ASON SNC : "
															+ astr.getAsonServerId());
											break;
										}
										logger.debug("transportNtw = 0, nniLatency = {}", nniLatency);
									} else if (astr.getAsonProtectionType() == ProtectionPathType.ProtectionPathType_notProtected
											.ordinal()) {
										logger.debug("Unprotected L1 ASON Trail");
										List<AsonTrailToOtnNc> otnConnOfAsonTrail = connBrowser
												.getOtnNcForAsonTrail(astr.getAsonServerId());
										// A real trail with no OTN links fails the service,
										// records a failed subtask and stops the server loop.
										if (astr.getAsonServerId() > 0 && CollectionUtils.isEmpty(otnConnOfAsonTrail)) {
											isFailed.set(true);
											errorReason = "Unable to find active servers hierarchy";
											logger.error(
													"Unable to find servers of ason trail {}, current route may not exist, failing latency for this Oduj",
													astr.getAsonServerId());
											commandJobUtil.createTaskInfo(taskInfo.getHandle(),
													JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
													JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Unable to calculate latency",
													"Unable to find current route of ASON SNC : "
															+ astr.getAsonServerId());
											break;
										}
										// Each link's own latency is computed and stored; the
										// trail's contribution to nniLatency comes from the L1
										// rows read later.
										for (AsonTrailToOtnNc otnlink : otnConnOfAsonTrail) {
											if (isFailed.get()) {
												break;
											}
											logger.debug("L1 Ason Trail to OtnLink : {}", otnlink);
											computeLatencyForODUk(otnlink.getOtnNcId(), otnlink.getOtnNcConnCategory(),
													taskInfo, sessionId, requestId, isFailed, isOnDemand, false, true);
										}
									} else {
										logger.debug("Protected L1 ASON Trail");
										List<AsonTrailToOtnNc> otnConnOfAsonTrail = connBrowser
												.getOtnNcForAsonTrail(astr.getAsonServerId());
										if (astr.getAsonServerId() > 0 && CollectionUtils.isEmpty(otnConnOfAsonTrail)) {
											isFailed.set(true);
											errorReason = "Unable to find active servers hierarchy";
											logger.error(
													"Unable to find servers of ason trail {}, current route may not exist, failing latency for this Oduj",
													astr.getAsonServerId());
											commandJobUtil.createTaskInfo(taskInfo.getHandle(),
													JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
													JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Unable to calculate latency",
													"Unable to find current route of ASON SNC : "
															+ astr.getAsonServerId());
											break;
										}
										float mainLegLat = 0F;
										float spareLegLat = 0F;
										for (AsonTrailToOtnNc otnlink : otnConnOfAsonTrail) {
											logger.debug(" restype = {}", otnlink.getResourceType());
											logger.debug("L1 Ason Trail to OtnLink : {}", otnlink);
											// Managed-plane links use getLatencyOfL0MP; other
											// links sum the current latency of their L0 ASON
											// trails into the MAIN or the other leg.
											if (mgmtPlaneCategories.contains(otnlink.getOtnNcConnCategory())) {
												float latency = getLatencyOfL0MP(otnlink.getOtnNcId(), false);
												logger.debug("latency of {} is {}", otnlink.getOtnNcId(), latency);
												if ("MAIN".equals(otnlink.getResourceType())) {
													mainLegLat += latency;
													logger.debug("now mainLegLat = {}", mainLegLat);
												} else {
													spareLegLat += latency;
													logger.debug("now spareLegLat = {}", spareLegLat);
												}
											} else {
												List<ServersForLatencyComputation> serversOfL0 = connBrowser
														.getImmediateServersForLatency(otnlink.getOtnNcId());
												logger.debug("servers of otnlink id {} are \n {}",
														otnlink.getOtnNcId(), serversOfL0);
												for (ServersForLatencyComputation l0AsonTrailMap : serversOfL0) {
													if (l0AsonTrailMap.getAsonServerId() > 0) {
														List<AsonL0LatencyByCurrRouteAndSwitchPos> l0SncLatency = connBrowser
																.getL0AsonTrailLatencyByTrailId(
																		l0AsonTrailMap.getAsonServerId());
														logger.debug("found L0 sncId = {} latency as {}",
																l0AsonTrailMap.getAsonServerId(), l0SncLatency);
														if (l0SncLatency.isEmpty() || Float.compare(
																l0SncLatency.get(0).getCurrentLatency(), -1.0f) == 0) {
															isFailed.set(true);
															lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "DLCF",
																	"0", "0",
																	String.valueOf(System.currentTimeMillis() / 1000),
																	false, null);
															logger.error(
																	"Unable to find servers of ason trail {}, current route may not exist, failing latency for this NNI service",
																	l0AsonTrailMap.getAsonServerId());
															commandJobUtil.createTaskInfo(taskInfo.getHandle(),
																	JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
																	JOB_LIST_DB_ENUMS.State_T.S_FAILED,
																	"Unable to calculate latency",
																	"Unable to find current route of ASON SNC : "
																			+ l0AsonTrailMap.getAsonServerId());
															break;
														}
														if ("MAIN".equals(otnlink.getResourceType())) {
															mainLegLat += l0SncLatency.get(0).getCurrentLatency();
															logger.debug("now mainLegLat = {}", mainLegLat);
														} else {
															spareLegLat += l0SncLatency.get(0).getCurrentLatency();
															logger.debug("now spareLegLat = {}", spareLegLat);
														}
													}
													// This write sits outside the trail-id check, so it
													// runs for every server row of the link, including
													// rows without an ASON trail, storing the trail's
													// running leg totals.
													lmUtil.updateComputedLatencyValuesBoth(Long.valueOf(otnlink.getOtnNcId()),
															isFailed.get() ? "DLCF" : "SUCCESS",
															isFailed.get() ? "0" : String.valueOf(mainLegLat),
															isFailed.get() ? "0" : String.valueOf(spareLegLat),
															String.valueOf(System.currentTimeMillis() / 1000), true,
															"MAIN".equals(otnlink.getResourceType())
																	? String.valueOf(mainLegLat)
																	: String.valueOf(spareLegLat));
												}
											}
										}
										logger.debug(
												"OdujId = {}, latencyOfOduj = {},  mainLegLat = {}, spareLegLat = {}",
												conn.getId(), nniLatency, mainLegLat, spareLegLat);
									}
								}
								logger.debug("asonTrailIds for NNI - {}", asonTrailIds);
								// Same L1 aggregation as the rate-200 loop: non-negative rows add,
								// -1.0 fails, and any other negative value replaces nniLatency
								// with its absolute value and ends that trail's rows.
								for (Integer l1AsonTrailId : asonTrailIds) {
									List<L1ControlPlaneConnectionLatency> l1Latency = connBrowser
											.getL1LatencyOfCpConnection(l1AsonTrailId);
									for (L1ControlPlaneConnectionLatency latency : l1Latency) {
										float l1AsonTrailLatency = latency.getCurrentlatency();
										if (l1AsonTrailLatency < 0.0f) {
											if (Float.compare(l1AsonTrailLatency, -1.0f) == 0) {
												isFailed.set(true);
											}
											lmUtil.updateComputedLatencyValuesBoth(conn.getId(),
													Float.compare(l1AsonTrailLatency, -1.0f) == 0 ? "DLCF" : "SUCCESS",
													Float.compare(l1AsonTrailLatency, -1.0f) == 0 ? "0"
															: String.valueOf(Math.abs(l1AsonTrailLatency)),
													"0", String.valueOf(System.currentTimeMillis() / 1000), false, null);
											logger.error(
													"No current route found or Switch position could not be found for the ASON SNC {}, ",
													l1AsonTrailId);
											commandJobUtil.createTaskInfo(taskInfo.getHandle(),
													JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
													(Float.compare(l1AsonTrailLatency, -1.0f) == 0
															? JOB_LIST_DB_ENUMS.State_T.S_FAILED
															: JOB_LIST_DB_ENUMS.State_T.S_COMPLETED),
													(Float.compare(l1AsonTrailLatency, -1.0f) == 0
															? "Unable to calculate latency"
															: "Latency is computed successfully"),
													(Float.compare(l1AsonTrailLatency, -1.0f) == 0
															? "Unable to find current route of ASON SNC : "
																	+ l1AsonTrailId
															: "Latency is computed from average of main and spare latencies, since switch position is not known. Please perform synchronize switch position for precise latency values."));
											nniLatency = (Float.compare(l1AsonTrailLatency, -1.0f) == 0) ? 0F
													: Math.abs(l1AsonTrailLatency);
											break;
										}
										nniLatency += latency.getCurrentlatency();
									}
								}
							}
							// Calculate latency for non-integrated ODU
							logger.debug("Non integrated ODU check - {}", nonIntegratedODU);
							// Only a managed-plane service with no eligible L0 servers that
							// belongs to a group reaches this step; a control-plane-only service
							// keeps nonIntegratedODU false.
							if (nonIntegratedODU && (conn.getNcGroupId() != 0L)) {
								// true when the protection role is nonzero or the protection type
								// is outside 10, 11 and 12.
								boolean qrySelect = (conn.getProtectionRole() != 0
									|| !List.of(10, 11, 12).contains(conn.getProtectionType())) ? true : false;
								List<ConnectionParameter> latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(conn.getId().intValue(), qrySelect);
								logger.debug("{} found latency of {} as {} for non-integrated ODU", qrySelect ? "second" : "first", conn.getId(),
									latencyForL0);
								String activePosition = getFromCParam("activePosition", latencyForL0);
								logger.debug("activePosition found for non-integrated ODU - {}", activePosition);
								if (("NA".equalsIgnoreCase(activePosition)) || ("Main".equalsIgnoreCase(activePosition))) {
									String mainLatency = getFromCParam("mainLatency", latencyForL0);
									nniLatency += Float.parseFloat(mainLatency);
								} else if ("Spare".equalsIgnoreCase(activePosition)) {
									String spareLatency = getFromCParam("spareLatency", latencyForL0);
									nniLatency += Float.parseFloat(spareLatency);
								} else if ("Both".equalsIgnoreCase(activePosition)) {
									String mainLatency = getFromCParam("mainLatency", latencyForL0);
									String spareLatency = getFromCParam("spareLatency", latencyForL0);
									nniLatency += ((Float.parseFloat(mainLatency) + Float.parseFloat(spareLatency)) / 2);
								}
							}
							logger.debug("latency of oduj {}, is {}", conn.getId(), nniLatency);
							// The computed value is written even when the flag is set; only the
							// status then shows DLCF.
							updateComputedLatencyValues(conn.getId(), isFailed.get() ? "DLCF" : "SUCCESS",
									String.valueOf(nniLatency), String.valueOf(System.currentTimeMillis() / 1000),
									false, false, null);
						}
					}
				}
			} else // end of if(isSvcConn)
			{
				boolean isOTUComputation = false;
				// Non-service connections with no servers left after filtering; an all-rate-20
				// list writes zero as SUCCESS, with the boolean argument true unless the
				// connection rate is in otuRates.
				if (immServOfSvcList.isEmpty() == true) {
					logger.debug("no servers other than OS/OPS");
					isOTUComputation = LatencyMeasurementConstants.otuRates.contains(conn.getConnRate());
					if ((allServersListSizeWithoutOsOps == 0) && (allServersListSizeWithOsOps > 0)) {
						lmUtil.updateComputedLatencyValuesBoth(conn.getId(), "SUCCESS", "0", "0",
								String.valueOf(System.currentTimeMillis() / 1000), !isOTUComputation, "0");
						handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
						updateJOB(taskInfo, sessionId, requestId);
					}
				} else {
					logger.debug("infra case: {}", conn.getConnRate());
					// Marks that this branch or the helper it calls closes the task, so the
					// closing step at the end of the method is skipped.
					isInfraComputation = true;
					float oduLatency = 0F;
					// The rate counts as ODU when the enum says so or it is in oduRates, as OTU
					// likewise; any other rate fails with an unsupported-rate reason.
					ConnectionRate connRate = ConnectionRate.fromValue(conn.getConnRate());
					if ((ConnectionRate.isODURate(connRate)) || (LatencyMeasurementConstants.oduRates.contains(conn.getConnRate()))) {
						logger.debug("processing for ODUj/ODUk");
						// true when the connection's immediate server does not have an OTU rate.
						boolean isOduj = checkIfConnIsOduj(conn.getId());
						if (!isOduj) {
							if(!isLongLLOrTerm) {
								logger.debug("processing for ODUk");
								// Passing isServiceOrTerm=false makes computeLatencyForODUk store
								// its result and close the task itself.
								oduLatency = computeLatencyForODUk(conn.getId(), conn.getConnectionCategory(), taskInfo, sessionId,
										requestId, isFailed, isOnDemand, false, false);
							} else {
								logger.debug("processing for TERM or Long LL case");
								boolean isTerm = false;
								float latencyOfTerm = 0F;
								// Sums computeLatencyOfODUj over the immediate servers that are
								// long logical links; with isServiceOrTerm=true those calls leave
								// the task open, and this method then stores the sum and closes
								// it.
								List<Long> termServers = connBrowser.getImmediateServerConnIds(conn.getId());
								for (Long server : termServers) {
									if(isL1ForLopc(server)) {
										isTerm = true;
										int serverCategory = connBrowser.getConnectionCategory(server);
										latencyOfTerm += computeLatencyOfODUj(server, serverCategory, taskInfo, sessionId, requestId, isFailed, isOnDemand, false, true);
									}
								}
								logger.debug("IsTerm : {}", isTerm);
								if(isTerm) {
									logger.debug("ODUj term case for connection id, {}", conn.getId());
									updateComputedLatencyValues(conn.getId(), isFailed.get() ? "DLCF" : "SUCCESS",
											isFailed.get() ? "0" : String.valueOf(latencyOfTerm),
											String.valueOf(System.currentTimeMillis() / 1000), false, false, null);
									
									handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
									updateJOB(taskInfo, sessionId, requestId);
								} else {
									logger.debug("ODUj Long logical link case for connection id, {}", conn.getId());
									// No immediate server is a long logical link, so the
									// connection itself is measured as one with
									// isServiceOrTerm=false, and that call closes the task.
									computeLatencyOfODUj(conn.getId(), conn.getConnectionCategory(), taskInfo, sessionId,
											requestId, isFailed, isOnDemand, false, false);
								}
							}
						} else {
							// The same term check as above, applied whatever the value of
							// isLongLLOrTerm.
							boolean isTerm = false;
							float latencyOfTerm = 0F;
							List<Long> termServers = connBrowser.getImmediateServerConnIds(conn.getId());
							for (Long server : termServers) {
								if(isL1ForLopc(server)) {
									isTerm = true;
									int serverCategory = connBrowser.getConnectionCategory(server);
									latencyOfTerm += computeLatencyOfODUj(server, serverCategory, taskInfo, sessionId, requestId, isFailed, isOnDemand, false, true);
								}
							}
							logger.debug("IsTerm : {}", isTerm);
							if(isTerm) {
								logger.debug("ODUj term case for connection id, {}", conn.getId());
								updateComputedLatencyValues(conn.getId(), isFailed.get() ? "DLCF" : "SUCCESS",
										isFailed.get() ? "0" : String.valueOf(latencyOfTerm),
										String.valueOf(System.currentTimeMillis() / 1000), false, false, null);
								
								handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
								updateJOB(taskInfo, sessionId, requestId);
							} else {
								logger.debug("ODUj Long logical link or TERM connection case for connection id, {}", conn.getId());
								computeLatencyOfODUj(conn.getId(), conn.getConnectionCategory(), taskInfo, sessionId,
										requestId, isFailed, isOnDemand, false, false);
							}
							
						}

					} else if ((ConnectionRate.isOTURate(connRate))
							|| (LatencyMeasurementConstants.otuRates.contains(conn.getConnRate()))) {
						// Only managed-plane OTU connections are computed; isOTUComputation=true
						// forces recomputation and the non-integrated query in getLatencyOfL0MP,
						// and the call closes the task.
						if (mgmtPlaneCategories.contains(conn.getConnectionCategory())) {
							oduLatency = computeLatencyForODUk(conn.getId(), conn.getConnectionCategory(), taskInfo,
									sessionId, requestId, isFailed, isOnDemand, true, false);
							isOTUComputation = true;
						} else {
							errorReason = "Latency computation is not supported for OTUk/OTSIG connections in control plane";
							isFailed.set(true);
							handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
							updateJOB(taskInfo, sessionId, requestId);
						}
					} else {
						logger.debug("Latency computation not supported for this rate");
						errorReason = "Latency computation not supported for this rate";
						isFailed.set(true);
						handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
						updateJOB(taskInfo, sessionId, requestId);
					}
				}
			}
		} catch (Exception e) {
			// Any exception from a DAO call, an id conversion or a float parse ends processing and
			// records the failure with reason Generic exception.
			logger.error("exception while calculating DLC : {}", e);
			errorReason = "Generic exception";
			isFailed.set(true);
		}
		// Service connections and non-service connections with no servers are closed here; the
		// infrastructure branch closes its task itself.
		if (!isInfraComputation) {
			handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
			updateJOB(taskInfo, sessionId, requestId);
		}
		logger.debug("done with svcId {}, isUser {}, requestId {}, sessionId {}, jobTaskHandle {}, jobId {}",
				conn.getId(), isUser, requestId, sessionId, taskId, jobId);
		logger.debug("EXIT computeLatency(). connId={}", conn.getId());
	}

	/**
	 * @param asonServerId ason trail id
	 * @return 1 = only main. 2 = only spare 3 = both main and spare
	 * 
	 */
	private int selectLegs(int asonServerId) {
		boolean viaMain = false;
		boolean viaSpare = false;
		List<AsonSwitchPosition> l1AsonTrailSwitchPositions = connBrowser.getAsonSwitchPositionByTrail(asonServerId);
		logger.debug("switch position for {} is \n{}", asonServerId, l1AsonTrailSwitchPositions);
		// Any position other than "M" counts as spare, so positions M and S give 3, M and M give
		// 1, and an empty list leaves both flags false and gives 2.
		for (AsonSwitchPosition swp : l1AsonTrailSwitchPositions) {
			if ("M".equals(swp.getActivePosition())) {
				viaMain = true;
			} else {
				viaSpare = true;
			}
		}
		return (viaMain && viaSpare) ? 3 : (viaMain ? 1 : 2);
	}

	/**
	 * Returns the value of the first parameter whose name matches ignoring case, so with several
	 * rows of the same name the first wins; "0" for no match lets callers parse the result as a
	 * number without a null check.
	 */
	private String getFromCParam(String paramName, List<ConnectionParameter> connparam) {
		logger.debug("ENTER getFromCParam(). paramName={}, connparam={}", paramName, connparam);
		for (ConnectionParameter cp : connparam) {
			if (paramName.equalsIgnoreCase(cp.getConnectionParameterName())) {
				logger.debug("EXIT getFromCParam(). return={}", cp.getConnectionParameterValue());
				return cp.getConnectionParameterValue();
			}
		}
		logger.debug("EXIT getFromCParam(). return={}", "0");
		return "0";
	}

	/**
	 * Checks a single row and returns its server-side value, not its connection value, when the
	 * name matches, otherwise "0".
	 */
	private String getFromServerCParamValue(String paramName, ConnectionParameter connparam) {
		logger.debug("ENTER getFromServerCParamValue(). paramName={}, connparam={}", paramName, connparam);
		if (paramName.equalsIgnoreCase(connparam.getConnectionParameterName())) {
			logger.debug("EXIT getFromServerCParamValue(). return={}", connparam.getServerParamValue());
			return connparam.getServerParamValue();
		}
		logger.debug("EXIT getFromServerCParamValue(). return={}", "0");
		return "0";
	}

	/**
	 * Fills the caller's map from tunnel id to latency parameter rows, choosing the query as in
	 * getL0LatencyMP; a tunnel listed twice keeps the rows of its last entry.
	 */
	public void populateL0LatencyForL1(List<EligibleL0ForLatency> l0ServersOfL1,
			Map<Integer, List<ConnectionParameter>> latencyOfL0) {
		for (EligibleL0ForLatency l0Server : l0ServersOfL1) {
			if ((l0Server.getL0ProtectionRole() == 0
					&& List.of(10, 11, 12)
					.contains(l0Server.getL0ProtectionType()))) {
				List<ConnectionParameter> latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(
						l0Server.getTunnelId(), false);
				logger.debug("second found latency of {} as {}", l0Server.getTunnelId(), latencyForL0);
				latencyOfL0.put(l0Server.getTunnelId(), latencyForL0);
			} else {
				List<ConnectionParameter> latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(
						l0Server.getTunnelId(), true);
				logger.debug("first found latency of {} as {}", l0Server.getTunnelId(), latencyForL0);
				latencyOfL0.put(l0Server.getTunnelId(), latencyForL0);
			}
		}
		logger.debug("Final latencyOfL0 Map {}", latencyOfL0);
	}

	/**
	 * Returns the active-leg latency of one L0 tunnel without storing anything: the query is
	 * chosen by protection role 0 with type 10, 11 or 12, then NA or Main take main, Spare takes
	 * spare and Both averages the two.
	 */
	public float getL0LatencyMP(EligibleL0ForLatency l0Server) {
		float latency = 0F;
		if ((l0Server.getL0ProtectionRole() == 0
				&& List.of(10, 11, 12)
				.contains(l0Server.getL0ProtectionType()))) {
			List<ConnectionParameter> latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(
					l0Server.getTunnelId(), false);
			logger.debug("second found latency of {} as {}", l0Server.getTunnelId(), latencyForL0);
			String activePosition = getFromCParam("activePosition", latencyForL0);
			if (("NA".equalsIgnoreCase(activePosition)) || ("Main".equalsIgnoreCase(activePosition))) {
				String mainLatency = getFromCParam("mainLatency", latencyForL0);
				latency += Float.parseFloat(mainLatency);
			} else if ("Spare".equalsIgnoreCase(activePosition)) {
				String spareLatency = getFromCParam("spareLatency", latencyForL0);
				latency += Float.parseFloat(spareLatency);
			} else if ("Both".equalsIgnoreCase(activePosition)) {
				String mainLatency = getFromCParam("mainLatency", latencyForL0);
				String spareLatency = getFromCParam("spareLatency", latencyForL0);
				latency += ((Float.parseFloat(mainLatency) + Float.parseFloat(spareLatency)) / 2);
			}
		} else {
			List<ConnectionParameter> latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(
					l0Server.getTunnelId(), true);
			logger.debug("first found latency of {} as {}", l0Server.getTunnelId(), latencyForL0);
			String activePosition = getFromCParam("activePosition", latencyForL0);
			if (("NA".equalsIgnoreCase(activePosition)) || ("Main".equalsIgnoreCase(activePosition))) {
				String mainLatency = getFromCParam("mainLatency", latencyForL0);
				latency += Float.parseFloat(mainLatency);
			} else if ("Spare".equalsIgnoreCase(activePosition)) {
				String spareLatency = getFromCParam("spareLatency", latencyForL0);
				latency += Float.parseFloat(spareLatency);
			} else if ("Both".equalsIgnoreCase(activePosition)) {
				String mainLatency = getFromCParam("mainLatency", latencyForL0);
				String spareLatency = getFromCParam("spareLatency", latencyForL0);
				latency += ((Float.parseFloat(mainLatency) + Float.parseFloat(spareLatency)) / 2);
			}
		}
		logger.debug("returning latency of L0 id = {} as {}", l0Server.getTunnelId(), latency);
		return latency;

	}

	/**
	 * Computes the latency of a managed plane connection and stores the computed
	 * values.
	 *
	 * @param l0Id             id of the connection
	 * @param isOTUComputation whether the non-integrated query is used
	 * @return the computed latency
	 */
	public float getLatencyOfL0MP(int l0Id, boolean isOTUComputation) {
		logger.debug("ENTER getLatencyOfL0MP(). l0Id= {}, isOTUComputation= {}", l0Id, isOTUComputation);
		float latency = 0F;
		// The connection is read first; its display-protection type and whether it rides on OMSP
		// servers decide which of the two paths below is taken.
		NetworkConnection l0ConnObj = netConnBrowser.getNetworkConnectionById((long) l0Id);
		List<ConnectionParameter> latencyForL0 = new ArrayList<ConnectionParameter>();

		boolean hasOMSPServers = connBrowser.hasOmspServer(l0Id);
		logger.debug("l0Id= {}, hasOMSPServers - {}", l0Id, hasOMSPServers);

		// Regular path: neither display type 9 nor OMSP servers, so the latency follows the active
		// position and one value is stored.
		if (l0ConnObj.getDisplayProtectionType() != 9 && !hasOMSPServers) {
			boolean qrySelect = (l0ConnObj.getProtectionRole() != 0
					|| !List.of(10, 11, 12)
					.contains(l0ConnObj.getProtectionType())) ? true : false;
			logger.debug("selected {} query to compute latency ", (!isOTUComputation) ? "Integrated" : "Non-Integrated");
			latencyForL0 = (!isOTUComputation) ? getLatencyByProtectionLegAndSwitchPosition(l0Id, qrySelect)
					: getLatencyByProtectionLegAndSwitchPositioNonInterated(l0Id, qrySelect);
			logger.debug("{} found latency of {} as {}", qrySelect ? "second" : "first", l0Id, latencyForL0);
			
			// Stores the values of each server reported in the parameter rows before this
			// connection's own value is derived.
			updateOTUkOrOtsigLatencyValues(l0Id, latencyForL0, isOTUComputation);
			
			String activePosition = getFromCParam("activePosition", latencyForL0);
			if (("NA".equalsIgnoreCase(activePosition)) || ("Main".equalsIgnoreCase(activePosition))) {
				String mainLatency = getFromCParam("mainLatency", latencyForL0);
				latency += Float.parseFloat(mainLatency);
			} else if ("Spare".equalsIgnoreCase(activePosition)) {
				String spareLatency = getFromCParam("spareLatency", latencyForL0);
				latency += Float.parseFloat(spareLatency);
			} else if ("Both".equalsIgnoreCase(activePosition)) {
				String mainLatency = getFromCParam("mainLatency", latencyForL0);
				String spareLatency = getFromCParam("spareLatency", latencyForL0);
				latency += ((Float.parseFloat(mainLatency) + Float.parseFloat(spareLatency)) / 2);
			}
			// The integrated query also writes dmValueCurrent; the non-integrated one writes
			// dmValue only.
			if (!isOTUComputation) {
				updateComputedLatencyValues(l0Id, "SUCCESS", String.valueOf(latency),
						String.valueOf(System.currentTimeMillis() / 1000), false, true, String.valueOf(latency));
			} else {
				updateComputedLatencyValues(l0Id, "SUCCESS", String.valueOf(latency),
						String.valueOf(System.currentTimeMillis() / 1000), false, false, null);
			}
		} else {
			String activePosition;
			// Display type 9 uses the query selected by true, and OMSP-served connections the one
			// selected by false.
			if (l0ConnObj.getDisplayProtectionType() == 9) {
				logger.debug("OCHP server protected connectionId - {}", l0Id);
				latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(l0Id, true);
			}
			else if (hasOMSPServers) {
				logger.debug("tunnel/oduk id riding on omsp server protected connections - {}", l0Id);
				latencyForL0 = getLatencyByProtectionLegAndSwitchPosition(l0Id, false);
			}
			logger.debug("{} found latency of {} as {}", l0Id, latencyForL0);
			activePosition = getFromCParam("activePosition", latencyForL0);
			String mainLatency = getFromCParam("mainLatency", latencyForL0);
			String spareLatency = getFromCParam("spareLatency", latencyForL0);
			
			// Also stores the servers' values; it reports unidirectional when a server's rows show
			// both Main and Spare as active positions.
			boolean isUniDirectional = updateOTUkOrOtsigLatencyValues(l0Id, latencyForL0, isOTUComputation);
			
			if (isUniDirectional) {
				// Unidirectional values are halved before averaging: main 4.0 and spare 6.0 give
				// (2.0 + 3.0) / 2 = 2.5, and the stored main and spare are the halves 2.0 and 3.0.
				latency += (((Float.parseFloat(mainLatency) / 2) + (Float.parseFloat(spareLatency) / 2)) / 2);
			} else if (("NA".equalsIgnoreCase(activePosition)) || ("Main".equalsIgnoreCase(activePosition))) {
				latency += Float.parseFloat(mainLatency);
			} else if ("Spare".equalsIgnoreCase(activePosition)) {
				latency += Float.parseFloat(spareLatency);
			} else if ("Both".equalsIgnoreCase(activePosition)) {
				latency += ((Float.parseFloat(mainLatency) + Float.parseFloat(spareLatency)) / 2);
			}
			// Stores both legs and the chosen latency as the current value, with status SUCCESS.
			lmUtil.updateComputedLatencyValuesBoth(Long.valueOf(l0Id), "SUCCESS",
					(!isUniDirectional) ? String.valueOf(Float.parseFloat(mainLatency))
							: String.valueOf(Float.parseFloat(mainLatency) / 2),
					(!isUniDirectional) ? String.valueOf(Float.parseFloat(spareLatency))
							: String.valueOf(Float.parseFloat(spareLatency) / 2),
					String.valueOf(System.currentTimeMillis() / 1000), true, String.valueOf(latency));

		}
		logger.debug("EXIT getLatencyOfL0MP(). l0Id= {}, latency= {}", l0Id, latency);
		return latency;
	}

	/**
	 * Writes one connection's latency as separate parameters: status, scheme "DLC", timestamp,
	 * then the value in dmValue or dmValueProtection, and optionally dmValueCurrent. Only the
	 * selected slot is touched, so writing the protection value leaves any earlier dmValue in
	 * place. The map is cleared and refilled before each write because one instance is reused.
	 */
	private void updateComputedLatencyValues(long ncId, String status, String value, String timestamp,
			boolean isProtection, boolean updateDmCurrent, String valueCurrent) {
		logger.debug(
				"ENTER updateComputedLatencyValues(). ncId={}, status={}, value={}, timestamp={}, isProtection={}, updateDmCurrent={}, valueCurrent={}",
				ncId, status, value, timestamp, isProtection, updateDmCurrent, valueCurrent);
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("connectionid", ncId);
		input.put("paramName", "dmStatus");
		input.put("paramValue", status);
		connBrowser.insertOrUpdateConnectionParamOfNC(input);

		input.clear();
		input.put("connectionid", ncId);
		input.put("paramName", "dmScheme");
		input.put("paramValue", "DLC");
		connBrowser.insertOrUpdateConnectionParamOfNC(input);

		input.clear();
		input.put("connectionid", ncId);
		input.put("paramName", "dmTimestamp");
		input.put("paramValue", timestamp);
		connBrowser.insertOrUpdateConnectionParamOfNC(input);

		input.clear();
		input.put("connectionid", ncId);
		if (isProtection) {
			input.put("paramName", "dmValueProtection");
		} else {
			input.put("paramName", "dmValue");
		}
		input.put("paramValue", value);
		connBrowser.insertOrUpdateConnectionParamOfNC(input);

		if (updateDmCurrent) {
			logger.debug("updating valueCurrent for id - {} as {}", ncId, valueCurrent);
			input.clear();
			input.put("connectionid", ncId);
			input.put("paramName", "dmValueCurrent");
			input.put("paramValue", valueCurrent);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		logger.debug("EXIT updateComputedLatencyValues(). ncId={}, value={}", ncId, value);
	}

	/**
	 * Sets the final state and details, then the error reason, which is an empty string on
	 * success.
	 */
	public void handleTaskInfoAfterCompletion(String taskDetails, String errorReason, TaskInfo taskInfo,
			boolean isFailed) {
		commandJobUtil.updateTaskInfo(taskInfo.getHandle(),
				(isFailed ? JOB_LIST_DB_ENUMS.State_T.S_FAILED : JOB_LIST_DB_ENUMS.State_T.S_COMPLETED), taskDetails);
		commandJobUtil.updateTaskInfoErrorReason(taskInfo.getHandle(), errorReason);
	}

	/**
	 * Settles the parent task and its job and replies to the request. The request status is Failed
	 * when any task under the parent is in the failed state, otherwise Success. The job becomes
	 * completed when the job task's status reads 0 and aborted when it reads 2; other values leave
	 * the job state unchanged.
	 */
	private void updateJOB(TaskInfo taskInfo, String sessionId, String requestId) {

		JobTaskDAO jobTaskDao = commandJobUtil.getJobTask(taskInfo.getParentId());
		RequestStatus clogStatus = null;
		List<TaskInfo> tiList = commandJobUtil.getTasksForJobTaskSummaryIdAndStatus(taskInfo.getParentId(),
				JOB_LIST_DB_ENUMS.State_T.S_FAILED.ordinal());
		for (TaskInfo ti : tiList) {
			logger.debug("failed taskname {}", ti.getTaskName());
		}
		if (CollectionUtils.isNotEmpty(tiList)) {
			logger.debug("Task failed :{}", taskInfo.getParentId());
			clogStatus = RequestStatus.Failed;
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
		} else {
			clogStatus = RequestStatus.Success;
			commandJobUtil.updateTaskWithStatus(taskInfo.getParentId(),
					JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
		}
		if (jobTaskDao.getTaskStatus() == 0) {
			commandJobUtil.updateJobWithStatus(jobTaskDao.getJobHandle(),
					JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
		} else if (jobTaskDao.getTaskStatus() == 2) {
			commandJobUtil.updateJobWithStatus(jobTaskDao.getJobHandle(),
					JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
		}
		multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);

	}

	/**
	 * Returns one lower-layer connection's latency, storing it unless an existing value is reused.
	 * A stored value is reused unless isOTUComputation or isOnDemand is set or none exists;
	 * otherwise control-plane connections sum their L0 ASON trails and managed-plane ones use
	 * getLatencyOfL0MP. Work is done under a per-connection lock, any exception stores DLCF and
	 * sets the flag, and the task is closed only when isServiceOrTerm is false.
	 */
	private float computeLatencyForODUk(long connId, int connCategory, TaskInfo taskInfo, String sessionId, String requestId,
			AtomicBoolean isFailed, boolean isOnDemand, boolean isOTUComputation, boolean isServiceOrTerm) {
		logger.debug(
				"ENTER computeLatencyForODUk(). connId={}, connCategory={}, isFailed={}, isOnDemand={}, isOTUComputation={}, isServiceOrTerm={}",
				connId, connCategory, isFailed, isOnDemand, isOTUComputation, isServiceOrTerm);
		float latencyOfOduk = 0F;
		float spareLatencyOfOduk = 0F;
		float mainLatencyOfOduk = 0F;
		String errorReason = "";
		String taskDetails = "Computing latency";
		ReentrantLock lock = null;
		try {
			// When a lock is returned it is held for the whole computation so two computations of
			// the same connection do not interleave their writes; a null lock is only logged and
			// the computation proceeds unlocked.
			lock = CommonKeyLockManager.getLock(connId);
			if (lock != null) {
				lock.lock();
				logger.debug("Lock acquired for conn id : {}", connId);
			} else {
				logger.warn("lock could not be obtained for connId - {}", connId);
			}
			String existingOdukLatency = getExistingLatencyOfL0Svr(connId);
			// Example: a stored "3.2" with both flags false returns 3.2 and writes nothing; a
			// non-numeric stored value makes Float.valueOf throw, which the catch turns into DLCF.
			if (isOTUComputation || existingOdukLatency == null || isOnDemand) {
				logger.debug("Existing latency value is null for id, {}, Recomputing...", connId);
				if (!mgmtPlaneCategories.contains(connCategory)) {
					logger.debug("ODUk cp case");
					List<ServersForLatencyComputation> serversOfL0 = connBrowser
							.getImmediateServersForLatency(Math.toIntExact(connId));
					logger.debug("servers of otnlink id {} are \n {}", connId, serversOfL0);
					List<Integer> asonTrailIds = new ArrayList<Integer>();
					// Each distinct L0 ASON trail adds its current, main and spare latency to
					// three separate totals; rows without a trail are skipped.
					for (ServersForLatencyComputation l0AsonTrailMap : serversOfL0) {
						if (l0AsonTrailMap.getAsonServerId() <= 0) {
							continue;
						}
						if (asonTrailIds.contains(l0AsonTrailMap.getAsonServerId())) {
							logger.debug(
									"ODUK: aleady processed ason trail for  {} skipping, this time nccomponentId {}",
									l0AsonTrailMap.getAsonServerId(), l0AsonTrailMap.getNcComponentId());
							continue;
						}
						asonTrailIds.add(l0AsonTrailMap.getAsonServerId());
						List<AsonL0LatencyByCurrRouteAndSwitchPos> l0SncLatency = connBrowser
								.getL0AsonTrailLatencyByTrailId(l0AsonTrailMap.getAsonServerId());
						logger.debug("found L0 sncId = {} latency as {}", l0AsonTrailMap.getAsonServerId(),
								l0SncLatency);
						// An empty result or a -1.0 current latency stores DLCF for this
						// connection and stops adding trails.
						if (l0SncLatency.isEmpty() || Float.compare(l0SncLatency.get(0).getCurrentLatency(),
								-1.0f) == 0) {
							isFailed.set(true);
							lmUtil.updateComputedLatencyValuesBoth(connId, "DLCF", "0", "0",
									String.valueOf(System.currentTimeMillis() / 1000), true, "0");
							logger.error(
									"Unable to find servers of ason trail {}, current route may not exist, failing latency for this ODU connection",
									l0AsonTrailMap.getAsonServerId());
							commandJobUtil.createTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
									JOB_LIST_DB_ENUMS.State_T.S_FAILED, "Unable to calculate latency",
									"Unable to find current route of ASON SNC : "
											+ l0AsonTrailMap.getAsonServerId());
							break;
						}
						latencyOfOduk += l0SncLatency.get(0).getCurrentLatency();
						logger.debug("latency of oduk after adding L0 ason trail {}'s latency = {}",
								l0AsonTrailMap.getAsonServerId(), latencyOfOduk);
						mainLatencyOfOduk += l0SncLatency.get(0).getMainLatency();
						logger.debug("main latency of oduk after adding L0 ason trail {}'s latency = {}",
								l0AsonTrailMap.getAsonServerId(), mainLatencyOfOduk);
						spareLatencyOfOduk += l0SncLatency.get(0).getSpareLatency();
						logger.debug("spare latency of oduk after adding L0 ason trail {}'s latency = {}",
								l0AsonTrailMap.getAsonServerId(), spareLatencyOfOduk);
					}
					int displayProtectionType = connBrowser.getDisplayProtectionType(connId);
					// Display type 9 stores main and spare separately with the current total;
					// other types store the current total as both dmValue and dmValueCurrent.
					if (displayProtectionType == 9) {
						logger.debug("Updating spare latency of Ason trail - {} as {}", connId, spareLatencyOfOduk);
						lmUtil.updateComputedLatencyValuesBoth(Long.valueOf(connId),
								isFailed.get() ? "DLCF" : "SUCCESS",
								isFailed.get() ? "0" : String.valueOf(mainLatencyOfOduk),
								isFailed.get() ? "0" : String.valueOf(spareLatencyOfOduk),
								String.valueOf(System.currentTimeMillis() / 1000), true,
								String.valueOf(latencyOfOduk));
					} else {
						updateComputedLatencyValues(connId, isFailed.get() ? "DLCF" : "SUCCESS",
								isFailed.get() ? "0" : String.valueOf(latencyOfOduk),
								String.valueOf(System.currentTimeMillis() / 1000), false, true,
								isFailed.get() ? "0" : String.valueOf(latencyOfOduk));
					}
				} else {
					logger.debug("ODUk mp case");
					latencyOfOduk += getLatencyOfL0MP(Math.toIntExact(connId), isOTUComputation);
				}
			} else {
				logger.debug("Picking up existing latency value of id: {}, {}", connId, existingOdukLatency);
				latencyOfOduk = Float.valueOf(existingOdukLatency);
			}
		} catch (Exception ex) {
			logger.error("Exception during computeLatencyForODUk: {}", ex);
			lmUtil.updateComputedLatencyValuesBoth(connId, "DLCF", "0", "0",
					String.valueOf(System.currentTimeMillis() / 1000), true, "0");
			errorReason = "Error while computing latency for ODUk";
			isFailed.set(true);
		} finally {
			if (lock != null) {
				lock.unlock();
				logger.debug("unlocked for conn id, {}", connId);
			}
			// The lock entry is removed even when no lock was obtained.
			CommonKeyLockManager.removeLock(connId);
		}
		if(!isServiceOrTerm) {
			handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
			updateJOB(taskInfo, sessionId, requestId);
		}
		logger.debug("EXIT computeLatencyForODUk(). returns latencyOfOduk={}  for connId={}", latencyOfOduk, connId);
		return latencyOfOduk;

	}
	
	public boolean checkIfConnIsOduj(long connId) {
		
		// Math.toIntExact throws ArithmeticException for ids outside the int range, which callers'
		// catch blocks treat as failure.
		int immServerConnRate = connBrowser.getImmediateServerIdConnRate(Math.toIntExact(connId));
		ConnectionRate connRate = ConnectionRate.fromValue(immServerConnRate);
        logger.debug("immServerConnRate: {}", connRate);
        // true when the immediate server's rate is an OTU rate neither by the enum nor by
        // otuRates.
        return !ConnectionRate.isOTURate(connRate) && !LatencyMeasurementConstants.otuRates.contains(immServerConnRate);
	}
	
	private String getExistingLatencyOfL0Svr(long connId) {
		return connBrowser.getExistingLatencyOfL0Svr(connId);
	}
	
	/**
	 * Returns the latency of a connection that may sit above chained long logical links.
	 * Managed-plane categories descend through up to five such links and sum computeLatencyForODUk
	 * over the last level's distinct tunnels; control-plane categories use the same ASON trail and
	 * L1 aggregation as computeLatency. The result is then written to the connection and to every
	 * long logical link found on the way, and the task is closed only when isServiceOrTerm is
	 * false.
	 */
	public float computeLatencyOfODUj(long connId, int odujCategory, TaskInfo taskInfo, String sessionId, String requestId,
			AtomicBoolean isFailed, boolean isOnDemand, boolean isOTUComputation, boolean isServiceOrTerm) {
		logger.debug(
				"ENTER computeLatencyOfODUj(). connId={}, odujCategory={}, isFailed={}, isOnDemand={}, isOTUComputation={}, isServiceOrTerm={}",
				connId, odujCategory, isFailed, isOnDemand, isOTUComputation, isServiceOrTerm);
		float latencyOfOduj = 0F;
		int odujId = Math.toIntExact(connId);
		String errorReason = "";
		String taskDetails = "Computing latency";
		List<Integer> longLLIds = new ArrayList<>();
		
		// The connection itself is listed first so it receives the computed value along with any
		// long logical links the descent adds.
		longLLIds.add(odujId);
		if (mgmtPlaneCategories.contains(odujCategory)) {
			logger.debug("ODUj = {} is Managed Plane category = {}", odujId, odujCategory);
			List<EligibleL0ForLatency> l0ServersOfL1List = retrieveL0SrvsByFilteringLongLLs(odujId, longLLIds);
			logger.debug("L0 Eligible servers of L1 = {} are \n{}", odujId, l0ServersOfL1List);
			List<Integer> tunnelProcessed = new ArrayList<>();
			for (EligibleL0ForLatency l0ForLatency : l0ServersOfL1List) {
				if (isFailed.get()) {
					break;
				}
				if (tunnelProcessed.contains(l0ForLatency.getTunnelId())) {
					logger.debug("already handled tunnel, skipping,  L0 : {}", l0ForLatency);
					continue;
				}
				tunnelProcessed.add(l0ForLatency.getTunnelId());				
				logger.debug("handling L0 : {}", l0ForLatency);
				logger.debug("latencyOfOduj before adding latency of L0 id {} is = {}", l0ForLatency.getTunnelId(), latencyOfOduj);
				// The nested ODUk calls pass true, so the task is closed only once, after the ODUj
				// is stored.
				latencyOfOduj += computeLatencyForODUk(l0ForLatency.getTunnelId(),
						l0ForLatency.getTunnelCategory(), taskInfo, sessionId, requestId, isFailed, isOnDemand, false, true);
				logger.debug("latencyOfOduj after adding latency of L0 id {} is = {}", l0ForLatency.getTunnelId(),
						latencyOfOduj);
				
			}
		}
		if (ctrlPlaneCategories.contains(odujCategory)) {
			logger.debug("ODUj = {} is Control Plane category = {}", odujId, odujCategory);
			List<ServersForLatencyComputation> srvOfOduj = connBrowser
					.getImmediateServersForLatency(odujId);
			logger.debug("servers of Oduj are \n{} ", srvOfOduj);

			List<Integer> asonTrailIds = new ArrayList<Integer>();
			for (ServersForLatencyComputation astr : srvOfOduj) {
				if (isFailed.get()) {
					break;
				}
				if (astr.getAsonServerId() <= 0) {
					logger.debug("mixed plane ODUj, skipping {}", astr);
					continue;
				}
				if (asonTrailIds.contains(astr.getAsonServerId())) {
					logger.debug("aleady processed ason trail {} skipping, this time nccomponentId {}",
							astr.getAsonServerId(), astr.getNcComponentId());
					continue;
				} else {
					// Same acceptance rule as in computeLatency: Working/MainRoute needs route
					// protection type 2, Protection/SpareRoute needs 3, other active units are
					// accepted.
					if (astr.getActiveunitOfOtnClient().equalsIgnoreCase("Working")
							|| astr.getActiveunitOfOtnClient().equalsIgnoreCase("MainRoute")) {
						if (astr.getRouteProtectionType() == 2) {
							logger.trace("Adding working path trail id - {}",
									astr.getAsonServerId());
							asonTrailIds.add(astr.getAsonServerId());
						} else {
							logger.trace("Skipping working path trail id - {}",
									astr.getAsonServerId());
							continue;
						}
					} else if (astr.getActiveunitOfOtnClient().equalsIgnoreCase("Protection")
							|| astr.getActiveunitOfOtnClient().equalsIgnoreCase("SpareRoute")) {
						if (astr.getRouteProtectionType() == 3) {
							logger.trace("Adding protection path trail id - {}",
									astr.getAsonServerId());
							asonTrailIds.add(astr.getAsonServerId());
						} else {
							logger.trace("Skipping protection path trail id - {}",
									astr.getAsonServerId());
							continue;
						}
					} else {
						asonTrailIds.add(astr.getAsonServerId());
					}
				}
				logger.debug("continuing with Oduj suppporting ason trail {}", astr);
				if (astr.getAsonProtectionType() == ProtectionPathType.ProtectionPathType_notProtected.ordinal()) {
					logger.debug("Unprotected L1 ASON Trail");
					List<AsonTrailToOtnNc> otnConnOfAsonTrail = connBrowser
							.getOtnNcForAsonTrail(astr.getAsonServerId());
					if (astr.getAsonServerId() > 0 && CollectionUtils.isEmpty(otnConnOfAsonTrail)) {
						isFailed.set(true);
						errorReason = "Unable to find active servers hierarchy";
						logger.error(
								"Unable to find servers of ason trail {}, current route may not exist, failing latency for this Oduj",
								astr.getAsonServerId());
						commandJobUtil.createTaskInfo(taskInfo.getHandle(),
								JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED,
								"Unable to calculate latency",
								"Unable to find current route of ASON SNC : " + astr.getAsonServerId());
						break;
					}
					// Each link's own latency is stored by the nested call; the trail's part of
					// latencyOfOduj comes from the L1 rows read below.
					for (AsonTrailToOtnNc otnlink : otnConnOfAsonTrail) {
						if (isFailed.get()) {
							break;
						}
						logger.debug("L1 Ason Trail to OtnLink : {}", otnlink);
						computeLatencyForODUk(otnlink.getOtnNcId(), otnlink.getOtnNcConnCategory(), taskInfo, sessionId,
								requestId, isFailed, isOnDemand, false, true);
					}
				} else {
					logger.debug("Protected L1 ASON Trail");
					float mainLegLat = 0F;
					float spareLegLat = 0F;
					List<AsonTrailToOtnNc> otnConnOfAsonTrail = connBrowser.getOtnNcForAsonTrail(astr.getAsonServerId());
					logger.debug("ason trail {}, otnConnOfAsonTrail {}", astr.getAsonServerId(), otnConnOfAsonTrail);
					if (astr.getAsonServerId() > 0 && CollectionUtils.isEmpty(otnConnOfAsonTrail)) {
						isFailed.set(true);
						errorReason = "Unable to find active servers hierarchy";
						logger.error(
								"Unable to find servers of ason trail {}, current route may not exist, failing latency for this Oduj",
								astr.getAsonServerId());
						commandJobUtil.createTaskInfo(taskInfo.getHandle(),
								JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED,
								"Unable to calculate latency",
								"Unable to find current route of ASON SNC : " + astr.getAsonServerId());
						break;
					}
					for (AsonTrailToOtnNc otnlink : otnConnOfAsonTrail) {
						logger.debug("L1 Ason Trail to OtnLink : {}", otnlink);
						if (mgmtPlaneCategories
								.contains(otnlink.getOtnNcConnCategory())) {
							float latency = getLatencyOfL0MP(otnlink.getOtnNcId(), false);
							logger.debug("latency of {} is {}", otnlink.getOtnNcId(), latency);
							if ("MAIN".equals(otnlink.getResourceType())) {
								mainLegLat += latency;
								logger.debug("now mainLegLat = {}", mainLegLat);
							} else {
								spareLegLat += latency;
								logger.debug("now spareLegLat = {}", spareLegLat);
							}
						} else {
							List<ServersForLatencyComputation> serversOfL0 = connBrowser
									.getImmediateServersForLatency(otnlink.getOtnNcId());
							logger.debug("servers of otnlink id {} are \n {}",
									otnlink.getOtnNcId(), serversOfL0);
							for (ServersForLatencyComputation l0AsonTrailMap : serversOfL0) {
								if (l0AsonTrailMap.getAsonServerId() <= 0) {
									continue;
								}
								List<AsonL0LatencyByCurrRouteAndSwitchPos> l0SncLatency = connBrowser
										.getL0AsonTrailLatencyByTrailId(l0AsonTrailMap.getAsonServerId());
								logger.debug("found L0 sncId = {} latency as {}",
										l0AsonTrailMap.getAsonServerId(), l0SncLatency);
								if (l0SncLatency.isEmpty() || Float.compare(
										l0SncLatency.get(0).getCurrentLatency(), -1.0f) == 0) {
									isFailed.set(true);
									lmUtil.updateComputedLatencyValuesBoth(connId, "DLCF", "0", "0",
											String.valueOf(System.currentTimeMillis() / 1000), true, "0");
									logger.error(
											"Unable to find servers of ason trail {}, current route may not exist, failing latency for this DSR",
											l0AsonTrailMap.getAsonServerId());
									commandJobUtil.createTaskInfo(taskInfo.getHandle(),
											JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
											JOB_LIST_DB_ENUMS.State_T.S_FAILED,
											"Unable to calculate latency",
											"Unable to find current route of ASON SNC : "
													+ l0AsonTrailMap.getAsonServerId());
									break;
								}
								if ("MAIN".equals(otnlink.getResourceType())) {
									mainLegLat += l0SncLatency.get(0).getCurrentLatency();
									logger.debug("now mainLegLat = {}", mainLegLat);
								} else {
									spareLegLat += l0SncLatency.get(0).getCurrentLatency();
									logger.debug("now spareLegLat = {}", spareLegLat);
								}
								lmUtil.updateComputedLatencyValuesBoth(Long.valueOf(otnlink.getOtnNcId()),
										isFailed.get() ? "DLCF" : "SUCCESS",
										isFailed.get() ? "0" : String.valueOf(mainLegLat),
										isFailed.get() ? "0" : String.valueOf(spareLegLat),
										String.valueOf(System.currentTimeMillis() / 1000), true,
										"MAIN".equals(otnlink.getResourceType()) ? String.valueOf(mainLegLat)
												: String.valueOf(spareLegLat));
							}
						}
					}
					logger.debug("OdujId = {}, latencyOfOduj = {}, mainLegLat = {}, spareLegLat = {}",
							odujId, latencyOfOduj, mainLegLat, spareLegLat);
				}
			}
			logger.debug("latencyOfOduj before L1 CP - {}", latencyOfOduj);
			logger.debug("asonTrailIds - {}", asonTrailIds);
			for (Integer l1AsonTrailId : asonTrailIds) {
				List<L1ControlPlaneConnectionLatency> l1Latency = connBrowser
						.getL1LatencyOfCpConnection(l1AsonTrailId);
				logger.debug("l1Latency list - {}", l1Latency);
				for (L1ControlPlaneConnectionLatency latency : l1Latency) {
					float l1AsonTrailLatency = latency.getCurrentlatency();
					// -1.0 fails the connection; any other negative value stores its absolute
					// value as SUCCESS and replaces everything summed so far, as in
					// computeLatency.
					if (l1AsonTrailLatency < 0.0f) {
						if (Float.compare(l1AsonTrailLatency, -1.0f) == 0) {
							isFailed.set(true);
						}
						lmUtil.updateComputedLatencyValuesBoth(connId,
								Float.compare(l1AsonTrailLatency, -1.0f) == 0 ? "DLCF" : "SUCCESS",
								Float.compare(l1AsonTrailLatency, -1.0f) == 0 ? "0"
										: String.valueOf(Math.abs(l1AsonTrailLatency)),
								"0", String.valueOf(System.currentTimeMillis() / 1000), false, null);
						logger.error(
								"No current route found or Switch position could not be found for the ASON SNC - {}, ",
								l1AsonTrailId);
						logger.trace("l1AsonTrailLatency - {}", l1AsonTrailLatency);
						commandJobUtil.createTaskInfo(taskInfo.getHandle(),
								JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK,
								(Float.compare(l1AsonTrailLatency, -1.0f) == 0
										? JOB_LIST_DB_ENUMS.State_T.S_FAILED
										: JOB_LIST_DB_ENUMS.State_T.S_COMPLETED),
								(Float.compare(l1AsonTrailLatency, -1.0f) == 0
										? "Unable to calculate latency"
										: "Latency is computed successfully"),
								(Float.compare(l1AsonTrailLatency, -1.0f) == 0
										? "Unable to find current route of ASON SNC : " + l1AsonTrailId
										: "Latency is computed from average of main and spare latencies, since switch position is not known. Please perform synchronize switch position for precise latency values."));
						latencyOfOduj = (Float.compare(l1AsonTrailLatency, -1.0f) == 0) ? 0F
								: Math.abs(l1AsonTrailLatency);
						break;
					}
					latencyOfOduj = latencyOfOduj + latency.getCurrentlatency();
				}
			}
		}
		// Example: connection 10 whose only eligible server is long logical link 20, whose tunnels
		// give 1.2 and 0.8, ends with longLLIds [10, 20] and stores 2.0 on both.
		for (int longllId : longLLIds) {
			updateComputedLatencyValues(Long.valueOf(longllId), isFailed.get() ? "DLCF" : "SUCCESS",
					isFailed.get() ? "0" : String.valueOf(latencyOfOduj),
					String.valueOf(System.currentTimeMillis() / 1000), false, true,
					isFailed.get() ? "0" : String.valueOf(latencyOfOduj));
		}
			
		if(!isServiceOrTerm) {
			handleTaskInfoAfterCompletion(taskDetails, errorReason, taskInfo, isFailed.get());
			updateJOB(taskInfo, sessionId, requestId);
		}
		logger.debug("EXIT computeLatencyOfODUj(). returns latencyOfOduj={}  for connId={}", latencyOfOduj, connId);
        return latencyOfOduj;
	}
	
	/**
	 * true only for a connection of type Lopc with more than one immediate server, at least one of
	 * which has rate LR_OTSIG_TUNNEL, connection type 3 or an ODU rate; a Lopc with a single ODU
	 * server gives false because of the size test.
	 */
	public boolean isL1ForLopc(long connId) {
		logger.debug("isL1ForLopc check for connId - {}", connId);
		boolean isL1Lopc = false;
		boolean isPotentialL1 = false;
		int connType = connBrowser.getConnectionType(connId);
		final ConnectionType l1ConnType = ConnectionType.fromValue(connType);
		if(l1ConnType.equals(ConnectionType.Lopc)) {
			List<Long> serverIds = connBrowser.getImmediateServerConnIds(connId);
			for (Long server : serverIds) {
				final int serverConnRate = connBrowser.getConnectionRate(server);
				final ConnectionRate connRate = ConnectionRate.fromValue(serverConnRate);
				logger.debug("serverConnRate : {}", connRate.getName());
				if(connRate.equals(ConnectionRate.LR_OTSIG_TUNNEL) || connBrowser.getConnectionType(server) == 3 || ConnectionRate.isODURate(connRate)) {
					isPotentialL1 = true;
					break;
				}
			}
			logger.debug("isPotentialL1 - {}", isPotentialL1);
			if(serverIds.size() > 1 && isPotentialL1) {
				isL1Lopc = true;
			}
		}
		logger.debug("isL1Lopc - {}", isL1Lopc);
		return isL1Lopc;
	}
	
	/**
	 * Walks down chained long logical links starting at l1ConnId, appending each one found to
	 * longLLIds and continuing from it. The walk stops when a level has no long logical link, when
	 * a level's list is empty or null, or after five levels. The last list fetched is returned, so
	 * an empty deeper level yields an empty list even when a higher level had entries. An
	 * exception returns an empty list, while ids already appended stay in longLLIds.
	 */
	private List<EligibleL0ForLatency> retrieveL0SrvsByFilteringLongLLs(int l1ConnId, List<Integer> longLLIds) {
		List<EligibleL0ForLatency> l0ServersOfL1List = new ArrayList<EligibleL0ForLatency>();
		try {
			int i = 0;
			boolean isLastLongLL = false;
			do {
			l0ServersOfL1List = connBrowser.getEligibleL0ServersByServiceIdActive(l1ConnId);
			if(l0ServersOfL1List == null || l0ServersOfL1List.isEmpty()) {
				logger.debug("breaking out of long ll check loop, since l0ServersOfL1List is empty");
				break;
			}
			for (EligibleL0ForLatency l0srv : l0ServersOfL1List) {
				// The first long logical link in the list ends this level and becomes the next one
				// queried; isLastLongLL turns true only after a non-long entry is checked, so a
				// list of entries none of which is long stops the walk.
				if (isL1ForLopc(l0srv.getTunnelId())) {
					isLastLongLL = false;
					longLLIds.add(l0srv.getTunnelId());
					l1ConnId = l0srv.getTunnelId();
					logger.debug("breaking out of long ll check loop, last longll found - {}", l1ConnId);
					break;
				}
				isLastLongLL = true;
			}
			i++;
			} while (!isLastLongLL && i<5);
			logger.trace("long ll counter - {}", i);
			logger.debug("longLLIds list - {}", longLLIds);
			return l0ServersOfL1List;
		} catch (Exception ex) {
			logger.error("Exception while filtering out long lls - {}", ex);
			return new ArrayList<EligibleL0ForLatency>();
		}
	}
	
	/**
	 * Stores the per-server latencies carried in parameter rows and reports whether the connection
	 * looks unidirectional. Rows are grouped by server id; for each server the main value is
	 * stored, plus the spare one for display types 4 and 7. In the OTU case only the group whose
	 * id equals l0Id is used. Empty input stores nothing and returns false.
	 */
	private boolean updateOTUkOrOtsigLatencyValues(int l0Id, List<ConnectionParameter> latencyForL0, boolean isOTUComputation) {
		Map<String, List<ConnectionParameter>> groupedL0ConnParams = CollectionUtils.isNotEmpty(latencyForL0)
				? latencyForL0.stream().collect(Collectors.groupingBy(ConnectionParameter::getServerId))
				: new HashMap<String, List<ConnectionParameter>>();
		boolean isUniDirectional = false;
		if(!isOTUComputation) {
			
			// HashMap iteration order is not fixed, and isUniDirectional is reassigned for each
			// server, so the returned value reflects whichever group is visited last.
			for (Map.Entry<String, List<ConnectionParameter>> entry : groupedL0ConnParams.entrySet()) {
				String srvId = entry.getKey();
				// Retrieve the corresponding latency values
				String mainLatency = "";
				String spareLatency = "";
				boolean isMainActive = false;
				boolean isSpareActive = false;
				
				logger.debug("groupedL0ConnParams values: {}", entry.getValue());
				// Each row is read for both names, so after the loop mainLatency and spareLatency
				// hold only what the last row of the group yields, "0" for whichever name that row
				// does not carry.
				for (ConnectionParameter svrCp : entry.getValue()) {
				     mainLatency = getFromServerCParamValue("mainLatency", svrCp);
				     spareLatency = getFromServerCParamValue("spareLatency", svrCp);
				     
				     List<ConnectionParameter> srvCParamsList = new ArrayList<ConnectionParameter>();
				     srvCParamsList.add(svrCp);
				     
				     // A group counts as unidirectional when one of its rows reports
				     // activePosition Main and another reports Spare.
				     if (getFromCParam("activePosition", srvCParamsList).equals("Main")) {
				    	 isMainActive = true;
				     } else if (getFromCParam("activePosition", srvCParamsList).equals("Spare")) {
				    	 isSpareActive = true;
				     }
				     
				     logger.debug("isMainActive - {} and isSpareActive - {}", isMainActive, isSpareActive);
				}
				isUniDirectional = isMainActive && isSpareActive;
				logger.debug("l0Id - {} is UniDirectional - {}", l0Id, isUniDirectional);
				NetworkConnection l0srvConnObj = netConnBrowser.getNetworkConnectionById(Long.valueOf(srvId));
				logger.debug("DisplayProtectionType for connId - {} is {}", srvId, l0srvConnObj.getDisplayProtectionType());
				if(l0srvConnObj.getDisplayProtectionType() == 4 || l0srvConnObj.getDisplayProtectionType() == 7) {
					logger.debug("Updating working and protected latency values of ODUk/OTSiG tunnel for connId - {}", srvId);
					lmUtil.updateComputedLatencyValuesBoth(Long.valueOf(srvId), "SUCCESS", String.valueOf(Float.parseFloat(mainLatency)), String.valueOf(Float.parseFloat(spareLatency)), String.valueOf(System.currentTimeMillis() / 1000), false, null);
				} else {
					updateComputedLatencyValues(Long.valueOf(srvId), "SUCCESS", String.valueOf(Float.parseFloat(mainLatency)), String.valueOf(System.currentTimeMillis() / 1000), false, false, null);
				}
			}
			
		} else {

			// In the OTU case the connection's own server-id group is used, and the last row
			// decides both values as in the loop above.
			List<ConnectionParameter> otuConnParams = groupedL0ConnParams.get(String.valueOf(l0Id));
			String mainLatency = "";
			String spareLatency = "";
			for (ConnectionParameter cp : otuConnParams) {
				mainLatency = getFromServerCParamValue("mainLatency", cp);
				spareLatency = getFromServerCParamValue("spareLatency", cp);
			}
			NetworkConnection l0srvConnObj = netConnBrowser.getNetworkConnectionById((long) l0Id);
			if(l0srvConnObj.getDisplayProtectionType() == 4 || l0srvConnObj.getDisplayProtectionType() == 7) {
				logger.debug("Updating working and protected latency values of OTUk/OTSiG for connId - {}", l0Id);
				lmUtil.updateComputedLatencyValuesBoth(Long.valueOf(l0Id), "SUCCESS", String.valueOf(Float.parseFloat(mainLatency)), String.valueOf(Float.parseFloat(spareLatency)), String.valueOf(System.currentTimeMillis() / 1000), false, null);
			} else {
				updateComputedLatencyValues(Long.valueOf(l0Id), "SUCCESS", String.valueOf(Float.parseFloat(mainLatency)), String.valueOf(System.currentTimeMillis() / 1000), false, false, null);
			}
		}
		logger.debug("isUniDirectional connection - {}", isUniDirectional);
		return isUniDirectional;
	}

}
