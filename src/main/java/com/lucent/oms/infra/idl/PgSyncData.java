package com.lucent.oms.infra.idl;

/**
 * Synchronisation notice for a network element: its id and whether the whole node was synchronised.
 */
public class PgSyncData {

	/**
	 * id starts at 0 and nodeSync at false until the setters run.
	 */
	private long id;
	private boolean nodeSync;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isNodeSync() {
		return nodeSync;
	}

	public void setNodeSync(boolean nodeSync) {
		this.nodeSync = nodeSync;
	}
}
