package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.nokia.nfmt.model.NCWatchableEntity;

import java.util.List;
import java.util.Map;

/**
 * Keeps, per provisioning request, the connections that the request creates, so the client can
 * follow their progress.
 */
public interface ProvisionableOperationListener {

	/** The request that the following added connections belong to. */
	void setRequestId(String requestId);

	/**
	 * Files the connections under the request id last passed to setRequestId, so call that first.
	 */
	void add(List<NCWatchableEntity> entities);

	/** Replaces the connections of the same name with their new state; adds the others. */
	void update(List<NCWatchableEntity> entities);

	/** The connections of every request, by request id. */
	Map<String, List<NCWatchableEntity>> getAll();
}
