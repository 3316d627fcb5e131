/*
 * A calling context that adds four things to CmdRequestCallingContext: the assigned TE links, the
 * assigned port indexes, the evented OT line port indexes, and the Ason_Npa acted upon. The
 * setters store the caller's collections themselves, not copies, so later changes the caller makes
 * show through the getters.
 */
package com.nokia.oms.cmd.gpc;

import com.nokia.nfmt.npt.model.GpcPortIndex;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import java.util.LinkedHashSet;
import java.util.Set;

public class GpcOtnPortInfoCallingContext extends CmdRequestCallingContext {

	private Set<GpcTeLinkInfo> assignedLinks;
	private Set<GpcPortIndex> assignedPorts;
	/**
	 * Typed as LinkedHashSet, so its setter only accepts sets that keep insertion order.
	 */
	private LinkedHashSet<GpcPortIndex> eventedOtLinePorts;
	private Ason_Npa objectActedUpon;

	public Set<GpcTeLinkInfo> getAssignedLinks() {
		return assignedLinks;
	}

	public Set<GpcPortIndex> getAssignedPorts() {
		return assignedPorts;
	}

	public void setAssignedLinks(Set<GpcTeLinkInfo> assignedLinks) {
		this.assignedLinks = assignedLinks;
	}

	public void setAssignedPorts(Set<GpcPortIndex> assignedPorts) {
		this.assignedPorts = assignedPorts;
	}

	public void setEventedOtLinePorts(LinkedHashSet<GpcPortIndex> eventedOtLinePorts) {
		this.eventedOtLinePorts = eventedOtLinePorts;
	}

	public void setObjectActedUpon(Ason_Npa objectActedUpon) {
		this.objectActedUpon = objectActedUpon;
	}
}
