/*
 * Collects, for one connection or signal path, the related connections, NEs and TPs in three
 * insertion-ordered maps filled through the add overloads. Every add skips null arrays and null
 * entries. Connections and TPs are keyed by the decimal string of their id, and NEs by NE name. A
 * reference count starts at one and only grows.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data of one wavelength-tracker measurement of a connection: its signal path layout and the
 * connections, network elements and termination points on it (keyed by id, NE name and TP id), and
 * how many clients share it.
 */
public class Wlt2Data {

	private final NetworkConnection networkConnection;
	/**
	 * LinkedHashMap keeps first-insertion order, and re-adding an existing key replaces the value
	 * without moving it.
	 */
	private final Map<String, NetworkConnection> conns = new LinkedHashMap<String, NetworkConnection>();
	private final Map<String, NetworkElement> nes = new LinkedHashMap<String, NetworkElement>();
	private final Map<String, TPDetailedData> tps = new LinkedHashMap<String, TPDetailedData>();
	private SignalPathLayoutInfo signalPath;
	/**
	 * Starts at 1 for the creator, and incrementReferenceCount is the only code that changes it.
	 */
	private int referenceCount = 1;

	/** A measurement known by its signal path layout only, with no connection. */
	public Wlt2Data() {
		this.networkConnection = null;
	}

	public Wlt2Data(NetworkConnection conn) {
		this.networkConnection = conn;
		// Registers the main connection in conns too; a null conn is skipped by add, leaving conns
		// empty.
		add(conn);
	}

	public NetworkConnection getNetworkConnection() {
		return networkConnection;
	}

	public long getConnectionId() {
		// Returns 0 when the measurement was built without a connection.
		return networkConnection == null ? 0 : networkConnection.getId();
	}

	public String getConnectionName() {
		return networkConnection == null ? null : networkConnection.getName();
	}

	public SignalPathLayoutInfo getSignalPath() {
		return signalPath;
	}

	public void setSignalPath(SignalPathLayoutInfo signalPath) {
		this.signalPath = signalPath;
	}

	/**
	 * Returns this so several calls can be chained, e.g. data.addPtp(a).addPtp(b); a null ptp is
	 * ignored.
	 */
	public Wlt2Data addPtp(TPDetailedData ptp) {
		add(new TPDetailedData[] { ptp });
		return this;
	}

	public void add(NetworkConnection nc) {
		if (nc != null) {
			// Key is String.valueOf(id), e.g. id 42 becomes "42", the same form getConn builds for
			// lookup.
			conns.put(String.valueOf(nc.getId()), nc);
		}
	}

	public void add(NetworkConnection[] ncs) {
		if (ncs != null) {
			for (NetworkConnection nc : ncs) {
				add(nc);
			}
		}
	}

	public void add(NetworkElement[] nelist) {
		if (nelist != null) {
			for (NetworkElement ne : nelist) {
				if (ne != null) {
					// A later NE with the same name replaces the earlier one in place.
					nes.put(ne.getNeName(), ne);
				}
			}
		}
	}

	public void add(TPDetailedData[] tplist) {
		if (tplist != null) {
			for (TPDetailedData tp : tplist) {
				if (tp != null) {
					tps.put(String.valueOf(tp.getTpId()), tp);
				}
			}
		}
	}

	public NetworkConnection getConn(long id) {
		// Returns null when no connection with that id was added.
		return conns.get(String.valueOf(id));
	}

	public Map<String, NetworkConnection> getConns() {
		// Returns the live map itself, so changes made through it change this object.
		return conns;
	}

	public Map<String, NetworkElement> getNes() {
		return nes;
	}

	public Map<String, TPDetailedData> getTps() {
		return tps;
	}

	public int getReferenceCount() {
		return referenceCount;
	}

	public void incrementReferenceCount() {
		referenceCount++;
	}
}
