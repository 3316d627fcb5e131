package com.nokia.nfmt.gpc;

import java.util.Set;

import com.nokia.nfmt.npt.model.GpcPortIndex;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;

/**
 * Changes of the TE links and OTS/3R ports of one NPA to be reflected in the path computation
 * engine.
 */
public class TELinkChangeEvent {
	/**
	 * Public fields with no defaults: any set left unassigned is null, so readers must check
	 * before iterating.
	 */
	public int npaId;
	public Set<GpcTeLinkInfo> assignedLinks;
	public Set<GpcTeLinkInfo> unassignedLinks;
	public Set<GpcTeLinkInfo> colorAssignmentChanges;
	public Set<GpcTeLinkInfo> srgAssignmentChanges;
	public Set<GpcTeLinkInfo> assortedChanges;
	public Set<GpcPortIndex> assignedPorts;
	public Set<GpcPortIndex> unassignedPorts;
	public Set<GpcPortIndex> assigned3RPorts;
	public Set<GpcPortIndex> unassigned3RPorts;
}
