/*
 * Holds one sub-node record (handle, layer, NE id, shelf/slot and sub-node id) as untyped Objects
 * with getters only, so callers must cast each value.
 */
package com.nokia.oms1350.otn.entities;

public class SubNodeTuple {

	private Object handle;
	private Object layer;
	private Object neid;
	private Object shelfslot;
	private Object subnodeid;

	public Object getHandle() {
		return handle;
	}

	public Object getLayer() {
		return layer;
	}

	public Object getNeid() {
		return neid;
	}

	public Object getShelfslot() {
		return shelfslot;
	}

	public Object getSubnodeid() {
		return subnodeid;
	}
}
