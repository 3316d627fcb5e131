/*
 * Turns Raman-related port settings off and back on around OTDR scans, and decides whether a
 * baseline scan with Raman pumps off may run. The settings are port primary state (ifAdminStatus)
 * and Raman APR mode (FORCE or AUTO). Each off or on method resolves both ends of a connection
 * through prepareRamanOffScanData and reads each port's current value from OtdrDao. It then builds
 * an OtdrPortDetails with preparePortDetails and hands it to setPortPrimaryState or
 * setRamanAprMode, which get a CmdRequest from the helper and commit it. The off methods record
 * per-port outcomes in the helper's ramanStatusMap under the connection id, and the on methods
 * read that record and return early when none exists, so an off call for a connection must come
 * before its on call.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrPortDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.nokia.oms.cmd.CmdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class OtdrRamanServiceImpl {
    private static final Logger logger = LoggerFactory.getLogger(OtdrRamanServiceImpl.class);

    /**
     * Builds every CmdRequest sent here, and its ramanStatusMap (connection id to a per-port map
     * of recorded values) is the state shared between the off and on methods.
     */
    @Autowired
    @Qualifier("OtdrSetPortPrimaryStateHelper")
    private OtdrSetPortPrimaryStateHelper otdrSetPortPrimaryStateHelper;

    /**
     * Supplies the port labels and NE ids of a connection, the current primary state and Raman
     * ready value of a port, and the NPA involvement flag.
     */
    @Autowired
    private OtdrDao otdrDao;

    /**
     * Maps NPR connection ids to OTN ids and reports whether a connection carries client
     * connections that block a Raman shutdown.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

	/**
	 * Reads the system preference flags that gate isBaselineScanRamanOff.
	 */
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;

    /**
     * Sends a command to the command framework
     *
     * @param request : CmdRequest to be sent to the framework
     */
    private void sendRequest(CmdRequest request) {
        logger.debug("OtdrRamanServiceImpl Triggering command via command framework");
        // This is the only place a request is committed; it is reached from setPortPrimaryState
        // and setRamanAprMode.
        request.commitDoWrite();
    }

    /**
     * Sends a command request for port primary state
     *
     * @param sessionId
     * @param requestId
     * @param mibValue
     * @param finalJobScheduleWrapper
     * @param portDetails
     */
    public void setPortPrimaryState(String sessionId, String requestId, String mibValue,
                                    JobScheduleWrapper finalJobScheduleWrapper, OtdrPortDetails portDetails) {
        logger.debug("Inside  setPortPrimaryState with mibValue:{}", mibValue);
        // The MIB name chooses which attribute the helper writes; setRamanAprMode calls the same
        // helper method with "aprRaman" instead, so only this name and the value differ between
        // the two paths.
        portDetails.setPortStateMibName("ifAdminStatus");
        portDetails.setPortStateMibValue(mibValue);

        // A new job map replaces any earlier one on portDetails; ramanOffRequest later reads the
        // wrapper back under the same "finalJobScheduleWrapper" key.
        Map<String, Object> jobMap = new HashMap<>();
        jobMap.put("finalJobScheduleWrapper", finalJobScheduleWrapper);
        portDetails.setJobMap(jobMap);

        CmdRequest request = otdrSetPortPrimaryStateHelper.setOtdrPortPrimaryState(portDetails, sessionId, requestId);
        logger.debug("setPortPrimaryState Received request:{} ", request);

        // When the helper returns no request, nothing is sent and no error is logged.
        if (request != null) {
            logger.debug("setPortPrimaryState going to send REQ: {}", request);
            sendRequest(request);
        }
    }

    /**
     * Sends a command request for APR mode
     *
     * @param sessionId
     * @param requestId
     * @param mibValue
     * @param finalJobScheduleWrapper
     * @param portDetails
     */
    public void setRamanAprMode(String sessionId, String requestId, String mibValue,
                                JobScheduleWrapper finalJobScheduleWrapper, OtdrPortDetails portDetails) {
        logger.debug("Inside  setRamanPumpAprMode with mibValue:{}", mibValue);
        // Mutates the caller's portDetails in place, so the same object must not be reused for a
        // primary state change without resetting the MIB name.
        portDetails.setPortStateMibName("aprRaman");
        portDetails.setPortStateMibValue(mibValue);

        Map<String, Object> jobMap = new HashMap<>();
        jobMap.put("finalJobScheduleWrapper", finalJobScheduleWrapper);
        portDetails.setJobMap(jobMap);

        CmdRequest request = otdrSetPortPrimaryStateHelper.setOtdrPortPrimaryState(portDetails, sessionId, requestId);
        logger.debug("setRamanPumpAprMode Received request:{}, portDetails:{} ", request, portDetails);

        if (request != null) {
            logger.debug("setRamanPumpAprMode going to send REQ: {}", request);
            sendRequest(request);
        }
    }

    /**
     * Changes the port primary state to OOS on both ends; when neither port needed it,
     * turns off the Raman pump instead
     *
     * @param connectionId
     * @param finalJobScheduleWrapper
     */
	public void ramanPrimaryStateOffRequest(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
		try {
			// If preparation failed, this map is empty, so the ids are null and Integer.parseInt
			// at the DAO lookup throws; the outer catch logs it and no request is sent.
			Map<String, String> ramanPortMap = prepareRamanOffScanData(connectionId, finalJobScheduleWrapper);
			String aNeId = ramanPortMap.get("aNeId");
			String zNeId = ramanPortMap.get("zNeId");
			String aPortName = ramanPortMap.get("aPortName");
			String zPortName = ramanPortMap.get("zPortName");
			String sessionId = ramanPortMap.get("sessionId");
			String requestId = ramanPortMap.get("requestId");
			String aNeName = ramanPortMap.get("aPortNeName");
			String zNeName = ramanPortMap.get("zPortNeName");

			// Both ends' "neId-port" entries go on each request, so each command carries the full
			// connection, not just its own port.
			List<String> neAndPortList = new LinkedList<>();
			neAndPortList.add(aNeId + "-" + aPortName);
			neAndPortList.add(zNeId + "-" + zPortName);

			// Value written to ifAdminStatus; the operation text names it 'Out Of Service', and
			// ramanPrimaryStateOnRequest writes "1" for 'In Service'.
			String primaryStateOff = "2";
			logger.debug("ramanPrimaryStateOffRequest-1 prepare ramanPortMap:{}, ramanStatusMap:{}", ramanPortMap,
					otdrSetPortPrimaryStateHelper.ramanStatusMap);

			Map<String, Object> jobData = finalJobScheduleWrapper.getJobDetails().getJobData();

			logger.debug("ramanPrimaryStateOffRequest-1 jobData: {}", jobData.toString());
			// Group ids come from the job data as text, with "101" used only when the key is
			// absent.
			String srcNeGrpId = jobData.get("srcGrpId") != null ? String.valueOf(jobData.get("srcGrpId")) : "101";
			String destNeGrpId = jobData.get("destGrpId") != null ? String.valueOf(jobData.get("destGrpId")) : "101";

			/**
			 * Turnoff operational state at aNode, also store at map
			 */
			String aOperationName = "Modify port primary state to 'Out Of Service' for port:" + aPortName + " on NE:"
					+ aNeName;

			logger.debug("ramanPrimaryStateOffRequest prepare ramanPortMap:{}", ramanPortMap);
			OtdrPortDetails aNodeportDetails = preparePortDetails(connectionId, aNeId, aPortName,
					ramanPortMap.get("aPortNeName"), srcNeGrpId, aOperationName);
			aNodeportDetails.setNeAndPortList(neAndPortList);

			int aPortPrimaryStateStatus = otdrDao.getPortPrimaryStateStatus(aPortName, Integer.parseInt(aNeId));
			// An existing per-connection map is reused so earlier records survive; a new one is
			// stored at once, because it would otherwise be unreachable by the later on calls.
			Map<String, Integer> portPrimaryStateMap = otdrSetPortPrimaryStateHelper.ramanStatusMap
					.get(connectionId);
			if (portPrimaryStateMap == null) {
				portPrimaryStateMap = new HashMap<>();
			}
			String aPortPrimaryStateMapKey = "ifAdminStatus" + "-" + aNeId + "-" + aPortName;
			otdrSetPortPrimaryStateHelper.ramanStatusMap.put(connectionId, portPrimaryStateMap);
			logger.debug("ramanPrimaryStateOffRequest prepared for aNode aNeId:{}, aPortName:{}, ramanStatusMap:{}",
					aNeId, aPortName, otdrSetPortPrimaryStateHelper.ramanStatusMap);

			// Only a port whose current status is 1 is taken out of service, and 1 is recorded to
			// mark it as changed here; any other status records 0 and sends nothing. Example: a=1,
			// z=2 records {a:1, z:0} and sends one request.
			if (aPortPrimaryStateStatus == 1) {
				portPrimaryStateMap.put(aPortPrimaryStateMapKey, aPortPrimaryStateStatus);
				this.setPortPrimaryState(sessionId, requestId, primaryStateOff, finalJobScheduleWrapper,
						aNodeportDetails);
			} else {
				portPrimaryStateMap.put(aPortPrimaryStateMapKey, 0);
			}

			String zOperationName = "Modify port primary state to 'Out Of Service' for port:" + zPortName + " on NE:"
					+ zNeName;
			OtdrPortDetails zNodeportDetails = preparePortDetails(connectionId, zNeId, zPortName,
					ramanPortMap.get("zPortNeName"), destNeGrpId, zOperationName);
			zNodeportDetails.setNeAndPortList(neAndPortList);
			int zPortPrimaryStateStatus = otdrDao.getPortPrimaryStateStatus(zPortName, Integer.parseInt(zNeId));
			String zPortRamanStatusMapKey = "ifAdminStatus" + "-" + zNeId + "-" + zPortName;
			logger.debug("ramanPrimaryStateOffRequest prepared for zNode zNeId:{}, zPortName:{}, ramanStatusMap:{}",
					zNeId, zPortName, otdrSetPortPrimaryStateHelper.ramanStatusMap);

			if (zPortPrimaryStateStatus == 1) {
				portPrimaryStateMap.put(zPortRamanStatusMapKey, zPortPrimaryStateStatus);
				this.setPortPrimaryState(sessionId, requestId, primaryStateOff, finalJobScheduleWrapper,
						zNodeportDetails);
			} else {
				portPrimaryStateMap.put(zPortRamanStatusMapKey, 0);
			}

			logger.debug("ramanPrimaryStateOffRequest portPrimaryStateMap:{}", portPrimaryStateMap);

			// Both values were just written, so neither lookup is null. When neither end was in
			// status 1, the pump is turned off instead. Example: a=2, z=2 records {a:0, z:0} and
			// calls ramanPumpOffRequest, which adds aprRaman keys to this same inner map.
			if (portPrimaryStateMap.get(aPortPrimaryStateMapKey) == 0
					&& portPrimaryStateMap.get(zPortRamanStatusMapKey) == 0) {
				ramanPumpOffRequest(connectionId, finalJobScheduleWrapper);
			}
		} catch (Exception ex) {
			logger.error("Exception thrown while preparing modify Raman port primary state request :{}", ex);
		}
	}

    /**
     * Changes the port primary state back to IS on both ends
     *
     * @param connectionId
     * @param finalJobScheduleWrapper
     */
	public void ramanPrimaryStateOnRequest(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
		try {
			Map<String, String> ramanPortMap = prepareRamanOffScanData(connectionId, finalJobScheduleWrapper);
			String aNeId = ramanPortMap.get("aNeId");
			String zNeId = ramanPortMap.get("zNeId");
			String aPortName = ramanPortMap.get("aPortName");
			String zPortName = ramanPortMap.get("zPortName");
			String sessionId = ramanPortMap.get("sessionId");
			String requestId = ramanPortMap.get("requestId");
			String aNeName = ramanPortMap.get("aPortNeName");
			String zNeName = ramanPortMap.get("zPortNeName");

			List<String> neAndPortList = new LinkedList<>();
			neAndPortList.add(aNeId + "-" + aPortName);
			neAndPortList.add(zNeId + "-" + zPortName);

			// Value written to ifAdminStatus for 'In Service'.
			String primaryStateON = "1";

			Map<String, Object> jobData = finalJobScheduleWrapper.getJobDetails().getJobData();
			logger.debug("ramanPrimaryStateOnRequest jobData:{}", jobData.toString());
			String srcNeGrpId = jobData.get("srcGrpId") != null ? String.valueOf(jobData.get("srcGrpId")) : "101";
			String destNeGrpId = jobData.get("destGrpId") != null ? String.valueOf(jobData.get("destGrpId")) : "101";

			/**
			 * Turn on operational state at aNode if it was turned off before, also store at map
			 */
			String aOperationName = "Modify port primary state to 'In Service' for port:" + aPortName + " on NE:"
					+ aNeName;
			OtdrPortDetails aNodeportDetails = preparePortDetails(connectionId, aNeId, aPortName,
					ramanPortMap.get("aPortNeName"), srcNeGrpId, aOperationName);
			aNodeportDetails.setNeAndPortList(neAndPortList);
			logger.debug("ramanPrimaryStateOnRequest sent for aNode aNeId:{}, aPortName:{}", aNeId, aPortName);

			int aPortPrimaryStateStatus = otdrDao.getPortPrimaryStateStatus(aPortName, Integer.parseInt(aNeId));
			// With no record for this connection, the method returns before sending anything for
			// either end.
			Map<String, Integer> portPrimaryStateMap = otdrSetPortPrimaryStateHelper.ramanStatusMap.get(connectionId);
			if (portPrimaryStateMap == null) {
				return;
			}

			String aPortPrimaryStateMapKey = "ifAdminStatus" + "-" + aNeId + "-" + aPortName;
			// Unboxing a missing key throws NullPointerException; the outer catch logs it and the
			// z end is then skipped as well.
			int aPortPrimaryStatus = portPrimaryStateMap.get(aPortPrimaryStateMapKey);

			// A request is sent only when both the current status from the DAO and the recorded
			// value equal 2. Example: DB 2 with recorded 1 sends nothing.
			if (aPortPrimaryStateStatus == 2 && aPortPrimaryStatus == 2) {
				portPrimaryStateMap.put(aPortPrimaryStateMapKey, aPortPrimaryStateStatus);
				this.setPortPrimaryState(sessionId, requestId, primaryStateON, finalJobScheduleWrapper,
						aNodeportDetails);
			}

			String zOperationName = "Modify port primary state to 'In Service' for port:" + zPortName + " on NE:"
					+ zNeName;
			logger.debug("ramanPrimaryStateOnRequest sent for zNode zNeId:{}, zPortName:{}", zNeId, zPortName);
			OtdrPortDetails zNodeportDetails = preparePortDetails(connectionId, zNeId, zPortName,
					ramanPortMap.get("zPortNeName"), destNeGrpId, zOperationName);
			zNodeportDetails.setNeAndPortList(neAndPortList);

			int zPortPrimaryStateStatus = otdrDao.getPortPrimaryStateStatus(zPortName, Integer.parseInt(zNeId));
			String zPortRamanStatusMapKey = "ifAdminStatus" + "-" + zNeId + "-" + zPortName;
			int zPortPrimaryStatus = portPrimaryStateMap.get(zPortRamanStatusMapKey);

			// The z end is decided on its own values, whatever happened at the a end.
			if (zPortPrimaryStateStatus == 2 && zPortPrimaryStatus == 2) {
				portPrimaryStateMap.put(zPortRamanStatusMapKey, zPortPrimaryStateStatus);
				this.setPortPrimaryState(sessionId, requestId, primaryStateON, finalJobScheduleWrapper,
						zNodeportDetails);
			}
		} catch (Exception ex) {
			logger.error("Exception thrown while preparing modify Raman port primary state request :{}", ex);
		}
	}

	/**
	 * Changes the APR Mode to FORCE on both ends.
	 *
	 * @param connectionId
	 * @param finalJobScheduleWrapper
	 */
	public void ramanPumpOffRequest(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
		try {
			Map<String, String> ramanPortMap = prepareRamanOffScanData(connectionId, finalJobScheduleWrapper);
			String aNeId = ramanPortMap.get("aNeId");
			String zNeId = ramanPortMap.get("zNeId");
			String aPortName = ramanPortMap.get("aPortName");
			String zPortName = ramanPortMap.get("zPortName");
			String sessionId = ramanPortMap.get("sessionId");
			String requestId = ramanPortMap.get("requestId");
			String aNeName = ramanPortMap.get("aPortNeName");
			String zNeName = ramanPortMap.get("zPortNeName");

			List<String> neAndPortList = new LinkedList<>();
			neAndPortList.add(aNeId + "-" + aPortName);
			neAndPortList.add(zNeId + "-" + zPortName);

			// APR value sent to each end whose Raman ready value is 1.
			String aprModeOff = "FORCE";

			Map<String, Object> jobData = finalJobScheduleWrapper.getJobDetails().getJobData();
			logger.debug("ramanPumpOffRequest jobData:{}", jobData.toString());
			String srcNeGrpId = jobData.get("srcGrpId") != null ? String.valueOf(jobData.get("srcGrpId")) : "101";
			String destNeGrpId = jobData.get("destGrpId") != null ? String.valueOf(jobData.get("destGrpId")) : "101";

			/**
			 * Turnoff Raman pump at aNode, also store at map
			 */
			String aOperationName = "Modify raman APR mode to 'FORCE' for port:" + aPortName + " on NE:" + aNeName;
			logger.debug("ramanPumpOffRequest sent for zNode aNeId:{}, aPortName:{}", aNeId, aPortName);
			OtdrPortDetails aNodeportDetails = preparePortDetails(connectionId, aNeId, aPortName,
					ramanPortMap.get("aPortNeName"), srcNeGrpId, aOperationName);
			aNodeportDetails.setNeAndPortList(neAndPortList);

			int aPortRamanReadyStatus = otdrDao.getRamanReadyValue(aPortName, Integer.parseInt(aNeId));
			// As in the primary state path, the per-connection map is created if missing and
			// stored so ramanPumpOnRequest can find it.
			Map<String, Integer> ramanOffStatusMap = otdrSetPortPrimaryStateHelper.ramanStatusMap.get(connectionId);
			if (ramanOffStatusMap == null) {
				ramanOffStatusMap = new HashMap<>();
			}
			String aRamanOffStatusMapKey = "aprRaman" + "-" + aNeId + "-" + aPortName;
			otdrSetPortPrimaryStateHelper.ramanStatusMap.put(connectionId, ramanOffStatusMap);
			// Ready value 1 records 1 and sends FORCE; any other value records 0 and sends
			// nothing. Example: a=1, z=0 records {aprRaman-a:1, aprRaman-z:0}.
			if (aPortRamanReadyStatus == 1) {
				ramanOffStatusMap.put(aRamanOffStatusMapKey, aPortRamanReadyStatus);
				this.setRamanAprMode(sessionId, requestId, aprModeOff, finalJobScheduleWrapper, aNodeportDetails);
			} else {
				ramanOffStatusMap.put(aRamanOffStatusMapKey, 0);
			}

			/**
			 * Turnoff Raman pump at zNode, also store at map
			 */
			String zOperationName = "Modify raman APR mode to 'FORCE' for port:" + zPortName + " on NE:" + zNeName;
			logger.debug("ramanPumpOffRequest sent for zNode zNeId:{}, zPortName:{}", zNeId, zPortName);
			OtdrPortDetails zNodeportDetails = preparePortDetails(connectionId, zNeId, zPortName,
					ramanPortMap.get("zPortNeName"), destNeGrpId, zOperationName);
			zNodeportDetails.setNeAndPortList(neAndPortList);
			int zPortRamanReadyStatus = otdrDao.getRamanReadyValue(zPortName, Integer.parseInt(zNeId));
			String zRamanOffStatusMapKey = "aprRaman" + "-" + zNeId + "-" + zPortName;
			// Stores the same map object again; it is already registered under this connection id.
			otdrSetPortPrimaryStateHelper.ramanStatusMap.put(connectionId, ramanOffStatusMap);
			if (zPortRamanReadyStatus == 1) {
				ramanOffStatusMap.put(zRamanOffStatusMapKey, zPortRamanReadyStatus);
				this.setRamanAprMode(sessionId, requestId, aprModeOff, finalJobScheduleWrapper, zNodeportDetails);
			} else {
				ramanOffStatusMap.put(zRamanOffStatusMapKey, 0);
			}
		} catch (Exception ex) {
			logger.error("Exception thrown while preparing modify Raman port primary state request :{}", ex);
		}
	}

    /**
     * Changes the APR mode to AUTO on both ends
     *
     * @param connectionId
     * @param finalJobScheduleWrapper
     */
	public void ramanPumpOnRequest(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
		try {
			Map<String, String> ramanPortMap = prepareRamanOffScanData(connectionId, finalJobScheduleWrapper);
			String aNeId = ramanPortMap.get("aNeId");
			String zNeId = ramanPortMap.get("zNeId");
			String aPortName = ramanPortMap.get("aPortName");
			String zPortName = ramanPortMap.get("zPortName");
			String sessionId = ramanPortMap.get("sessionId");
			String requestId = ramanPortMap.get("requestId");
			String aNeName = ramanPortMap.get("aPortNeName");
			String zNeName = ramanPortMap.get("zPortNeName");

			List<String> neAndPortList = new LinkedList<>();
			neAndPortList.add(aNeId + "-" + aPortName);
			neAndPortList.add(zNeId + "-" + zPortName);

			// APR value sent back to ends whose recorded and current values satisfy the check
			// below.
			String aprModeOn = "AUTO";

			Map<String, Object> jobData = finalJobScheduleWrapper.getJobDetails().getJobData();
			logger.debug("ramanPumpOnRequest jobData:{}", jobData.toString());
			String srcNeGrpId = jobData.get("srcGrpId") != null ? String.valueOf(jobData.get("srcGrpId")) : "101";
			String destNeGrpId = jobData.get("destGrpId") != null ? String.valueOf(jobData.get("destGrpId")) : "101";

			/**
			 * Turnon Raman pump at aNode, also store at map
			 */
			String aOperationName = "Modify raman APR mode to 'AUTO' for port:" + aPortName + " on NE:" + aNeName;
			OtdrPortDetails aNodeportDetails = preparePortDetails(connectionId, aNeId, aPortName,
					ramanPortMap.get("aPortNeName"), srcNeGrpId, aOperationName);
			aNodeportDetails.setNeAndPortList(neAndPortList);

			int aPortRamanReadyStatus = otdrDao.getRamanReadyValue(aPortName, Integer.parseInt(aNeId));
			// Without a record from an earlier off call, nothing is restored on either end.
			Map<String, Integer> ramanOffStatusMap = otdrSetPortPrimaryStateHelper.ramanStatusMap.get(connectionId);
			if (ramanOffStatusMap == null) {
				return;
			}
			String aRamanOffStatusMapKey = "aprRaman" + "-" + aNeId + "-" + aPortName;
			// A missing aprRaman key unboxes to NullPointerException, which is caught and ends the
			// method before the z end.
			int aPortRamanStatus = ramanOffStatusMap.get(aRamanOffStatusMapKey);

			logger.debug("ramanPumpOnRequest prepared for aNode aNeId:{}, aPortName:{}, ramanStatusMap:{}", aNeId,
					aPortName, otdrSetPortPrimaryStateHelper.ramanStatusMap);
			// AUTO is sent only when the DAO ready value and the recorded value both equal 2; the
			// stored value is then rewritten with that same 2.
			if (aPortRamanReadyStatus == 2 && aPortRamanStatus == 2) {
				ramanOffStatusMap.put(aRamanOffStatusMapKey, aPortRamanReadyStatus);
				this.setRamanAprMode(sessionId, requestId, aprModeOn, finalJobScheduleWrapper, aNodeportDetails);
			}

			/**
			 * Turnon Raman pump at zNode, also store at map
			 */
			String zOperationName = "Modify raman APR mode to 'AUTO' for port:" + zPortName + " on NE:" + zNeName;
			OtdrPortDetails zNodeportDetails = preparePortDetails(connectionId, zNeId, zPortName,
					ramanPortMap.get("zPortNeName"), destNeGrpId, zOperationName);
			zNodeportDetails.setNeAndPortList(neAndPortList);

			int zPortRamanReadyStatus = otdrDao.getRamanReadyValue(zPortName, Integer.parseInt(zNeId));
			String zRamanOffStatusMapKey = "aprRaman" + "-" + zNeId + "-" + zPortName;
			logger.debug("ramanPumpOnRequest sent for zNode zNeId:{}, zPortName:{}, ramanStatusMap:{}", zNeId,
					zPortName, otdrSetPortPrimaryStateHelper.ramanStatusMap);
			// Same unboxing rule as the a end: a missing key aborts the method through the outer
			// catch.
			int zPortRamanStatus = ramanOffStatusMap.get(zRamanOffStatusMapKey);

			if (zPortRamanReadyStatus == 2 && zPortRamanStatus == 2) {
				ramanOffStatusMap.put(zRamanOffStatusMapKey, zPortRamanReadyStatus);
				this.setRamanAprMode(sessionId, requestId, aprModeOn, finalJobScheduleWrapper, zNodeportDetails);
			}
		} catch (Exception ex) {
			logger.error("Exception thrown while preparing modify Raman port primary state request :{}", ex);
		}
	}

    /**
     * Prepares raman off required jobscheduler for scan action
     *
     * @param connectionId
     * @param finalJobScheduleWrapper
     * @return
     */
    public Map<String, String> prepareRamanOffScanData(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
        Map<String, String> ramanPortMap = new HashMap<>();

        try {
            // Used as the request id only when the job data has none.
            String reqId = String.valueOf(System.currentTimeMillis());
            Map<String, Object> jobDataMap = finalJobScheduleWrapper.getJobDetails().getJobData();
            Map<String, Object> portLabels = otdrDao.getPortNeDetails(connectionId);
            logger.debug("portLabels:{}", portLabels);
            // The a-end label is taken from "z2PortLabel" and the z end from "zPortLabel"; an
            // absent label becomes an empty string.
            String aPortName = portLabels.get("z2PortLabel") != null ? (String) portLabels.get("z2PortLabel") : "";
            String zPortName = portLabels.get("zPortLabel") != null ? (String) portLabels.get("zPortLabel") : "";
            // The casts expect String values; any other type throws ClassCastException, which is
            // caught, and an empty map is returned.
            String aNeId = portLabels.get("aNeId") != null ? (String) portLabels.get("aNeId") : "";
            String zNeId = portLabels.get("zNeId") != null ? (String) portLabels.get("zNeId") : "";
            String sessionId = "";
            String requestId = "";

            // With no job data, session and request ids both stay empty; with job data, missing
            // keys fall back to "Raman-APR-MODE" and the millisecond id.
            if (jobDataMap != null) {
                sessionId = jobDataMap.get("sessionId") != null ?
                        (String) jobDataMap.get("sessionId") : "Raman-APR-MODE";
                requestId = jobDataMap.get("requestId") != null ? (String) jobDataMap.get("requestId") : reqId;
            }

            String aNeName = "";
            String zNeName = "";

            // Splits the label at its last slash. Example: "A/B/C" gives NE name "A/B" and port
            // "C". A non-blank label with no slash throws in substring(0, -1), so the catch
            // returns an empty map.
            if (!aPortName.isBlank()) {
                aNeName = aPortName.substring(0, aPortName.lastIndexOf("/"));
                aPortName = aPortName.substring(aPortName.lastIndexOf("/") + 1);
            }
            if (!zPortName.isBlank()) {
                zNeName = zPortName.substring(0, zPortName.lastIndexOf("/"));
                zPortName = zPortName.substring(zPortName.lastIndexOf("/") + 1);
            }

            // All eight keys are written only after every step above succeeded; otherwise callers
            // receive an empty map.
            ramanPortMap.put("aNeId", aNeId);
            ramanPortMap.put("zNeId", zNeId);
            ramanPortMap.put("aPortName", aPortName);
            ramanPortMap.put("zPortName", zPortName);
            ramanPortMap.put("sessionId", sessionId);
            ramanPortMap.put("requestId", requestId);
            ramanPortMap.put("aPortNeName", aNeName);
            ramanPortMap.put("zPortNeName", zNeName);
        } catch (Exception ex) {
            logger.error("Exception thrown while preparing Raman off scan data :{}", ex);
        }
        return ramanPortMap;
    }

    /**
     * Checks raman ready flag for a-port and z-port
     *
     * @param connectionId
     * @return
     */
    public Map<String, Integer> portRamanReadyCheck(int connectionId) {
        Map<String, Integer> portRamanReadyMap = new HashMap<>();
        int zPortramanReady = 0;
        int aPortramanReady = 0;
        try {
            Map<String, Object> portLabels = otdrDao.getPortNeDetails(connectionId);
            logger.debug("isRamanReady portLabels:{}", portLabels);
            // Same label keys as prepareRamanOffScanData, but only the port part is kept here.
            String aPortName = portLabels.get("z2PortLabel") != null ? (String) portLabels.get("z2PortLabel") : "";
            String zPortName = portLabels.get("zPortLabel") != null ? (String) portLabels.get("zPortLabel") : "";
            // A missing NE id becomes 0, which skips the DAO lookup below; a non-numeric id throws
            // and leaves the result empty.
            int aNeId = portLabels.get("aNeId") != null ? Integer.parseInt((String) portLabels.get("aNeId")) : 0;
            int zNeId = portLabels.get("zNeId") != null ? Integer.parseInt((String) portLabels.get("zNeId")) : 0;
            logger.debug("portDetails aPortName:{}, zPortName:{}, aNeId:{}, zNeId:{}",
                    aPortName, zPortName, aNeId, zNeId);

            if (!aPortName.isBlank()) {
                // Without a slash, lastIndexOf gives -1, so the whole label is kept as the port
                // name.
                aPortName = aPortName.substring(aPortName.lastIndexOf("/") + 1);
            }
            if (!zPortName.isBlank()) {
                zPortName = zPortName.substring(zPortName.lastIndexOf("/") + 1);
            }

            // A blank port or non-positive NE id leaves the ready value at 0.
            if (!aPortName.isBlank() && aNeId > 0) {
                aPortramanReady = otdrDao.getRamanReadyValue(aPortName, aNeId);
            }

            logger.debug("aPortName :{}, aNeId:{}, aPortramanReady:{}", aPortName, aNeId, aPortramanReady);

            if (!zPortName.isBlank() && zNeId > 0) {
                zPortramanReady = otdrDao.getRamanReadyValue(zPortName, zNeId);
            }

            logger.debug("zPortName :{}, zNeId:{}, zPortramanReady:{}", zPortName, zNeId, zPortramanReady);
            // The keys hold ready values, not port names, and are written only if nothing above
            // threw, so the map is either complete or empty.
            portRamanReadyMap.put("aPortName", aPortramanReady);
            portRamanReadyMap.put("zPortName", zPortramanReady);

            logger.debug("Port Raman ready map :{} for connection:{}", portRamanReadyMap, connectionId);
        } catch (Exception ex) {
            logger.error("Exception thrown while validating port RamanReady :{}", ex);
        }
        return portRamanReadyMap;
    }

    /**
     * Checks either raman ready status is true or not
     *
     * @param connectionId
     * @return
     */
    public boolean isRamanReady(int connectionId) {
        boolean isRamanready = false;
        Map<String, Integer> portRamanReadyMap = portRamanReadyCheck(connectionId);
        // An empty map from a failed check makes this unboxing throw NullPointerException, which
        // is not caught here and reaches the caller.
        int aPortramanReady = portRamanReadyMap.get("aPortName");
        int zPortramanReady = portRamanReadyMap.get("zPortName");

        // Either end being ready is enough. Example: a=0, z=1 gives true.
        if (aPortramanReady == 1 || zPortramanReady == 1) {
            isRamanready = true;
        }
        logger.debug("Raman ready status :{} for connection:{}", isRamanready, connectionId);

        return isRamanready;
    }

    /**
     * Prepares Raman Off required task and triggers the command
     *
     * @param portDetails
     */
	public void ramanOffRequest(OtdrPortDetails portDetails) {
		try {
			String reqId = String.valueOf(System.currentTimeMillis());
			// The port details must carry a job map holding the wrapper under
			// "finalJobScheduleWrapper", as setPortPrimaryState and setRamanAprMode install.
			JobScheduleWrapper finalJobScheduleWrapper = (JobScheduleWrapper) portDetails.getJobMap()
					.get("finalJobScheduleWrapper");
			Map<String, Object> jobDataMap = finalJobScheduleWrapper.getJobDetails().getJobData();
			int connectionId = portDetails.getConnectionId();
			String neId = portDetails.getNeId();
			String portName = portDetails.getPortName();
			String neName = portDetails.getNeName();
			String sessionId = "";
			String requestId = "";

			// Same fallbacks as prepareRamanOffScanData, except that the default session id here
			// is "Raman-APR-MODE-FORCE".
			if (jobDataMap != null) {
				sessionId = jobDataMap.get("sessionId") != null ?
						(String) jobDataMap.get("sessionId") : "Raman-APR-MODE-FORCE";
				requestId = jobDataMap.get("requestId") != null ? (String) jobDataMap.get("requestId") : reqId;
			}

			String aprModeOff = "FORCE";
			String neGrpId = portDetails.getNeGroupname();

			String operationName = "Modify Raman APR Mode to 'FORCE' for port:" + portName + " on NE:" + neName;
			String taskName = "Modify " + operationName;
			OtdrPortDetails aNodeportDetails = preparePortDetails(connectionId, neId, portName, neName, neGrpId,
					operationName);
			logger.debug("ramanOffRequest portDetails:{}", aNodeportDetails);
			// Sends FORCE for this one port without reading its ready value and without recording
			// anything in ramanStatusMap.
			this.setRamanAprMode(sessionId, requestId, aprModeOff, finalJobScheduleWrapper, aNodeportDetails);
		} catch (Exception ex) {
			logger.error("Exception thrown while preparing modify Raman port primary state request :{}", ex);
		}
	}

   /**
    * Builds a new details object with the task name set equal to the operation name; the MIB name
    * and value, the job map and the NE/port list are left for callers to set.
    */
   public OtdrPortDetails preparePortDetails(int connectionId, String neId, String portName, String neName,
											 String neGrpName, String operationName) {
		OtdrPortDetails portDetails = new OtdrPortDetails();
		portDetails.setPortName(portName);
		portDetails.setConnectionId(connectionId);
		portDetails.setNeGroupname(neGrpName);
		portDetails.setNeId(neId);
		portDetails.setNeName(neName);
		portDetails.setOperationName(operationName);
		portDetails.setTaskName(operationName);
		return portDetails;
	}

	public void validateRamanOnRequired(Map<String, Object> ramanScanDataMap) {
		try {
			logger.debug("validateRamanOnRequired ramanScanDataMap:{}", ramanScanDataMap);
			// The connection id must be present as a numeric String; anything else throws and is
			// logged below.
			int connectionId = Integer.parseInt((String)ramanScanDataMap.get("OTDR-PHYSICAL-CONNECTION"));
			JobScheduleWrapper finalJobScheduleWrapper = new JobScheduleWrapper();
			Map<String, Object> jobDataMap  = finalJobScheduleWrapper.getJobDetails().getJobData();
			// to maintain consistency across; changed the names else after scan is triggered
			// raman pump and primary states back to original state failing
			String aPortNeName = (String)ramanScanDataMap.get("OTDR_PORT_NE_NAME_SRC");
			String zPortNeName = (String)ramanScanDataMap.get("OTDR_PORT_NE_NAME_DEST");
			// String.valueOf turns a missing group id into the text "null", which is non-null, so
			// the "101" fallback in ramanPumpOnRequest does not apply.
			String srcGrpId = String.valueOf(ramanScanDataMap.get("srcGrpId"));
			String destGrpId = String.valueOf(ramanScanDataMap.get("destGrpId"));
			String sessionId = (String)ramanScanDataMap.get("sessionId");
			String requestId = (String)ramanScanDataMap.get("requestId");
			// The ids are copied from the scan data into the new wrapper's job data so that
			// ramanPumpOnRequest reads the same session, request and group ids.
			Long taskInfoHandleId = (Long)ramanScanDataMap.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
			jobDataMap.put("aPortNeName", aPortNeName);
			jobDataMap.put("zPortNeName", zPortNeName);
			logger.debug("validateRamanOnRequired to maintain consistency across; changed the names else after scan is triggered"
					+ " raman pump and primary states back to original state failing");
			jobDataMap.put("srcGrpId", srcGrpId);
			jobDataMap.put("destGrpId", destGrpId);
			jobDataMap.put("sessionId", sessionId);
			jobDataMap.put("requestId", requestId);
			jobDataMap.put("OTDR_JOB_LIST_TASKINFO_HANDLE_ID", taskInfoHandleId);
			logger.debug("validateRamanOnRequired jobData==>{}", jobDataMap.toString());
			logger.debug("validateRamanOnRequired finalJobScheduleWrapper:{}", finalJobScheduleWrapper);
			// Only the Raman APR mode is restored here; primary state is not.
			this.ramanPumpOnRequest(connectionId, finalJobScheduleWrapper);
		} catch (Exception ex) {
			logger.error("Exception thrown while validating either raman on need to do or not :{}", ex);
		}
	}

   public Map<String, Object> isBaselineScanRamanOff(String connId, String connectionType) {
		Map<String, Object> ramanAvailability = new HashMap<>();
		try {
			logger.debug("BEGIN isBaselineScanRamanOff {}", connId);

			// The checks run in a fixed order (two system preferences, Raman ready, client
			// connections, NPA), and the first failure returns ramanReady false with its own
			// message.
			boolean isRamanReadyEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF");
			if(!isRamanReadyEnable) {
				ramanAvailability.put("ramanReady", false);
				ramanAvailability.put("responseMsg",
						"10ns Scan for Raman Ready is not enable on system preference So, Baseline scan with Raman shutdown not allowed");
				logger.debug("Raman Ready has not enabled, So, Baseline scan with Raman shutdown not allowed isRamanReadyEnable:{}", isRamanReadyEnable);
				return ramanAvailability;
			}

			boolean analyzerEnabled = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED"));
			if(!analyzerEnabled) {
				ramanAvailability.put("ramanReady", false);
				ramanAvailability.put("responseMsg",
						"OTDR Analyzer not enabled So, Baseline scan with Raman shutdown not allowed");
				logger.debug("Analyzer has not enabled, So, Baseline scan with Raman shutdown not allowed analyzerEnabled:{}", analyzerEnabled);
				return ramanAvailability;
			}

			// connId must parse as a single integer here; otherwise the exception is caught below
			// and the generic refusal message is returned.
			boolean isRamanReady = isRamanReady(Integer.parseInt(connId));
			logger.debug("isRamanReady==>{}", isRamanReady);

			// Neither end having ready value 1 refuses the shutdown scan.
			if(!isRamanReady) {
				ramanAvailability.put("ramanReady", false);
				ramanAvailability.put("responseMsg",
						"Raman Pump already shutdown on both ports So, Scan Now to proceed.");
				return ramanAvailability;
			}

			String otnConnectionId = getOtnConnectionIdsStringFromNprIds(connId);
			logger.debug("otnConnectionId:{}",otnConnectionId);
			// The browser's map becomes the result; only an explicit FALSE stops here, so a
			// missing or true flag goes on to the NPA check.
			ramanAvailability = otnConnBrowser.hasNonOmsClientConnections(otnConnectionId);
			if(Boolean.FALSE.equals(ramanAvailability.get("ramanReady"))) {
				logger.debug("When has non OMS client - trails/service and " +
						"ne comm state is down or NE has Cross connections simply return wihtout further checks");
				return ramanAvailability;
			}

			boolean connInvolvedInNpa = isConnInvolvedInNpa(connId);
			logger.debug("connInvolvedInNpa==>{}", connInvolvedInNpa);
			if(connInvolvedInNpa) {
				logger.debug("When connection involved in NPA - return false");
				ramanAvailability.put("ramanReady", false);
				ramanAvailability.put("responseMsg",
						"Connection is involved in NPA So, Baseline scan with Raman shutdown not allowed");
				return ramanAvailability;
			}
			logger.debug("END isBaselineScanRamanOff: reached end then returning ture");
		} catch (Exception ex) {
			logger.error("Exception in isBaselineScanRamanOff:{}", ex);
			// A fresh map drops anything partly filled before the failure.
			ramanAvailability = new HashMap<>();
			ramanAvailability.put("ramanReady", false);
			ramanAvailability.put("responseMsg",
					"Raman shutdown checks could not be completed So, Baseline scan with Raman shutdown not allowed");
			return ramanAvailability;
		}

		// Written into the map returned by the browser, so any other keys it supplied stay in the
		// result.
		ramanAvailability.put("ramanReady", true);
		ramanAvailability.put("responseMsg",
				"Connection is ready for Baseline scan with Raman shutdown. WARNING: This is a service affecting operation and any services on the fiber will be impacted. A check indicates no services listed. Would you like to proceed?");
		return ramanAvailability;
	}

	public String getOtnConnectionIdsStringFromNprIds(String id) {
		logger.debug("BEGIN getOtnConnectionIdsStringFromNprIds:{}", id);
		//NPR_CONNECTION_ID to OTN_CONNECTION_ID
		final long NOT_FOUND = -1;
		// Null or empty input yields "-1" without querying the browser.
		if (StringUtils.isEmpty(id)) {
			return String.valueOf(NOT_FOUND);
		}

		List<Long> nprIds = UsefulUtil.StringToLongList(id, ",");
		// The set removes duplicate ids for the lookup, while the loop below keeps every input
		// position.
		Map<Long, Long> otnIds = otnConnBrowser.getOtnNcIdsByNprTlIds(new HashSet<>(nprIds));
		List<Long> orderedOtnIds = new ArrayList<>(nprIds.size());
		// Keeps the input order, using -1 for ids without an OTN match. Example: ids 5 and 7 with
		// only 5 mapped to 42 give the list [42, -1].
		for (Long nprId : nprIds) {
			orderedOtnIds.add(otnIds.getOrDefault(nprId, NOT_FOUND));
		}

		logger.debug("END getOtnConnectionIdsStringFromNprIds orderedOtnIds:{}",orderedOtnIds.toString());
		// The ordered list is passed to UsefulUtil.Stringify with "," as the separator argument.
		return UsefulUtil.Stringify(orderedOtnIds, false, ",");
	}

	//Check whether the connection is involved in NPA or not.
	//Return true if: the Connection is involved in NPA or false if the connection is not involved in NPA .

	public boolean isConnInvolvedInNpa(String connId) {
		boolean isConnInvInNpa = false;
		try {
			logger.debug("isConnInvolvedInNpa:{}",connId);
			// The DAO result counts as involvement only when it is exactly 1. A parse or DAO
			// exception is logged and reported as involved.
			int inNpa = otdrDao.isConnInvolvedInNpa(Long.parseLong(connId));
			// Any other DAO result leaves the connection counted as not involved.
			if(inNpa == 1) {
				isConnInvInNpa = true;
				logger.debug("Involved in NPA inNpa:{}", inNpa);
			}
			logger.debug(" isConnInvolvedInNpa  isConnInvInNpa:{}", isConnInvInNpa);
		}catch(Exception ex) {
			logger.error("Exception fetching isConnInvolvedInNpa"+ ex.toString());
			isConnInvInNpa = true;
		}
		return isConnInvInNpa;
	}
}
