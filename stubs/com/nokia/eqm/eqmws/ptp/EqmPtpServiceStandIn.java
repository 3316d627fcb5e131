package com.nokia.eqm.eqmws.ptp;

import com.nokia.eqm.eqmws.provisioning.Status;

/**
 * Stand-in for the equipment manager PTP service, which is not part of this build. It answers as
 * an equipment manager that manages no network element: every request ends in ERROR, naming the
 * NE that it does not manage.
 */
public class EqmPtpServiceStandIn implements EqmPtpService {

	@Override
	public Status createPtp(String neGroupId, String neId, String ptpPort) {
		return neNotManaged(neGroupId, neId);
	}

	@Override
	public Status createPtp(String neGroupId, String neId, String ptpPort, String name, String value) {
		return neNotManaged(neGroupId, neId);
	}

	@Override
	public Status deletePtp(String neGroupId, String neId, String ptpPort) {
		return neNotManaged(neGroupId, neId);
	}

	private static Status neNotManaged(String neGroupId, String neId) {
		Status status = new Status();
		status.setOpStatus("ERROR");
		status.setMsg("NE " + neGroupId + "/" + neId + " is not managed");
		return status;
	}
}
