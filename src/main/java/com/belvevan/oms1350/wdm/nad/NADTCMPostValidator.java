/*
 * Decides whether a TCM provisioning request or a TCM trail action may go ahead for the caller's
 * NAD, returning true to allow and false to deny. validatePost tells the two cases apart by the
 * shape of the input array and acts only when the matching tag is in additionalInfo. Both cases
 * reduce the request to node names and pass them, with the HTTP session, to
 * isNodePartOfUserNADUsingNECache, which checks each node through the NE cache. A TCM with neither
 * end node set is checked by connection id through nadMgmt instead, and any exception during
 * validation denies the operation.
 */
package com.belvevan.oms1350.wdm.nad;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMConnectionRequest;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.services.tcm.TCMBrowser;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.nad.validator.NadPostProcessor;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Checks that TCM provisioning and TCM trail actions only touch nodes of the user's NAD.
 */
@Component("nadTCMPostValidator")
public class NADTCMPostValidator implements NadPostProcessor {
	private static final Logger LOG = LoggerFactory.getLogger("all.services.log");

	/**
	 * Injected by Spring; the setters below can also replace these collaborators.
	 */
	@Autowired
	@Qualifier("otnNadMgmt")
	private NADMgmt nadMgmt;

	@Autowired
	private NEcacheIf necacheIf;

	@Autowired
	@Qualifier("TCMBrowser")
	private TCMBrowser browser;

	public NADMgmt getNadMgmt() {
		return nadMgmt;
	}

	public void setNadMgmt(NADMgmt nadMgmt) {
		this.nadMgmt = nadMgmt;
	}

	public NEcacheIf getNecacheIf() {
		return necacheIf;
	}

	public void setNecacheIf(NEcacheIf necacheIf) {
		this.necacheIf = necacheIf;
	}

	public TCMBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(TCMBrowser browser) {
		this.browser = browser;
	}

	@Override
	public boolean validatePost(Object input, Object additionalInfo) {
		// Starts as allowed, so input that matches neither shape, or lacks the expected tag,
		// passes.
		boolean isOperAllowed = true;
		HttpSession session = null;
		LOG.debug("NAD:: TCM Provision Validation ENTER::");
		try {
			// A non-array input throws ClassCastException here, which the catch below turns into a
			// denial.
			Object[] inputObject = (Object[]) input;
			LOG.debug("input object length  {}", inputObject.length);
			// Expected layout is the request at index 1 and the session at index 2; index 0 is not
			// examined.
			if (inputObject.length == 3 && inputObject[1] instanceof TCMConnectionRequest) {
				TCMConnectionRequest req = (TCMConnectionRequest) inputObject[1];
				// If index 2 is not a session, session stays null and the later node check allows
				// everything.
				if (inputObject[2] instanceof HttpSession) {
					session = (HttpSession) inputObject[2];
				}

				final String userNadContext = NADContextHolder.getNadContext();

				if (additionalInfo instanceof Object[]) {
					// The check is for Object[] but the cast is to String[], so an Object[] of
					// another runtime type throws and is denied.
					String[] userAdditionalInfo = (String[]) additionalInfo;
					List<String> userAdditionalInfoList = Arrays.asList(userAdditionalInfo);
					if (userAdditionalInfoList.contains("TCMPROVISION")) {

						List<String> neNames = new ArrayList<>();

						String connId = req.getConnectionId();
						boolean isIntermediateTCM = false;

						String fromTCMNode = req.getFromTcmNode();
						String toTCMNode = req.getToTcmNode();

						// True when either end node is set. For example, from "NE1#OCS3" with an
						// empty to gives ["NE1"], and an empty from with to "NE2" gives ["NE2"].
						isIntermediateTCM = fromTCMNode != null && !fromTCMNode.isEmpty();
						if (isIntermediateTCM) {
							// adding a node
							neNames.add(getNodeNameFromNeName(fromTCMNode));

						} else {
							isIntermediateTCM = toTCMNode != null && !toTCMNode.isEmpty();
						}
						if (isIntermediateTCM) {
							// Re-tested because a set from-node says nothing about the to-node.
							if (toTCMNode != null && !toTCMNode.isEmpty()) {
								// adding a node
								neNames.add(getNodeNameFromNeName(toTCMNode));
							}
						} else {
							// With no end nodes, the whole connection is validated by its id
							// against the NAD context.
							isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(connId, userNadContext,
									additionalInfo);
						}

						// Only the node-based case reaches the cache check; the connection-id
						// result is already final.
						if (isOperAllowed && isIntermediateTCM) {
							isOperAllowed = isNodePartOfUserNADUsingNECache(neNames, session);
						}
					}
				}
			} else if (inputObject.length == 2 && inputObject[0] instanceof String) {
				if (inputObject[1] instanceof HttpSession) {
					session = (HttpSession) inputObject[1];
				}
				if (isOperAllowed && additionalInfo instanceof Object[]) {
					String[] userAdditionalInfo = (String[]) additionalInfo;
					List<String> userAdditionalInfoList = Arrays.asList(userAdditionalInfo);
					if (userAdditionalInfoList.contains("TCMTRAILACTION")) {
						isOperAllowed = isTCMTrailInValidNAD((String) inputObject[0], session);
					}
				}
			}

		} catch (Exception e) {
			// Any failure while validating denies the operation.
			isOperAllowed = false;
		}

		return isOperAllowed;
	}

	/**
	 * Returns true when the session is null, the list is empty, or every node the cache resolves
	 * is in a valid NAD, and stops at the first node outside it. Names the cache resolves to no
	 * node are never tested.
	 */
	private boolean isNodePartOfUserNADUsingNECache(List<String> neNames, HttpSession session) {
		LOG.debug("NAD:: isNodePartOfUserNAD ENTER:: {}", neNames);

		boolean isNodeInUserNAD = true;
		if (session != null) {
			LOG.debug("necacheIf = ", necacheIf);

			List<Oms1350Node> listofoms1350Node = necacheIf.getNodesforNodeNames(neNames);
			for (Oms1350Node node : listofoms1350Node) {
				isNodeInUserNAD = necacheIf.isNodeInValidNAD(session, String.valueOf(node.getNodeId()));
				if (!isNodeInUserNAD) {
					LOG.debug("NAD:: LOOP:: isNodePartOfUserNAD EXIT::{}", isNodeInUserNAD);
					return isNodeInUserNAD;
				}
			}
		}

		LOG.debug("NAD:: isNodePartOfUserNAD EXIT:: {}", isNodeInUserNAD);
		return isNodeInUserNAD;
	}

	/**
	 * Allows the action when the browser bean is absent or no trail is found. Otherwise only the
	 * first returned trail's A and Z end nodes are checked.
	 */
	private boolean isTCMTrailInValidNAD(String tcmTrailId, HttpSession session) {
		LOG.debug("NAD:isTCMTrailInValidNAD Enter:: {}", tcmTrailId);
		List<String> neNames = new ArrayList<>();
		if (getBrowser() == null) {
			LOG.debug("unable to find the autowired bean");
			return true;
		}
		List<TCMTrail> trail = getBrowser().retrieveTcmTrailById(tcmTrailId);
		String nodeName;
		if ((trail != null && !trail.isEmpty())) {
			// A null end is skipped, so a trail with both ends null yields an empty list and is
			// allowed.
			if (trail.get(0).getaEndTcmNode() != null) {
				nodeName = getNodeNameFromNeName(trail.get(0).getaEndTcmNode());
				neNames.add(nodeName);
			}
			if (trail.get(0).getzEndTcmNode() != null) {
				nodeName = getNodeNameFromNeName(trail.get(0).getzEndTcmNode());
				neNames.add(nodeName);
			}
			return isNodePartOfUserNADUsingNECache(neNames, session);
		} else {
			LOG.debug("unable to find the TCM trail");
			return true;
		}

	}

	/**
	 * Cuts the name at the first "#OCS", so "NE1#OCS2" becomes "NE1"; a name without it is
	 * returned unchanged.
	 */
	private String getNodeNameFromNeName(String neName) {
		int index = neName.indexOf("#OCS");
		if (index == -1) {
			// give the ne id untouched
			return neName;
		}
		return neName.substring(0, index);
	}

	@Override
	public Object extractData(Object input) {
		return input;
	}

}
