/*
 * Gathers connection entities per request id. add and update file their list under the id last
 * given to setRequestId, and getAll returns the live map, not a copy.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.nokia.nfmt.model.NCWatchableEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the connections of each provisioning request under the request id last set.
 */
@Component("ProvisionableOperationListener")
public class ProvisionableOperationListenerImpl implements ProvisionableOperationListener {

	private final Map<String, List<NCWatchableEntity>> entities = new ConcurrentHashMap<String, List<NCWatchableEntity>>();
	private volatile String requestId;

	@Override
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Override
	public void add(List<NCWatchableEntity> list) {
		// Reads the volatile id once so that one call files under one id; a null id or a null list
		// drops the call.
		String id = requestId;
		if (id == null || list == null) {
			return;
		}
		entities.computeIfAbsent(id, k -> new ArrayList<NCWatchableEntity>()).addAll(list);
	}

	@Override
	public void update(List<NCWatchableEntity> list) {
		String id = requestId;
		if (id == null || list == null) {
			return;
		}
		List<NCWatchableEntity> current = entities.computeIfAbsent(id, k -> new ArrayList<NCWatchableEntity>());
		synchronized (current) {
			for (NCWatchableEntity e : list) {
				// Drops any entry with the same non-null connection name before appending, so
				// update [A2] on [A1, B] gives [B, A2]; entries with a null name are never
				// dropped.
				current.removeIf(c -> c.getConnectionName() != null && c.getConnectionName().equals(e.getConnectionName()));
				current.add(e);
			}
		}
	}

	@Override
	public Map<String, List<NCWatchableEntity>> getAll() {
		return entities;
	}
}
