/*
 * Implements the internal cabling interface with every method returning null. Provisioning and
 * deletion report no Status, and the adjacency, shelf connection and applicable-port lookups
 * return no InternalCablingInfo or list, so a caller reading the result has to handle null.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.eqm.eqmws.intcabling.ICDProvReqResp;
import com.nokia.eqm.eqmws.intcabling.InternalCablingInfo;
import com.nokia.eqm.eqmws.intcabling.InternalCablingInterface;
import com.nokia.eqm.eqmws.provisioning.Status;

import java.util.List;

public class EqmUTStubIntCablingImpl implements InternalCablingInterface {

	@Override
	public Status delProvisionTL(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, boolean arg6) {
		return null;
	}

	@Override
	public InternalCablingInfo getAdjacentConnection(String grpName, String neName, String aid) {
		return null;
	}

	@Override
	public InternalCablingInfo getAdjacentConnectionWithousXos(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public InternalCablingInfo getShelfConnections(String grpName, String neName, String shelf) {
		return null;
	}

	@Override
	public InternalCablingInfo getShelfConnectionsForOCS(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public List getApplicablePortsWithXos(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public List getApplicablePorts(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public Status provisionInternalCabling(ICDProvReqResp reqResp) {
		return null;
	}
}
