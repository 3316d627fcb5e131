package com.nokia.nfmt.gpc;

public class TELinkChangeEvent {
	public Object assigned3RPorts;
	public Object assignedLinks;
	public Object assignedPorts;
	public Object assortedChanges;
	public Object colorAssignmentChanges;
	public Object npaId;
	public Object srgAssignmentChanges;
	public Object unassigned3RPorts;
	public Object unassignedLinks;
	public Object unassignedPorts;
}
