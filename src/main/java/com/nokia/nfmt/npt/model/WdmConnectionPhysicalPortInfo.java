package com.nokia.nfmt.npt.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * The physical ports of a WDM connection's working and protection segments, and which of its
 * server connections run on each segment.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class WdmConnectionPhysicalPortInfo {
	/**
	 * Each set keeps a port only once, so adding the same port again has no effect.
	 */
	private final Set<Long> workingSegPorts = new HashSet<>();
	private final Set<Long> protectionSegPorts = new HashSet<>();
	private final Map<Long, Set<Long>> serverConnPorts = new HashMap<>();
	private final Set<Long> workingServerConnIds = new HashSet<>();
	private final Set<Long> protectionServerConnIds = new HashSet<>();

	public void addPortToWorkingSeg(long portId) {
		workingSegPorts.add(portId);
	}

	public void addPortToProtectionSeg(long portId) {
		protectionSegPorts.add(portId);
	}

	public void addPortToServerConn(long serverConnId, long portId) {
		// Each server connection gets its own port set on first use; repeated ports are stored
		// once.
		serverConnPorts.computeIfAbsent(serverConnId, k -> new HashSet<>()).add(portId);
	}

	/** A server connection is on a segment when one of its ports is a port of that segment. */
	public void populateWPServerConnIds() {
		// Call this after all ports are added. It only adds ids and never clears them, so a later
		// call keeps the earlier results. A connection with ports on both segments goes into both
		// sets; one with ports on neither goes into neither.
		serverConnPorts.forEach((serverConnId, ports) -> {
			if (ports.stream().anyMatch(workingSegPorts::contains)) {
				workingServerConnIds.add(serverConnId);
			}
			if (ports.stream().anyMatch(protectionSegPorts::contains)) {
				protectionServerConnIds.add(serverConnId);
			}
		});
	}

	/**
	 * This is the live set, and it stays empty until populateWPServerConnIds has run.
	 */
	public Set<Long> getWorkingServerConnIds() {
		return workingServerConnIds;
	}

	public Set<Long> getProtectionServerConnIds() {
		return protectionServerConnIds;
	}
}
