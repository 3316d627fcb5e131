package com.nokia.eqm.eqmws.ptp;

import com.nokia.eqm.eqmws.provisioning.Status;

/**
 * Stand-in for the equipment manager PTP service, which is not part of this build: every call fails.
 */
public class EqmPtpServiceStandIn implements EqmPtpService {

	private static final String NOT_AVAILABLE = "equipment manager PTP service not available";

	@Override
	public Status createPtp(String neGroupId, String neId, String ptpPort) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Status createPtp(String neGroupId, String neId, String ptpPort, String name, String value) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	@Override
	public Status deletePtp(String neGroupId, String neId, String ptpPort) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
