package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper {

	public static String PGLOC_A_END = "PGLOC_A_END";
	public static String PGLOC_Z_END = "PGLOC_Z_END";
	public static String PGLOC_MIDDLE = "PGLOC_MIDDLE";
	public static String PGLOC_UNKNOWN = "PGLOC_UNKNOWN";

	/**
	 * Kept per instance and starts as an empty string; it is read and written only through the
	 * broadcast accessors below.
	 */
	private String AENDStatus = "";

	
	private void setPortIds(List<PGObject> pgs, Long otnReliableTpId, Long workingPortId, Long protectionPortId, Long activePortId) {
		for (PGObject pg : pgs) {
			// pg.getId() is compared as a string against the decimal form of otnReliableTpId, so
			// every group whose id matches gets all three port ids; a list with no match is left
			// unchanged.
			if (pg.getId().equals(Long.toString(otnReliableTpId))) {
				pg.setActivePortId(Long.toString(activePortId));
				pg.setWorkingPortId(Long.toString(workingPortId));
				pg.setProtectionPortId(Long.toString(protectionPortId));
			}
		}
	}
	
	/**
	 * True as soon as any connection in the response, the starting one included, has a display
	 * protection type other than 1; an empty map gives false.
	 */
	private boolean isConnectionOrAnyServerProtected(RouteBrowserResponse rsp) {
		boolean rtnVal = false;

		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			// display protection type 1 means unprotected
			if (nc.getDisplayProtectionType() != 1) {
				rtnVal = true;
				break;
			}
		}

		return rtnVal;
	}
	
	/**
	 * True when any connection in the response has display protection type 6.
	 */
	private boolean isConnectionServerSncpProtected(RouteBrowserResponse rsp) {
		boolean rtnVal = false;

		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc.getDisplayProtectionType() == 6) {
				rtnVal = true;
				break;
			}
		}

		return rtnVal;
	}
	
	/**
	 * Skips the starting connection and ignores types 1, 20 and 21, so only servers with some
	 * other protection type make this true. startingConn.id must parse as a long, or parseLong
	 * throws.
	 */
	private boolean isAnyOfTheServerProtectedOtherThenOlp(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		boolean rtnVal = false;
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			// startingConnId comes from parseLong and is never null here, so only the id
			// comparison filters.
			if (startingConnId != null && !(startingConnId.equals(ncId))) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() != 20)
						&& (nc.getDisplayProtectionType() != 21)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Collects every connection of type 1, the starting one included; the order follows the key
	 * set's iteration order.
	 */
	private List<Long> getUnprotectedServerList(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		List<Long> unprotectedServers = new ArrayList<>();
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (startingConnId != null) {
				if ((nc.getDisplayProtectionType() == 1)) {
					unprotectedServers.add(ncId);
				}
			}
		}

		return unprotectedServers;
	}
	
	private boolean isAnyOfTheServerOPSBProtected(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		boolean rtnVal = false;
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (startingConnId != null && !(startingConnId.equals(ncId))) {
				// The != 1 test is implied by == 5, so this reduces to type 5 on any connection
				// except the starting one.
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 5)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Matches by comparing the connection id's string form with pgConnId; a null or unmatched
	 * pgConnId gives false.
	 */
	private boolean isInnerServerOPSBProtected(RouteBrowserResponse rsp, String pgConnId) {
		boolean rtnVal = false;
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null && nc.getId().toString().equals(pgConnId)) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 5)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Same as the type 5 check above, but for type 4.
	 */
	private boolean isInnerServerOCHPProtected(RouteBrowserResponse rsp, String pgConnId) {
		boolean rtnVal = false;
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null && nc.getId().toString().equals(pgConnId)) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 4)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Returns the string ids of all type 4 connections, suitable for comparison with pgConnId.
	 */
	private List<String> getOCHPConnectionIds(RouteBrowserResponse rsp) {
		List<String> ochpConnectionIds = new ArrayList<>();
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 4)) {
					ochpConnectionIds.add(nc.getId().toString());
				}
			}
		}
		return ochpConnectionIds;
	}
	
	/**
	 * For each OTS connection of type 20, every link carrying that connection id with a non-empty
	 * segment id is changed in place: its old hierarchy is kept as the OLP hierarchy, it is marked
	 * as an OLP link, and its hierarchy becomes "/" plus its own segment id, e.g. segment "S1"
	 * gives "/S1". Duplicate segment ids collapse in the returned set.
	 */
	private Set<String> getOLP_OTS_ServerSegmentIds(RouteBrowserResponse rsp, List<LinkObject> links) {
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		Set<String> OtsSegIds = new HashSet<>();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null) {
				if (nc.getEffectiveRate().equalsIgnoreCase("OTS")
						&& (nc.getDisplayProtectionType() == 20)) {
					for (LinkObject link: links) {
						// The > 0 guard skips links with no connection, before the id is boxed and
						// compared with the map key.
						if(link.getConnectionId()>0 && Long.valueOf(link.getConnectionId()).equals(ncId) && !link.getSegmentId().isEmpty()) {
								OtsSegIds.add(link.getSegmentId());
								link.setOlpSegmentIdHierarchy(link.getSegmentIdHierarchy());
								link.setIsOlpLink(true);
								link.setSegmentIdHierarchy("/" +link.getSegmentId());
						}
					}
				}
			}
		}
		return OtsSegIds;
	}

	/**
	 * Any connection of category 3, 4 or 6, the starting one included, makes this true.
	 */
	private boolean isAnyOfTheConnOrServerMixedPlane(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		boolean rtnVal = false;
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (startingConnId != null) {
				// connection categories that count as mixed plane
				if ((nc.getConnectionCategory() == 3)
						|| (nc.getConnectionCategory() == 6)
						|| (nc.getConnectionCategory() == 4)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * True only when at least one type 20 connection and at least one connection of a type other
	 * than 1, 20 or 21 both appear in the response.
	 */
	private boolean isConnWithInnerOlpProtection(RouteBrowserResponse rsp) {
		boolean rtnVal = false;
		boolean isOlp = false;
		boolean isOpsum = false;
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null) {
				if (nc.getDisplayProtectionType() == 20) {
					isOlp = true;
				} else if ((nc.getDisplayProtectionType() != 21)
						&& (nc.getDisplayProtectionType() != 1)) {
					isOpsum = true;
				}
			}
		}

		if (isOlp && isOpsum) {
			rtnVal = true;
		}

		return rtnVal;
	}

	private void setAendActiveUnitForBroadcast(String value) {
		this.AENDStatus = value;
	}

	private String getAendActiveUnitForBroadcast() {
		return this.AENDStatus;
	}

	/**
	 * Position matching ignores case; any value other than AEND, ZEND or MIDDLE maps to
	 * PGLOC_UNKNOWN. A null position throws.
	 */
	public String getLocationWithinConnection(OtnPSEData pseData) {
		String rtnVal = "";
		String valAsStr = pseData.getPosition();
		rtnVal = valAsStr;

		if (valAsStr.equalsIgnoreCase("AEND")) {
			rtnVal = PGLOC_A_END;
		} else if (valAsStr.equalsIgnoreCase("ZEND")) {
			rtnVal = PGLOC_Z_END;
		} else if (valAsStr.equalsIgnoreCase("MIDDLE")) {
			rtnVal = PGLOC_MIDDLE;
		} else {
			rtnVal = PGLOC_UNKNOWN;
		}
		return rtnVal;
	}

	 
}
