/*
 * Declares internal cabling lookups by group, NE and aid or shelf, which return
 * InternalCablingInfo or raw Lists, plus two provisioning calls that report through Status. The
 * raw List returns carry no element type, so callers must cast each entry.
 * provisionInternalCabling takes its whole request as one ICDProvReqResp.
 */
package com.nokia.eqm.eqmws.intcabling;

import com.nokia.eqm.eqmws.provisioning.Status;
import java.util.List;

/**
 * Internal cabling queries and provisioning of the equipment manager.
 */
public interface InternalCablingInterface {

	Status delProvisionTL(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, boolean arg6);

	InternalCablingInfo getAdjacentConnection(String grpName, String neName, String aid);

	InternalCablingInfo getAdjacentConnectionWithousXos(String arg0, String arg1, String arg2);

	InternalCablingInfo getShelfConnections(String grpName, String neName, String shelf);

	InternalCablingInfo getShelfConnectionsForOCS(String arg0, String arg1, String arg2);

	List getApplicablePortsWithXos(String arg0, String arg1, String arg2);

	List getApplicablePorts(String arg0, String arg1, String arg2);

	Status provisionInternalCabling(ICDProvReqResp reqResp);
}
