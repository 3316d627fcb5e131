package com.nokia.nfmt.npr.sync.helpers;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SynchScope;

/**
 * Stand-in for the synchronisation helper of the network planner (NPR, a separate product), which is
 * not available here. It holds no sync request record, so deleting them is acknowledged (ok, 200)
 * without doing anything.
 */
@Component
public class SyncServiceHelperStandIn implements SyncServiceHelper {

	@Override
	public NprResponse deleteSyncRecords(SynchScope objtype, Integer id) {
		NprResponse response = new NprResponse();
		response.setId(String.valueOf(id));
		response.setOk(true);
		response.setHTTPResponse(200);
		return response;
	}
}
