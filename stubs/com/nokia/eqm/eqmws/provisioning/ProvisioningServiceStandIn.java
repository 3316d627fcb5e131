package com.nokia.eqm.eqmws.provisioning;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the equipment manager's entity provisioning service, which is not part of this build.
 * It answers as an equipment manager that manages no network element: every request fails with a
 * FAILURE status naming the NE that it does not manage, and it holds no entity (null).
 */
@Component("eqptProvisioningService")
public class ProvisioningServiceStandIn implements ProvisioningServiceInterface {

	@Override
	public Status createEntity(String gaid, String naid, String eType, ProvisionedEntity entity) {
		return notManaged(naid);
	}

	@Override
	public Status deleteEntity(String gad, String naid, String eType, String id, String neName) {
		return notManaged(naid);
	}

	@Override
	public ProvisionedEntity getEntity() {
		return null;
	}

	@Override
	public Status modifyEntity(String gAID, String NAID, String eqType, ProvisionedEntity entityNptrNeid) {
		return notManaged(NAID);
	}

	@Override
	public Status modifyLoopBackDetails(String gAID, String NAID, String loopBackType, ProvisionedEntity entityNptrNeid,
			String signalRate) {
		return notManaged(NAID);
	}

	@Override
	public Status modifyEntitySwap(String gaid, String naid, String eType, SwapProvisionEntity entity) {
		return notManaged(naid);
	}

	private static Status notManaged(String naid) {
		Status status = new Status();
		status.setOpStatus("FAILURE");
		status.setMsg("NE " + naid + " is not managed");
		return status;
	}
}
