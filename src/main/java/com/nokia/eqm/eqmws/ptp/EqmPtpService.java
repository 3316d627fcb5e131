package com.nokia.eqm.eqmws.ptp;

import com.nokia.eqm.eqmws.provisioning.Status;

/**
 * PTP creation and deletion of the equipment manager.
 */
public interface EqmPtpService {

	Status createPtp(String neGroupId, String neId, String ptpPort);

	/**
	 * Adds one name and value pair to the plain createPtp arguments.
	 */
	Status createPtp(String neGroupId, String neId, String ptpPort, String name, String value);

	Status deletePtp(String neGroupId, String neId, String ptpPort);
}
