/*
 * Turns one service-testing request into the list of objects a command runs against, and decides
 * whether a write may go ahead. getObjectsForCommand reads the request's trail map, PM data and PM
 * counters, asks ServiceTestingHelper which layers apply, then returns either the request itself
 * (once, or once per trail) or per-layer property copies, each carrying a chosen TP and trail id.
 * mayIProceedDoWrite reads the connection's TESTSTATUS parameter through the helper and, when it
 * blocks, closes the event through ServiceTestingValidator. Both methods act only when the object
 * acted upon is a ServiceTestingRequestData.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope makes Spring build a new instance for every lookup of this bean, which is
 * registered under the fully qualified class name.
 */
@Component("com.nokia.nfmt.event.servicetesting.ServiceTestingEthernetIdleCmdRequest")
@Scope("prototype")
public class ServiceTestingEthernetIdleCmdRequest extends AbstractCmdRequest {

	private static Logger logger = LoggerFactory.getLogger(ServiceTestingEthernetIdleCmdRequest.class);

	@Autowired
	private ServiceTestingHelper stHelper;

	@Autowired
	private ServiceTestingValidator serviceTestingValidator;

	/**
	 * Any exception is logged and the objects collected before it are returned, so the caller gets
	 * a partial or empty list rather than an error. The list is also empty when the acted-upon
	 * object has another type, or when an optional PM command finds no supported layer.
	 */
	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
		List<OtnObject> objs = new ArrayList<OtnObject>();

		ServiceTestingRequestData reqData = null;
		Map<Long, List<TPData>> trailMap = null;
		List<String> allowedLayers = new ArrayList<String>();

		try {

			if (!(getObjectActedUpon() instanceof ServiceTestingRequestData)) {
				LOG.warn("Object acted upon is not of type ServiceTestingRequestData");
				return objs;
			}

			reqData = (ServiceTestingRequestData) getObjectActedUpon();
			trailMap = reqData.getTrailConnIdMap();

			Map<String, OtnPmCountersData> pmDataMap = reqData.getPmDataMap();
			List<String> allowedPmGroups = new ArrayList<>();

			// A null or empty PM data map leaves allowedPmGroups empty, so a command without the
			// OPR- or OPT- prefix can then never be an optional PM case.
			if (pmDataMap != null && !pmDataMap.isEmpty()) {
				// Keeps each distinct, non-empty PM group name; for example groups "G1", "G1", ""
				// and null reduce to ["G1"].
				allowedPmGroups = pmDataMap.values().stream().map(OtnPmCountersData::getPmGroup)
						.filter(group -> group != null && !group.isEmpty()).distinct().collect(Collectors.toList());
			}

			List<String> pmCounterKeys = stHelper.getOptionalPmCounters(reqData.getPmCounters());
			boolean optionalPmCase;

			// OPR- and OPT- commands are matched by prefix against the optional counter keys, all
			// other commands against the PM groups; for example "OPR-ABC" is optional when a key
			// "OPR-A" is present.
			if (commandName.startsWith("OPR-") || commandName.startsWith("OPT-")) {
				optionalPmCase = pmCounterKeys.stream().anyMatch(key -> commandName.startsWith(key));
			} else {
				optionalPmCase = allowedPmGroups.stream().anyMatch(pmGroup -> commandName.startsWith(pmGroup));
			}

			LOG.debug(
					"Optional pm case for commandVerb: {} and optionalPmCase: {}, allowedPmGroups: {}, pmCounterKeys: {}",
					commandName, optionalPmCase, allowedPmGroups, pmCounterKeys);

			// Fetched before the command is classified, so the helper is called even for the named
			// FEC and Q-margin commands, which never read the result.
			allowedLayers = stHelper.getPmSupportedLayerBasedOnPmGroup(reqData, commandName);

			// For the eight named FEC and Q-margin commands, matched ignoring case, the same
			// request object is added once per trail map entry, so three trails yield three
			// references to one object. A null trail map throws, and the catch then returns an
			// empty list.
			if ("FecUcbRetInitACmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand for FecUcbRetInitACmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			}
			else if ("FecUcbRetInitZCmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand For FecUcbRetInitZCmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			} else if ("QmarginRetInitACmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand For QmarginRetInitACmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			} else if ("QmarginRetInitZCmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand For QmarginRetInitZCmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			} else if ("FecUcbRetrieveACmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand For FecUcbRetrieveACmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			} else if ("FecUcbRetrieveZCmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand For FecUcbRetrieveZCmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			} else if ("QmarginRetrieveACmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand For QmarginRetrieveACmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			} else if ("QmarginRetrieveZCmd".equalsIgnoreCase(commandName)) {
				LOG.debug("Enters into getObjectsForCommand For QmarginRetrieveZCmd: {}", commandName);
				for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
					objs.add(reqData);
				}
			} else if (optionalPmCase) {
				// Reached only when no named command matched. An empty allowedLayers list leaves
				// objs empty.
				LOG.debug("Entering optional PM case for command: {}", commandName);

				if (!allowedLayers.isEmpty()) {
					LOG.debug("Allowed layers found for {}: {}", commandName, allowedLayers);

					// Tunnel layer: one shallow property copy per trail, using the trail's first
					// TP for A-end commands and its second for Z-end commands. A Z command on a
					// trail with fewer than two TPs throws, and the catch returns the copies made
					// so far.
					if (allowedLayers.contains("Tunnel")) {

						for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
							ServiceTestingRequestData copy = new ServiceTestingRequestData();
							BeanUtils.copyProperties(reqData, copy);
							// A command ending in neither suffix keeps the actual-trail TP copied
							// from the request.
							if (commandName.endsWith("ACmd")) {
								copy.setActualTrailTPData(entry.getValue().get(0));
							} else if (commandName.endsWith("ZCmd")) {
								copy.setActualTrailTPData(entry.getValue().get(1));
							}

							copy.setActualTrailId(entry.getKey());
							objs.add(copy);
						}
					}

					// DSR layer: a single copy that uses the source or sink PTP data and takes
					// connectId as its trail id.
					if (allowedLayers.contains("DSR")) {
						ServiceTestingRequestData dsrCopy = new ServiceTestingRequestData();
						BeanUtils.copyProperties(reqData, dsrCopy);
						if (commandName.endsWith("ACmd")) {
							dsrCopy.setActualTrailTPData(dsrCopy.getSourcePTPData());
						} else if (commandName.endsWith("ZCmd")) {
							dsrCopy.setActualTrailTPData(dsrCopy.getSinkPTPData());
						}

						dsrCopy.setActualTrailId(dsrCopy.getConnectId());
						objs.add(dsrCopy);
						LOG.debug("Added DSR layer object for {}", commandName);
					}

					// ODUj layer: a single copy that uses the source or sink TP data and
					// connectionId. Layers are appended in the order Tunnel, DSR, ODUj; for
					// example, Tunnel and ODUj with two trails give three objects, two tunnel
					// copies and then the ODUj copy.
					if (allowedLayers.contains("ODUj")) {
						ServiceTestingRequestData odujCopy = new ServiceTestingRequestData();
						BeanUtils.copyProperties(reqData, odujCopy);
						if (commandName.endsWith("ACmd")) {
							odujCopy.setActualTrailTPData(odujCopy.getSourceTPData());
						} else if (commandName.endsWith("ZCmd")) {
							odujCopy.setActualTrailTPData(odujCopy.getSinkTPData());
						}

						odujCopy.setActualTrailId(odujCopy.getConnectionId());
						objs.add(odujCopy);
						LOG.debug("Added ODUj layer object for {}", commandName);
					}
				}

			} else {
				// Any other command runs once against the unchanged request.
				objs.add(reqData);
			}

			LOG.debug("objs: {}, size: {}", objs, objs.size());
		} catch (Exception e) {
			LOG.error("Exception in getObjectsForCommand for command {}: {}", commandName, e.getMessage(), e);
		}

		return objs;
	}

	// Returns 1 to stop the write when a test is already in progress, otherwise 0
	@ExtensionPoint
	protected int mayIProceedDoWrite(int index) {

		logger.debug("Print index : {}", index);
		// A request of another type is never blocked.
		if (!(getObjectActedUpon() instanceof ServiceTestingRequestData)) {
			return 0;
		}

		ServiceTestingRequestData reqData = (ServiceTestingRequestData) getObjectActedUpon();
		List<Long> connList = new ArrayList<>(reqData.getServerConnIdList());
		String testStatus = stHelper.getConnectionParameterValue(reqData.getConnectId(),
				"TESTSTATUS");
		// An OPSB connection with more than two server connections, for example three ids, always
		// proceeds whatever the test status.
		if (connList.size() > 2 && reqData.isOPSBConnection()) {
			logger.debug("OPSB case - allowing 2nd oduj");
		} else if (testStatus != null && testStatus.equalsIgnoreCase(ServiceTestingHelper.INPROGRESS) && index == 0) {
			// Only the first write, index 0, is blocked while TESTSTATUS matches INPROGRESS
			// ignoring case. The event is closed as Failed before 1 is returned, and later indexes
			// get 0 even while a test runs.
			serviceTestingValidator.stopClogEvent(reqData.getSessionId(), reqData.getRequestId(), RequestStatus.Failed,
					reqData.getIsUser());
			return 1;

		}

		return 0;
	}

}
